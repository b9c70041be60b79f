/*
 * Runs a purchase confirmation dialog inside a container view. display() shows the item, quality
 * and price with a confirm button, and a click starts the purchase and swaps in a processing view.
 * The purchase runs through the account comrade for the chosen option, either directly with this
 * presenter as callback or through a purchase activity given to the purchase action handler. A
 * reported success goes to a ConfirmPurchaseHandler built with this presenter as its callback.
 * onPurchaseComplete then updates CMS and the video library, dismisses the dialog, notifies the
 * context's handler and may start playback, while onPurchaseError shows an error dialog.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.analytics.ConfirmDialogAnalyticsTracker;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.details.ItemZeroDialog;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.content.ConfirmPurchaseHandler;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.PurchaseActivityInfo;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.eventbus.PurchaseCompleteEvent;
import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Presents the first part of the purchase process where the user confirms they want to buy the video
 *
 * Context: Passed in context is an Activity
 */
public class PurchaseConfirmPresenter implements IPurchaseConfirmationHandler {
    private static final String TAG = PurchaseConfirmPresenter.class.getSimpleName();
    private final PurchaseContext mPurchaseContext;
    private final Dialog mDialog;
    private final ConfirmPurchaseHandler mPurchaseHandler;
    private final ViewGroup mContainer;
    /**
     * Set only by the options-page constructor. While it is null, executePurchase never asks the
     * comrade for a purchase activity.
     */
    private IPurchaseActionHandler mPurchaseActionHandler;
    /**
     * Null when built from an ItemZeroDialog, in which case no PurchaseCompleteEvent is posted for
     * success or error.
     */
    private EventBus mEventBus;

    /**
     * Item-zero variant: with no action handler or event bus, purchases go straight through the
     * comrade and no completion events are posted.
     */
    public PurchaseConfirmPresenter(PurchaseContext purchaseContext, Dialog dialog, ItemZeroDialog view) {
        this(purchaseContext, dialog, view.getContainer());
    }

    /**
     * For the options page: the confirmation fills the holder's container, purchases that need a
     * purchase activity go to purchaseActionHandler, and the outcome is posted on eventBus.
     */
    public PurchaseConfirmPresenter(PurchaseContext purchaseContext, Dialog dialog, VideoActionDialogViewHolder holder,
            IPurchaseActionHandler purchaseActionHandler, EventBus eventBus, ConfirmDialogAnalyticsTracker analyticsTracker,
            SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings, PlaybackManager playbackManager,
            CdaProducer cdaProducer, AccidentalPurchasesFeature accidentalPurchasesFeature) {
        this(purchaseContext, dialog, holder.getContainer());
        mPurchaseActionHandler = purchaseActionHandler;
        mEventBus = eventBus;
    }

    /**
     * Shared setup for both public constructors. The application context must be a
     * BuellerApplication for the cast to succeed. The retry delay and count are read from remote
     * settings once, here, and handed to the ConfirmPurchaseHandler.
     */
    private PurchaseConfirmPresenter(PurchaseContext purchaseContext, Dialog dialog, ViewGroup container) {
        mPurchaseContext = purchaseContext;
        mDialog = dialog;
        mContainer = container;
        BuellerApplication app = (BuellerApplication) purchaseContext.getAndroidContext().getApplicationContext();
        mPurchaseHandler = new ConfirmPurchaseHandler(
                app.getServiceController(),
                purchaseContext,
                this,
                RemoteSettings.PURCHASE_CONFIRMATION_RETRY_DELAY_MS.getValue(),
                RemoteSettings.PURCHASE_CONFIRMATION_RETRY_COUNT.getValue());
    }

