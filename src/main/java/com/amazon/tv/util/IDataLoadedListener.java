package com.amazon.tv.util;

/**
 * Told when the primary data of a screen has loaded.
 */
public interface IDataLoadedListener {
    void primaryDataLoaded();
}
