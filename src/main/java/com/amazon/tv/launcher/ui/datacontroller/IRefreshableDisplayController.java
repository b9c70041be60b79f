package com.amazon.tv.launcher.ui.datacontroller;

/**
 * Describes a display controller that can update the need to update Items which have become active using the
 * ActiveAware* update mechanism
 */
public interface IRefreshableDisplayController {
    /**
     * Forwarded to the active-aware helper. Ignored when no helper exists.
     */
    public void addActiveItem(Object item);

    public void removeActiveItem(Object item);

    /**
     * Used to update the visible active items without expensive updates to non-active items
     *
     * @param oldItem the old item
     * @param newItem the new item
     */
    public void onActiveAwareSingleItemUpdated(Object oldItem, Object newItem);
}
