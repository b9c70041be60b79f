/*
 * String collection config entry bound to a SettingsNamespace, with a default given as a raw
 * Collection. getValue resolves the namespace's current app config id to a stored manager and
 * reads through ConfigStringCollection.
 */
package com.amazon.tv.config.compat;

import com.amazon.tv.config.ConfigStringCollection;

import java.util.Collection;

public class SettingStringList extends ConfigStringCollection {
	private final SettingsNamespace mNamespace;
	
	public SettingStringList(SettingsNamespace namespace, String key, Collection defaultValue) {
		super(key, defaultValue);
		
		mNamespace = namespace;
	}
	
	public SettingStringList(String key, Collection defaultValue) {
		this(SettingsNamespace.Default, key, defaultValue);
	}
	
	public Collection<String> getValue() {
		return getValue(ConfigManagerProvider.getConfigManager(mNamespace.getAppConfigId()));
	}
}
