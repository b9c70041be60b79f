/*
 * Supplies the mini-details panel for a TV season or episode: header and description text, release
 * date, runtime, badges and the primary action buttons, all derived from one VideoItem. Viewing
 * options and the watchlist (smartlist) identifier are cached in Optional fields, and each is
 * fetched through the service controller only while its field is empty. The fetch callbacks fill
 * these fields and then notify the caller's callback. The caller then rebuilds from the cached
 * values through the getters. An update event for the same item clears the cached viewing options
 * and calls back the callback saved by populatePrimaryActionsAdapter so the display can be
 * rebuilt.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController.DrawableBadge;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController.IBadge;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController.LayoutBadge;
import com.amazon.tv.caltrain.cloverleaf.util.BadgeUtils;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.eventbus.MbUpdateViewingOptionsEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Actions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroup;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroupList;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.CallMeMaybeMbCallback;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.ViewingOptionsUpdateListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.RentalInfo;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * A detail of a tv episode or season.
 */
public class TvBrowseMiniDetailsItem implements BrowseMiniDetailsItem, ViewingOptionsUpdateListener {
    /**
     * Log tag used by onViewingOptionsUpdated.
     */
    private static final String TAG = TvBrowseMiniDetailsItem.class.getSimpleName();

    /** The detail's videoitem. Can be null for programmers errors. */
    private final VideoItem mVideoItem;

    /* The detail's viewingOptions. */
    protected Optional<ViewingOptions> mViewingOptions = Optional.empty();

    /** The detail's smartlist */
    private Optional<SmartlistIdentifier> mWatchlistIdentifier = Optional.empty();

    /** The calling MB service controller */
    private final ServiceController mController;

    /**
     * Builds the action lists and action groups for the item and runs clicked actions; the
     * constructor requires it to be non-null.
     */
    private final VideoItemActions mVideoItemActions;

    /**
     * Passed along with every executed action and returned by getClickStreamContext; the
     * constructor does not check it for null.
     */
    private final ClickStreamContext mClickStreamContext;

    /** Playback manager so that we can query the status */
    private PlaybackManager mPlaybackManager;

    /** Used to check content against the user's rating restriction */
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    /**
     * Callback saved by populatePrimaryActionsAdapter and called with null when viewing options
     * change; while still null, a change only clears the cached options.
     */
    private ObjectCallback mCallback;

    /**
     * Used only for clicks on viewing-option actions of an episode whose viewing options are
     * loaded.
     */
    private TvBrowseAnalyticsTracker mTvBrowseAnalyticsTracker;

    /**
     * Creates a data provider for contentItem.
     *
     * @param videoItem The VideoItem this provider provides data for
     * @param controller The service controller in charge of getting
     *                     the data into videoItem
     * @param videoItemActions Allows mapping VideoItem statuses into possible actions
     * @throws NullPointerException if controller or videoItemActions is null
     */
    public TvBrowseMiniDetailsItem(
            final VideoItem videoItem,
            final ServiceController controller,
            final VideoItemActions videoItemActions,
            final ClickStreamContext clickStreamContext,
            final PlaybackManager playbackManager,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        // Only the controller and the action builder are checked; videoItem may be null, and most
        // getters then return their default argument.
        Preconditions.checkNotNull(controller, "Service controller cannot be null");
        Preconditions.checkNotNull(videoItemActions, "Video action builder cannot be null");
        mVideoItem = videoItem;
        mController = controller;
        mVideoItemActions = videoItemActions;
        mClickStreamContext = clickStreamContext;
        mPlaybackManager = playbackManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mTvBrowseAnalyticsTracker = tvBrowseAnalyticsTracker;
    }

