/*
 * Supplies the Prime Video row's identity to the shared nested 1D carousel. A static id object
 * pairs the Prime Video 1D string resource with the PRIME_1D metric location and is shared with
 * PrimeVideoFragment2D, and the content is marked preloadable.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;

public class PrimeVideoFragment extends NestedFragment {
    static final MediaFragment1DId sFragId;

    static {
        sFragId = new MediaFragment1DId() {
            @Override
            public int getFragmentId() {
                return R.string.menu_id_prime_video_1d;
            }

            @Override
            public LauncherMetrics.MetricLocation get1DLocation() {
                return LauncherMetrics.MetricLocation.PRIME_1D;
            }
        };
    }

    @Override
    protected boolean isContentPreloadable() {
        return true;
    }

    public MediaFragment1DId getFragment1DId() {
        return sFragId;
    }
}
