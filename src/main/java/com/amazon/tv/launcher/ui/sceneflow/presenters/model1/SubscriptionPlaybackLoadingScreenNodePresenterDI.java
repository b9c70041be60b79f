/*
 * Shows a loading screen while a subscription item's viewing options are refreshed, then either
 * starts playback or reports an error. onActivityCreated runs dependency injection and reads a
 * SubscriptionPlaybackContext parcelable from the hosting activity's intent. onStart uses that
 * context to build a ViewingOptionUpdater, taking its retry delay and count from RemoteSettings,
 * and starts the update. When the update completes, the updater's callback plays the item if the
 * refreshed option is playable and then finishes the activity; when it fails, the callback shows
 * the error dialog. onStop drops both the callback and the updater, so every onStart builds them
 * again.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.SubscriptionPlaybackContext;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.content.ViewingOptionUpdater;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionPlaybackLoadingScreenNodePresenterDI extends LoadingScreenNodePresenter implements IUserVideoActionHandler {
    /**
     * The intent-extra key under which the caller must put the parcelable
     * SubscriptionPlaybackContext.
     */
    public static final String SUBSCRIPTION_CONTEXT_KEY = "subscriptionPlaybackContext";
    private static final String TAG = Utils.safeTag(SubscriptionPlaybackLoadingScreenNodePresenterDI.class.getSimpleName());
    private PlaybackManager mPlaybackManager;
    private RemoteSettings mRemoteSettings;
    private ServiceController mServiceController;
    /**
     * Stays null when the intent has no extras, and in that case onStart shows the error dialog
     * instead of updating.
     */
    private SubscriptionPlaybackContext mSubscriptionPlaybackContext;
    /**
     * Created in the constructor, cleared in onStop and recreated in onStart when it is null, so a
     * stopped and restarted screen still gets a callback.
     */
    private ViewingOptionUpdater.Callback mViewingOptionUpdaterCallback;
    private ViewingOptionUpdater mViewingOptionUpdater;

    public DialogInterface.OnClickListener getErrorDialogClickListener() {
        return null;
    }

    public void onUserCancel(VideoItem item) {
    }

    public void onUserPurchasedItem(PurchaseContext purchaseContext, ViewingOption viewingOption) {
    }

    public SubscriptionPlaybackLoadingScreenNodePresenterDI() {
        this.mSubscriptionPlaybackContext = null;
        this.mViewingOptionUpdaterCallback = createViewingOptionUpdaterCallback();
    }

    private ViewingOptionUpdater.Callback createViewingOptionUpdaterCallback() {
        return new ViewingOptionUpdater.Callback() {
            public void onUpdatedViewingOption(VideoItem videoItem, ViewingOptions viewingOptions) {
            }

            // Copies every field of the stored subscription context into a new PlaybackContext,
            // but uses the updated viewingOption passed in here instead of the one in the context.
            public void onViewingOptionUpdateComplete(ViewingOption viewingOption) {
                FragmentActivity activity = SubscriptionPlaybackLoadingScreenNodePresenterDI.this.getActivity();
                Item item = SubscriptionPlaybackLoadingScreenNodePresenterDI.this.mSubscriptionPlaybackContext.getItem();
                LauncherMetrics.MetricLocation playbackLocation = SubscriptionPlaybackLoadingScreenNodePresenterDI.this.mSubscriptionPlaybackContext.getPlaybackLocation();
                String refMarker = SubscriptionPlaybackLoadingScreenNodePresenterDI.this.mSubscriptionPlaybackContext.getRefMarker();
                String pageType = SubscriptionPlaybackLoadingScreenNodePresenterDI.this.mSubscriptionPlaybackContext.getPageType();
                String subPageType = SubscriptionPlaybackLoadingScreenNodePresenterDI.this.mSubscriptionPlaybackContext.getSubPageType();
                VideoActionContext.ContentDiscoveryType contentDiscoveryType = SubscriptionPlaybackLoadingScreenNodePresenterDI.this.mSubscriptionPlaybackContext.getContentDiscoveryType();
                // This presenter is passed as the IUserVideoActionHandler, so playback events come
                // back to its own handler methods.
                PlaybackContext playbackContext = new PlaybackContext(activity, item, SubscriptionPlaybackLoadingScreenNodePresenterDI.this, playbackLocation, refMarker, pageType, subPageType, viewingOption, false, contentDiscoveryType);
                String tag = SubscriptionPlaybackLoadingScreenNodePresenterDI.TAG;
                Log.i(tag, "Viewing option update complete");
                if (viewingOption.getIsPlayable()) {
                    String playbackTag = SubscriptionPlaybackLoadingScreenNodePresenterDI.TAG;
                    Log.i(playbackTag, "Starting playback since the viewing option is playable");
                    SubscriptionPlaybackLoadingScreenNodePresenterDI.this.mPlaybackManager.playItem(playbackContext);
                }
                // The activity is finished whether or not playback started, so an option that is
                // not playable closes the screen without showing any error.
                SubscriptionPlaybackLoadingScreenNodePresenterDI.this.getActivity().finish();
            }

            // An update failure leads to the same error dialog that onStart shows for a missing
            // context.
            public void onViewingOptionUpdateError() {
                SubscriptionPlaybackLoadingScreenNodePresenterDI.this.showErrorDialog();
            }
        };
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs here, after super.onActivityCreated, so mPlaybackManager and
        // mRemoteSettings are only set from this point on. onStart depends on both.
        AndroidSupportInjection.inject(this);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            this.mSubscriptionPlaybackContext = (SubscriptionPlaybackContext) extras.getParcelable(SUBSCRIPTION_CONTEXT_KEY);
            // The service controller is taken from the Dependencies lookup rather than injected,
            // and it is only set when the extras are present.
            this.mServiceController = Dependencies.get().getMediaBrowse();
            return;
        }
        Log.e(TAG, "Extras were null");
    }

    public void onStart() {
        super.onStart();
        if (this.mSubscriptionPlaybackContext == null) {
            Log.e(TAG, "Null value on subscription context");
            showErrorDialog();
            return;
        }
        if (this.mViewingOptionUpdaterCallback == null) {
            Log.i(TAG, "Null value on ViewingOptionUpdater callback");
            this.mViewingOptionUpdaterCallback = createViewingOptionUpdaterCallback();
        }
        String tag = TAG;
        Log.i(tag, "Updating the viewing options and playing: " + this.mSubscriptionPlaybackContext.getItem());
        // The provider comes from the context's original viewing option. The no-argument Handler
        // is bound to the looper of the thread running onStart.
        this.mViewingOptionUpdater = new ViewingOptionUpdater(this.mServiceController, this.mSubscriptionPlaybackContext.getViewingOption().getProvider(), this.mViewingOptionUpdaterCallback, EventBus.getDefault(), new Handler(), this.mRemoteSettings.getSUBSCRIPTION_CONFIRMATION_RETRY_DELAY_MS().getValue(), this.mRemoteSettings.getSUBSCRIPTION_CONFIRMATION_RETRY_COUNT().getValue(), this.mPlaybackManager);
        // The context's item is cast to VideoItem, so an item of any other type fails here with a
        // ClassCastException.
        this.mViewingOptionUpdater.performUpdate((VideoItem) this.mSubscriptionPlaybackContext.getItem());
    }

    public void onStop() {
        super.onStop();
        Log.i(TAG, "Loading stopped");
        // Clearing the callback is what makes the next onStart build a new one.
        this.mViewingOptionUpdaterCallback = null;
        // No updater exists when onStart bailed out on a missing subscription context
        if (this.mViewingOptionUpdater != null) {
            this.mViewingOptionUpdater.removeCallback();
        }
        this.mViewingOptionUpdater = null;
    }

    public boolean onItemPlayed(Item item, ViewingOption viewingOption) {
        return true;
    }

    @Inject
    void setPlaybackManager(PlaybackManager playbackManager) {
        this.mPlaybackManager = playbackManager;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }
}