    /**
     * Appends badges in a fixed order (rating, X-Ray, subtitles, UHD, HDR) to the given list and
     * returns that same list. The viewing-option badges appear only if the options were cached
     * already or were stored synchronously by the fetch started here; otherwise this call returns
     * without them.
     */
    private List<IBadge> getContentBadges(List<IBadge> badges, Context context, ObjectCallback callback) {

        if (mVideoItem.getContentRating() != null) {
            /* Build the rating badge */
            final IBadge ratingBadge =
                    BadgeUtils.getRatingBadge(
                            context, ContentRatingUtil.getVideoItemContentRating(mVideoItem.getContentRating()));
            // A null rating badge is skipped, so an item with a rating can still end up with no
            // rating badge.
            if (ratingBadge != null) {
                badges.add(ratingBadge);
            }
        }

        /* X-Ray data support */
        if (mVideoItem.getHasXrayData()) {
            badges.add(new DrawableBadge(
                    R.drawable.ic_xray, context.getString(R.string.Special_Icon_Support_XRay)));
        }

        /* Add in badges from viewingOptions, if present */
        getViewingOptions(callback, false);
        // Checked after the fetch call, so options stored by the success handler during that call
        // are already visible here.
        if (mViewingOptions.isPresent()) {
            /* Subtitle support */
            if (ViewingOptionUtils.hasSubtitleSupport(mViewingOptions.get())) {
                badges.add(new DrawableBadge(
                        R.drawable.ic_subtitles, context.getString(R.string.Special_Icon_Support_Closed_Captions)));
            }

            /* UHD support */
            if (ViewingOptionUtils.hasUhdSupport(mViewingOptions.get())) {
                badges.add(new DrawableBadge(
                        R.drawable.ic_uhd, context.getString(R.string.Special_Icon_Support_UHD)));
            }

            /* Dolby Vision support (HDR support) */
            if (ViewingOptionUtils.hasDolbyVision(mViewingOptions.get())) {
                badges.add(new DrawableBadge(
                        R.drawable.ic_hdr, context.getString(R.string.Special_Icon_Support_HDR)));
            }
        }

        return badges;
    }

    /**
     * Appends, in order, a blocked badge, a rental expiration badge and an owned badge to the
     * given list and returns the same list.
     */
    private List<IBadge> getViewingBadges(List<IBadge> badges, Context context, ObjectCallback callback) {

         /* See if content is blocked by PC apps */

        final int ratingRestrictionVal =
                    BuellerApplication.getApplication().getParentalControlsMgrInstance()
                            .getVideoRatingRestrictionValue();
        // A restriction value of 0 skips the parental-control check; any other value is handed to
        // the rating helper.
        if (ratingRestrictionVal != 0) {
            String enforcementRating = mVideoItem.getEnforcementRating();
            ContentRating contentRating = mVideoItem.getContentRating();
            String contentRatingString = null;
            if (contentRating != null) {
                contentRatingString = contentRating.toString();
            }
            // Content with neither a content rating string nor an enforcement rating counts as
            // blocked whenever a restriction is set, and the helper is not consulted for it.
            boolean isCheckUnratedContent = TextUtils.isEmpty(contentRatingString) && TextUtils.isEmpty(enforcementRating);
            if (isCheckUnratedContent || mVideoRatingRestrictionHelper.isContentRestrictedByUser(contentRatingString, enforcementRating, ratingRestrictionVal)) {
                badges.add(new LayoutBadge(R.layout.view_rec_block_thumb, context.getString(R.string.content_blocked)));
            }
        }

        /* Add in badges from viewingOptions, if present */
        getViewingOptions(callback, false);
        if (mViewingOptions.isPresent()) {

            /* Get the rental information if any */
            RentalInfo rentalInfo = ViewingOptionUtils.getRentalInfo(mViewingOptions.get());
            Date expirationDate = ViewingOptionUtils.getRentalExpirationDate(rentalInfo);

            // A rental badge is added only when rental info exists and the expiration text comes
            // back non-null.
            if (rentalInfo != null) {
                /* Get the payday (rental message) */
                CharSequence rentalExpirationText =
                        ViewingOptionUtils.getRentalExpirationText(expirationDate, context, rentalInfo.getDuration());
                if (rentalExpirationText != null) {
                    // Inflated with no parent so the TextView stands alone and can be handed to
                    // the badge already filled with the text.
                    TextView payday = (TextView) LayoutInflater.from(context).inflate(R.layout.view_rental_badge, null);
                    payday.setText(rentalExpirationText);

                    badges.add(new LayoutBadge(payday, rentalExpirationText));
                }
            }

            // Checked separately from the rental info, so one item can carry both a rental badge
            // and an owned badge.
            if (ViewingOptionUtils.isContentOwned(mViewingOptions.get())) {
                badges.add(new LayoutBadge(
                        R.layout.owned_badge, context.getString(R.string.Special_Icon_Support_Owned)));
            }
        }
        return badges;
    }

    /**
     * Clearing the cache makes the next getter issue a new request. The saved callback receives
     * null, and the caller then reloads through the getters.
     */
    private void handleViewingOptionsChanged() {
        mViewingOptions = Optional.empty();
        if (mCallback != null) {
            mCallback.onCallback(null);
        }
    }

