package com.amazon.tv.launcher.ui.datarequesters;

/**
 * An interface representing a paging controller.
 */
public interface IPagingDataSourceRequester {
    /**
     * Requests the data to be present following the specified index.
     *
     * @param index The index for which data should be loaded.
     */
    void requestDataForIndex(int index);
}
