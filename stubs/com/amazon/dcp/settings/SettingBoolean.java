// Stand-in for the device's remote settings client (com.amazon.dcp.settings), which no registry serves.
package com.amazon.dcp.settings;

/** A boolean setting: its stored value, or the default when none is stored. */
public class SettingBoolean {
    private final String key;
    private final boolean defaultValue;

    public SettingBoolean(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean getValue() {
        String value = SettingsCache.getValue(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
