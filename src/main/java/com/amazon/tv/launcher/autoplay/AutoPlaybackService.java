package com.amazon.tv.launcher.autoplay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.ExternalReferenceItemPlayExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.content.AivConnector;
import com.amazon.tv.launcher.content.AivConnectorFactory;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.IConnectionListener;
import com.amazon.tv.launcher.content.ProviderScreenComrade;
import com.amazon.tv.launcher.content.ThirdPartyComrade;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.ISanctionedActivityLauncher;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import dagger.Lazy;
import dagger.android.AndroidInjection;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A service that receives Intents for content to begin playback on and attempts to retrieve the models for this content.
 * Once a model has been retrieved, playback of the content will be initiated.
 */

public class AutoPlaybackService extends Service {
    private static final String TAG = "AutoPlaybackService";
    private boolean mPrecacheItem;
    private boolean mPlayTrailer;
    private ServiceController mController;

    /**
     * Holds at most three mediabrowse callbacks for the current request, as enforced in getItem
     * and getViewingOptions.
     */
    private final List mRequestCallbacks = new ArrayList<>(3);

    private IMetricsReporter mMetricsReporter;
    private ExternalReferenceItemPlayExecutor mExternalReferenceItemPlayExecutor;
    private String mPartnerId;
    private AutoPlaybackUtils mAutoPlaybackUtils;
    private Item mItem;
    private String mAutoPlaybackRefMarker;
    //The intent to use to create a details page activity
    private IIntentFactory mDetailsIntentFactory;
    private Lazy mAivConnectorFactory;
    private TvLoader mTvLoader;
    //Flag to show if we are currently running the intent for launching 3P activities, as
    //we unfortunately need to wrap this in an async call
    private Boolean mIsLaunchingAppPage;
    private ComradeManager mComradeManager;
    //The last intent whose request is being processed
    Intent mLastActedUponIntent;
    private String mRentalStartConfirmation;
    private ISanctionedActivityLauncher mDetailsPageLauncher;
    private String mHintId;
    //whether or not to restart from beginning
    private boolean mWatchFromBeginning;
    private long mLoadingTextDelay;

