/*
 * Takes a provider and provider id from the launching intent, looks the item up through the media
 * browse reference fetcher, and shows the purchase dialog once the needed viewing options have
 * been requested. onCreate validates the extras first, then fetchItemFromProvider starts the
 * requests; their completion callbacks clear two waiting flags and call attemptLaunchingDialog,
 * which proceeds only when both are false. A loading fragment covers the wait and is removed right
 * before the dialog appears. The purchase handler reacts to the dialog: it plays what was bought,
 * or for a season refetches viewing options to find the owned option to play, and finishes the
 * activity on play, cancel or error dismissal.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.metrics.LauncherMetrics.ContinuousPlayback;
import com.amazon.tv.launcher.metrics.LauncherMetrics.MetricLocation;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.details.LoadingFragment;
import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.ItemReturnedCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ReferenceItemFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOption.OptionType;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.metrics.EventBasedAttributionReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supports an intent to launch the Media Buying Dialog for a given provider/providerId
 */
public class VideoItemPurchaseActivity extends ActivityBase {
    private static final String TAG = VideoItemPurchaseActivity.class.getSimpleName();

    /**
     * Action to show purchase activity.  Intent should contain EXTRA_PROVIDER and EXTRA_PROVIDER_ID
     */
    public static final String LAUNCH_ACTION = "com.amazon.tv.launcher.action.SHOW_PURCHASE_DIALOG";

    /**
     * Extra indicating Provider of a reference item
     */
    public static final String EXTRA_PROVIDER = "provider";

    /**
     * Extra indicating ProviderId of a reference item
     */
    public static final String EXTRA_PROVIDER_ID = "providerId";

    /**
     * Passed as both page-type arguments to the playback context and the dialog context.
     */
    private static final String CS_PAGE_TYPE = "ktb_vipa";

    /**
     * Null until the reference fetch succeeds with a VideoItem; playback, the dialog and the
     * season refetch all read it.
     */
    private VideoItem mItemToPurchase;

    /**
     * Read from the intent extras; after a season purchase they also pick which viewing option to
     * play.
     */
    private String mProvider;
    private String mProviderId;

    /**
     * Taken from the application only once the item arrives, so every later request through it
     * happens after that point.
     */
    private ServiceController mController;

    /**
     * Gate flags for the dialog: true means a request is still outstanding. The dependent flag is
     * cleared at once for non-episodes and waits on the season's viewing options for episodes.
     */
    private boolean mWaitingOnDependentVOs = true;
    private boolean mWaitingOnVOs = true;

    private LoadingFragment mLoadingFragment;
    /**
     * System.nanoTime() taken just before the item fetch starts; launchDialog subtracts it to
     * report the preload duration.
     */
    private long mPreloadStartTime;

