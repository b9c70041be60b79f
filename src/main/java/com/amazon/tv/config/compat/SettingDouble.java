/*
 * Double config entry bound to a SettingsNamespace. getValue resolves the namespace's current app
 * config id to a stored manager and reads this key through ConfigDouble.
 */
package com.amazon.tv.config.compat;

import com.amazon.tv.config.ConfigDouble;

public class SettingDouble extends ConfigDouble {
	private final SettingsNamespace mNamespace;
	
	public SettingDouble(SettingsNamespace namespace, String key, double defaultValue) {
		super(key, defaultValue);
		
		mNamespace = namespace;
	}
	
	public SettingDouble(String key, double defaultValue) {
		this(SettingsNamespace.Default, key, defaultValue);
	}
	
	public double getValue() {
		return getValue(ConfigManagerProvider.getConfigManager(mNamespace.getAppConfigId()));
	}
}
