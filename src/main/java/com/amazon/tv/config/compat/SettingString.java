/*
 * String config entry bound to a SettingsNamespace. getValue resolves the namespace's current app
 * config id to a stored manager and reads this key through ConfigStringCollection's sibling,
 * ConfigString.
 */
package com.amazon.tv.config.compat;

import com.amazon.tv.config.ConfigString;

public class SettingString extends ConfigString {
	private final SettingsNamespace mNamespace;
	
	public SettingString(SettingsNamespace namespace, String key, String defaultValue) {
		super(key, defaultValue);
		
		mNamespace = namespace;
	}
	
	public SettingString(String key, String defaultValue) {
		this(SettingsNamespace.Default, key, defaultValue);
	}
	
	public String getValue() {
		return getValue(ConfigManagerProvider.getConfigManager(mNamespace.getAppConfigId()));
	}
}
