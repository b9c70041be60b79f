package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J5.4: in the home's scene (the mini-details node beside the nav-menu screen, as the nav menu builds it), the card
 * that takes focus is shown in the mini details, drawn by the movie's mini-details presenter with its title.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class MiniDetailsNodeTest {

    @Test
    public void focusedCardShowsItsMiniDetails() throws Exception {
        NavMenuScreenNodeTest.cacheScreen();
        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"SceneNode\", \"id\": \"minidetails\", \"label\": \"Minidetails\", \"tag\": \"minidetails\","
                + " \"additionalProperties\": {\"hasNavBar\": true}, \"children\": []},"
                + "{\"@type\": \"NavMenuScreenSceneNode\", \"id\": \"home_screen\", \"label\": \"Home\", \"tag\": \"navmenu_screen\","
                + " \"ref\": \"" + NavMenuScreenNodeTest.SCREEN + "\", \"children\": []}]}");
        NavMenuScreenNodePresenterDI screen = SceneTestSupport.await(activity, NavMenuScreenNodePresenterDI.class, p -> true);
        MBMiniDetailsNodePresenterDI details = SceneTestSupport.await(activity, MBMiniDetailsNodePresenterDI.class, p -> true);
        HorizontalGridView strip = NavMenuScreenNodeTest.strip(screen.getView());
        for (int i = 0; i < 150 && (strip == null || strip.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            strip = NavMenuScreenNodeTest.strip(screen.getView());
        }
        strip.getChildAt(0).requestFocus();

        // The mini details follow the selection after their debounce, so the clock moves on while waiting.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains("First Movie"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown.clear();
            for (TextView text : SceneTestSupport.texts(details.getView())) {
                shown.add(text.getText().toString());
            }
        }
        assertTrue("mini details show " + shown, shown.contains("First Movie"));
        assertEquals(View.VISIBLE, details.getView().getVisibility());
    }
}