    /**
     * Resets the identifier first so a stale value is not used while the request runs. The wrapper
     * stores the result and then, for an asynchronous arrival only, calls callerCallback with
     * null; with a null callerCallback the result is only stored.
     */
    private void loadSmartList(ObjectCallback callerCallback) {
        mWatchlistIdentifier = Optional.empty();

        final CallMeMaybeObjectCallback<SmartlistIdentifier> callerCallBack =
                new CallMeMaybeObjectCallback<SmartlistIdentifier>(callerCallback, false) {

                    @Override
                    public void onCallback(SmartlistIdentifier smartListIdentifier) {
                        // ofNullable leaves the field empty for a null identifier, so later
                        // populate calls will request it again.
                        mWatchlistIdentifier = Optional.ofNullable(smartListIdentifier);
                        super.onCallback(smartListIdentifier);
                    }
                };

        VideoItemActions.getWatchlistIdentifier(mVideoItem, mController, callerCallBack);

        // Note this line has to be called AFTER call to getWatchListIndentifier, because it
        // can potentially be a synchronous call and we need to setNotify flag to true only
        // in the event wherein it's an async call. If the call was synchronous we do not want
        // to notify them, if the call was asynchronous we do.
        callerCallBack.setNotifyCallback(true);
    }

    /**
     * badgeType must not be null, because a switch on a null String throws NullPointerException.
     * An unknown type or a null item yields an empty list.
     */
    @SuppressLint("PrivateResource")
    @Override
    public List<IBadge> getBadges(String badgeType, Context context, ObjectCallback callback) {
        final List<IBadge> badges = new ArrayList<>();
        if (mVideoItem != null) {
            switch (badgeType) {
                case "viewingBadges":
                    getViewingBadges(badges, context, callback);
                    break;
                case "contentBadges":
                    getContentBadges(badges, context, callback);
                    break;
                default:
                    break;
            }
        }

        return badges;
    }

    @Override
    public ClickStreamContext getClickStreamContext() {
        return mClickStreamContext;
    }

    @Override
    public String getDescription(String defaultDescription) {
        // The default is used only when the item is null; a non-null item's own description is
        // returned even if it is null.
        return mVideoItem != null ? mVideoItem.getDescription() : defaultDescription;
    }

    @Override
    public String getDescriptionHeader(Context context, String defaultDescriptionHeader) {
        // A season header formats the season number into a string resource, an episode uses its
        // subtitle, and any other type or a null item gets the default.
        if (mVideoItem instanceof TvSeason) {
            TvSeason tvSeason = (TvSeason) mVideoItem;
            return context.getString(R.string.myvideo_detail_title_without_season_num_mtv, tvSeason.getSeasonNumber());
        } else if (mVideoItem instanceof TvEpisode) {
            TvEpisode tvEpisode = (TvEpisode) mVideoItem;
            return tvEpisode.getSubtitle();
        }
        return defaultDescriptionHeader;
    }

    @Override
    public ViewingOptionActionGroupList getPrimaryActionGroups(Resources resources) {
        // Returns null until at least one of the two cached values has loaded; after that, the
        // missing one is passed on as null.
        if (!mViewingOptions.isPresent() && !mWatchlistIdentifier.isPresent()) {
            return null;
        }
        ViewingOptions viewingOptionsValue = mViewingOptions.orElse(null);
        SmartlistIdentifier watchlistValue = mWatchlistIdentifier.orElse(null);
        ViewingOptionActionGroup pageLevelActionGroup =
                mVideoItemActions.getSecondaryActionsAsActionGroup(resources, mPlaybackManager, mVideoItem,
                        viewingOptionsValue, watchlistValue, null, null);
        ViewingOptionActionGroupList actionGroups =
                mVideoItemActions.getPrimaryViewingOptionGroups(mVideoItem, mViewingOptions.orElse(null));
        // Appends the page-level (secondary) group to the list returned by the action builder, so
        // it always comes last.
        actionGroups.getViewingOptionActionGroupList().add(pageLevelActionGroup);
        return actionGroups;
    }

    @Override
    public ButtonRecyclerViewController.ObjectClickedListener getPrimaryActionsClickedListener(final Context context,
                                                                                                final ObjectAdapter actionsAdapter) {
        // Each clicked object must be an Action. The listener executes the action and records
        // analytics. For a smartlist toggle it then signals a change for just that one adapter row
        // so the row is rebound. The adapter must be an ArrayObjectAdapter when toggles are
        // clicked, or the cast fails.
        return new ButtonRecyclerViewController.ObjectClickedListener() {
            @Override
            public void onObjectClicked(Object object) {
                Action action = (Action) object;
                mVideoItemActions.executeAction(context, action, mClickStreamContext);
                trackActionItemClick(action);
                if (action instanceof GlobalSmartlistToggleAction) {
                    ArrayObjectAdapter arrayObjectAdapter = (ArrayObjectAdapter) actionsAdapter;
                    int index = arrayObjectAdapter.indexOf(action);
                    // indexOf returns -1 when the action is no longer in the adapter; nothing is
                    // refreshed then.
                    if (index >= 0) {
                        arrayObjectAdapter.notifyArrayItemRangeChanged(index, 1);
                    }
                }
            }
        };
    }

