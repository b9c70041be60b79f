// Stand-in for the device's remote settings client (com.amazon.dcp.settings), which no registry serves.
package com.amazon.dcp.settings;

/** A int setting: its stored value, or the default when none is stored or it does not parse. */
public class SettingInteger {
    private final String key;
    private final int defaultValue;

    public SettingInteger(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int getValue() {
        String value = SettingsCache.getValue(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
