/*
 * Loads the cast, related-video (CAW) and offers data for one video item and, once there is
 * something to show, hands a single VideoItemDetailsNode to the listener given to
 * loadChildGridNode. getCawOffersRefs finds the CAW and offers refs, through a TvLoader for a
 * series. RequestChildRefsAfterCawCallback adds the contributors ref, or for an episode or season
 * the series ref, and requests them all with one ChildRefsCallback, which stores the results and
 * may request series contributors. RequestStateManager tracks when the CAW stage ends, and each
 * state change re-runs generateChildIfNeeded. cancelRequests drops the pending CAW callback and
 * cancels outstanding data requests.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ContributorList;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Loads the child refs for a single VideoItem and fetches the CachableObjects for
 * {@link VideoItemDetailsNode}. Reports this data to the caller through a callback when the
 * data is loaded.
 */
public class VideoDetailsGridLoader {
    private static final String TAG = Utils.safeTag(VideoDetailsGridLoader.class.getSimpleName());
    // CAW is for "Customers also watched"
    private static final String CAW_REF_TYPE = "[reftype=related/video";
    private static final String OFFERS_REF_TYPE = "[reftype=mb/item/offers";

    private final String mNodeTag;
    private final VideoItem mVideoItem;
    // Cast data
    private ContributorList mCastList = null;
    // Similar data (Customers also watched movies/series)
    private Channel mCawList = null;
    // Offers data
    private Channel mOffersList = null;

    /**
     * Callbacks with requests in flight, added before each requestItems call and removed in
     * onFinished; cancelRequests cancels whatever remains. The same callback can appear more than
     * once.
     */
    private final List<IDataSource.IDataRequestCallback> mPendingRequestListeners;
    private final IDataSource mDataSource;
    private final RequestStateManager mRequestStateManager;

    // Since the CAW request is necessary to add the VideoItemDetails information, this callback will be informed to add the VideoDetails Node
    private CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener mDetailNodeUpdateListener;
    // Once the node is generated, it cannot be added again
    private boolean mIsAdded = false;
    // DataRequestCallback
    private IDataSource.IDataRequestCallback mDataRequestCallback;
    // The refs still to be fetched for the cast, CAW and offers
    private List<String> mChildRefs;
    // The CAW refs callback still awaited; cleared by cancelRequests
    private RequestChildRefsAfterCawCallback mCawRefsCallback;

    private final TvLoaderFactory mTvLoaderFactory;

    public interface IContributorListLoadedListener {
        public void onCastLoaded();
    }

    private IContributorListLoadedListener mContributorListener = null;

    public VideoDetailsGridLoader(VideoItem videoItem, String nodeTag, IDataSource dataSource) {
        this(videoItem, nodeTag, dataSource, new TvLoaderFactory());
    }

    /* package */ VideoDetailsGridLoader(VideoItem videoItem, String nodeTag, IDataSource dataSource, TvLoaderFactory tvLoaderFactory) {
        mVideoItem = videoItem;
        mNodeTag = nodeTag;
        mPendingRequestListeners = Collections.synchronizedList(new ArrayList<>());
        mDataSource = dataSource;
        mRequestStateManager = new RequestStateManager();
        mTvLoaderFactory = tvLoaderFactory;
    }

    /**
     * One instance serves every requestItems call of a load: loadChildGridNode creates it once and
     * requestTvSeriesContributors reuses it.
     */
    private class ChildRefsCallback implements IDataSource.IDataRequestCallback<CacheableObject> {
        @Override
        public void onFailure(List<String> failedRefs) {
            Log.w(TAG, "Failure to fetch the Video Item Details");
        }

        @Override
        public void onFinished() {
            // Finishing any request marks the CAW stage done even if no CAW channel came back, so
            // a missing CAW result cannot hold back the details node.
            mPendingRequestListeners.remove(this);
            mRequestStateManager.updateCawRequestState(RequestState.DONE);
        }

        @Override
        public void onSuccess(Map<String, List<CacheableObject>> successRefs) {
            for (Map.Entry<String, List<CacheableObject>> entry : successRefs.entrySet()) {
                for (CacheableObject cacheableItem : entry.getValue()) {
                    // A contributor list is stored and may trigger the node at once; the cast
                    // listener is told only after that check.
                    if ("com.amazon.mediabrowse.contributorlist@1".equals(cacheableItem.getType())) {
                        mCastList = (ContributorList) cacheableItem;
                        generateChildIfNeeded();
                        if (mContributorListener != null) {
                            mContributorListener.onCastLoaded();
                        }
                    } else if ("com.amazon.mediabrowse.channel@2".equals(cacheableItem.getType())) {
                        // Channels are told apart by ref prefix: the related-video prefix sets the
                        // CAW list and ends the CAW stage, which re-runs the generation check;
                        // offers are only stored and count at the next check, such as the one
                        // onFinished triggers.
                        if (cacheableItem.getRef().startsWith(CAW_REF_TYPE)) {
                            mCawList = (Channel) cacheableItem;
                            mRequestStateManager.updateCawRequestState(RequestState.DONE);
                        }
                        else if (cacheableItem.getRef().startsWith(OFFERS_REF_TYPE)) {
                            mOffersList = (Channel) cacheableItem;
                        }
                    } else if ("com.amazon.mediabrowse.tvseries@1".equals(cacheableItem.getType())) {
                        // Reached when the series ref was requested for an episode or season
                        // without its own contributors ref; the series' contributors are then
                        // fetched in a second request.
                        requestTvSeriesContributors((TvSeries) cacheableItem);
                    } // Not interested in any other data
                    // Runs once per returned object, so a key whose object list is empty stays in
                    // mChildRefs.
                    mChildRefs.remove(entry.getKey());
                }
            }
        }
    }