    @Override
    public String getReleaseDate(String defaultDate) {
        // Falls back to the default when the item is null or has no parsed release date.
        return (mVideoItem != null && mVideoItem.getReleaseDateParsed() != null) ?
                UIUtils.getLocalDateString(mVideoItem.getReleaseDateParsed()) : defaultDate;
    }

    @Override
    public String getReleaseDateIdentifier(Context context, String defaultReleaseDate) {
        // Any non-null item gets the TV identifier string, whether or not it has a release date.
        if (mVideoItem != null) {
            return context.getResources().getString(R.string.tv_release_date_identifier);
        }
        return defaultReleaseDate;
    }

    @Override
    public String getRuntime(Context context, String defaultRuntime) {
        // A runtime of -1 is treated as absent and yields the default.
        if (mVideoItem != null
                && mVideoItem.getRuntime() != -1) {
            StringBuilder builder = new StringBuilder();
            UIUtils.getDurationString(builder, mVideoItem.getRuntime(), context);
            return builder.toString();
        }
        return defaultRuntime;
    }

    @Override
    public String getRuntimeContentDescription(Context context, String runtimeContentDescriptionKey) {
        // Unlike getRuntime, there is no -1 check here; the runtime is passed on as it is.
        return mVideoItem != null
                ? UIUtils.getRuntimeContentDescription(mVideoItem.getRuntime(), context)
                : runtimeContentDescriptionKey;
    }

    @Override
    public CharSequence getSelectionPrimaryLabel(StyledTextProcessor styledTextProcessor) {
        // Reads only the cache and starts no fetch; the label is built from null until options
        // have loaded.
        return ViewingOptionUtils.getSelectionPrimaryLabel(mViewingOptions.orElse(null), styledTextProcessor);
    }

    @Override
    public String getType(String defaultTypeKey) {
        // Anything that is not a season, including a null item, is reported as the episode type.
        if (mVideoItem instanceof TvSeason) {
            return BrowseMiniDetailsDataProvider.DETAIL_PAGE_TYPE.TV_SEASON.getProviderType();
        }
        return BrowseMiniDetailsDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE.getProviderType();
    }

    @Override
    public VideoItem getVideoItem() {
        return mVideoItem;
    }

    @Override
    public VideoItemActions getVideoItemActions() {
        return mVideoItemActions;
    }

    @Override
    public ViewingOptions getViewingOptions() {
        // Starts a fetch if needed without notifying anyone; returns null while the options have
        // not arrived.
        getViewingOptions(null /* no notifyCallback */, false);
        return mViewingOptions.isPresent() ? mViewingOptions.get() : null;
    }

    /**
     * Requests the viewing options for this item unless they are already loaded.
     * The result is stored in mViewingOptions once it arrives.
     *
     * @param callback The callback to notify when the data arrives
     * @param notifyCallback True if the callback should be notified of result
     */
    protected void getViewingOptions(final ObjectCallback callback, final boolean notifyCallback) {
        // Returns early for a null item or cached options. A request still in flight does not fill
        // the cache, so every call made before it completes sends another request.
        if (mVideoItem == null) {
            return;
        }

        if (mViewingOptions.isPresent()) {
            return;
        }

        CallMeMaybeMbCallback<ViewingOptions> callback2 = new CallMeMaybeMbCallback<ViewingOptions>(mController,
                callback, notifyCallback) {
            @Override
            protected void onReceiveSuccessResult(String cacheableObjectId, ViewingOptions result) {
                // Optional.of rejects null, so a successful result must be non-null. It is cached
                // before super runs so any notified caller already sees it.
                mViewingOptions = Optional.of(result);
                super.onReceiveSuccessResult(cacheableObjectId, result);
            }
        };
        // The request is keyed by the item's viewing-options reference.
        mController.requestCacheableObject(mVideoItem.getVORef(), callback2);

        // Note this line has to be called AFTER call to requestCacheableObject, because it
        // can potentially be a synchronous call and we need to setNotify flag to true only
        // in the event wherein it's an async call. If the call was synchronous we do not want
        // to notify them, if the call was asynchronous we do.
        callback2.setNotifyCallback(true);
    }

