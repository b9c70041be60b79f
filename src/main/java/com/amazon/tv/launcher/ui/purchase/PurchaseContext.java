/*
 * Carries one purchase: it copies the activity, handler, playback location, ref marker and page
 * type from an existing video action context and swaps in the chosen item. It adds the chosen
 * viewing option, whether to play once bought, and optional confirmation info, which the purchase
 * presenter reads throughout the flow.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;

import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.presentation.PurchaseConfirmationInfo;

public class PurchaseContext extends VideoActionContext {
    private final boolean          mPlaybackOnPurchase;
    private final ViewingOption    mChosenOption;
    /**
     * Not final and left null unless the five-argument constructor is used. Readers must treat
     * null as "no confirmation info".
     */
    private PurchaseConfirmationInfo mPurchaseConfirmationInfo;

    // VideoItem is the container object for the video
    // ViewingOption describes the viewing options for the item
    public PurchaseContext(VideoActionContext videoActionContext, VideoItem chosenItem, ViewingOption chosenOption, boolean playbackOnPurchase) {
        // The item passed to the superclass is chosenItem, not the source context's item; every
        // other value is copied from the source.
        super(videoActionContext.getActivity(), chosenItem, videoActionContext.getHandler(), videoActionContext.getPlaybackLocation(), videoActionContext.getRefMarker(), videoActionContext.getPageType());
        mChosenOption = chosenOption;
        mPlaybackOnPurchase = playbackOnPurchase;
    }

    /**
     * As above, with the confirmation info of the purchase action that was chosen (may be null).
     */
    public PurchaseContext(VideoActionContext videoActionContext, VideoItem chosenItem, ViewingOption chosenOption, boolean playbackOnPurchase, PurchaseConfirmationInfo purchaseConfirmationInfo) {
        this(videoActionContext, chosenItem, chosenOption, playbackOnPurchase);
        mPurchaseConfirmationInfo = purchaseConfirmationInfo;
    }

    /**
     * The Android context is the activity itself, so it can be used for inflating layouts and
     * reaching the application context.
     */
    public Context getAndroidContext() {
        return getActivity();
    }

    public boolean getPlaybackOnPurchase(){ return mPlaybackOnPurchase; }
    public ViewingOption getChosenOption(){ return mChosenOption; }
    public PurchaseConfirmationInfo getPurchaseConfirmationInfo(){ return mPurchaseConfirmationInfo; }
}
