/*
 * Boolean config entry bound to a SettingsNamespace. getValue looks up the manager stored under
 * the namespace's current app config id and reads this key through ConfigBoolean.
 */
package com.amazon.tv.config.compat;

import com.amazon.tv.config.ConfigBoolean;

public class SettingBoolean extends ConfigBoolean {
	private final SettingsNamespace mNamespace;
	
	public SettingBoolean(SettingsNamespace namespace, String key, boolean defaultValue) {
		super(key, defaultValue);
		
		mNamespace = namespace;
	}
	
	public SettingBoolean(String key, boolean defaultValue) {
		this(SettingsNamespace.Default, key, defaultValue);
	}
	
	public boolean getValue() {
		return getValue(ConfigManagerProvider.getConfigManager(mNamespace.getAppConfigId()));
	}
}