    private class RequestChildRefsAfterCawCallback implements ObjectCallback<List<String>> {
        @Override
        public void onCallback(List<String> result) {
            // A callback that is no longer the current one, because cancelRequests cleared it or a
            // newer load replaced it, is ignored.
            if (this != mCawRefsCallback) {
                return;
            }
            // Null and empty results are treated alike: with no refs to wait for, the CAW stage
            // ends at once.
            if (result != null && result.size() > 0) {
                mChildRefs.addAll(result);
            } else {
                // No CAW or offers refs to wait for
                mRequestStateManager.updateCawRequestState(RequestState.DONE);
            }
            // TODO: Revist if it's possible to always assume a card has a getContributors ref
            // TODO: requires further more indepth testing to confirm if a card will always have a getContributors ref
            if (StringUtils.isEmpty(mVideoItem.getContributors())) {
                // Without a contributors ref, an episode or season falls back to its series ref,
                // whose contributors are requested once it arrives; other item types have no cast
                // to load and only run the generation check.
                if (mVideoItem instanceof TvEpisode) {
                    TvEpisode episode = ((TvEpisode)mVideoItem);
                    if (!StringUtils.isEmpty(episode.getSeriesRef())) {
                        mChildRefs.add(episode.getSeriesRef());
                    }
                }
                else if (mVideoItem instanceof TvSeason) {
                    TvSeason season = ((TvSeason)mVideoItem);
                    if (!StringUtils.isEmpty(season.getSeriesRef())) {
                        mChildRefs.add(season.getSeriesRef());
                    }
                }
                else {
                    generateChildIfNeeded();
                }
            } else {
                // The contributors ref joins the same batch as the CAW and offers refs.
                mChildRefs.add(mVideoItem.getContributors());
                generateChildIfNeeded();
            }
            // All collected refs go out in one request; the list is empty only when the CAW result
            // was null or empty, so the stage is already done and nothing is requested.
            if (!mChildRefs.isEmpty()) {
                mPendingRequestListeners.add(mDataRequestCallback);
                mDataSource.requestItems(mChildRefs, mDataRequestCallback);
            }
        }
    }

    public void setContributorListener(IContributorListLoadedListener listener) {
        mContributorListener = listener;
    }

    public ContributorList getCastList() {
        return mCastList;
    }

    public Channel getCawList() {
        return mCawList;
    }

    public Channel getOffersList() {
        return mOffersList;
    }

    /**
     * Clearing mCawRefsCallback first makes a late CAW callback return early; the loop walks a
     * copy so the list is not changed while it is iterated.
     */
    public void cancelRequests() {
        mCawRefsCallback = null;
        for (IDataSource.IDataRequestCallback request : new ArrayList<>(mPendingRequestListeners)) {
            mDataSource.cancelRequestForCallback(request);
        }
        mPendingRequestListeners.clear();
    }

    /**
     * Starts the process of loading the List of refs to load the cast, CAW (customers also watched) and OFFERS Channels.
     */
    public void loadChildGridNode(CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener detailNodeUpdateListener) {
        // Calling this again starts a fresh load with a new ChildRefsCallback, but mIsAdded stays
        // set, so no second node is produced.
        mDetailNodeUpdateListener = detailNodeUpdateListener;
        mDataRequestCallback = new ChildRefsCallback();
        requestChildRefs();
    }

    private void requestChildRefs() {
        // The ref list is rebuilt and the CAW stage set to PENDING before the lookup, which for
        // non-series items calls back before getCawOffersRefs returns.
        mChildRefs = new ArrayList<String>();
        mRequestStateManager.updateCawRequestState(RequestState.PENDING);
        mCawRefsCallback = new RequestChildRefsAfterCawCallback();
        getCawOffersRefs(mCawRefsCallback);
    }