    /**
     * Handed to the dialog in launchDialog and reattached through
     * VideoActionDialogFragment.restore after recreation.
     */
    private final IUserVideoActionHandler mPurchaseHandler = new IUserVideoActionHandler() {

        @Override
        public boolean onItemPlayed(Item item, ViewingOption viewingOption) {
            finish();
            return true;
        }
        
        @Override
        public void onUserPurchasedItem(PurchaseContext purchaseContext, ViewingOption viewingOption) {
            VideoItem item = purchaseContext.getItem();
            // Asks ItemUpdateManager to update the purchased item and reports the transaction
            // before any playback starts.
            ItemUpdateManager.getInstance().updateItem(item.getRef());
            EventBasedAttributionReporter.getInstance().reportTransactionEvent(item, purchaseContext.getPageType(),
                    purchaseContext.getRefMarker(), purchaseContext.getChosenOption());

            // if it was a season, play the next episode after getting the updated viewing options
            if ("com.amazon.mediabrowse.tvseason@1".equals(item.getType())) {
                // The season case requests the viewing options of mItemToPurchase, the item this
                // activity was launched for, not those of the purchased season, and looks there
                // for an owned option.
                mController.requestCacheableObject(mItemToPurchase.getViewingOptionsRef(), new RedirectAwareCallback<ViewingOptions>(
                        mController) {
                    @Override
                    protected void onReceiveSuccessResult(final String originalRef, final ViewingOptions resultObject) {
                        List<ViewingOption> viewingOptions = resultObject.getViewingOptions();
                        for (int i = 0; i < viewingOptions.size(); ++i) {
                            ViewingOption option = viewingOptions.get(i);

                            // An option counts only if it pseudo-equals the requested provider and
                            // providerId and its type is OWNED; a match of any other type is
                            // skipped and the loop keeps going.
                            if (ViewingOptionsController.isViewingOptionsPseudoEquals(option, mProvider, mProviderId)) {

                                // play the owned option matching the requested provider item
                                if (option.getOptionType().equals(OptionType.OWNED)) {
                                    playVideo(option);
                                    Metrics.getMetrics().recordCounterMetric(ContinuousPlayback.PurchaseDialogSuccess);

                                    // Finishing and returning here skips the not-found metric
                                    // below, so each season purchase records exactly one of
                                    // success or failure.
                                    finish();
                                    return;
                                }
                            }
                        }

                        // Reached when the list has no matching option or the match is not yet
                        // OWNED; the activity still finishes, with no playback.
                        Log.e(TAG, "We did not find the next episode to play when purchasing the season " + item.getTitle());
                        Metrics.getMetrics().recordCounterMetric(
                                ContinuousPlayback.PurchaseDialogSeasonPlaybackFailure
                                        .get("ViewingOptionNotFound"));

                        finish();
                    }

                    @Override
                    protected final void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                            final String originalRef, final String finalRef) {
                        Log.e(TAG, "We had a failure when trying to grab the viewing options for item: " + mItemToPurchase.getTitle());
                        Metrics.getMetrics().recordCounterMetric(
                                ContinuousPlayback.PurchaseDialogSeasonPlaybackFailure
                                        .get("ViewingOptionsFetchFailed"));

                        finish();
                    }
                });
                // Return keeps the non-season playback below from also running; the callback above
                // is what finishes the activity in the season case.
                return;
            }

            // otherwise, we can just play the item that was purchased
            playVideo(viewingOption);
            finish();
        }

        @Override
        public void onPurchaseError(VideoItem item, ViewingOption viewingOption, PurchaseError purchaseError) {
            // do nothing
        }
        
        @Override
        public void onUserCancel(VideoItem item) {
            finish();
        }

