/*
 * Fills the episode carousel of the details screen from episode ids that the details activity
 * supplies. On start it asks the activity for all episodes unless the carousel is already loaded;
 * the callback builds the carousel, preselecting the last-played episode and season if the
 * activity has both, and takes focus unless the user has already acted. setEpisode and
 * getCarouselOffset turn refs into positions through the activity's episode offsets.
 * getEpisodesForSeason reads the episode objects of one season back out of the carousel adapter.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DynamicMiniDetailsView;

import java.util.ArrayList;
import java.util.List;

public class TvZeroEpisodeFragment extends TvZeroAbstractTvListFragment {
    private static final String TAG = TvZeroEpisodeFragment.class.getSimpleName();

    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = {
        LauncherMiniDetailsLayoutSpecs.getTvDetailsEpisodesLayoutSpec()
    };

    /**
     * Moves the carousel to the given episode, or to the season if no episode is given.
     * @param episodeRef the ref to the episode to show.
     * @param season the season of the episode.
     */
    public void setEpisode(String episodeRef, TvSeason season) {
        String seasonRef = season.getRef();
        // Without an episode the season ref is looked up instead; an offset of -1 means not found,
        // and the carousel stays where it is.
        String episodeId = episodeRef == null ? seasonRef : episodeRef;
        int offset = getCarouselOffset(episodeId);
        if(offset != -1){
            moveCarousel(offset, false);
        }
    }

    /**
     * Null or empty id lists are ignored, so the carousel stays unbuilt and the next onStart asks
     * again.
     */
    private final ObjectCallback<List<String>> mEpisodesCallback = new ObjectCallback<List<String>>() {
        @Override
        public void onCallback(List<String> ids) {
            if (ids != null && !ids.isEmpty()) {
                String lastPlayedId = null;
                String lastPlayedParentId = null;

                // Both values are needed to preselect an item; if either is missing the carousel
                // is built with no last-played item.
                if (mActivity.getEpisodeRefToShow() != null && mActivity.getSeasonToShow() != null) {
                    lastPlayedId = mActivity.getEpisodeRefToShow();
                    lastPlayedParentId = mActivity.getSeasonToShow().getRef();
                }
                createCarousel(ids, lastPlayedId, lastPlayedParentId, ScreenType.TV_DETAILS, true);
                ((ItemCarouselAdapter<?>)mTvCoverList.getAdapter()).setReloadItemsOnShow(false);
                // Don't steal focus if the user has already interacted with the screen.
                if (!mActivity.getUserHasInteracted()) {
                    mTvCoverList.requestFocus();
                    mActivity.focusOnLastPlayed();
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MiniDetailsContainer container =
                (MiniDetailsContainer) getView().findViewById(R.id.mini_details_container);

        mMiniDetailsManager = MiniDetailsManager.createWithDynamicViews(
                container, getLayoutSpecs(), true, true);

        mMiniDetailsManager.setStyle("tvDetailsEpisodes");
    }

    private DynamicMiniDetailsView.LayoutSpec[] getLayoutSpecs() {
        return sLayoutSpecs;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When already loaded, only focus is restored instead of requesting the episodes again.
        if (!isCarouselLoaded()) {
            mActivity.getAllEpisodes(mEpisodesCallback);
        } else {
            mActivity.focusOnLastPlayed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Withdraws the pending request so this callback does not build a carousel after the stop.
        mActivity.removeEpisodesRequest(mEpisodesCallback);
    }

    @Override
    protected int getCarouselOffset(String ref) {
        // Returns -1 without an activity, which setEpisode treats as not found.
        return mActivity == null ? -1 : mActivity.getEpisodeOffset(ref);
    }

    @Override
    protected LauncherMetrics.MetricLocation getMetricPlaybackLocation() {
        return LauncherMetrics.MetricLocation.TV_DETAIL_EPISODES;
    }

    /**
     * Retrieves the episodes for the season
     * @param season the season whose episodes are looked up in the carousel
     * @return the episodes found in the carousel
     */
    public List<TvEpisode> getEpisodesForSeason(TvSeason season) {
        // Results follow the season's episode order; refs with no wrapper, no item, or an item
        // whose type string differs from the episode type are logged and skipped.
        List<TvEpisode> episodes = new ArrayList<TvEpisode>();
        List<String> episodeRefs = season.getEpisodeRefs();
        ItemWrapper itemWrapper;
        for (String episodeId : episodeRefs) {
            ImageCarouselAdapter carouselAdapter =
                    (ImageCarouselAdapter)mTvCoverList.getAdapter();
            itemWrapper = (ItemWrapper)carouselAdapter.getItem(episodeId);
            if (itemWrapper != null) {
                VideoItem item = (VideoItem)itemWrapper.getItem();
                if (item != null) {
                    if (item.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
                        episodes.add((TvEpisode)item);
                    } else {
                        Log.w(TAG, "Requested episode with id that maps to " + item.getType());
                    }
                } else {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Could not find item with id " + episodeId);
                    }
                }
            } else {
                Log.w(TAG, "Could not find ItemWrapper for episode: " + episodeId);
            }
        }
        return episodes;
    }
}
