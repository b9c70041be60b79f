package com.amazon.tv.config;

/**
 * A listener that will be notified when the config manager has completed loading.
 */
public interface ILoadListener {

    /**
     * Called when the config manager has loaded the config settings.
     * @param irm the config manager that has completed the load
     */
    void onLoadCompleted(IConfigManager irm);
}
