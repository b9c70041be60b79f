package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v4.content.LocalBroadcastManager;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Search results opened as the search controller builds their intent wait on the result ref (the empty page without
 * the error text), and the legacy home press closes them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class SearchResultsActivityTest {
    @Test
    public void resultsWaitOnTheirRefAndCloseOnHomePress() {
        BuellerApplication app = (BuellerApplication) RuntimeEnvironment.getApplication();
        Intent results = app.getSearchController().createSearchResultsIntent("search-ref-1",
                SearchResultsActivity.SearchSource.VOICE, "comedy", "comedy");

        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_search_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_search_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_hurley_hint_container).getVisibility());
        assertFalse(activity.isFinishing());

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(HomeActivity.ACTION_HOME_PRESSED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
