package com.amazon.alexa.hint.client;

/**
 * Operating mode of the device as stored in the "device_op_mode" setting.
 */
public enum FreetimeMode {
    DEFAULT,
    FREETIME;

    /**
     * @return the mode whose name matches the setting value, ignoring case, or null when none does
     */
    public static FreetimeMode fromString(String value) {
        for (FreetimeMode mode : values()) {
            if (mode.name().equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return null;
    }
}
