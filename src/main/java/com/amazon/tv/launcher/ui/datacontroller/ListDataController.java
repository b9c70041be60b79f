package com.amazon.tv.launcher.ui.datacontroller;

import java.util.List;

/**
 * Provides a data controlling class for a ListRow quite trivially -- by calling
 * {@link com.amazon.tv.launcher.ui.datacontroller.IDisplayController#onItemsAdded(java.util.List)} on a list that
 * was passed to it by clientside.
 */
class ListDataController implements IDataController {
    private final List mItems;
    private final IDisplayController mDisplayController;

    private boolean mItemsCommunicated;

    /**
     * Constructor.
     *
     * @param items           Clientside-provided list of items.
     * @param displayController We'll notify this {@link IDisplayController} when we have data.
     */
    ListDataController(List items, IDisplayController displayController) {
        mDisplayController = displayController;
        mItems = items;
    }

    @Override
    public void startManagingData() {
        // Items are delivered at most once. stopManagingData does not reset this flag, so a
        // restart delivers nothing.
        if (mItemsCommunicated) {
            return;
        }
        mItemsCommunicated = true;
        mDisplayController.onItemsAdded(mItems);
    }

    @Override
    public void stopManagingData() {
    }
}
