/*
 * Callback that receives the list of cover items once data loads.
 */
package com.amazon.venezia.launcher.ui;

import com.amazon.venezia.launcher.shared.ui.CoverItem;

import java.util.List;

public interface DataLoadedListener {
    public void onDataLoaded(List<CoverItem> coverItemList);
}
