/*
 * Filmography fragment for a cast member that does not load anything itself, so loadServiceData is
 * empty. Its caller supplies the item ids through setupList. The first call styles the carousel
 * and sets its adapter; later calls only refresh the title, focus and loaded state.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.widget.Adapter;
import android.widget.AdapterView;

import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.util.Util;

import java.util.List;

public class MovieCastFilmographyFragment extends MediaFragment1D {
    public static final String CS_PAGE_TYPE = "ktb_dp_mv_cast_filmography";
    private static final MediaFragment1DId sFragId;
    private boolean mIsDataLoaded;

    static {
        // Fixed identity of this fragment, giving its menu title resource and the metric location
        // passed to the adapter.
        sFragId = new MediaFragment1DId() {
            public int getFragmentId() {
                return R.string.menu_cast_movies_1D;
            }

            public LauncherMetrics.MetricLocation get1DLocation() {
                return LauncherMetrics.MetricLocation.CAST_MOVIE_LIST;
            }
        };
    }

    public MovieCastFilmographyFragment() {
        this.mIsDataLoaded = false;
    }

    protected void loadServiceData() {
    }

    protected boolean isContentPreloadable() {
        return false;
    }

    /**
     * Does nothing until the carousel view exists. Once data has loaded, a later call keeps the
     * existing adapter and ignores listOfIds.
     */
    public void setupList(List<String> listOfIds, String title) {
        PagingCarouselView carousel = (PagingCarouselView) getCarousel();
        if (carousel != null) {
            if (!this.mIsDataLoaded) {
                Util.applyItemCarouselStyle(carousel);
                MediaItemCarouselAdapter adapter = new MediaItemCarouselAdapter(getActivity().getApplicationContext(), CS_PAGE_TYPE, listOfIds, getImageManager(), null, null, null, sFragId.get1DLocation());
                requestFocus();
                ((AdapterView) carousel).setAdapter((Adapter) adapter);
            }
            onListLoaded(title);
            onFragmentEntered();
            // The transition and breadcrumb update run only on the first load, and the loaded flag
            // is set only here.
            if (!this.mIsDataLoaded) {
                transitionAnimationComplete();
                updateBreadcrumb();
                this.mIsDataLoaded = true;
            }
        }
    }

    protected MediaFragment1DId getFragment1DId() {
        return sFragId;
    }
}
