// Stand-in for the device's remote settings client (com.amazon.dcp.settings), which no registry serves.
package com.amazon.dcp.settings;

/** A long setting: its stored value, or the default when none is stored or it does not parse. */
public class SettingLong {
    private final String key;
    private final long defaultValue;

    public SettingLong(String key, long defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long getValue() {
        String value = SettingsCache.getValue(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
