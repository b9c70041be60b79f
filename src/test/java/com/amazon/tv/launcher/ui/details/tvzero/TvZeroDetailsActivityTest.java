package com.amazon.tv.launcher.ui.details.tvzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.details.DetailsTabInfo;
import com.amazon.tv.launcher.ui.details.ItemLoadingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * J6.1: the TV series details page, started as the item loader and list wrappers start it (the item ref
 * in the "UUID" extra), shows the loading fragment under a hidden Seasons / Episodes / More-like-this nav
 * bar while the series loads; without a ref it finishes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class TvZeroDetailsActivityTest {
    @Test
    public void seriesRefShowsLoadingUnderHiddenNavBar() throws Exception {
        // Without a ref there is nothing to load: the page finishes.
        assertTrue(Robolectric.buildActivity(TvZeroDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvZeroDetailsActivity.class)).create().get().isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvZeroDetailsActivity.class)
                .putExtra("UUID", "amzn1.series.ref");
        TvZeroDetailsActivity activity = Robolectric.buildActivity(TvZeroDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_content) instanceof ItemLoadingFragment);
        TvZeroNavFragment nav = (TvZeroNavFragment) activity.getFragmentManager().findFragmentById(R.id.nav_fragment);
        assertEquals(View.INVISIBLE, nav.getView().getVisibility());
        List<String> tabs = new ArrayList<>();
        for (DetailsTabInfo tab : nav.mNavBar.getCurrentNavOptions()) {
            tabs.add(tab.getTabName());
        }
        assertEquals(Arrays.asList(activity.getString(R.string.tv_zero_menu_seasons),
                activity.getString(R.string.tv_zero_menu_episodes), activity.getString(R.string.tv_zero_menu_caw)), tabs);
    }
}
