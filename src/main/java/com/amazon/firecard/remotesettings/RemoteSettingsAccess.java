package com.amazon.firecard.remotesettings;

/**
 * Allows for retrieving values from the settings system.
 */
public interface RemoteSettingsAccess {

    /**
     * Register a listener that is informed when the settings are ready.
     *
     * @param listener A callback that indicates the settings are ready.
     */
    public void addSettingsListener(final RemoteSettingsListener listener);

    /**
     * Get a string value from the connected settings provider.
     *
     * @param key The settings key used to find the desired value.
     * @param defaultValue The value used if the settings value associated with the key is not
     *                     found.
     * @return The retrieved value or default.
     */
    public String getString(final String key, final String defaultValue);

    /**
     * Get a boolean value from the connected settings provider.
     *
     * @param key The settings key used to find the desired value.
     * @param defaultValue The value used if the settings value associated with the key is not
     *                     found.
     * @return The retrieved value or default.
     */
    public boolean getBoolean(final String key, final boolean defaultValue);
}
