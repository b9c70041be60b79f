/*
 * Defines the callbacks a video action handler receives for playback, purchase, cancel and error
 * events. It also has hooks to add items to refresh after a purchase and to react to refreshed
 * viewing options. ConfirmPurchaseHandler implements it and forwards calls to another
 * implementation.
 */
package com.amazon.tv.launcher.mediabrowse.manager;

import android.content.DialogInterface;

import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.launcher.ui.error.PurchaseError;

import java.util.List;

public interface IUserVideoActionHandler {

    public boolean onItemPlayed(Item playItem, ViewingOption viewingOption);
    public void onPlaybackReturn(Item playItem, ViewingOption viewingOption);
    public void onUserPurchasedItem(VideoItem item, ViewingOption viewingOption, String price,
            String refMarker);
    public void onUserCancel(VideoItem item);
    public void onPurchaseError(VideoItem item, ViewingOption vo, PurchaseError error);
    public void onUpdatedViewingOption(VideoItem item, ViewingOptions viewingOptions);
    public DialogInterface.OnClickListener getErrorDialogClickListener ();
    /**
     * A null return means there are no extra items.
     */
    public List<VideoItem> additionalItemsToUpdateOnPurchase(VideoItem item, ViewingOption viewingOption);

}
