/*
 * Callback that RecentChannelItem.setIsInitialized calls once initialization is marked finished.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

public interface IRecentChannelListener {
    void onInitFinished();
}
