package com.amazon.tv.launcher.mediabrowse.manager;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

/**
 * Told by the purchase confirmation dialogs whether the user confirmed or cancelled the purchase
 * of an item.
 */
public interface IPurchaseConfirmationHandler {

    public void onPurchaseConfirmed(VideoItem item, ViewingOption chosenOption, String refMarker);

    public void onPurchaseConfirmCancel(VideoItem item, ViewingOption chosenOption);
}
