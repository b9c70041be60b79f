/*
 * Supplies the movie row's identity to the shared nested 1D carousel. One static id object pairs
 * the movies 1D string resource with the MOVIE_1D metric location, and MoviesFragment2D passes
 * that same object to its parent, so both screens report under one identity. The content is marked
 * preloadable, and a single movie mini-details layout is pre-attached.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.view.DynamicMiniDetailsView;

public class MoviesFragment extends NestedFragment {
    /**
     * One-element array, filled in the static initializer; the same array instance is returned on
     * every call.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = new DynamicMiniDetailsView.LayoutSpec[1];
    static final MediaFragment1DId sFragId;

    @Override
    protected MediaFragment1DId getFragment1DId() {
        return sFragId;
    }

    static {
        sLayoutSpecs[0] = LauncherMiniDetailsLayoutSpecs.getMovieLayoutSpec();
        sFragId = new MediaFragment1DId() {
            @Override
            public int getFragmentId() {
                return R.string.menu_id_movies_1d;
            }

            @Override
            public LauncherMetrics.MetricLocation get1DLocation() {
                return LauncherMetrics.MetricLocation.MOVIE_1D;
            }
        };
    }

    @Override
    protected boolean isContentPreloadable() {
        return true;
    }

    protected DynamicMiniDetailsView.LayoutSpec[] getPreAttachedLayouts() {
        return sLayoutSpecs;
    }
}
