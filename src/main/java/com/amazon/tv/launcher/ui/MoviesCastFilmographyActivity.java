/*
 * Shows a filmography list screen for a set of title ids passed in the launch intent. onCreate
 * reads the ids and finishes the activity when the list is missing or empty. onResume hands the
 * ids and the breadcrumb title to the single fragment that onPopulateFragments added. A
 * click-stream page event is reported once primary data loads.
 */
package com.amazon.tv.launcher.ui;

import android.os.Bundle;
import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.ui.carousel.fragment.MovieCastFilmographyFragment;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;

import java.util.List;

public class MoviesCastFilmographyActivity extends CategoryScreenContainerActivity {

    private static final String TAG = MoviesCastFilmographyActivity.class.getSimpleName();
    public static final String INTENT_EXTRA_ID_LIST = "ID_LIST";
    private List<String> mIdList;

    /**
     * Builds a PAGE-type usage event tagged with the current account; getMode asks for it to be
     * sent on primary data load rather than when the screen opens.
     */
    private IClickStreamGenerator mClickStreamGenerator = new IClickStreamGenerator() {
        @Override
        public ClickStreamMetricsEvent createEvent() {
            return ClickStreamReporter.getInstance().createUsageInfo("ktb_dp_mv_cast_filmography",
                    ClickStreamReporter.HitType.PAGE,
                    UserAccountManager.getInstance().getAmazonAccount());
        }

        @Override
        public ReportMode getMode() {
            return ReportMode.ON_PRIMARY_DATA_LOAD;
        }
    };

    @Override
    protected void onPopulateFragments() {
        addFragment(getMenuId(), new MovieCastFilmographyFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIdList = getIntent().getStringArrayListExtra(INTENT_EXTRA_ID_LIST);
        if (mIdList == null || mIdList.isEmpty()) {
            Log.w(TAG, "Launching list with no data, finishing activity");
            finish();
        }
    }

    @Override
    protected void onResume() {
        LauncherMenuFragment fragment = getFragment();
        // The cast depends on onPopulateFragments having added a MovieCastFilmographyFragment.
        MovieCastFilmographyFragment titleListFragment = ((MovieCastFilmographyFragment) fragment);
        // The list is set up before super.onResume runs.
        titleListFragment.setupList(mIdList, mBreadcrumbTitle);
        super.onResume();
    }

    @Override
    public IClickStreamGenerator getClickStreamGenerator() {
        return mClickStreamGenerator;
    }
}
