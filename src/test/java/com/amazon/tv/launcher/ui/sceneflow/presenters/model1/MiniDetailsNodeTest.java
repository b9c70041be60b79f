/*
 * Caches two movies, a channel holding both and a nav-menu screen whose only strip is that
 * channel. It then starts a scene tree with the screen node and a mini details node as siblings.
 * Once the strip has two cards, focus moves from the first card to the second, with 500 ms of
 * looper time after each move. The test then polls the mini details view for its title text layer
 * until it has text, and expects the second movie's title.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/**
 * On a nav-menu screen with the mini details node the nav-menu controller puts beside it, moving the focus
 * along a strip of two movies shows, once the selection debounce has passed, the focused movie's title in the mini
 * details' VideoItemMiniDetails scene.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MiniDetailsNodeTest {
    /**
     * This ref is separate from the other tests' screen refs and links the cached screen to the
     * scene node.
     */
    private static final String SCREEN = "[reftype=mb/screen,refid=MINI_SCREEN]";

    @Test
    public void focusedCardsTitleShowsInMiniDetails() throws Exception {
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.one\",\"text\":\"First Movie\",\"availableOn\":[],\"image\":\"https://localhost/first.jpg\"}");
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.two\",\"text\":\"Second Movie\",\"availableOn\":[],\"image\":\"https://localhost/second.jpg\"}");
        // The refs list the first movie before the second, which the test relies on for card
        // order: child 1 should be Second Movie.
        SceneTestSupport.cache(Channel.class, "{\"type\":\"com.amazon.mediabrowse.channel@1\",\"text\":\"Top Movies\","
                + "\"ref\":\"[reftype=mb/channel,refid=TOP]\",\"refs\":[\"amzn1.movie.one\",\"amzn1.movie.two\"]}");
        SceneTestSupport.cache(NavMenuScreen.class, "{\"type\":\"com.amazon.mediabrowse.navmenuscreen@1\",\"text\":\"Home\","
                + "\"csId\":\"home\",\"ref\":\"" + SCREEN + "\",\"strips\":[\"[reftype=mb/channel,refid=TOP]\"]}");
        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"NavMenuScreenSceneNode\", \"id\": \"home_screen\", \"label\": \"Home\", \"tag\": \"navmenu_screen\","
                + " \"ref\": \"" + SCREEN + "\", \"children\": []},"
                + "{\"@type\": \"SceneNode\", \"id\": \"minidetails\", \"label\": \"Minidetails\", \"tag\": \"minidetails\","
                + " \"additionalProperties\": {\"hasNavBar\": true}, \"children\": []}]}");
        NavMenuScreenNodePresenterDI screen = SceneTestSupport.await(activity, NavMenuScreenNodePresenterDI.class, p -> true);
        // Both presenters are awaited up front, and the mini details presenter's view is read only
        // after focus has moved.
        MBMiniDetailsNodePresenterDI miniDetails = SceneTestSupport.await(activity, MBMiniDetailsNodePresenterDI.class, p -> true);
        HorizontalGridView strip = NavMenuScreenNodeTest.strip(screen.getView());
        // Waits for at least two children, because focus moves to the second card, and looks the
        // strip up again after each 100 ms real sleep.
        for (int i = 0; i < 150 && (strip == null || strip.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            strip = NavMenuScreenNodeTest.strip(screen.getView());
        }

        // Focusing the first card and then the second makes the second a selection change, and
        // each 500 ms idle lets the selection debounce pass.
        strip.getChildAt(0).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        strip.getChildAt(1).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TextNode title = null;
        // Polls up to 50 times with 100 ms of looper time each, until the title layer exists and
        // its text is not empty. Empty text counts as not yet filled.
        for (int i = 0; i < 50 && (title == null || title.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            title = title(miniDetails.getView());
        }
        // A missing layer becomes the text null, so a timeout fails as a mismatch rather than a
        // NullPointerException.
        assertEquals("Second Movie", String.valueOf(title == null ? null : title.getText()));
    }

    /**
     * Depth-first search for the first SceneView whose layer MiniDetailsContentTitle.contentTitle
     * is a TextNode. A SceneView without that layer is still searched into if it is a ViewGroup,
     * and the method returns null when nothing matches.
     */
    static TextNode title(View view) {
        if (view instanceof SceneView) {
            Node layer = ((SceneView) view).findLayer("MiniDetailsContentTitle.contentTitle");
            if (layer instanceof TextNode) {
                return (TextNode) layer;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextNode found = title(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
