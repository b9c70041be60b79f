package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J4.5: the settings node of the nav root (tag settings_row, as the nav-menu scenes hold it), presented from the
 * launcher's scene presentation, asks the card agent for the settings cards and shows them side by side, each with its
 * name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsNodeTest {
    @Test
    public void settingsNodeShowsTheSettingsCards() throws Exception {
        // The cards the settings app pushes to the card agent for its entries.
        SceneTestSupport.pushSettingsCards("Network", "Display & Audio", "Applications");

        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"SceneNode\", \"id\": \"l_settings\", \"label\": \"Settings\", \"tag\": \"settings_row\","
                + " \"children\": []}]}");
        SettingsNodePresenterDI settings = SceneTestSupport.await(activity, SettingsNodePresenterDI.class, p -> true);
        // The cards stand side by side: the second to the right of the first, at its height.
        int[] first = new int[2];
        int[] second = new int[2];
        View card = (View) SceneTestSupport.awaitText(activity, settings.getView(), "Network").getParent();
        card.getLocationOnScreen(first);
        ((View) SceneTestSupport.awaitText(activity, settings.getView(), "Display & Audio").getParent())
                .getLocationOnScreen(second);
        assertEquals(first[1], second[1]);
        assertTrue(second[0] >= first[0] + card.getWidth());
        SceneTestSupport.draw(activity, "target/settings-node.png");
    }
}
