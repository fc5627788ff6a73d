package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

/**
 * PersonalPlaceType enum describes the personal place types used by the personal place provider
 */
public enum PersonalPlaceType {
    /**
     * my home
     */
    MY_HOME("my_home"),
    /**
     * my work
     */
    MY_WORK("my_work");

    /**
     * Fixed string per constant, for example MY_HOME gives "my_home".
     */
    private final String mValue;

    PersonalPlaceType(String type) {
        this.mValue = type;
    }

    /**
     * @return the string value of the type
     */
    public String getValue() {
        return mValue;
    }
}
