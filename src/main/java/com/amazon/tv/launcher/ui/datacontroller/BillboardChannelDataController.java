/*
 * Feeds a display controller a single BillboardChannel, or an empty list when the channel has an
 * opt-in. The list is pushed once per start, and stop only re-arms the next start.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;

import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * IDataController implementation for single {@link BillboardChannel}
 */
class BillboardChannelDataController implements IDataController {
    private static final String TAG = Utils.safeTag(BillboardChannelDataController.class.getSimpleName());

    private final BillboardChannel mChannel;
    private final IDisplayController mDisplayController;
    private boolean mStarted;

    public BillboardChannelDataController(BillboardChannel channel, IDisplayController displayController) {
        this.mChannel = channel;
        mDisplayController = displayController;
    }

    @Override
    public void startManagingData() {
        // Repeated starts do nothing until stopManagingData clears the flag.
        if (!mStarted) {
            mStarted = true;
            List items = new ArrayList();

            if (!mChannel.hasOptIn()) {
                items.add(mChannel);
                Log.i(TAG, "Add Billboard item to display");
            } else {
                Log.i(TAG, "Billboard has Opt-in, hide it");
            }
            // Called even with an empty list, so an opted-in billboard replaces the displayed
            // items with nothing.
            mDisplayController.onItemsReplaced(items);
        }
    }

    @Override
    public void stopManagingData() {
        // Only resets the flag; items already given to the display controller stay as they are.
        if (mStarted) {
            mStarted = false;
        }
    }

}
