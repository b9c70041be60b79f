package com.amazon.kso.blackbird.service;

import com.fasterxml.jackson.annotation.JsonValue;

public enum AdRole {
    /** Represents a main ad. */
    MAIN("mainAd", 0),

    /** Represents a backup ad. */
    BACKUP("backupAd", 25),

    /** Represents a default ad. */
    DEFAULT("defaultAd", 50)
    ;

    /** The string format used to represent this value in json. */
    private final String mStr;

    /** Priority value of this role. */
    private final int mPriority;

    AdRole(final String jsonValue, final int priority)
    {
        mStr = jsonValue;
        mPriority = priority;
    }

    /**
     * Jackson writes a role as this string and, with READ_ENUMS_USING_TO_STRING, reads it back by
     * the same string. Renaming a value therefore changes the JSON format.
     */
    @Override
    @JsonValue
    public String toString()
    {
        return mStr;
    }

    public int getPriority()
    {
        return mPriority;
    }
}
