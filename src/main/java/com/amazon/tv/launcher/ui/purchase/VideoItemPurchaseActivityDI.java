/*
 * Shows a purchase dialog for one video item, then plays the item or closes. onCreate reads either
 * a ref or a provider and providerId pair from the launching intent and asks
 * VideoItemPurchaseController to load the item and its viewing options, while a loading fragment
 * covers the wait. The controller reports back through the inner Callback, which checks the result
 * and calls launchDialog. The dialog then reports the user's choices to mPurchaseHandler, whose
 * cancel, purchase and error paths finish the activity. mItemToPurchase is shared state: the
 * callback sets it before the dialog is built, and playVideo reads it after a purchase.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.SubscriptionPlaybackContext;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.details.LoadingFragment;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class VideoItemPurchaseActivityDI extends ActivityBase {
    private static final String TAG = VideoItemPurchaseActivityDI.class.getSimpleName();
    /**
     * Holds the loading fragment only while it is on screen; cleanUpLoadingFragment sets it back
     * to null, so repeat clean-ups do nothing.
     */
    private LoadingFragment mLoadingFragment;
    /**
     * Taken from System.nanoTime() when a fresh load starts, so the preload duration metric is in
     * nanoseconds; it is not set on the restore path.
     */
    private long mPreloadStartTime;
    /**
     * Constant false, handed to showMwtw with each dialog launch.
     */
    private final boolean mPreventFinishingAfterDismissal = false;
    private VideoItemPurchaseController mController;
    /**
     * 1 when the intent carries a ref, 2 when it carries both provider and providerId, and left at
     * 0 otherwise, which sends onCreate down its failure branch.
     */
    private int mLoadMode;
    private VideoItem mItemToPurchase;
    private PlaybackManager mPlaybackManager;
    /**
     * Written only when restoring from a saved bundle and read only when saving one, so the value
     * carries over when the activity is recreated.
     */
    private SubscriptionPlaybackContext mSubscriptionPlaybackContext;

    private final IUserVideoActionHandler mPurchaseHandler = new IUserVideoActionHandler() {

        @Override
        public DialogInterface.OnClickListener getErrorDialogClickListener() {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    finish();
                }
            };
        }

        @Override
        public boolean onItemPlayed(Item item, ViewingOption vo) {
            // A non-playable option keeps the activity open; either way the method returns true.
            if (ViewingOptionUtils.isContentPlayable(vo, Dependencies.get().getComradeManager())) {
                finish();
            }
            return true;
        }

        @Override
        public void onUserCancel(VideoItem item) {
            finish();
        }

        @Override
        public void onUserPurchasedItem(PurchaseContext purchaseContext, ViewingOption vo) {
            final CacheableObject item = purchaseContext.getItem();
            ItemUpdateManager.getInstance().updateItem(item.getRef());
            Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.ContinuousPlayback.PurchaseDialogSuccess);
            // Playback starts before finish() because the PlaybackContext is built from this
            // activity and mItemToPurchase.
            playVideo(vo);

            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // subscription signup request
            case 20:
                // Viewing options are refreshed only after a successful signup, but the activity
                // finishes whatever the result.
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, "Successful subscription signup");
                    ItemUpdateManager.getInstance().refreshViewingOptions();
                }
                finish();
                break;
            default:
                // Other request codes are only logged and do not finish the activity.
                Log.w(TAG, "Unexpected requestCode received: " + requestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so setPlaybackManager has already run before the
        // rest of creation.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(2131624217);

        disableModeSwitchTransition();

        final Intent intent = getIntent();
        // The item is loaded either by ref (mode 1) or by provider and providerId (mode 2)
        final String ref = intent.getStringExtra("refMarker");
        final String provider = intent.getStringExtra("provider");
        final String providerId = intent.getStringExtra("providerId");
        // A ref wins when both forms are present. Only null is checked, so an empty ref still
        // selects mode 1, while provider and providerId must both be non-empty.
        if (ref != null) {
            Log.i(TAG, "Purchase item by ref " + ref);
            mLoadMode = 1;
        } else if (!TextUtils.isEmpty(provider) && !TextUtils.isEmpty(providerId)) {
            Log.i(TAG, "Received an intent for the purchase activity for provider: " + provider
                       + " and providerId: " + providerId);
            mLoadMode = 2;
        }
        // The controller is created on every create, restores included, but loading starts only
        // when there is no saved bundle.
        mController = new VideoItemPurchaseController(Dependencies.get().getMediaBrowse(),
                                                      Dependencies.get().getReferenceFetchController(),
                                                      new Callback());

        // With a saved bundle no new load starts; instead the saved subscription context is read
        // back and VideoActionDialogFragmentDI.restore reconnects a dialog to mPurchaseHandler.
        if (savedInstanceState == null) {
            mPreloadStartTime = System.nanoTime();
            switch (mLoadMode) {
                case 1:
                    mController.loadFromRef(ref);
                    break;
                case 2:
                    mController.loadFromProviderProviderId(provider, providerId);
                    break;
                default:
                    // Mode 0: neither extra form was usable, so the failure is recorded and the
                    // activity finishes; the return skips the loading fragment setup.
                    Log.e(TAG, "Can't show purchase activity. required parameters " + "not supplied.");
                    Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.ContinuousPlayback.PurchaseDialogFailure.get("MissingIntentExtras"));
                    finish();
                    return;
            }
        } else {
            mSubscriptionPlaybackContext = savedInstanceState.getParcelable("SubscriptionPlaybackContext");
            VideoActionDialogFragmentDI.restore(this, mPurchaseHandler);
        }

        // Runs on both the fresh and the restored path; launchDialog or onStop removes it.
        setupLoadingFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SubscriptionPlaybackContext", mSubscriptionPlaybackContext);
    }

    @Override
    protected void onStop() {
        // This removal depends on commitAllowingStateLoss, because onStop can come after the
        // instance state has been saved.
        cleanUpLoadingFragment();
        super.onStop();
    }

    /**
     * Called from Callback once the viewing options have been checked. It removes the spinner,
     * records success and the time since mPreloadStartTime, then shows the MWTW dialog with
     * mItemToPurchase and mPurchaseHandler. Example: a load started at 1,000,000,000 ns and
     * reaching this point at 1,250,000,000 ns records 250,000,000.
     */
    protected void launchDialog(final ViewingOptions vos) {
        // now pop modal purchase flow
        cleanUpLoadingFragment();
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.ContinuousPlayback.PurchaseDialogSuccess);
        final long duration = System.nanoTime() - mPreloadStartTime;
        Dependencies.get().getMetrics().recordDurationMetric(LauncherMetrics.ContinuousPlayback.PurchaseDialogPreloadDuration, duration);
        final VideoActionContext videoActionContext = new VideoActionContext(this,
                mItemToPurchase,
                mPurchaseHandler,
                LauncherMetrics.MetricLocation.COMRADE_PURCHASE_ACTIVITY,
                "ktb_vipa",
                "KTBContinuousPlay",
                "MWTW",
                VideoActionContext.ContentDiscoveryType.PLAYER);
        VideoActionDialogFragmentDI.showMwtw(vos, vos.getPresentation().getMwtwDialog(), videoActionContext, mPreventFinishingAfterDismissal);
    }

    /**
     * Setter injection target; VideoItemPurchaseActivityDI_MembersInjector calls it during
     * AndroidInjection.inject.
     */
    @Inject
    void setPlaybackManager(final PlaybackManager playbackManager) {
        mPlaybackManager = playbackManager;
    }

    /**
     * Plays the chosen option for mItemToPurchase through the injected PlaybackManager, reusing
     * the metric location and strings of the dialog context in launchDialog.
     */
    private void playVideo(final ViewingOption vo) {
        PlaybackContext playbackContext = new PlaybackContext(this, mItemToPurchase, null,
                                                              LauncherMetrics.MetricLocation.COMRADE_PURCHASE_ACTIVITY,
                                                              "ktb_vipa",
                                                              "KTBContinuousPlay",
                                                              "MWTW",
                                                              vo,
                                                              true,
                                                              VideoActionContext.ContentDiscoveryType.PLAYER);
        mPlaybackManager.playItem(playbackContext);
    }

    /**
     * Controller results may arrive after the activity has begun finishing, which is why both
     * methods check isFinishing().
     */
    private class Callback implements VideoItemPurchaseController.IView {
        @Override
        public void onViewingOptionLoaded(final VideoItem item,
                                          final ViewingOptions vos) {
            if (isFinishing()) {
                return;
            }

            // launchDialog dereferences vos.getPresentation().getMwtwDialog(), so each missing
            // level becomes a failure with its own error id instead of a crash.
            if (vos.getPresentation() == null) {
                Log.e(TAG, "Missing required presentation information to display continuous play dialog");
                onFailure("invalidViewingOptionsP", MediaBrowseResultCode.CODE_FAILED);
                return;
            }

            if (vos.getPresentation().getMwtwDialog() == null) {
                Log.e(TAG, "Missing required mwtw dialog to display continuous play dialog");
                onFailure("invalidViewingOptionsM", MediaBrowseResultCode.CODE_FAILED);
                return;
            }
            // Must be set before launchDialog, because the dialog context and the later playVideo
            // both read this field.
            mItemToPurchase = item;
            launchDialog(vos);
        }

        @Override
        public void onFailure(final String errorId, final MediaBrowseResultCode resultCode) {
            // The failure metric is recorded even when the activity is already finishing; only
            // finish() is skipped.
            Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.ContinuousPlayback.PurchaseDialogFailure.get("ItemFetchFailed"));
            if (isFinishing()) {
                return;
            }
            finish();
        }
    }

    /**
     * Loading screen shown while the controller works. It is public and static so the framework
     * can recreate it without an activity instance.
     */
    public static final class PurchaseOptionsLoadingFragment extends LoadingFragment {
        @Override
        protected void onLoadingFinished() {
            // nothing to do when loading finishes
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setLoadingTitle(getString(2131821343));
        }

        @Override
        protected long getMaxLoadingTimeMs() {
            return -1;
        }
    }

    /**
     * Removes the fragment without a back stack entry, so Back cannot bring it back.
     * executePendingTransactions applies the removal before the dialog is shown.
     */
    private void cleanUpLoadingFragment() {
        if (mLoadingFragment != null) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.disallowAddToBackStack();
            transaction.remove(mLoadingFragment);
            transaction.commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
            mLoadingFragment = null;
        }
    }

    /**
     * Replaces whatever is in container_view with a new loading fragment tagged by its name.
     * commitAllowingStateLoss tolerates a call after the state has been saved, and
     * executePendingTransactions applies the change at once.
     */
    private void setupLoadingFragment() {
        mLoadingFragment = new PurchaseOptionsLoadingFragment();
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.disallowAddToBackStack();
        transaction.replace(R.id.container_view, mLoadingFragment, mLoadingFragment.getFragmentName());
        transaction.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }
}