    @Override
    public void onCreate() {
        // Injection fills every field through the @Inject setters below, and all command handling
        // depends on those fields being set.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            Util.logLatency(TAG + ".onStartCommand", "ON_AUTOPLAYBACK_SERVICE_START");
            Trace.beginSection(TAG + ".onStartCommand");
            if (null != intent && TextUtils.equals("com.amazon.tv.launcher.AUTOPLAY", intent.getAction())) {
                // On Android O and above the channel must exist before the notification is posted.
                // Creating it again with the same id does not add a second channel.
                createNotificationChannel();
                Notification notification =
                        new NotificationCompat.Builder(this, "AutoPlaybackServiceChannel")
                                .setContentTitle(AutoPlaybackService.class.getSimpleName())
                                .setContentText(AutoPlaybackService.class.getSimpleName())
                                .setSmallIcon(2131231127)
                                .build();

                // startForeground runs for every AUTOPLAY command before any asynchronous work
                // starts. The notification id must be non-zero.
                startForeground(1, notification);

                final String intentAutoPlaybackRefMarker =
                        intent.getStringExtra("com.amazon.tv.launcher.autoplay.AUTO_PLAYBACK_REF_MARKER");
                final String itemRef = intent.getStringExtra("com.amazon.tv.launcher.autoplay.ITEM_REFERENCE");
                final boolean intentPrecache =
                        intent.getBooleanExtra("com.amazon.tv.launcher.autoplay.EXTRA_PREPARE", false);
                // These three extras are read for every AUTOPLAY intent, before the duplicate
                // check. So a repeated intent that is not acted on still replaces them for the
                // request in progress.
                mWatchFromBeginning =
                        intent.getBooleanExtra("com.amazon.tv.launcher.autoplay.SHOULD_RESTART", false);
                mRentalStartConfirmation = intent.getStringExtra("com.amazon.tv.launcher.autoplay.EXTRA_START_RENTAL_CONFIRMATION");
                mHintId = intent.getStringExtra("com.amazon.tv.launcher.autoplay.HINT_ID");
                if (itemRef != null) {
                    if (shouldActOnIntent(intent)) {
                        Log.i(TAG, "New auto playback request beginning for: " + itemRef);
                        if (mLastActedUponIntent != null && Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Abandoning previous command");
                        }
                        // Detach the previous request's mediabrowse callbacks and TvLoader before
                        // storing the new intent. Late results for the old item then cannot drive
                        // this one, and the three-slot callback limit starts again from zero.
                        removeCallbacks();
                        mLastActedUponIntent = intent; //This will need to be saved locally for future requests to process background/foregrounded properly
                        mPartnerId = intent.getStringExtra("com.amazon.tv.launcher.autoplay.PARTNER_ID");
                        if (mPartnerId != null) {
                            Log.i(TAG, "partnerId included in request: " + mPartnerId);
                        }
                        //Setup the ref markers, etc, that all paths will need
                        mAutoPlaybackRefMarker = intentAutoPlaybackRefMarker;
                        mPrecacheItem = intentPrecache;
                        mPlayTrailer = intent.getBooleanExtra("com.amazon.tv.launcher.autoplay.EXTRA_TRAILER", false);
                        mLoadingTextDelay = intent.getLongExtra("com.amazon.tv.launcher.autoplay.EXTRA_LOADING_TEXT_DELAY", 2000L);
                        getItem(itemRef);
                    } else {
                        Log.i(TAG, "Attempt to process the same reference twice - continuing with original processing.");
                    }
                } else {
                    // notifyAutoPlaybackFailure finishes the service, so this also drops any
                    // request still in progress. The details page it opens uses the stored
                    // request's ref if there is one.
                    notifyAutoPlaybackFailure("Cannot process null item ref.");
                }
            } else {
                // Other actions, including a null intent, are only reported. The service is not
                // put in the foreground for them.
                UnhandledException.onException(TAG, new InvalidParameterException("Unrecognized action"));
            }
            // NOT_STICKY: if the process is killed, the system does not restart the service with a
            // null intent.
            return START_NOT_STICKY;
        } finally {
            Trace.endSection();
        }
    }
    /**
     * Creates an notification channel, for the app to be run at foreground.
     */
    private void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "AutoPlaybackServiceChannel",
                    "AutoPlayback Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
    /**
     * Stops the service and clears member variables, should be called whenever this service is done - either success or failure.
     */
    private void finish() {
        // Callbacks are detached before request fields are cleared, then the service stops.
        // stopSelf() without a start id stops the service even if a newer command has been
        // delivered.
        removeCallbacks();
        resetRequest();
        stopSelf();
    }
    /**
     * Requests an item using the Item's ref. Fails if too many requests are already outstanding.
     * @param itemRef for the item to retrieve
     */

    private void getItem(final String itemRef) {
        try {
            Trace.beginSection(TAG + ".getItem");
            if (TextUtils.isEmpty(itemRef)) {
                notifyAutoPlaybackFailure("invalid item ref");
            } else if (mRequestCallbacks.size() < 3) { // only getting series, item, viewing options
                // The result goes to handleItemResult, with a mediabrowse failure passed as null.
                ItemCallback callback = new ItemCallback(mController);
                mRequestCallbacks.add(callback);
                mController.requestCacheableObject(itemRef, callback);
            } else {
                notifyAutoPlaybackFailure("Exceeded callback count with an item");
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Loads the series model for the given series ref.
     * @param seriesRef The series ref for the series to retrieve.
     */
    private void getSeriesModel(String seriesRef) {
        if (TextUtils.isEmpty(seriesRef)) {
            notifyAutoPlaybackFailure("Invalid series ref");
        } else if (mTvLoader == null) {
            mTvLoader = new TvLoader(mController, seriesRef,
                    new IncrementingPriorityProvider(mController, ServiceRequestPriority.HIGH),
                    new TvRequesterCallback(), false);
        } else {
            notifyAutoPlaybackFailure("Didn't properly remove TvLoader callbacks / object when getting series model");
        }
    }

    /**
     * Requests a viewing options object using the provided viewing options ref.
     * @param viewingOptionsRef the viewing options ref associated with the video item to retrieve viewing options for.
     */
    private void getViewingOptions(String viewingOptionsRef) {
        if (TextUtils.isEmpty(viewingOptionsRef)) {
            notifyAutoPlaybackFailure("invalid viewing options ref");
        } else if (mRequestCallbacks.size() < 3) { // only getting series, item, viewing options
            // The result goes to handleViewingOptionsResult, with a mediabrowse failure passed as
            // null.
            ViewingOptionsCallback callback = new ViewingOptionsCallback(mController);
            mRequestCallbacks.add(callback);
            mController.requestCacheableObject(viewingOptionsRef, callback);
        } else {
            notifyAutoPlaybackFailure("Exceeded callback count with viewing options");
        }
    }

    /**
     * Handles success/failure for a model that a viewing options ref came from (item/series, etc). If success, update member variables and initiate
     * request to get viewing options for item, if failure notify.
     * @param model (Item or Series) that the model was retrieved for.
     */
    private void handleItemResult(final Item model) {
        try {
            Trace.beginSection(TAG + ".handleItemResult");
            if (model == null) {
                notifyAutoPlaybackFailure("Unable to retrieve item");
            } else {
                Log.i(TAG, "Successfully received item. Precaching = " + mPrecacheItem);
                // The series check compares the type string and runs before the instanceof checks.
                // A series ref goes through TvLoader to pick an episode, whose ref then re-enters
                // getItem.
                if ("com.amazon.mediabrowse.tvseries@1".equals(model.getType())) {
                    getSeriesModel(model.getRef());
                } else if (model instanceof VideoItem) {
                    //Store the model for later, to determine playable status
                    mItem = model;
                    getViewingOptions(((VideoItem) mItem).getVORef());
                } else if (model instanceof MusicVideoItem) {
                    mItem = model;
                    getViewingOptions(((MusicVideoItem) mItem).getVORef());
                } else if (model instanceof DVRItem || model instanceof LiveAiringItem || model instanceof LiveStationItem) {
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.AutoPlayback.GetAutoPlaybackCallsCount);
                    final Intent playbackIntent =
                            new Intent(this, AutoPlaybackActivity.class)
                                    .putExtra(AutoPlaybackActivity.VIDEO_ITEM_EXTRA, model)
                                    //To log metrics
                                    .putExtra("com.amazon.tv.launcher.autoplay.AUTO_PLAYBACK_REF_MARKER", mAutoPlaybackRefMarker);
                    Util.logLatency(TAG + ".getPlaybackIntent", "ON_PLAYBACK_INTENT_ACQUIRED");
                    TaskStackBuilder.create(this)
                            .addNextIntent(playbackIntent)
                            .startActivities();
                    notifyAutoPlaybackSuccess("Started playback");
                } else if (model instanceof ReferenceItem) {
                    ReferenceItemPlayExecutorListener playExecutorListener =
                            new ReferenceItemPlayExecutorListener();
                    new ClickStreamContext().setRefMarker(mAutoPlaybackRefMarker);
                    mExternalReferenceItemPlayExecutor.execute(getApplicationContext(),
                            (ReferenceItem) model,
                            playExecutorListener, null, null);
                } else {
                    notifyAutoPlaybackFailure("Item is not playable");
                }
            }
        } finally {
            Trace.endSection();
        }
    }

    class ItemCallback extends RedirectAwareCallback<Item>  {
        public ItemCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String s, Item item) {
            handleItemResult(item);
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode, String s, String s1) {
            Log.e(TAG, "Mediabrowse failure while trying to get Item: " + mediaBrowseResultCode);
            handleItemResult(null);
        }

    }

    class ViewingOptionsCallback extends RedirectAwareCallback<ViewingOptions> {
        public ViewingOptionsCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String ref, ViewingOptions viewingOptions) {
            handleViewingOptionsResult(viewingOptions);
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode, String s, String s1) {
            Log.e(TAG, "Mediabrowse failure while trying to get Viewing Options: " + mediaBrowseResultCode);
            handleViewingOptionsResult(null);
        }
    }

    /**
     * Handles success/failure of a viewing options request. If success, attempts to initiate playback of the
     * current item, if failure, or if item not playable, start details page (if there is one, otherwise notify failure).
     * @param viewingOptions the model returned from the network for the viewing options, null if there was an error retrieving it.
     */
    private void handleViewingOptionsResult(ViewingOptions viewingOptions) {
        if (viewingOptions == null) {
            notifyAutoPlaybackFailure("Unable to retrieve viewing options");
        } else {
            Log.i(TAG, "Successfully received viewing options");
            String successMessage = "Started playback";
            boolean success;
            //There is no caching for music videos currently
            if (mItem instanceof VideoItem && mPrecacheItem) {
                success = precacheItem((VideoItem) mItem, viewingOptions, mComradeManager);
                successMessage = "Precached item";
            } else {
                success = startPlayingOrShowDetails(mItem, viewingOptions, mComradeManager);
            }
            // A null item in precacheItem and an invalid item in startPlayingOrShowDetails report
            // failure and finish the service on their own, so only success is reported here.
            if (success) {
                notifyAutoPlaybackSuccess(successMessage);
            }
        }
    }

    /**
     * Removes callbacks from the mediabrowse and TV loader for the previous transaction.
     */
    private void removeCallbacks() {
        final int callbackCount = mRequestCallbacks.size();
        for (int i = 0; i < callbackCount; i++) {
            // The list is declared raw. Every entry is a RedirectAwareCallback, added by getItem
            // or getViewingOptions.
            RedirectAwareCallback callback = (RedirectAwareCallback) mRequestCallbacks.get(i);
            mController.removeCallback(callback);
        }
        mRequestCallbacks.clear();
        if (mTvLoader != null) {
            mTvLoader.removeCallback();
        }
        // Nulled so that getSeriesModel can create a fresh loader for the next request.
        mTvLoader = null; //Clear this as well to force recreation

    }

    /**
     * Clears members related to the current request.
     */
    private void resetRequest() {
        // A null last intent makes shouldActOnIntent accept the next intent unconditionally.
        // Fields not cleared here are overwritten by onStartCommand or createPlayOrDetailsIntent
        // before they are next read.
        mLastActedUponIntent = null;
        mItem = null;
        mPartnerId = null;
        mPrecacheItem = false;
        mAutoPlaybackRefMarker = null;
    }

    private class TvRequesterCallback extends TvLoader.TvRequester {
        /**
         * Only the full series model drives the next step. The bare series is not used.
         */
        @Override
        protected void onSeriesReturned(TvSeries tvSeries) {
            //Do nothing, series loaded
        }

        @Override
        public void onModelReturned(TvLoader.SeriesModel model) {
            handleSeriesModelResult(model);
        }

        @Override
        public void onFatalError(String reason) {
            Log.e(TAG, "Unable to create series model: " + reason);
            handleSeriesModelResult(null);
        }
    }

    private void handleSeriesModelResult(TvLoader.SeriesModel model) {
        if (model == null) {
            notifyAutoPlaybackFailure("Unable to retrieve series model");
        } else {
            Log.i(TAG, "Successfully received series model");
            // This episode request takes the second callback slot, leaving one for its viewing
            // options.
            getItem(model.getEpisodeRefToShow()); //Kick off the process to get and play the Item
        }
    }

    /**
     * Creates an intent based on the given item, it's viewing options and
     * whether or not it is viewable for the user.
     * @param item Item for which to create the intent.
     * @param isViewable true if the item is entitled to play for the user or not.
     * @param viewingOption The primary viewing option for this item
     * @return the intent to use to start playing the Item, null if the intent could not be created
     * or the launch of the TPP details page was initiated
     */
    Intent createPlayOrDetailsIntent(Item item, boolean isViewable, ViewingOption viewingOption) {
        Intent intent = null;
        try {
            Trace.beginSection(TAG + ".createPlayOrShowDetailsIntent");
            // Music videos and trailers take the playback path regardless of entitlement. Only an
            // unentitled VideoItem falls through to the details path.
            if ((item instanceof MusicVideoItem) || isViewable || mPlayTrailer) {
                // Reset here so that a true value left from an earlier request is not read in
                // startPlayingOrShowDetails as an app launch for this one.
                mIsLaunchingAppPage = false;
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "User is entitled to this item: " + Util.getItemLogString(item));
                }
                mMetricsReporter.recordCounterMetric(LauncherMetrics.AutoPlayback.GetAutoPlaybackCallsCount);
                if (item instanceof VideoItem) {
                    intent = mAutoPlaybackUtils.getPlaybackIntent(this,
                            (VideoItem) item, viewingOption, mPartnerId, mAutoPlaybackRefMarker,
                            mPlayTrailer, mWatchFromBeginning, mRentalStartConfirmation, mLoadingTextDelay);
                } else if (item instanceof MusicVideoItem) {
                    intent = mAutoPlaybackUtils.getPlaybackIntent(this,
                            (MusicVideoItem) item, viewingOption,
                            mAutoPlaybackRefMarker,
                            mPlayTrailer, mWatchFromBeginning);
                }
                Util.logLatency(TAG + ".getPlaybackIntent", "ON_PLAYBACK_INTENT_ACQUIRED");
            } else {
                // ReferenceItems get redirected before they reach here.
                // this is a VideoItem. We know it's not a music video because the only time when music videos don't get
                // played is when they are not viewable, and there already is an if statement that checks for that. So all we have to do is cast.
                intent = getDetailsIntent((VideoItem) item, viewingOption);
            }
            if (intent != null) {
                // setFlags replaces any flags that the utilities or the factory put on the intent.
                // NEW_TASK is required because the activity is started from a service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } finally {
            Trace.endSection();
        }
        return intent;
    }

    /**
     * Returns an intent to use for launching a details page to-be-presented
     * view from AutoPlay.
     */
    private Intent getDetailsIntent(VideoItem item, ViewingOption viewingOption) {
        mMetricsReporter.recordCounterMetric(LauncherMetrics.AutoPlayback.DetailsPageCount);
        Util.logLatency(TAG + ".getDetailsIntent", "ON_DETAILED_INTENT_ACQUIRED");
        ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setRefMarker(mAutoPlaybackRefMarker);
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.SEARCH);

        Intent detailsPageIntent = null;
        // When a third-party page was launched, no details intent is built and null is returned.
        if (!process3PAppPages(clickStreamContext.getRefMarker(), clickStreamContext.getContentDiscoveryType(), viewingOption, item)) {
            detailsPageIntent = mDetailsIntentFactory.create(item, clickStreamContext);
            // The hint id goes only on the in-app details page, never on third-party launches.
            if (mHintId != null && detailsPageIntent != null) {
                detailsPageIntent.putExtra("hintId", mHintId);
            }
        }
        return detailsPageIntent;
    }

    private Boolean process3PAppPages(String refMarker, VideoActionContext.ContentDiscoveryType contentDiscoveryType, ViewingOption viewingOption, VideoItem videoItem) {
        if(mPartnerId != null) {
            // A comrade of neither type, null included, clears the flag, so the in-app details
            // page is built instead.
            IComrade currentComrade = mComradeManager.getComrade(viewingOption);
            mIsLaunchingAppPage = true;
            if (currentComrade instanceof ThirdPartyComrade) {
                ((ThirdPartyComrade) currentComrade).launchThirdPartyApp(this, viewingOption.getProviderId(), viewingOption, refMarker);
            } else if (currentComrade instanceof ProviderScreenComrade) {
                launch3PDetailsPage(mPartnerId, refMarker);
            } else {
                mIsLaunchingAppPage = false;
            }
        } else {
            mIsLaunchingAppPage = false;
        }
        // True means a launch was started, not that it completed. The provider-screen path looks
        // the app up asynchronously, and its callback only clears the flag and logs if no asin
        // comes back.
        return mIsLaunchingAppPage;
    }
    /**
     * Returns an intent that launches the details page deep link for the last requested item.
     */
    private Intent getDisplayErrorIntent() {
        String ref = "";
        if (mLastActedUponIntent != null) {
            ref = mLastActedUponIntent.getStringExtra("com.amazon.tv.launcher.autoplay.ITEM_REFERENCE");
        }
        ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setRefMarker(mAutoPlaybackRefMarker);
        Uri detailsPageUri = DetailsPageDeepLinkActivityDI.getUri().buildUpon().appendQueryParameter("ref", ref).build();
        Intent detailsIntent = new Intent(Intent.ACTION_VIEW, detailsPageUri);
        // The page is started from the service, hence NEW_TASK.
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailsIntent.putExtra("ClickStreamContextKey", clickStreamContext);
        Util.logLatency(TAG + ".getDisplayErrorIntent", "ON_DETAILS_PAGE_INTENT_ACQUIRED");
        return detailsIntent;
    }

    /**
     * Prepares an item that is entitled to the user for playback, by sending a trigger content
     * cache request on the Aiv connector.
     * @param vi the video item to prepare, should never be null as null checks should happen
     *                before this point.
     * @param vo the viewing options to use.
     * @return false if the item was null, true otherwise.
     */
    boolean precacheItem(final VideoItem vi, final ViewingOptions vo, ComradeManager comradeManager) {
        try {
            Trace.beginSection(TAG + ".precacheItem");
            if (vi == null) {
                notifyAutoPlaybackFailure("Item is null when trying to precache");
                UnhandledException.onException(TAG, new InvalidParameterException("Item is null when trying to precache"));
                return false;
            }
            final ViewingOption vo1 = ViewingOptionUtils.getPrimaryViewingOption(vo);
            if (mAutoPlaybackUtils.isItemPlayable(vi, vo1, comradeManager)) {
                // Cache the entitled item, using the AivConnector (if 1P device)
                IComrade comrade = comradeManager.getComrade(vo1);
                if (comrade != null && !comrade.isThirdParty()) {
                    final List<VideoItem> items = new ArrayList<>(1);
                    items.add(vi);
                    final AivConnector aivConnector = createAivConnector(new IConnectionListener() {
                        @Override
                        public void onServiceConnected() {
                            //No op
                        }

                        @Override
                        public void onServiceDisconnected() {
                            //No op
                        }
                    });
                    Log.i(TAG, "Preparing a 1st party playable item");
                    // The connector has to outlive this method. It is released only in the
                    // completion callback, whatever Boolean the callback receives.
                    aivConnector.triggerContentCache(items, AivConnector.ContentCacheSource.AUTOPLAYBACK,
                            new ObjectCallback<Boolean>() {
                                @Override
                                public void onCallback(Boolean success) {
                                    Log.i(TAG, "Precaching finished, releasing aiv connector");
                                    aivConnector.cleanUp();
                                }
                            }
                    );
                    Util.logLatency(TAG + ".precacheItem", "ON_ITEM_PRECACHED");
                }
            }
        } finally {
            Trace.endSection();
        }
        // This is also returned when the item is not playable, or when its comrade is null or
        // third party. Nothing is cached then, but the request still ends as a success.
        return true;
    }

    /**
     * Starts either information about the given item, whether by playing or showing details.
     * @param item Item to start playing or presenting information about, should not be null as null check should happen before this point.
     * @param viewingOptions the viewing options to use.
     * @param comradeManager The comrade manager to use for checking whether or not the viewing option is playable
     * @return true if information is being played/displayed, false if unsuccessful.
     */
    boolean startPlayingOrShowDetails(Item item, ViewingOptions viewingOptions, ComradeManager comradeManager) {
        boolean success = false;
        if (item != null && ((item instanceof VideoItem || item instanceof MusicVideoItem))) {
            ViewingOption viewingOption;
            // With a partner id, the viewing option matching that partner is used instead of the
            // primary one.
            if (mPartnerId == null) {
                viewingOption = ViewingOptionUtils.getPrimaryViewingOption(viewingOptions);
            } else {
                viewingOption = ViewingOptionUtils.getViewingOptionForPartner(viewingOptions, mPartnerId);
            }
            boolean isViewable;
            if (item instanceof VideoItem) {
                isViewable = mAutoPlaybackUtils.isItemPlayable((VideoItem) item, viewingOption, comradeManager);
            } else {
                //Music videos are always treated as viewable
                isViewable = true;
            }
            Intent playbackOrDetailsIntent = createPlayOrDetailsIntent(item, isViewable, viewingOption);
            if (playbackOrDetailsIntent != null) {
                // Playback and details intents alike go through the sanctioned launcher.
                mDetailsPageLauncher.startActivity(playbackOrDetailsIntent, getApplicationContext());
                success = true;
            } else if (mIsLaunchingAppPage){
                success = true;
            }

        } else {
            notifyAutoPlaybackFailure("Invalid Item received when trying to play.");
            UnhandledException.onException(TAG, new InvalidParameterException("Invalid Item received when trying to play."));
        }
        return success;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Detach outstanding callbacks so that results arriving after destruction are not
        // delivered to this service.
        removeCallbacks();
        resetRequest();
        super.onDestroy();
    }

    /**
     * Creates the AivConnector with the given IConnectionListener.
     * Broken out for testability
     * @param listener for callbacks from the aiv connector.
     * @return a new aiv connector with the same listener
     */
    AivConnector createAivConnector(IConnectionListener listener) {
        // dagger's Lazy creates the factory on the first get(), so it is only built once a
        // first-party precache reaches this point.
        return ((AivConnectorFactory) mAivConnectorFactory.get()).createFrom(listener);
    }

    /**
     * Launches a details page for a 3P provider. Sends a request for an
     * asin from KTPX and launches the app store details page for it.
     */
    void launch3PDetailsPage(final String providerId, final String refMarker) {
        Dependencies.get().getProviderMetadataController().getAppItemForProvider(new ObjectCallback<AppItem>() {
            @Override
            public void onCallback(AppItem appItem) {
                if (appItem != null && appItem.getAsin() != null) {
                    Intent detailsPageIntent = Util.createAppStoreDetailPageIntent(appItem.getAsin(), refMarker, null);
                    // NEW_TASK is needed because this activity starts from the service context.
                    detailsPageIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(detailsPageIntent);
                } else {
                    //Log error, unable to play and don't have asin for install activity
                    mIsLaunchingAppPage = false;
                    Log.e(TAG, "install asin for " + providerId + " did not return from KTPX, can't launch install page");
                }
            }
        }, providerId);
    }

    /**
     * Sends a log and metric for a failed auto play attempt (if auto play, not precache),
     * and then opens up the details page for the user.
     * @param message - string message detailing the failure reason, for partner logs.
     */
    protected void notifyAutoPlaybackFailure(String message) {
        // Precache failures are not counted in the failure metric, but the details page below
        // still opens for them.
        if (!mPrecacheItem) {
            mMetricsReporter.recordCounterMetric(LauncherMetrics.AutoPlayback.AutoPlaybackFailureCount);
        }
        String failureMessage = mPrecacheItem ? "precaching" : "";
        Log.w(TAG, "Failed " + failureMessage + " auto play playback: " + message);
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Item was: " + Util.getItemLogString(mItem));
        }
        Util.logLatency(TAG + ".notifyAutoPlaybackFailure", "ON_AUTOPLAYBACK_FAILURE");
        // getDisplayErrorIntent reads mLastActedUponIntent and mAutoPlaybackRefMarker, so it has
        // to run before finish(), which clears both through resetRequest. mPrecacheItem is
        // likewise read above while it still holds this request's value.
        startActivity(getDisplayErrorIntent());
        finish();
    }

    /**
     * Logs (if debug) for successful auto-play or precache request, sends metrics if auto-play (not precache).
     */
    protected void notifyAutoPlaybackSuccess(String message) {
        // Precache successes are not counted in the success metric.
        if (!mPrecacheItem) {
            mMetricsReporter.recordCounterMetric(LauncherMetrics.AutoPlayback.AutoPlaybackSuccessCount);
        }
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)){
            String logMessage = mPrecacheItem ? "precaching" : "";
            Log.d(TAG, "Succeeded " + logMessage + " auto play playback: "  + message + ", Item: " + Util.getItemLogString(mItem));
            Util.logLatency(TAG + ".notifyAutoPlaybackSuccess", "ON_AUTOPLAYBACK_SUCCESS");
        }
        finish();
    }

    @Inject
    protected void setDetailsPageIntentProvider(IIntentFactory detailsPageIntentProvider) {
        mDetailsIntentFactory = detailsPageIntentProvider;
    }

    @Inject
    protected void setDetailsPageLauncher(final ISanctionedActivityLauncher detailsPageLauncher) {
        mDetailsPageLauncher = detailsPageLauncher;
    }

    @Inject
    void setAivConnectorFactory(final Lazy<AivConnectorFactory> aivConnectorFactory) {
        mAivConnectorFactory = aivConnectorFactory;
    }

    @Inject
    void setAutoPlaybackUtils(final AutoPlaybackUtils util) {
        mAutoPlaybackUtils = util;
    }

    @Inject
    void setComradeManager(final ComradeManager comradeManager) {
        mComradeManager = comradeManager;
    }

    @Inject
    void setExternalReferenceItemPlayExecutor(final ExternalReferenceItemPlayExecutor externalReferenceItemPlayExecutor) {
        mExternalReferenceItemPlayExecutor = externalReferenceItemPlayExecutor;
    }

    @Inject
    void setMediaBrowse(final ServiceController serviceController) {
        mController = serviceController;
    }

    @Inject
    void setMetricsReporter(final IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    /**
     * Determines whether or not the given intent should be processed by the service. This should happen if it contains a different reference for the content
     * to play compared to the previous request or there is a brand new intent where the first one had PREPARE set and the second one has it unset.
     * @param currentIntent the intent to check.
     * @return true if the intent has a different itemRef/partner Id than the previous one received, or the previous one was a prepare request and this one is not.
     */
    boolean shouldActOnIntent(Intent currentIntent) {
        boolean shouldAct = true;
        if (mLastActedUponIntent == null) {
            //First request: always act
            return true;
        }
        String prevItemRef = mLastActedUponIntent.getStringExtra("com.amazon.tv.launcher.autoplay.ITEM_REFERENCE");
        String curItemRef = currentIntent.getStringExtra("com.amazon.tv.launcher.autoplay.ITEM_REFERENCE");
        // Example: the previous intent had ref A, no partner and prepare true, and the new one has
        // ref A, no partner and prepare false. It is acted on, so playback replaces the precache.
        // The same pair in the reverse order, or a second identical intent, is ignored while the
        // first is still stored.
        if (curItemRef != null && !TextUtils.equals(prevItemRef, curItemRef)) {
            //Different item refs: always act
            shouldAct = true;
        } else if (!TextUtils.equals(mLastActedUponIntent.getStringExtra("com.amazon.tv.launcher.autoplay.PARTNER_ID"),
                currentIntent.getStringExtra("com.amazon.tv.launcher.autoplay.PARTNER_ID"))) {
            //Different partner ids: always act
            shouldAct = true;
        } else {
            //PREPARE handling
            boolean prevPrepare = mLastActedUponIntent.getBooleanExtra("com.amazon.tv.launcher.autoplay.EXTRA_PREPARE", false);
            boolean curPrepare = currentIntent.getBooleanExtra("com.amazon.tv.launcher.autoplay.EXTRA_PREPARE", false);
            if (prevPrepare && !curPrepare) {
                //Previous request to precache, this request to play: always act
                shouldAct = true;
            } else {
                //All other cases: do not act, continue processing previous request.
                shouldAct = false;
            }
        }
        return shouldAct;
    }

    private class ReferenceItemPlayExecutorListener implements IExecutorCallback {
        @Override
        public void onSuccess(Object referenceItem) {
            notifyAutoPlaybackSuccess("External reference item playback started.");
        }

        @Override
        public void onFailure(Object referenceItem) {
            notifyAutoPlaybackFailure("Reference item is not playable");
        }
    }
}
