/*
 * Holds an event as a string identifier plus a map of extra values, readable through the public
 * fields or the getters.
 */
package com.fenronor.jedai.jema.api;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class JemaEvent {

    public String mIdentifier;

    public Map<String, Object> mUserObject;

    public JemaEvent(String identifier, Map<String, Object> userObject) {
        mIdentifier = identifier;
        // Stores the caller's map reference rather than a copy.
        mUserObject = userObject;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public Map<String, Object> getUserObject() {
        return mUserObject;
    }
}