    public void display() {
        final ViewGroup dialogContainer = mContainer;
        final VideoItem videoItem = mPurchaseContext.getItem();
        ViewingOption chosenOption = mPurchaseContext.getChosenOption();
        // Clearing first means a repeated display() replaces the previous content rather than
        // stacking a second copy.
        dialogContainer.removeAllViews();
        View primary = LayoutInflater.from(mPurchaseContext.getAndroidContext())
                .inflate(R.layout.mwtw_confirm_primary, null);
        dialogContainer.addView(primary);
        primary.findViewById(R.id.header).setSelected(true);
        // Only non-null parts are joined, each followed by a space except the price. For example,
        // title "Movie", quality "HD" and price "$3.99" give "Movie HD $3.99". A null quality
        // gives "Movie $3.99".
        StringBuilder msgText = new StringBuilder();
        if (videoItem.getTitle() != null) {
            msgText.append(videoItem.getTitle()).append(" ");
        }
        if (chosenOption.getQuality() != null) {
            msgText.append(chosenOption.getQuality()).append(" ");
        }
        if (chosenOption.getPrice() != null) {
            msgText.append(chosenOption.getPrice());
        }
        ((TextView)primary.findViewById(R.id.txt)).setText(msgText.toString());

        final TextView btnConfirm = (TextView) primary.findViewById(R.id.btnConfirm);
        // Buying uses a fixed buy label and renting formats duration, quality and price into the
        // label. Any other option type falls back to a generic confirm label.
        switch (chosenOption.getOptionType()){
            case PURCHASE:
                btnConfirm.setText(R.string.item_zero_purchase_buy);
                break;
            case RENT:
                btnConfirm.setText(
                    mPurchaseContext.getAndroidContext().getString(
                        R.string.item_zero_purchase_rent,
                        chosenOption.getDuration(),
                        chosenOption.getQuality(),
                        chosenOption.getPrice())
                );
                break;
            default:
                btnConfirm.setText(R.string.item_zero_purchase_confirm);
                break;
        }
        SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
        config.updateButtonForConfig(btnConfirm);

        // The listener reads the chosen option again at click time, and the order matters: the
        // purchase is started before the confirm layout, button included, is replaced by the
        // processing layout.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "Purchase confirmed " + videoItem + " " + mPurchaseContext.getChosenOption());
                executePurchase();
                switchToProcessing(mPurchaseContext.getAndroidContext());
            }
        });
        dialogContainer.requestFocus();
    }

    /**
     * The dialog's title, subtitle and background come from the chosen item (its season's for a
     * season purchase).
     */
    public VideoActionDialogFragmentDI.DataAdapter getAdapter(MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener bgImageLoader) {
        // A missing confirmation info counts as a non-season purchase, so the adapter shows the
        // plain item.
        boolean isSeasonPurchase = mPurchaseContext.getPurchaseConfirmationInfo() != null
                && mPurchaseContext.getPurchaseConfirmationInfo().getIsSeasonPurchase();
        return new VideoItemPurchaseAdapter(mPurchaseContext.getAndroidContext(), mPurchaseContext.getItem(), isSeasonPurchase, bgImageLoader);
    }

    public PurchaseContext getPurchaseContext() {
        return mPurchaseContext;
    }

    @Override
    public void onPurchaseSuccess() {
        Log.i(TAG, "Purchase successful");
        // Hand off to ConfirmPurchaseHandler, which will then call back using this interface
        mPurchaseHandler.processPurchase();
    }

    @Override
    public void onPurchaseComplete( ViewingOption postPurchaseOption ) {
        VideoItem item = mPurchaseContext.getItem();
        Log.i(TAG, "Purchase completed " + item + " " + postPurchaseOption);

        BuellerApplication app = (BuellerApplication)mPurchaseContext.getAndroidContext().getApplicationContext();
        // With the constant on the left, an item whose type is null falls through to the
        // non-season branch instead of throwing.
        if ( "com.amazon.mediabrowse.tvseason@1".equals(item.getType() )){
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Requesting NextUp of Series after the season purchase.".concat(
                        item.toString()));
            }
            // The season's next-up reference is evicted from the caches before being requested, so
            // the request below does not reuse an entry cached before the purchase.
            String nextUpRefInSeason = item.getNextUpRef();
            MediaBrowseCacheContext.getInstance().removeFromCaches(nextUpRefInSeason);

            ServiceController controller = app.getServiceController();

            // Add the NextUp episode for this season to CMS so the user can play it.
            controller.requestCacheableObject(nextUpRefInSeason,
                    new RedirectAwareCallback<TvEpisode>(controller) {
                        @Override
                        protected void onReceiveSuccessResult(String aOriginalRef,
                                                              TvEpisode aResultNextUpTvEpisode) {
                            // Runs later, when the service answers, and adds the fetched next-up
                            // episode to CMS. A failure only logs a warning and leaves CMS
                            // unchanged.
                            CmsProducer.getInstance(app).addMBCmsItem(
                                CmsItemFactory.createCmsMediaBrowseItem(aResultNextUpTvEpisode, false));
                        }

                        @Override
                        protected void onReceiveFailureResult(MediaBrowseResultCode aResultCode,
                                                              String aOriginalRef,
                                                              String aFinalRef) {
                            Log.w(TAG, "AddNextUpToCMSAfterSeasonPurchaseCallback got a failure response from services. ResultCode: " + aResultCode);
                        }
                    });
        } else if ( !mPurchaseContext.getPlaybackOnPurchase() ){
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Adding purchased video item to CMS: " + item);
            }
            CmsProducer.getInstance(app).addMBCmsItem( CmsItemFactory.createCmsMediaBrowseItem(item, false) );
        }
        // Refresh video list after this purchase
        PlaybackManager.getInstance().refreshVideoLibrary(app.getServiceController());
        // Dismiss the dialog
        mDialog.dismiss();
        // This post happens after the dialog is dismissed and before the context's handler is told
        // about the purchase.
        if (mEventBus != null) {
            mEventBus.post(new PurchaseCompleteEvent(PurchaseCompleteEvent.COMPLETE_SUCCESS));
        }
        // Notify the handler that the item was purchased
        mPurchaseContext.getHandler().onUserPurchasedItem(mPurchaseContext, postPurchaseOption);
        // start playback
        if ( mPurchaseContext.getPlaybackOnPurchase() ){
            // Playback needs the owning activity to be alive. If it is destroyed or finishing, the
            // purchase still stands but only an error is logged.
            Activity activity = mDialog.getOwnerActivity();
            if ( !activity.isDestroyed() && !activity.isFinishing() ) {
                PlaybackContext playbackContext = new PlaybackContext(
                    mPurchaseContext,
                    mPurchaseContext.getItem(),
                    postPurchaseOption,
                    false
                );
                PlaybackManager.getInstance().playItem(playbackContext);
            } else {
                Log.e(TAG, "Cannot play purchased content, purchasing activity has closed");
            }
        }
    }

    @Override
    public void onPurchaseError(PurchaseError purchaseError) {
        // A null purchaseError does nothing at all: no event is posted, no dialog is shown and the
        // purchase dialog stays open.
        Activity activity = mDialog.getOwnerActivity();
        if ( purchaseError != null && mEventBus != null ){
            mEventBus.post(new PurchaseCompleteEvent(PurchaseCompleteEvent.ERROR));
        }
        if ( purchaseError != null ){
            // With a live activity the purchase dialog stays up under the error dialog until the
            // user responds to it.
            if ( !activity.isDestroyed() && !activity.isFinishing() ) {
                BuellerApplication.getApplication()
                        .getDialogCreator()
                        .showNewErrorDialog(
                                activity,
                                purchaseError,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The purchase dialog is dismissed first. The click then
                                        // goes to the context handler's error listener, which may
                                        // be null.
                                        mDialog.dismiss();
                                        DialogInterface.OnClickListener clickListener =
                                                mPurchaseContext.getHandler().getErrorDialogClickListener();
                                        if (clickListener != null) {
                                            clickListener.onClick(dialog, which);
                                        }
                                    }
                                });
            } else {
                // With no live activity to host an error dialog, the purchase dialog is just
                // dismissed and the error is logged.
                mDialog.dismiss();
                Log.e( TAG, "Cannot show purchase error dialog, purchasing activity has closed" );
            }
        }
    }

    ///
    /// Helpers
    ///

    private void switchToProcessing(Context context){
        // Called only from the confirm click, after executePurchase. It removes the confirm layout
        // and its button and shows the processing layout in its place.
        mContainer.removeAllViews();
        View secondaryView = LayoutInflater.from(context).inflate(R.layout.mwtw_confirm_secondary, null);
        secondaryView.findViewById(R.id.processing).setSelected(true);
        mContainer.addView(secondaryView);
    }

    /**
     * Picks the account for the chosen option and reports the purchase to the ad refresh
     * controller before buying. With purchasing disabled in settings, the real purchase is skipped
     * and the success path runs at once. A comrade that buys through a purchase activity hands its
     * activity to the purchase action handler, whose result comes back as success or error.
     */
    private void executePurchase(){
        Log.i(TAG, "Execute purchase " + mPurchaseContext.getItem());
        IComrade comrade = UserAccountManager.getInstance().getComrade(mPurchaseContext.getChosenOption());
        // The ad refresh controller hears of the purchase before it is known whether purchasing is
        // disabled or how the purchase will run.
        BuellerApplication.getApplication().getAdRefreshController().onUserInteraction( AdRefreshController.AdRefreshUserAction.PURCHASE );
        if (BuellerSettings.getInstance().isPurchaseDisabled()) {
            onPurchaseSuccess();
        } else {
            // Purchase activity info is asked for only when an action handler exists. A null
            // answer, or no handler, means the comrade buys directly with this presenter as its
            // callback.
            PurchaseActivityInfo purchaseActivityInfo = mPurchaseActionHandler == null ? null
                    : comrade.getPurchaseInformation(mPurchaseContext);
            if (purchaseActivityInfo != null) {
                mPurchaseActionHandler.processPurchase(purchaseActivityInfo);
            } else {
                comrade.executePurchase(mPurchaseContext, this);
            }
        }
    }
}
