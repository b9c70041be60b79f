package com.amazon.tv.launcher.ui.details.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.details.ItemLoadingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * J6.2: the movie details page, started as the item loader starts it (the movie ref in "UUID"), loads the
 * item behind the loading fragment with its tab menu hidden, its first tab being Overview.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MovieDetailsActivityTest {
    @Test
    public void movieRefShowsLoadingWithMenuHidden() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class)
                .putExtra("UUID", "amzn1.movie.ref");
        MovieDetailsActivity activity = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getCurrentFragment() instanceof ItemLoadingFragment);
        assertEquals(View.GONE, activity.getFragmentManager().findFragmentById(R.id.list_fragment).getView().getVisibility());
        assertEquals(activity.getString(R.string.detail_tab_overview), activity.getMenuOptions().get(0).getTabName());
    }
}
