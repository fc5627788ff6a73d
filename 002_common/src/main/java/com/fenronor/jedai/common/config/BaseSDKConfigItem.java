package com.fenronor.jedai.common.config;

import android.util.Log;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * Base class for sdk sub configuration classes.
 * Subclasses must provide a JSON representation of the config object(its params)
 */
public abstract class BaseSDKConfigItem {

    private static final String TAG = BaseSDKConfigItem.class.getSimpleName();

    /**
     * In order to print logs all config items should have a JSON representation
     * which will be printed.
     *
     * @return JSON representation of the config object
     * @throws JSONException if the JSON representation cannot be built
     */
    @NonNull
    protected abstract Object toJSON() throws JSONException;


    /**
     * @return String representation of object, to be printed in logs
     */
    @NonNull
    public String toString() {
        // Stays empty if toJSON throws: a failed conversion is logged and prints as an empty
        // string instead of propagating the exception.
        String jsonString = "";
        try {
            Object jsonobject = this.toJSON();
            jsonString = jsonobject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create string from object: " + e.getMessage());
        }
        return jsonString;
    }
}
