package com.amazon.tv.livetv.corev2.data.source;

/**
 * Provides the active profile identifier.
 */
public interface ProfileIdProvider {

    /**
     * Gets the identifier of the active user profile.
     */
    String getActiveProfileId();
}
