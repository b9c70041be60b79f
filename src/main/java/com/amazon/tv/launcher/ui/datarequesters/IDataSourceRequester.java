package com.amazon.tv.launcher.ui.datarequesters;

/**
 * This interface is used for any class which implements logic to lazily retrieve objects from an
 * {@link com.amazon.tv.launcher.datasource.IDataSource} and put them in its respective target object.
 */
public interface IDataSourceRequester {
    /**
     * Requests data which can be initially loaded into the respective target object.
     */
    void requestInitialData();
}