    @Override
    public void onViewingOptionsUpdated(MbUpdateViewingOptionsEvent event) {
        // Reacts only to events for the same item, compared by getRef; both this item's ref and
        // the event's item must be non-null.
        if (mVideoItem != null && mVideoItem.getRef().equals(event.mVideoItem.getRef())) {
            Log.i(TAG, "Updating display due to updated viewingOptions ");
            // The detailed item string is logged only when debug logging is allowed for this tag.
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Updating display due to updated viewingOptions " + Util.getItemLogString(event.mVideoItem));
            }
            handleViewingOptionsChanged();
        }
    }

    @Override
    public void populatePrimaryActionGroups(Resources resources, final ObjectCallback mCallerCallBack) {

        // Starts the watchlist load with no callback, so its arrival is stored silently. The
        // populated message below does not wait for it, so groups built right after the message
        // may still lack the watchlist.
        if (!(mWatchlistIdentifier.isPresent())) {
            loadSmartList(null);
        }

        if (!mViewingOptions.isPresent()) {
            // The fetch is made with notification on from the start, so the caller gets the fixed
            // message even when the options arrive synchronously.
            getViewingOptions(new ObjectCallback() {
                @Override
                public void onCallback(Object result) {
                    mCallerCallBack.onCallback("HORIZONTAL_SCROLL_LIST_DATA_POPULATED");
                }
            }, true);
        } else {
            // Options already cached, so the caller is told at once.
            mCallerCallBack.onCallback("HORIZONTAL_SCROLL_LIST_DATA_POPULATED");
        }
    }

    @Override
    public void populatePrimaryActionsAdapter(ArrayObjectAdapter actionsAdapter, Resources resources, ObjectCallback callerCallBack) {
        // Saved before the null check and replaces any earlier callback;
        // handleViewingOptionsChanged calls it later.
        mCallback = callerCallBack;
        if (mVideoItem == null) {
            return;
        }

        // Only starts a fetch; the actions below are built from whatever is cached right now, and
        // an asynchronous arrival later notifies callerCallBack so the caller can repopulate.
        getViewingOptions(callerCallBack, false);

        Actions actions = mVideoItemActions.createDetailPageActions(resources, mPlaybackManager, mVideoItem,
                mViewingOptions.orElse(null), mWatchlistIdentifier.orElse(null), null, null);

        // Inserted at position 0, ahead of anything already in the adapter; existing items are not
        // removed.
        actionsAdapter.addAll(0, new ArrayList<Action>(actions.getAllActions()));

        /* Watchlist will be loaded second, the overlays should be refreshed and the adapter too */
        if (!mWatchlistIdentifier.isPresent()) {
            // Unlike populatePrimaryActionGroups, the caller's callback is passed, so an
            // asynchronous watchlist arrival prompts a refresh of overlays and the adapter.
            loadSmartList(callerCallBack);
        }
    }

    @Override
    public void trackActionItemClick(Action action) {
        // Only viewing-option actions on an episode whose options are loaded are tracked; season
        // clicks and other actions record nothing.
        if (action instanceof ViewingOptionAction) {
            if (mViewingOptions != null && mViewingOptions.isPresent() && mVideoItem instanceof TvEpisode) {
                mTvBrowseAnalyticsTracker.trackEpisodeActionItemClick(
                        (TvEpisode) mVideoItem, mViewingOptions.get(), ((ViewingOptionAction) action).getAction());
            }
        }
    }

    /**
     * Forwards a result to the wrapped callback only once notification has been enabled,
     * so that results delivered synchronously are not reported.
     */
    private static abstract class CallMeMaybeObjectCallback<T> implements ObjectCallback<T> {

        /**
         * Caller's callback; it may be null, and then results are only stored by the subclass.
         */
        private final ObjectCallback mCallback;
        /**
         * While false, results are dropped instead of forwarded. Starting false and switching to
         * true after the request call leaves a synchronous result unreported.
         */
        private boolean mNotifyCallback;

        public CallMeMaybeObjectCallback(ObjectCallback callback, boolean notifyCallback) {
            mCallback = callback;
            mNotifyCallback = notifyCallback;
        }

        @Override
        public void onCallback(T result) {
            // Forwards null rather than the result; callers read the value from the field that the
            // overriding subclass sets before calling super.
            if (mCallback != null && mNotifyCallback) {
                mCallback.onCallback(null);
            }
        }

        /**
         * Called right after the request call, so only results that arrive after that point reach
         * the wrapped callback.
         */
        public void setNotifyCallback(boolean notifyCallback) {
            mNotifyCallback = notifyCallback;
        }
    }
}