        @Override
        public OnClickListener getErrorDialogClickListener() {
            return new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancels the dialog and then finishes the activity, so dismissing an error
                    // ends the whole purchase flow.
                    dialog.cancel();
                    finish();
                }
            };
        }

        @Override
        public void onUpdatedViewingOption(VideoItem item, ViewingOptions viewingOptions) {
            // do nothing
        }

        @Override
        public void onPlaybackReturn(Item item, ViewingOption viewingOption) {
            // do nothing
        }

        @Override
        public List<VideoItem> additionalItemsToUpdateOnPurchase(VideoItem item, ViewingOption viewingOption) {
            // For a season, each episode ref has its stored viewing options invalidated in
            // PlaybackManager and is queued with ItemUpdateManager, so episodes are refreshed
            // along with the season.
            if ("com.amazon.mediabrowse.tvseason@1".equals(item.getType())) {
                List<String> episodeRefs = ((TvSeason) item).getEpisodeRefs();
                for (int i = 0; i < episodeRefs.size(); ++i) {
                    String episodeRef = episodeRefs.get(i);
                    PlaybackManager.getInstance().invalidateItemViewingOptions(episodeRef);
                    ItemUpdateManager.getInstance().updateItem(episodeRef);
                }

                // The returned one-element list holds mItemToPurchase, not the season passed in as
                // item.
                List<VideoItem> updatedSeason = new ArrayList<VideoItem>(1);
                updatedSeason.add(mItemToPurchase);
                return updatedSeason;
            }

            // Any non-season type returns null rather than an empty list.
            return null;
        }
    };

    /**
     * Call PlaybackManager to play the item which was purchased
     */
    private void playVideo(ViewingOption viewingOption) {
        // Always plays mItemToPurchase with the given option, under the purchase activity metric
        // location.
        PlaybackContext context = new PlaybackContext(this, mItemToPurchase, null,
                MetricLocation.COMRADE_PURCHASE_ACTIVITY, CS_PAGE_TYPE, CS_PAGE_TYPE, viewingOption, true);

        PlaybackManager.getInstance().playItem(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_item_purchase_screen);

        Intent intent = getIntent();
        // Both extras must be present; missing either records MissingIntentExtras and finishes,
        // and the return keeps the rest of onCreate from running.
        if (!(intent.hasExtra(EXTRA_PROVIDER) && intent.hasExtra(EXTRA_PROVIDER_ID))) {
            Log.e(TAG, "Can't show purchase activity without EXTRA_PROVIDER and EXTRA_PROVIDER_ID");
            Metrics.getMetrics().recordCounterMetric(
                    ContinuousPlayback.PurchaseDialogFailure.get("MissingIntentExtras"));

            finish();
            return;
        }

        mProvider = intent.getStringExtra(EXTRA_PROVIDER);
        mProviderId = intent.getStringExtra(EXTRA_PROVIDER_ID);

        Log.i(TAG, "Received an intent for the purchase activity for provider: " + mProvider + " and providerId: "
                + mProviderId);

        // Do a quick sanity check on the extras
        if (TextUtils.isEmpty(mProvider) || TextUtils.isEmpty(mProviderId)) {
            Log.e(TAG, "Can't show purchase activity. Provider and providerId must both be non-null and non-empty.");
            Metrics.getMetrics().recordCounterMetric(
                    ContinuousPlayback.PurchaseDialogFailure.get("InvalidIntentExtras"));

            finish();
            return;
        }

        // check that we don't rotate and already have the dialog in our fragment manager
        if (savedInstanceState == null) {
            mLoadingFragment = new PurchaseOptionsLoadingFragment();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.disallowAddToBackStack();
            transaction.replace(R.id.container_view, mLoadingFragment, mLoadingFragment.getFragmentName());
            transaction.commitAllowingStateLoss();
            // Executing now attaches mLoadingFragment synchronously, so it is in place before any
            // fetch callback can reach launchDialog and remove it.
            getFragmentManager().executePendingTransactions();

            mPreloadStartTime = System.nanoTime();

            fetchItemFromProvider(mProvider, mProviderId);
        } else {
            VideoActionDialogFragment.restore(this, mPurchaseHandler);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onStop() {
        super.onStop();

        // Any stop ends the activity; isFinishing then makes attemptLaunchingDialog ignore
        // requests that complete afterward.
        finish();
    }
    

    private void fetchItemFromProvider(String provider, String providerId) {
        // Captured here so the callback can read the service controller from it when the item
        // arrives.
        final BuellerApplication app = (BuellerApplication) getApplicationContext();
        ReferenceItemFetchController providerItemFetcher = MBSystem.getInstance().getReferenceItemFetchController();
        
        providerItemFetcher.fetchItemFromMb(provider, providerId, new ItemReturnedCallback() {

            @Override
            public void onSuccess(String requestProvider, String requestProviderId, Item item) {
                // Do we need to add the item to our instance of MediaBrowse, or can we assume that once it hits the provider it's available in MB.
                if (item instanceof VideoItem) {    
                    mItemToPurchase = (VideoItem)item;
                    mController = app.getServiceController();

                    // if the item is an episode then we need to fetch the season and the season versionset. If it is not
                    // found, then we will do the default behavior which is invalid but we will fail gracefully.
                    if ("com.amazon.mediabrowse.tvepisode@1".equals(item.getType())) {
                        // An episode also waits on its season's viewing options, requested in
                        // parallel with the episode's own below.
                        mWaitingOnDependentVOs = true;
                        requestSeasonAndViewingOptions((TvEpisode) mItemToPurchase);
                    } else {
                        mWaitingOnDependentVOs = false;
                    }

                    // The result is not used here; clearing the flag happens in onFinish rather
                    // than in the success handler.
                    mController.requestCacheableObject(mItemToPurchase.getViewingOptionsRef(), new RedirectAwareCallback<ViewingOptions>(
                            mController) {
                        @Override
                        protected void onReceiveSuccessResult(final String originalRef, final ViewingOptions resultObject) {
                        }

                        @Override
                        public void onFinish() {
                            mWaitingOnVOs = false;
                            attemptLaunchingDialog();
                        }

                    });
                } else {
                    Log.e(TAG, "Failed to find VideoItem based on provider " + provider + ", id " + providerId);
                    Metrics.getMetrics().recordCounterMetric(
                            ContinuousPlayback.PurchaseDialogFailure.get("NotVideoItem"));

                    finish();
                }
            }

            @Override
            public void onFailure(String provider, String providerId, MediaBrowseResultCode resultCode) {
                Log.e(TAG, "Can't show purchase activity, reference item request failed");

                Metrics.getMetrics().recordCounterMetric(
                        ContinuousPlayback.PurchaseDialogFailure.get("ItemFetchFailed"));
                Metrics.getMetrics().recordCounterMetric(
                        ContinuousPlayback.PurchaseDialogFetchFailure.get(resultCode));
                finish();
            }
        });
    }

    private void requestSeasonAndViewingOptions(TvEpisode episode) {
        // Chained fetch: the season must arrive before its viewing options ref is known, so the
        // second request starts inside the first's success handler.
        mController.requestCacheableObject(episode.getSeasonRef(), new RedirectAwareCallback<TvSeason>(mController) {
            @Override
            protected void onReceiveSuccessResult(final String originalRef, final TvSeason season) {
                mController.requestCacheableObject(season.getViewingOptionsRef(), new RedirectAwareCallback<ViewingOptions>(
                        mController) {
                    @Override
                    protected void onReceiveSuccessResult(final String originalRef, final ViewingOptions resultObject) {
                    }

                    @Override
                    public void onFinish() {
                        mWaitingOnDependentVOs = false;
                        attemptLaunchingDialog();
                    }
                });
            }

            // A failed season fetch still clears the flag, so the dialog opens with the episode as
            // the main item instead of waiting forever.
            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String originalRef,
                    final String finalRef) {
                // Allow dialog to continue with the episode as the main item
                mWaitingOnDependentVOs = false;
                attemptLaunchingDialog();
            }
        });
    }

    private void attemptLaunchingDialog() {
        // Launches only after both requests are done and the activity is not finishing. Example:
        // the episode's own options finish first, clearing mWaitingOnVOs while the dependent flag
        // is still true, so nothing happens; when the season's options finish, both flags are
        // false and the dialog launches.
        if (!mWaitingOnVOs && !mWaitingOnDependentVOs && !isFinishing()) {
			launchDialog();
        }
    }

	protected void launchDialog() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		transaction.disallowAddToBackStack();
		// Removes the loader so the dialog replaces it; executePendingTransactions applies the
		// removal before the dialog is shown.
		transaction.remove(mLoadingFragment);

		transaction.commitAllowingStateLoss();
		getFragmentManager().executePendingTransactions();

		// This counter marks the dialog being shown; a season purchase later records the same
		// counter again when playback starts.
		Metrics.getMetrics().recordCounterMetric(ContinuousPlayback.PurchaseDialogSuccess);

		// Elapsed nanoseconds since the fetch began in onCreate, covering the item fetch and every
		// viewing options request.
		final long preloadDurationNano = System.nanoTime() - mPreloadStartTime;
		Metrics.getMetrics().recordDurationMetric(ContinuousPlayback.PurchaseDialogPreloadDuration,
				preloadDurationNano);

		// Opens the purchase dialog for mItemToPurchase with mPurchaseHandler, so the handler's
		// callbacks decide what happens next.
		VideoActionDialogFragment.showMwtw(
				new VideoActionContext(this, mItemToPurchase, mPurchaseHandler,
						MetricLocation.COMRADE_PURCHASE_ACTIVITY, CS_PAGE_TYPE, CS_PAGE_TYPE), null, false);
	}

    /**
     * Loading fragment shown while the purchase options are fetched
     */
    public static final class PurchaseOptionsLoadingFragment extends LoadingFragment {
        /**
         * Sets the loading title only after the activity exists, since the string is read through
         * the fragment's getString.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            setLoadingTitle(getString(R.string.purchase_options_loading_text));
        }

        @Override
        protected long getMaxLoadingTimeMs() {
            // Returns -1 to the LoadingFragment base class for the maximum loading time.
            return -1;
        }

        @Override
        protected void onLoadingFinished() {
            // do nothing
        }
    }
}
