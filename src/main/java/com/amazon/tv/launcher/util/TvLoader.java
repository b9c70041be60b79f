/*
 * Resolves a series, season or episode ref into a populated SeriesModel through a chain of
 * asynchronous ServiceController requests. The constructor requests the given ref, and
 * TvItemCallback checks the result's type: a series goes straight to onSeriesReturned, while a
 * season or episode records the target season (and episode) and requests the parent series through
 * SeriesCallback. onSeriesReturned builds the model, then requests the next-up episode and the
 * seasons. NextUpCallback.onFinish and SeasonsCallback.onFinish both call
 * attemptLoadedFinishedCallback, which waits until both have finished, picks the season and
 * episode to show, and hands the model to the requester. removeCallback detaches all four
 * callbacks and drops the requester.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TvLoader {
    private static final String TAG = TvLoader.class.getSimpleName();
    private final TvItemCallback mTvItemCallback;
    private final SeriesCallback mSeriesCallback;
    private final SeasonsCallback mSeasonCallback;
    private final NextUpCallback mNextUpCallback;

    private final ServiceController mController;
    /**
     * Target season ref, taken from the initial season or the episode's season ref. It stays null
     * when the initial ref was a series, which makes attemptLoadedFinishedCallback fall back to
     * the first season.
     */
    private String mSeasonToLoad;
    /**
     * Set only when the initial ref resolves to an episode. When non-null, next-up is not
     * requested, and the model starts with this episode as its episode to show.
     */
    private String mEpisodeToLoad;
    /**
     * True from the next-up request until NextUpCallback.onFinish. While it is true,
     * attemptLoadedFinishedCallback returns early, so the model is not delivered before next-up is
     * known.
     */
    private boolean mWaitingOnNextUp;

    private TvRequester mRequester;
    private SeriesModel mSeriesModel;

    private final ServiceControllerPriorityProvider mPriorityFactory;
    private boolean mReportMetrics;
    private boolean mFullyAsync;
    private final boolean mUseLimitedRequest;

    /**
     * Construct a TvLoader object.  Object will make the required requests to populate all data.
     * Can be created for a series, season, or episode and will attempt to determine the best item
     * to display.
     *
     * @param controller the ControllerService
     * @param tvItemRef ref can be a series, season, or episode ref
     * @param priorityFactory provides the priority for service controller calls
     * @param tvRequester data callback object
     * @param reportMetrics whether NextUp metrics should be recorded
     */
    public TvLoader(ServiceController controller, String tvItemRef,
            ServiceControllerPriorityProvider priorityFactory, TvRequester tvRequester,
            boolean reportMetrics) {
        this(controller, tvItemRef, priorityFactory, tvRequester, reportMetrics, true);
    }

    /**
     * Construct a TvLoader object.  Object will make the required requests to populate all data.
     * Can be created for a series, season, or episode and will attempt to determine the best item
     * to display.
     *
     * @param controller the ControllerService
     * @param tvItemRef ref can be a series, season, or episode ref
     * @param priorityFactory provides the priority for service controller calls
     * @param tvRequester data callback object
     * @param reportMetrics whether NextUp metrics should be recorded
     * @param fullyAsync passed on to the service controller requests
     */
    public TvLoader(ServiceController controller, String tvItemRef,
            ServiceControllerPriorityProvider priorityFactory, TvRequester tvRequester,
            boolean reportMetrics, boolean fullyAsync) {
        this(controller, tvItemRef, priorityFactory, tvRequester, reportMetrics, fullyAsync, false);
    }

    /**
     * @param useLimitedRequest when the ref names a season or an episode, request only that season
     *                          instead of every season of the series
     */
    public TvLoader(ServiceController controller, String tvItemRef,
            ServiceControllerPriorityProvider priorityFactory, TvRequester tvRequester,
            boolean reportMetrics, boolean fullyAsync, boolean useLimitedRequest) {
        // Each controller request below and in the callbacks is preceded by onItemRequested. This
        // pairs with the onItemReceived that MetricCountingCallback reports for each result.
        mUseLimitedRequest = useLimitedRequest;
        mController = controller;
        mRequester = tvRequester;

        mTvItemCallback = new TvItemCallback(controller);
        mSeriesCallback = new SeriesCallback(controller);
        mSeasonCallback = new SeasonsCallback(controller);
        mNextUpCallback = new NextUpCallback(controller);

        mPriorityFactory = priorityFactory;

        mReportMetrics = reportMetrics;
        mFullyAsync = fullyAsync;

        if (mRequester != null) {
            mRequester.onItemRequested(tvItemRef);
        }

        // The result goes to mTvItemCallback, which chooses the follow-up requests by the object's
        // type.
        mController.requestCacheableObject(tvItemRef, mPriorityFactory.getPriority(),
                mTvItemCallback, mFullyAsync);
    }

    /**
     * removes callbacks for a loader object
     * It is important to call this small method to rid your object of the controller.
     */
    public void removeCallback() {
        mController.removeCallback(mTvItemCallback);
        mController.removeCallback(mSeriesCallback);
        mController.removeCallback(mSeasonCallback);
        mController.removeCallback(mNextUpCallback);

        // Every requester notification in this class is guarded by a null check, so after this
        // point none are delivered.
        mRequester = null;
    }

    /**
     * Positions the model on the season and episode to show and delivers it to the requester
     * once all data has loaded.
     */
    private void attemptLoadedFinishedCallback() {
        // Called from both NextUpCallback.onFinish and SeasonsCallback.onFinish. Whichever
        // finishes last passes both guards, so the finishing order of the two requests does not
        // matter.
        if (mSeriesModel == null || !mSeriesModel.isDonePopulating()) {
            return;
        }

        if (mWaitingOnNextUp) {
            return;
        }

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Determine TV position " + "nextUp:"
                    + mSeriesModel.getNextUp() + " set season:" + mSeriesModel.getSeasonToShow()
                    + " set episode:" + mSeriesModel.getEpisodeRefToShow());
        }

        // Priority order: the next-up episode wins when no target season exists. When a target
        // season exists, next-up is used only if it lies in that season; otherwise the season's
        // first episode is used.
        if (mSeriesModel.getNextUp() != null) {
            // No season chosen means the initial ref was a series. Example: next-up lies in season
            // 2, so season 2 and the next-up ref are shown.
            if (mSeriesModel.getSeasonToShow() == null) {
                TvSeason nextUpSeason = mSeriesModel.getSeasonFromSeasonRef(
                        mSeriesModel.getNextUp().getSeasonRef());
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "PositionTV@ NextUp " + nextUpSeason + " "
                            + mSeriesModel.getNextUp().getRef());
                }
                mSeriesModel.setSeasonToShow(nextUpSeason);
                if (mReportMetrics){
                    // mOffsetMap holds every season and episode ref of the returned seasons. A
                    // missing key means next-up is in none of their episode lists.
                    if (mSeriesModel.mOffsetMap.get(mSeriesModel.getNextUp().getRef()) == null) {
                        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "NextUp was not found in the episode list");
                        }
                        Metrics.getMetrics().
                                recordCounterMetric(LauncherMetrics.Launcher.NextUpNotInEpisodeList);
                    } else {
                        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "NextUp was found in the episode list");
                        }
                        Metrics.getMetrics().
                                recordCounterMetric(LauncherMetrics.Launcher.NextUpInEpisodeList);
                    }
                }
                mSeriesModel.setEpisodeToShow(mSeriesModel.getNextUp().getRef());
            } else {
                // A season was chosen from a season or episode ref; the seasons are compared with
                // equals.
                TvSeason nextUpSeason = mSeriesModel.getSeasonFromSeasonRef(
                        mSeriesModel.getNextUp().getSeasonRef());
                if (nextUpSeason != null
                        && nextUpSeason.equals(mSeriesModel.getSeasonToShow())) {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "PositionTV@ NextUp in selected season "
                                + mSeriesModel.getNextUp().getRef());
                    }
                    mSeriesModel.setEpisodeToShow(mSeriesModel.getNextUp().getRef());
                    if (mReportMetrics){
                        if (mSeriesModel.mOffsetMap.get(mSeriesModel.getNextUp().getRef()) == null) {
                            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                                Log.d(TAG, "NextUp was not found in the episode list");
                            }
                            Metrics.getMetrics().
                                    recordCounterMetric(LauncherMetrics.Launcher.NextUpNotInEpisodeList);
                        } else {
                            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                                Log.d(TAG, "NextUp was found in the episode list");
                            }
                            Metrics.getMetrics().
                                    recordCounterMetric(LauncherMetrics.Launcher.NextUpInEpisodeList);
                        }
                    }
                } else {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG,
                                "PositionTV@ Season ignoring NextUp " + mSeriesModel.getSeasonToShow());
                    }
                    // Next-up is in another season, so the chosen season's first remaining episode
                    // is shown instead.
                    mSeriesModel.setEpisodeToShow(
                            mSeriesModel.getSeasonsFirstEpisode(mSeriesModel.getSeasonToShow()));
                }
            }
        } else if (mSeasonToLoad == null) {
            List<TvSeason> seasons = mSeriesModel.getAllTvSeasons();
            if (seasons != null && !seasons.isEmpty()) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "PositionTV@ first episode");
                }

                mSeriesModel.setSeasonToShow(seasons.get(0));
                mSeriesModel.setEpisodeToShow(
                        mSeriesModel.getSeasonsFirstEpisode(mSeriesModel.getSeasonToShow()));
            }
        } else if (mEpisodeToLoad == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "PositionTV@ first episode of season " + mSeriesModel.getSeasonToShow());
            }
            mSeriesModel.setEpisodeToShow(
                    mSeriesModel.getSeasonsFirstEpisode(mSeriesModel.getSeasonToShow()));
        }

        if (mRequester != null) {
            // Season and episode are cleared together, so the requester gets either both or
            // neither. The model is still delivered, because failing to position it is not treated
            // as fatal.
            if (mSeriesModel.getSeasonToShow() == null || mSeriesModel.getEpisodeRefToShow() == null) {
                Log.i(TAG, "Unable to find season or episode defaulting to first episode " + "season:" + mSeriesModel.getSeasonToShow() + " ep:" + mSeriesModel.getEpisodeRefToShow());
                mSeriesModel.setEpisodeToShow(null);
                mSeriesModel.setSeasonToShow(null);
            }
            mRequester.onModelReturned(mSeriesModel);
        }
    }

    /**
     * Handle series callback
     * @param series series that has returned from the controller
     */
    private void onSeriesReturned(TvSeries series) {
        // Reached directly for a series ref, or through SeriesCallback for a season or episode
        // ref. The model must exist before the requests below, because their callbacks write into
        // it.
        mSeriesModel = new SeriesModel(series);
        mSeriesModel.setEpisodeToShow(mEpisodeToLoad);

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Series.NextUp " + series.getNextUpRef());
        }

        // requests nextup
        if (mEpisodeToLoad == null && series.getNextUpRef() != null) {
            // The flag is set before the request is issued, so a seasons onFinish that arrives
            // first cannot deliver the model without next-up.
            mWaitingOnNextUp = true;
            if (mRequester != null) {
                mRequester.onItemRequested(series.getNextUpRef());
            }
            mController.requestCacheableObject(series.getNextUpRef(),
                    mPriorityFactory.getPriority(),
                    mNextUpCallback,
                    mFullyAsync);
        }

        // requests seasons
        if (series.getSeasonRefs() != null &&
                !series.getSeasonRefs().isEmpty()) {
            // Example: with a limited request and target S2 of S1..S3, only S2 is requested.
            // mOrderedSeasonRefs still lists all three, so the model ends up holding only S2.
            List<String> seasonRefs = mUseLimitedRequest && mSeasonToLoad != null
                    ? java.util.Collections.singletonList(mSeasonToLoad) : series.getSeasonRefs();
            if (mRequester != null) {
                mRequester.onItemsRequested(seasonRefs);
            }

            mController.requestCacheableObjects(seasonRefs,
                    mPriorityFactory.getPriority(),
                    mSeasonCallback,
                    mFullyAsync);
        } else if (mRequester != null) {
            // No season request is issued on this path.
            mRequester.onFatalError("No Seasons specified for series " + series.getRef() + " "
                    + mSeriesCallback.getDebugCoralIds());
        }

        if (mRequester != null) {
            // The requester receives the raw series after its follow-up requests have been issued.
            mRequester.onSeriesReturned(series);
        }
    }

    /**
     * Holds a series, its returned seasons in series order, and a flat list of season and episode
     * refs with their offsets. SeasonsCallback fills it through registerAllSeasons and then
     * onModelDonePopulating. The flat list, offsets and removed list are null until that second
     * call.
     */
    public static final class SeriesModel {
        private final TvSeries mSeries;
        private TvSeason mSeasonToShow;
        private String mEpisodeToShow;
        private TvEpisode mNextUp;
        /**
         * Keyed by each season's resolved ref, and also by the originally requested ref for
         * redirected seasons.
         */
        private Map<String, TvSeason> mSeasonMap;
        private List<TvSeason> mOrderedSeasons;
        private final Map<String, List<String>> mOrderedEpisodes;
        /**
         * Copy of the series' season refs that defines the season order; redirected refs are
         * replaced in place.
         */
        private final List<String> mOrderedSeasonRefs;
        private List<String> mOrderedSeasonsAndEpisodes;
        /**
         * Maps each ref to its index in mOrderedSeasonsAndEpisodes. Insertion order equals
         * ascending offset, which removeItemFromOffsetMap relies on.
         */
        private LinkedHashMap<String, Integer> mOffsetMap;
        private boolean mIsDonePopulating;

        /**
         * Refs dropped by removeItemFromOffsetMap; getSeasonsFirstEpisode skips them.
         */
        private List<String> mRemovedItems;

        public SeriesModel(TvSeries series) {
            mSeries = series;
            mOrderedSeasons = new ArrayList<TvSeason>();
            mOrderedEpisodes = new HashMap<String, List<String>>();
            mOrderedSeasonRefs = series.getSeasonRefs() != null
                    ? new ArrayList<String>(series.getSeasonRefs()) : new ArrayList<String>();
            mIsDonePopulating = false;
        }

        public List<TvSeason> getAllTvSeasons() {
            return mOrderedSeasons;
        }

        /**
         * Finds the first episode of a season that has not been removed.
         * @param season the season to look in
         * @return the ref of the first remaining episode, or null if there is none
         */
        public String getSeasonsFirstEpisode(TvSeason season) {
            // Must run after onModelDonePopulating, which creates mRemovedItems.
            if (season == null ||
                    season.getEpisodeRefs() == null
                    || season.getEpisodeRefs().isEmpty()) {
                return null;
            }

            // Example: refs [E1, E2, E3] with E1 removed return E2. If all three are removed, the
            // method returns null.
            for (String episodeRef : season.getEpisodeRefs()) {
                if (mRemovedItems.contains(episodeRef)) {
                    continue;
                }
                return episodeRef;
            }

            return null;
        }

        /**
         * @param ref of an episode or season
         * @return -1 if not found
         *         offset otherwise.
         */
        public int getOffset(String ref) {
            // Requires onModelDonePopulating to have built mOffsetMap.
            if (ref == null) {
                return -1;
            }

            // Example: with S1=0, E1=1, E2=2, getOffset("E2") returns 2 and an unknown ref returns
            // -1.
            Integer in = mOffsetMap.get(ref);
            if (in != null) {
                return in;
            } else {
                return -1;
            }
        }

        public List<String> getAllSeasonsAndEpisodes() {
            return mOrderedSeasonsAndEpisodes;
        }

        public TvSeason getSeasonFromSeasonRef(String ref) {
            TvSeason ret = null;
            // Returns null for a null ref, before seasons are registered, or for an unknown ref
            // (which is logged). Redirected seasons can be found by either ref.
            if (ref != null && mSeasonMap != null) {
                ret = mSeasonMap.get(ref);
                if (ret == null) {
                    Log.e(TAG, "getSeasonFromSeasonRef could not find seasonRef: " + ref +
                            "in the mSeasonMap.");
                }
            }
            return ret;
        }

        public TvSeries getSeries() {
            return mSeries;
        }

        public String getEpisodeRefToShow() {
            return mEpisodeToShow;
        }

        public void setEpisodeToShow(String episodeToShow) {
            mEpisodeToShow = episodeToShow;
        }

        public TvSeason getSeasonToShow() {
            return mSeasonToShow;
        }

        public void setSeasonToShow(TvSeason seasonToShow) {
            mSeasonToShow = seasonToShow;
        }

        private TvEpisode getNextUp() {
            return mNextUp;
        }

        private void setNextUp(TvEpisode nextUp) {
            mNextUp = nextUp;
        }

        /**
         * When we request an item we go through this flow
         * request, get redirect in callback, resend request, get TvSeason back.
         *
         * All the while there are asynchronous things happening.  We cannot assume we will get
         * back S1, S2, S3 in order.  We need to keep the order, so the redirected ref is replaced
         * with the resolved season ref in place.
         *
         * @param original ref that was originally in the series
         * @param resolved ref that was returned from the callback
         */
        private void replaceRedirectedSeasonRef(String original, String resolved) {
            // Example: [A, B, C] with B redirected to B2 becomes [A, B2, C]. indexOf replaces only
            // the first match.
            int index = mOrderedSeasonRefs.indexOf(original);
            if (index != -1) {
                mOrderedSeasonRefs.set(index, resolved);
            } else {
                Log.w(TAG, "Trying to replace a season we can't find in the series model");
            }
        }

        /**
         * Example: S1=0, E1=1, E2=2, S2=3. Removing offset 1 drops E1 and records it as removed,
         * then shifts the later entries to E2=1 and S2=2. mOrderedSeasonsAndEpisodes itself is
         * left unchanged.
         */
        public void removeItemFromOffsetMap(int offset) {
            boolean passedDesired = false;
            for (Iterator<Map.Entry<String, Integer>> it = mOffsetMap.entrySet().iterator();
                 it.hasNext(); ) {
                Map.Entry<String, Integer> stringIntegerEntry = it.next();
                // The int is autoboxed, so equals compares values.
                if (stringIntegerEntry.getValue().equals(offset)) {
                    mRemovedItems.add(stringIntegerEntry.getKey());
                    it.remove();
                    passedDesired = true;
                } else {
                    if (passedDesired) {
                        stringIntegerEntry.setValue(stringIntegerEntry.getValue() - 1);
                    }
                }
            }
        }

        /**
         * Lays each season ref out followed by its episode refs, numbering them from 0. Example:
         * S1[E1, E2], S2[], S3[E3] gives S1=0, E1=1, E2=2, S2=3, S3=4, E3=5.
         */
        private void onModelDonePopulating() {
            int offset = 0;

            mOrderedSeasonsAndEpisodes = new ArrayList<String>();
            mOffsetMap = new LinkedHashMap<String, Integer>();
            // Created fresh here, which is why getSeasonsFirstEpisode and getOffset only work
            // after this call.
            mRemovedItems = new ArrayList<String>();

            for (TvSeason season : mOrderedSeasons) {
                mOrderedSeasonsAndEpisodes.add(season.getRef());
                mOffsetMap.put(season.getRef(), offset++);

                List<String> episodes = mOrderedEpisodes.get(season.getRef());
                if (episodes == null || episodes.isEmpty()) {
                    continue;
                }
                for (String episodeRef : episodes) {
                    mOrderedSeasonsAndEpisodes.add(episodeRef);
                    mOffsetMap.put(episodeRef, offset++);
                }
            }

            // Read by attemptLoadedFinishedCallback as its first gate.
            mIsDonePopulating = true;
        }

        private boolean isDonePopulating() {
            return mIsDonePopulating;
        }

        /**
         * Season order follows mOrderedSeasonRefs, not arrival order. Refs with no returned season
         * are skipped.
         */
        private void registerAllSeasons(Map<String, TvSeason> seasons) {
            mSeasonMap = seasons;
            mOrderedSeasons = new ArrayList<TvSeason>(seasons.size());
            for (String seasonRef : mOrderedSeasonRefs) {
                TvSeason seasonToAdd = seasons.get(seasonRef);
                if (seasonToAdd != null) {
                    mOrderedSeasons.add(seasons.get(seasonRef));
                    // Episodes are keyed by the resolved season ref, which is the key
                    // onModelDonePopulating looks up.
                    mOrderedEpisodes.put(seasonToAdd.getRef(), seasonToAdd.getEpisodeRefs());
                }
            }
        }
    }

    /**
     * Reports progress to the requester. Each success or redirect counts as one received item, and
     * a redirect also counts its final ref as a new request. Subclasses call
     * super.onReceiveSuccessResult first so the count is kept.
     */
    private abstract class MetricCountingCallback<T extends CacheableObject> extends
            RedirectAwareCallback<T> {
        public MetricCountingCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, T resultObject) {
            if (mRequester != null) {
                mRequester.onItemReceived();
            }
        }

        @Override
        protected void onReceiveRedirectResult(String originalRef, String finalRef) {
            if (mRequester != null) {
                mRequester.onItemReceived();
                mRequester.onItemRequested(finalRef);
            }

            // The requester hears about finalRef before RedirectAwareCallback handles the
            // redirect.
            super.onReceiveRedirectResult(originalRef, finalRef);
        }

        @Override
        protected void onReceiveCacheHit(CacheableObject resultObject) {
            if (mRequester != null) {
                mRequester.onCacheHit();
            }
        }
    }

    private class NextUpCallback extends MetricCountingCallback<TvEpisode> {
        public NextUpCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef,
                TvEpisode result) {
            super.onReceiveSuccessResult(originalRef, result);
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Receieved NextUp " + mWaitingOnNextUp + " " + result);
            }
            // mSeriesModel was created in onSeriesReturned before this request was sent.
            if (mWaitingOnNextUp) {
                mSeriesModel.setNextUp(result);
            }
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode result,
                String originalRef, String finalRef) {
            super.onReceiveFailureResult(result, originalRef, finalRef);
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "nextup failure");
            }
        }

        @Override
        public void onFinish() {
            // The flag is cleared before delivery is tried. If seasons are still loading,
            // SeasonsCallback.onFinish delivers the model later.
            mWaitingOnNextUp = false;
            attemptLoadedFinishedCallback();
        }
    }

    private class SeasonsCallback extends MetricCountingCallback<TvSeason> {
        /**
         * One instance serves the whole season batch, so results build up here until onFinish.
         */
        private final Map<String, TvSeason> mSeasonMap =
                new HashMap<String, TvSeason>();

        public SeasonsCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef,
                TvSeason result) {
            super.onReceiveSuccessResult(originalRef, result);

            // For a redirected season, the ordering ref is swapped and the result is also stored
            // under the original ref, so lookups by either ref succeed.
            if (!originalRef.equals(result.getRef())) {
                mSeriesModel.replaceRedirectedSeasonRef(originalRef, result.getRef());
                mSeasonMap.put(originalRef, result);
            }

            // Matches the target under the requested or the resolved ref, since a season or
            // episode may name either.
            if (originalRef.equals(mSeasonToLoad)
                    || result.getRef().equals(mSeasonToLoad)) {
                mSeriesModel.setSeasonToShow(result);
            }

            mSeasonMap.put(result.getRef(), result);
        }

        @Override
        public void onFinish() {
            // Seasons must be registered and offsets built before attemptLoadedFinishedCallback,
            // which requires isDonePopulating.
            mSeriesModel.registerAllSeasons(mSeasonMap);

            // Example: three refs but two returned seasons logs this error, and the model
            // continues with two seasons.
            if (mSeriesModel.mOrderedSeasonRefs.size() != mSeriesModel.mOrderedSeasons.size()) {
                Log.e(TAG, "Not all seasons returned from services");
            }

            mSeriesModel.onModelDonePopulating();
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "All season requests finished");
            }
            attemptLoadedFinishedCallback();
        }
    }

    private class SeriesCallback extends MetricCountingCallback<TvSeries> {
        public SeriesCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef,
                TvSeries result) {
            super.onReceiveSuccessResult(originalRef, result);

            // Builds the model and sends the next-up and season requests.
            onSeriesReturned(result);
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode result,
                String originalRef, String finalRef) {
            Log.e(TAG, "The TvSeries item with id: " + originalRef.toString()
                    + " failed to download: " + result.getCodeName());

            // After this, no seasons are requested, so no model follows.
            if (mRequester != null) {
                mRequester.onFatalError("Request failed for series " + originalRef
                        + " " + getDebugCoralIds());
            }
        }
    }

    /**
     * Callback for the first item requested used to determine the type of object received.
     */
    private class TvItemCallback extends MetricCountingCallback<CacheableObject> {
        public TvItemCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef,
                CacheableObject result) {
            super.onReceiveSuccessResult(originalRef, result);

            // Branches on the type string: a series proceeds directly, while a season or episode
            // requests its parent series through mSeriesCallback.
            if ("com.amazon.mediabrowse.tvseries@1".equals(result.getType())) {
                onSeriesReturned((TvSeries) result);
            } else if ("com.amazon.mediabrowse.tvseason@1".equals(result.getType())) {
                TvSeason season = (TvSeason) result;
                // The season's resolved ref becomes the target that SeasonsCallback and
                // attemptLoadedFinishedCallback look for.
                mSeasonToLoad = season.getRef();

                if (mRequester != null) {
                    mRequester.onItemRequested(season.getSeriesRef());
                }
                mController.requestCacheableObject(season.getSeriesRef(),
                        mPriorityFactory.getPriority(), mSeriesCallback, mFullyAsync);
            } else if ("com.amazon.mediabrowse.tvepisode@1".equals(result.getType())) {
                TvEpisode episode = (TvEpisode) result;

                mSeasonToLoad = episode.getSeasonRef();
                // The episode is kept as the resolved ref of the returned episode. The season comes
                // from the episode's own season ref.
                mEpisodeToLoad = episode.getRef();
                if (mRequester != null) {
                    mRequester.onItemRequested(episode.getSeriesRef());
                }

                mController.requestCacheableObject(episode.getSeriesRef(),
                        mPriorityFactory.getPriority(), mSeriesCallback, mFullyAsync);
            } else if (mRequester != null) {
                // Unknown type: nothing further is requested.
                mRequester.onFatalError("Requested ref that is not a series, season, or episode "
                        + mSeriesCallback.getDebugCoralIds());
            }
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode result,
                String originalRef, String finalRef) {
            Log.e(TAG, "The Tv item with ref: " + originalRef
                    + " failed to download: " + result.getCodeName());

            if (mRequester != null) {
                mRequester.onFatalError("Request failed for cacheable object " + originalRef
                        + " " + getDebugCoralIds());
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    /**
     * Hooks with empty defaults; only onFatalError and onModelReturned must be implemented. The
     * request, receive and cache-hit hooks let a subclass track outstanding requests.
     */
    public static abstract class TvRequester {
        protected void onItemRequested(String ref) {
        }

        protected void onItemsRequested(List<String> refs) {
        }

        protected void onCacheHit() {
        }

        protected void onItemReceived() {
        }

        protected void onSeriesReturned(TvSeries series) {
        }

        public abstract void onFatalError(String msg);

        public abstract void onModelReturned(SeriesModel seriesModel);
    }
}
