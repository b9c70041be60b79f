/*
 * Immutable context value carrying one UHD flag as the string "true" or "false". The flag is
 * validated on construction and read and written by Jackson under the UHDEnabled key, with the
 * Display namespace.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class DisplayStateContext implements IContext {
    public static final String NAME = "displayState";
    public static final String NAMESPACE = "Display";
    static final String PROP_UHD_ENABLED = "UHDEnabled";

    private final String mUHDEnabled;

    public DisplayStateContext(@JsonProperty(PROP_UHD_ENABLED) String isUHDEnabled) {
        mUHDEnabled = verifyBoolean(isUHDEnabled);
    }

    /**
     * Accepts only the exact lowercase strings. "True" or "1" throws IllegalArgumentException, and
     * null throws NullPointerException from the equals call.
     */
    private String verifyBoolean(String isUHDEnabled) {
        if (!isUHDEnabled.equals("true") && !isUHDEnabled.equals("false")) {
            throw new IllegalArgumentException("Values provided must be \"true\" or \"false\"!");
        }

        return isUHDEnabled;
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof DisplayStateContext)) {
            return false;
        }
        // No null check is needed because the constructor never stores null.
        return mUHDEnabled.equals(((DisplayStateContext) object).mUHDEnabled);
    }

    @JsonProperty(PROP_UHD_ENABLED)
    public String getIsUHDEnabled() {
        return mUHDEnabled;
    }

    @Override
    public int hashCode() {return Objects.hashCode(mUHDEnabled);}

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
