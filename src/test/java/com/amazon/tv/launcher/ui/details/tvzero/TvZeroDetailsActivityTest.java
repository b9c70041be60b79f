package com.amazon.tv.launcher.ui.details.tvzero;

import static com.amazon.tv.launcher.MbCacheKt.putInMbCache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.MbServer;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.details.DetailsTabInfo;
import com.amazon.tv.launcher.ui.details.ItemLoadingFragment;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The TV series details page, started as the item loader and list wrappers start it (the item ref
 * in the "UUID" extra), shows the loading fragment under a hidden Seasons / Episodes / More-like-this nav
 * bar while the series loads; without a ref it finishes. For a series that media browse holds, once the
 * comrade update's providers screen has come from MB's server (a loopback one, which MB's request context
 * names, asked through the MediaBrowse service that the start binds), the page shows the Episodes tab under
 * the series' title: one carousel of each season followed by its episodes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class TvZeroDetailsActivityTest {
    private static final String PROVIDERS = "[reftype=mb/screen,refid=providers]";

    @Test
    public void seriesRefShowsLoadingUnderHiddenNavBarThenItsSeasonsAndEpisodes() throws Exception {
        // Without a ref there is nothing to load: the page finishes.
        assertTrue(Robolectric.buildActivity(TvZeroDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvZeroDetailsActivity.class)).create().get().isFinishing());

        // MediaBrowse's server holds the providers screen that the comrade update asks first.
        try (MbServer server = new MbServer(Collections.singletonMap(PROVIDERS, "{\"type\":\"com.amazon.mediabrowse.providerscreen@1\","
                + "\"ref\":\"" + PROVIDERS + "\",\"text\":\"Providers\",\"providers\":[],\"ttl\":3600,"
                + "\"expirationTime\":" + (System.currentTimeMillis() + 3600000L) + "}"))) {
            server.bindMediaBrowse((BuellerApplication) RuntimeEnvironment.getApplication());
            putInMbCache(TvSeries.class, "{\"type\":\"com.amazon.mediabrowse.tvseries@1\",\"ref\":\"amzn1.series.ref\",\"text\":\"A Show\","
                    + "\"description\":\"d\",\"availableOn\":[],\"vORef\":\"amzn1.vo.series\",\"seasonRefs\":[\"amzn1.season.1\",\"amzn1.season.2\"],"
                    + "\"ttl\":3600,\"expirationTime\":EXP}");
            List<String> seasonsAndEpisodes = new ArrayList<>();
            for (int s = 1; s <= 2; s++) {
                seasonsAndEpisodes.addAll(Arrays.asList("amzn1.season." + s, "amzn1.ep." + s + "1", "amzn1.ep." + s + "2"));
                putInMbCache(TvSeason.class, "{\"type\":\"com.amazon.mediabrowse.tvseason@1\",\"ref\":\"amzn1.season." + s + "\",\"text\":\"Season " + s
                        + "\",\"description\":\"d\",\"availableOn\":[],\"vORef\":\"amzn1.vo.season" + s + "\",\"seriesRef\":\"amzn1.series.ref\",\"seasonNumber\":"
                        + s + ",\"episodeRefs\":[\"amzn1.ep." + s + "1\",\"amzn1.ep." + s + "2\"],\"ttl\":3600,\"expirationTime\":EXP}");
                putViewingOptions("amzn1.vo.season" + s);
                for (int e = 1; e <= 2; e++) {
                    putInMbCache(TvEpisode.class, "{\"type\":\"com.amazon.mediabrowse.tvepisode@1\",\"ref\":\"amzn1.ep." + s + e + "\",\"text\":\"Episode " + e
                            + "\",\"description\":\"d\",\"availableOn\":[],\"vORef\":\"amzn1.vo.ep" + s + e + "\",\"seriesRef\":\"amzn1.series.ref\",\"seasonRef\":"
                            + "\"amzn1.season." + s + "\",\"seasonNumber\":" + s + ",\"episodeNumberInSeason\":" + e + ",\"episodeNumberInSeries\":" + (2 * s + e - 2)
                            + ",\"ttl\":3600,\"expirationTime\":EXP}");
                    putViewingOptions("amzn1.vo.ep" + s + e);
                }
            }

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvZeroDetailsActivity.class)
                    .putExtra("UUID", "amzn1.series.ref").putExtra("QID", "qid").putExtra("POS", 1);
            ActivityController<TvZeroDetailsActivity> controller = Robolectric.buildActivity(TvZeroDetailsActivity.class, intent).create();
            TvZeroDetailsActivity activity = controller.get();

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

            // The series loads once the comrade update has its answer from the server; the loading fragment then fades to Episodes.
            controller.start().postCreate(null).resume().visible();
            for (int i = 0; i < 50 && !(activity.getFragmentManager().findFragmentById(R.id.fragment_content) instanceof TvZeroEpisodeFragment); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            TvZeroEpisodeFragment episodes = (TvZeroEpisodeFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_content);
            assertEquals(View.VISIBLE, nav.getView().getVisibility());
            assertEquals("A Show", ((TextView) nav.getView().findViewById(R.id.title)).getText().toString());
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < episodes.mTvCoverList.getAdapter().getCount(); i++) {
                shown.add(((ItemWrapper) episodes.mTvCoverList.getAdapter().getItem(i)).getItem().getRef());
            }
            assertEquals(seasonsAndEpisodes, shown);
            assertTrue(server.getAsked().toString(), server.getAsked().contains(PROVIDERS));
        }
    }

    /** The loading page's preload reads each season's and episode's viewing options: none on offer. */
    private static void putViewingOptions(String ref) {
        putInMbCache(ViewingOptions.class, "{\"type\":\"com.amazon.mediabrowse.viewingoptions@2\",\"ref\":\"" + ref
                + "\",\"text\":\"Ways to watch\",\"options\":[],\"ttl\":3600,\"expirationTime\":EXP}");
    }
}
