package com.amazon.tv.launcher.ui.sceneflow.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * J5.4: the global hero (the featured rotator node the nav menu adds to the home) follows its refresh state: shown it
 * is visible, the screensaver's start broadcast moves it to screen saver started, and the home going away behind the
 * screensaver leaves it invisible due to the screensaver until the home comes back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class KsoRefreshStateObservableTest {

    @Test
    public void screensaverMovesTheHeroRefreshState() throws Exception {
        ActivityController<SceneFlowActivity> home = SceneTestSupport.controller("{\"@type\": \"SceneNode\", \"id\": \"superRoot\","
                + " \"children\": [{\"@type\": \"SceneNode\", \"id\": \"FR\", \"label\": \"FR\", \"tag\": \"global_hero\","
                + " \"ref\": \"MB//[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]\", \"children\": []}]}");
        SceneTestSupport.await(home.get(), FeaturedItemRotatorNodePresenterDI.class, p -> true);
        assertEquals("VISIBLE", lastState());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DREAMING_STARTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SCREEN_SAVER_STARTED", lastState());

        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("INVISIBLE_DUE_TO_SCREEN_SAVER", lastState());

        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VISIBLE", lastState());
    }

    /** The state the observable last reports moving to. */
    private static String lastState() {
        List<String> states = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KsoRefreshStateObservabl")) {
            int at = item.msg.indexOf("Refresh Current State: ");
            if (at >= 0) {
                states.add(item.msg.substring(at + "Refresh Current State: ".length()));
            }
        }
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }
}
