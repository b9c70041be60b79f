/*
 * Fills in NestedFragment's hooks for the TV category: a shared 1D id giving the TV string
 * resource and metric location, preloadable content, and one pre-attached mini details layout
 * spec.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.view.DynamicMiniDetailsView;

/** TV category fragment */
public class TvFragment extends NestedFragment {

    /**
     * Built once per class load; every call to getPreAttachedLayouts returns this same
     * single-entry array.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = new DynamicMiniDetailsView.LayoutSpec[] {
            LauncherMiniDetailsLayoutSpecs.getTvLayoutSpec()
    };

    /**
     * Package-visible so TvFragment2D hands this same id to its superclass, linking both screens
     * to one id and metric location.
     */
    static final MediaFragment1D.MediaFragment1DId sFragId = new MediaFragment1D.MediaFragment1DId() {
        @Override
        public int getFragmentId() {
            return R.string.menu_id_tv_1d;
        }

        @Override
        public LauncherMetrics.MetricLocation get1DLocation() {
            return LauncherMetrics.MetricLocation.TV_1D;
        }
    };

    @Override
    protected MediaFragment1D.MediaFragment1DId getFragment1DId() {
        return sFragId;
    }

    @Override
    protected boolean isContentPreloadable() {
        return true;
    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec[] getPreAttachedLayouts() {
        return sLayoutSpecs;
    }
}
