// Stand-in for the device's remote settings client (com.amazon.dcp.settings), which no registry serves.
package com.amazon.dcp.settings;

/** A String setting: its stored value, or the default when none is stored. */
public class SettingString {
    private final String key;
    private final String defaultValue;

    public SettingString(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        String value = SettingsCache.getValue(key);
        return value == null ? defaultValue : value;
    }
}
