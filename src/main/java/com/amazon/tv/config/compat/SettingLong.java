/*
 * Long config entry bound to a SettingsNamespace. getValue resolves the namespace's current app
 * config id to a stored manager and reads this key through ConfigLong.
 */
package com.amazon.tv.config.compat;

import com.amazon.tv.config.ConfigLong;

public class SettingLong extends ConfigLong {
	private final SettingsNamespace mNamespace;
	
	public SettingLong(SettingsNamespace namespace, String key, long defaultValue) {
		super(key, defaultValue);
		
		mNamespace = namespace;
	}
	
	public SettingLong(String key, long defaultValue) {
		this(SettingsNamespace.Default, key, defaultValue);
	}
	
	public long getValue() {
		return getValue(ConfigManagerProvider.getConfigManager(mNamespace.getAppConfigId()));
	}
}
