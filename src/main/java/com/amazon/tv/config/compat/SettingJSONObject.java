/*
 * JSON object config entry with no default argument, bound to a SettingsNamespace. getValue
 * resolves the namespace's app config id to a manager and reads through ConfigJSONObject.
 */
package com.amazon.tv.config.compat;

import com.amazon.tv.config.ConfigJSONObject;

import org.json.JSONObject;

public class SettingJSONObject extends ConfigJSONObject {
	private final SettingsNamespace mNamespace;
	
	public SettingJSONObject(SettingsNamespace namespace, String key) {
		super(key);
		
		mNamespace = namespace;
	}
	
	public SettingJSONObject(String key) {
		this(SettingsNamespace.Default, key);
	}
	
	public JSONObject getValue() {
		return getValue(ConfigManagerProvider.getConfigManager(mNamespace.getAppConfigId()));
	}
}
