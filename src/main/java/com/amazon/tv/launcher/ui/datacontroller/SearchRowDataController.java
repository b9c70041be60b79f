/*
 * Shows one fixed channel item: the first start replaces the row's items with a one-element list,
 * and later starts do nothing until stop clears the flag.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.mediabrowse.model.ClientChannel;

import java.util.Collections;

public class SearchRowDataController implements IDataController {
    private IDisplayController mDisplayController;
    private boolean mIsManagingData;
    private ClientChannel mItem;

    SearchRowDataController(ClientChannel item, IDisplayController displayController){
        mDisplayController  = displayController;
        mItem = item;
    }
    @Override
    public void startManagingData() {
        if (!mIsManagingData){
            mIsManagingData = true;
            mDisplayController.onItemsReplaced(Collections.singletonList(mItem));
        }
    }

    @Override
    public void stopManagingData() {
        // Only the flag is reset; the item stays displayed and is pushed again on the next start.
        mIsManagingData = false;
    }
}
