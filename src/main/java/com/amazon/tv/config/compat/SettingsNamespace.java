/*
 * Named groups of settings, each holding a mutable app config id that the Setting classes use as
 * their key into ConfigManagerProvider.
 */
package com.amazon.tv.config.compat;

public enum SettingsNamespace {
	AppLocal,
	Default,
	DeviceGlobal;
	
	private static final SettingsNamespace[] VALUES = values();;
	
	public static SettingsNamespace fromOrdinal(final int ordinal) {
		// Throws ArrayIndexOutOfBoundsException for any ordinal outside 0 to 2.
		return VALUES[ordinal];
	}
	
	/**
	 * Stays null until setAppConfigId is called. Each constant is a single instance, so this value
	 * is shared across the whole process.
	 */
	private String mAppConfigId = null;
	
	public String getAppConfigId() {
		return mAppConfigId;
	}
	
	public void setAppConfigId(final String appConfigId) {
		mAppConfigId = appConfigId;
	}
}
