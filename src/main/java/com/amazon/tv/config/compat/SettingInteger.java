/*
 * Integer config entry bound to a SettingsNamespace. getValue resolves the namespace's current app
 * config id to a stored manager and reads this key through ConfigInteger.
 */
package com.amazon.tv.config.compat;

import com.amazon.tv.config.ConfigInteger;

public class SettingInteger extends ConfigInteger {
	private final SettingsNamespace mNamespace;
	
	public SettingInteger(SettingsNamespace namespace, String key, int defaultValue) {
		super(key, defaultValue);
		
		mNamespace = namespace;
	}
	
	public SettingInteger(String key, int defaultValue) {
		this(SettingsNamespace.Default, key, defaultValue);
	}
	
	public int getValue() {
		return getValue(ConfigManagerProvider.getConfigManager(mNamespace.getAppConfigId()));
	}
}