    public void getCawOffersRefs(final ObjectCallback<List<String>> callback) {
        if ("com.amazon.mediabrowse.tvseries@1".equals(mVideoItem.getType())) {
            // For a series the refs come from the season the TvLoader picks to show, not from the
            // series item itself.
            mTvLoaderFactory.createAndStartLoader(mVideoItem.getRef(), new TvLoader.TvRequester() {

                @Override
                public void onModelReturned(TvLoader.SeriesModel result) {
                    VideoItem seasonToShow = result.getSeasonToShow();
                    List<String> refs = new ArrayList<>();
                    if (seasonToShow != null) {
                        if (seasonToShow.getSimRef() != null) {
                            refs.add(seasonToShow.getSimRef());
                        }
                        if (seasonToShow.getOffersRef() != null) {
                            refs.add(seasonToShow.getOffersRef());
                        }
                    }
                    // Passes null when no season is chosen, although refs is empty then as well;
                    // the callback treats both the same.
                    callback.onCallback(seasonToShow == null ? null : refs);
                }

                @Override
                public void onFatalError(String error) {
                    Log.w(TAG, "Failed to load CAW for series");
                    callback.onCallback(null);
                }

            });
        } else {
            List<String> refs = new ArrayList<>();
            if (mVideoItem.getSimRef() != null) {
                refs.add(mVideoItem.getSimRef());
            }
            if (mVideoItem.getOffersRef() != null) {
                refs.add(mVideoItem.getOffersRef());
            }
            // For other types the callback runs synchronously, with a list that may be empty.
            callback.onCallback(refs);
        }
    }

    private void requestTvSeriesContributors(TvSeries tvSeries) {
        String contributors = tvSeries.getContributors();
        // With an empty contributors ref no request is made and only the generation check runs.
        if (!StringUtils.isEmpty(contributors)) {
            mChildRefs.add(contributors);
            generateChildIfNeeded();
            mPendingRequestListeners.add(mDataRequestCallback);
            mDataSource.requestItems(Collections.singletonList(contributors), mDataRequestCallback);
        } else {
            generateChildIfNeeded();
        }
    }

    /**
     * Generates the {@link com.amazon.tv.launcher.ui.sceneflow.data.VideoItemDetailsNode} once the CAW load is done
     * and there is cast, CAW or offers data to show
     */
    private void generateChildIfNeeded() {
        // Nothing is added until the CAW stage is done, even if the cast is already loaded; a cast
        // that arrives while CAW is pending waits for the CAW result or for onFinished.
        if (mRequestStateManager.getCawRequestState() != RequestState.DONE) {
            return;
        }

        // Any one non-empty source is enough, checked in the order cast, CAW, offers; with all
        // three empty or missing no node is made.
        if (mCastList != null && !mCastList.getItems().isEmpty()) {
            generateChildNode();
            return;
        }

        if (mCawList != null && !mCawList.getRefs().isEmpty()) {
            generateChildNode();
            return;
        }

        if (mOffersList != null && !mOffersList.getRefs().isEmpty()) {
            generateChildNode();
            return;
        }
    }

    private void generateChildNode() {
        // mIsAdded makes generation one-shot; without a listener nothing is marked as added, so a
        // later call with a listener can still produce the node.
        if (!mIsAdded && mDetailNodeUpdateListener != null) {
            mIsAdded = true;
            VideoItemDetailsNode videoItemDetailsNode = new VideoItemDetailsNode(mNodeTag, mVideoItem);
            videoItemDetailsNode.setVideoDetailsGridLoader(this);
            mDetailNodeUpdateListener.onAddNewChildNode(videoItemDetailsNode);
        }
    }

    static class TvLoaderFactory {
        /**
         * Builds the loader on the media-browse service controller with an
         * IncrementingPriorityProvider starting at HIGH; the requester receives the loaded series
         * model or a fatal error.
         */
        TvLoader createAndStartLoader(String ref, TvLoader.TvRequester requester) {
            ServiceController controller = Dependencies.get().getMediaBrowse();
            return new TvLoader(controller,
                    ref,
                    new IncrementingPriorityProvider(controller, ServiceRequestPriority.HIGH),
                    requester,
                    false,
                    false,
                    false
            );
        }
    }

    /* The Loaded CAW Refs Can Finish after requestItems() is finished *
     *  Therefore know when the process for generating the child either *
     *  due to the requestItems() or due to the CAW callback is done    */
    private enum RequestState {
        PENDING,
        DONE,
        UNKNOWN
    }

    // TODO: Can be expanded to keep track of more requests if necessary
    private final class RequestStateManager {
        /**
         * Stays UNKNOWN until the first load sets PENDING.
         */
        private RequestState mCawRequestState = RequestState.UNKNOWN;

        private RequestState getCawRequestState() {
            return mCawRequestState;
        }

        private void updateCawRequestState(RequestState state) {
            // Every update, including one to PENDING, re-runs the generation check; only DONE lets
            // it go further.
            mCawRequestState = state;
            generateChildIfNeeded();
        }
    }
}
