/*
 * Contract every profile meets: a display name, injected shared state, and JSON generation.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import com.fenronor.jedai.plugin.profiles.ProfileState;

import org.json.JSONObject;

public interface Profile {
    JSONObject generate();

    String getProfileName();

    void setProfileState(ProfileState profileState);
}
