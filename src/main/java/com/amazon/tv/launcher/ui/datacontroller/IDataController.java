package com.amazon.tv.launcher.ui.datacontroller;

/**
 * Communicates directly with the {@link IDataSource} in order to fetch data to populate a ListRow, and notify an
 * {@link IDisplayController} accordingly.
 */
public interface IDataController {
    /**
     * Starts gathering data when a Row is available for display.
     */
    public void startManagingData();

    /**
     * Stops gathering data.
     */
    public void stopManagingData();
}
