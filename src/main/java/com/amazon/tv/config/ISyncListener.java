package com.amazon.tv.config;

/**
 * A listener that will be notified about the result of a config manager sync.
 */
public interface ISyncListener {

    /**
     * Called when the config manager has synced successfully.
     * @param irm the config manager that successfully synced
     */
    void onSyncSuccessful(IConfigManager irm);

    /**
     * Called when the config manager failed to sync.
     * @param irm the config manager that failed to sync
     */
    void onSyncFailed(IConfigManager irm);
}
