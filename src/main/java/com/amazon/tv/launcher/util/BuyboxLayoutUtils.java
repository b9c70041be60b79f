/*
 * Watches a buybox view's layout passes and, the first time its content overflows to the right,
 * records a counter metric chosen by the BuyboxScreen it was shown on.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;
import android.view.View;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.util.Utils;

public class BuyboxLayoutUtils {
    private static final String TAG = Utils.safeTag(BuyboxLayoutUtils.class.getSimpleName());

    /**
     * Selects which counter is recorded. Only DETAIL_PAGE has its own branch.
     */
    public enum BuyboxScreen {
        DETAIL_PAGE,
        SEASONS_AND_EPISODES_PICKER
    }
    /**
     * The listener removes itself once it has recorded the counter, so each call records it at
     * most one time. canScrollHorizontally(1) is true when content runs past the right edge.
     */
    public static void listenToLayoutChanges(final View view, final BuyboxScreen screen, final IMetricsReporter metricsReporter) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // While the view does not overflow, nothing happens and the listener stays
                // attached, so it checks again on every later layout pass.
                if (view.canScrollHorizontally(1)) {
                    view.removeOnLayoutChangeListener(this);
                    // Any screen other than DETAIL_PAGE, including null, records the
                    // seasons-and-episodes counter.
                    if (BuyboxScreen.DETAIL_PAGE.equals(screen)) {
                        Log.i(TAG, "Scrollable buybox is shown in Detail Page");
                        metricsReporter.recordCounterMetric(LauncherMetricsGroup2.BuyboxView.ScrollableBuyboxViewInDetailPage);
                    } else {
                        Log.i(TAG, "Scrollable buybox is shown in Seasons and Episodes picker");
                        metricsReporter.recordCounterMetric(LauncherMetricsGroup2.BuyboxView.ScrollableBuyboxViewInSeasonsAndEpisodes);
                    }
                }

            }
        });
    }
}
