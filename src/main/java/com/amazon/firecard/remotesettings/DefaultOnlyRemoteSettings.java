/*
 * Settings access with no backing store: every getter returns the caller's default, and each
 * listener is told it is ready at registration and never kept.
 */
package com.amazon.firecard.remotesettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DefaultOnlyRemoteSettings implements RemoteSettingsAccess {

    private final List<RemoteSettingsListener> syncListeners = new CopyOnWriteArrayList();

    @Override
    public void addSettingsListener(final RemoteSettingsListener observer) {
        // Immediately communicate successful "connection"
        observer.onReady();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // The key is ignored, so the result depends only on defaultValue.
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
