/*
 * Holds the id last given to setSelectedItem and hands it to the preloader when run; before any id
 * is set it passes null.
 */
package com.amazon.tv.util;

/**
 * Runnable that preloads the currently selected item.
 */
public class ItemPreloadRunnable implements Runnable
{
    private final ItemPreloader mPreloader;
    private Object mSelectedId;

    public ItemPreloadRunnable(ItemPreloader preloader)
    {
        mPreloader = preloader;
    }

    @Override
    public void run()
    {
        mPreloader.preloadItem(mSelectedId);
    }

    public void setSelectedItem(Object itemId)
    {
        mSelectedId = itemId;
    }
}
