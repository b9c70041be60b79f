package com.amazon.tv.launcher.ui.datacontroller;

/**
 * A Data controller that accepts an ROI range as a hint of which items it prioritizes the fetching of data for.
 */
public interface IRoiDataController extends IDataController {
    /**
     * Report to this DataController that the range of items of interest has changed. The controller can use this as a
     * hint to prioritize which data to fetch.
     *
     * @param newFirstItem The first index of the range of interest.
     * @param newLastItem  The last index of the range of interest.
     */
    void onRegionOfInterestChanged(int newFirstItem, int newLastItem);
}
