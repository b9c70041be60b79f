/*
 * Both tests start the scene flow with a nav-menu screen node. The first seeds the MediaBrowse
 * cache with a one-movie channel and a screen listing it, then checks the row header text, one
 * card in the strip and the node's ref. The second sets the home-unavailable help flag and serves
 * no screens from an MbServer bound to MediaBrowse. It then waits for the failed load to start the
 * help activity and checks that the flag has been cleared. The static strip search is reused by
 * the other scene tests.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.MbServer;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

/**
 * A nav-menu screen node, presented from the launcher's scene presentation, loads its screen from
 * MediaBrowse and lays out one row per strip, headed by the channel's title and holding its items (the leanback
 * row and card presenters draw them).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NavMenuScreenNodeTest {
    /**
     * This ref is shared by the cached screen and the scene node, and the first test also checks
     * that the node reports it.
     */
    static final String SCREEN = "[reftype=mb/screen,refid=TEST_SCREEN]";

    /**
     * Seeds a movie, a channel whose refs list that movie and a screen whose strips list the
     * channel, so each ref the screen reaches is in the cache.
     */
    static void cacheScreen() throws Exception {
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.one\",\"text\":\"First Movie\",\"availableOn\":[],\"image\":\"https://localhost/first.jpg\"}");
        SceneTestSupport.cache(Channel.class, "{\"type\":\"com.amazon.mediabrowse.channel@1\",\"text\":\"Top Movies\","
                + "\"ref\":\"[reftype=mb/channel,refid=TOP]\",\"refs\":[\"amzn1.movie.one\"]}");
        SceneTestSupport.cache(NavMenuScreen.class, "{\"type\":\"com.amazon.mediabrowse.navmenuscreen@1\",\"text\":\"Home\","
                + "\"csId\":\"home\",\"ref\":\"" + SCREEN + "\",\"strips\":[\"[reftype=mb/channel,refid=TOP]\"]}");
    }

    @Test
    public void screenShowsARowPerStrip() throws Exception {
        cacheScreen();
        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"NavMenuScreenSceneNode\", \"id\": \"home_screen\", \"label\": \"Home\", \"tag\": \"navmenu_screen\","
                + " \"ref\": \"" + SCREEN + "\", \"children\": []}]}");
        NavMenuScreenNodePresenterDI screen = SceneTestSupport.await(activity, NavMenuScreenNodePresenterDI.class, p -> true);
        SceneTestSupport.awaitText(activity, screen.getView(), "Top Movies");
        // The row's strip holds one card, drawn by the card presenter for the channel's one movie.
        HorizontalGridView strip = strip(screen.getView());
        // The strip is found once, after the header text shows, and the loop then allows up to 150
        // rounds of draining plus a 100 ms real sleep.
        for (int i = 0; i < 150 && strip.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // An adapter count and a child count of 1 together show the one item is both bound and
        // laid out.
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(1, strip.getChildCount());
        // The node keeps the ref given in the scene JSON unchanged.
        assertEquals(SCREEN, screen.getNode().getRef());
    }

    @Test
    public void helpClickedOnTheHomeUnavailablePageOpensHelpOnceOnTheNextLoadFailure() throws Exception {
        BuellerApplication app = (BuellerApplication) RuntimeEnvironment.getApplication();
        // Help was clicked on the home-unavailable page, which marks it in its J2 store.
        HomeUnavailableSharedPreferencesRepositoryJ2 prefs = new HomeUnavailableSharedPreferencesRepositoryJ2(app);
        // The flag is set before the activity starts, so it is already stored when the load fails.
        prefs.setHelpClickedJ2(true);
        // The server knows no such screen, so the screen's load fails.
        try (MbServer server = new MbServer(Collections.emptyMap())) {
            // MISSING is not among the screens the server holds, since it was built from an empty
            // map, and MediaBrowse is bound to that server only after the activity starts.
            SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                    + "{\"@type\": \"NavMenuScreenSceneNode\", \"id\": \"home_screen\", \"label\": \"Home\", \"tag\": \"navmenu_screen\","
                    + " \"ref\": \"[reftype=mb/screen,refid=MISSING]\", \"children\": []}]}");
            server.bindMediaBrowse(app);
            Intent help = null;
            // Each of up to 150 rounds drains the looper and pulls every started intent recorded
            // so far, keeping the first with the help action and skipping any other started
            // activities.
            for (int i = 0; i < 150 && help == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent started; help == null && (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if ("com.amazon.device.settings.action.HELP".equals(started.getAction())) {
                        help = started;
                    }
                }
                Thread.sleep(100);
            }
            // The help intent must be addressed to the package named here; a null help after the
            // timeout fails this line with a NullPointerException.
            assertEquals("com.amazon.tv.csapp", help.getPackage());
            // The click is spent: a later load failure does not open help again.
            assertFalse(prefs.getHelpClickedJ2());
        }
    }

    /**
     * Depth-first search that includes the view itself and returns the first HorizontalGridView
     * found. It returns null when the tree has none, so the polling callers in the card menu and
     * mini details tests look again.
     */
    static HorizontalGridView strip(View view) {
        if (view instanceof HorizontalGridView) {
            return (HorizontalGridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HorizontalGridView found = strip(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
