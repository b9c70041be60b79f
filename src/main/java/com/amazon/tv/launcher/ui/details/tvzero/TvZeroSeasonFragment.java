/*
 * Loads a series' seasons through the host activity and shows them as a carousel with a
 * mini-details area styled for seasons. onStart requests the seasons unless the carousel is
 * already loaded, and onStop withdraws that request so the callback is not left pending. The
 * callback records the season refs in list order and builds the carousel around the activity's
 * season to show. getCarouselOffset then maps a ref back to its position in that list.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.os.Bundle;

import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.view.DynamicMiniDetailsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the seasons of a TV series in a carousel
 */
public class TvZeroSeasonFragment extends TvZeroAbstractTvListFragment {
    private static final String TAG = TvZeroSeasonFragment.class.getSimpleName();
    /**
     * A single layout spec, shared by all instances, that is passed to the mini-details manager.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = {
            LauncherMiniDetailsLayoutSpecs.getTvDetailsSeasonsLayoutSpec()
    };

    private List<String> mOrderedSeasons;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MiniDetailsContainer mdContainer = (MiniDetailsContainer)getView().findViewById(R.id.mini_details_container);

        DynamicMiniDetailsView.LayoutSpec[] specs = getLayoutSpecs();
        mMiniDetailsManager = MiniDetailsManager.createWithDynamicViews(mdContainer, specs, true, true);
        mMiniDetailsManager.setStyle("tvDetailsSeasons");
    }

    /* Callbacks */
    private final ObjectCallback<List<TvSeason>> mSeasonsCallback = new ObjectCallback<List<TvSeason>>() {
        @Override
        public void onCallback(final List<TvSeason> seasonsList) {
            // Create the carousel layout
            if ((seasonsList != null) && !seasonsList.isEmpty()) {
                // Set up current season and ordered season ids, for selections
                mOrderedSeasons = new ArrayList<>();
                // Refs keep the order of the received list, and this is the order that
                // getCarouselOffset indexes.
                for (int i = 0; i < seasonsList.size(); i++) {
                    mOrderedSeasons.add(seasonsList.get(i).getRef());
                }

                // Stays null when the activity has no season to show; the same ref is passed for
                // both of createCarousel's id arguments.
                String currentSeasonId = null;
                if (mActivity.getSeasonToShow() != null) {
                    currentSeasonId = mActivity.getSeasonToShow().getRef();
                }

                createCarousel(mOrderedSeasons, currentSeasonId, currentSeasonId, ScreenType.TV_DETAILS_SEASONS, false);
            }
        }
    };

    private DynamicMiniDetailsView.LayoutSpec[] getLayoutSpecs() {
        return sLayoutSpecs;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isCarouselLoaded()) {
            // Request to get seasons
            mActivity.getAllSeasons(mSeasonsCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.removeSeasonsRequest(mSeasonsCallback);
    }

    @Override
    protected LauncherMetrics.MetricLocation getMetricPlaybackLocation() {
        return null;
    }

    @Override
    protected int getCarouselOffset(final String id) {
        // Returns -1 before any seasons have arrived or for a null id. Otherwise it returns the
        // list position: refs [a, b, c] with id c give 2, and an unknown ref also gives -1.
        if (mOrderedSeasons == null || id == null) {
            return -1;
        }

        return mOrderedSeasons.indexOf(id);
    }
}
