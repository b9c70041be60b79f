/*
 * Caches the same one-item featured rotator and starts the same global hero tree as
 * FeaturedItemRotatorNodeTest, then waits until the hero presenter has a view. It then sends
 * ACTION_DREAMING_STARTED through the application context. Because Robolectric's ShadowLog
 * captures log output, the test counts the log lines under the observable's tag that record the
 * expected transition.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * With the global featured rotator presented (as in FeaturedItemRotatorNodeTest), the screen saver's
 * DREAMING_STARTED broadcast moves the hero's KSO refresh state from VISIBLE to SCREEN_SAVER_STARTED. The state has
 * no reader and its listeners have no methods, so the transition the observable logs is what can be seen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KsoRefreshStateTest {

    @Test
    public void screenSaverStartMovesTheHeroRefreshState() throws Exception {
        SceneTestSupport.cache(FeaturedRotator.class, "{\"type\":\"com.amazon.mediabrowse.featuredrotator@1\",\"text\":\"Featured\","
                + "\"ref\":\"" + FeaturedItemRotatorNodeTest.ROTATOR + "\",\"items\":[{\"logoImage\":{\"baseUrl\":\"https://localhost/logo.png\",\"isMsa\":false},"
                + "\"backgroundImage\":{\"baseUrl\":\"https://localhost/hero.jpg\",\"isMsa\":false},\"contentDescription\":\"First Show\","
                + "\"url\":\"https://localhost/first\",\"csId\":\"first\"}]}");
        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"SceneNode\", \"id\": \"FR\", \"label\": \"FR\", \"tag\": \"global_hero\", \"ref\": \"MB//" + FeaturedItemRotatorNodeTest.ROTATOR + "\","
                + " \"additionalProperties\": {\"frozen_mode\": false, \"basic_mode\": false}, \"children\": []}]}");
        // Unlike the rotator test, the predicate requires a view, so the hero has been created
        // before the broadcast is sent.
        SceneTestSupport.await(activity, FeaturedItemRotatorNodePresenterDI.class, p -> p.getView() != null);
        // Draining the looper lets pending setup posts run before the screen saver broadcast
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric delivers the broadcast to registered receivers on the main looper, so it
        // takes effect only when the looper is idled below.
        activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_DREAMING_STARTED));
        shadowOf(Looper.getMainLooper()).idle();

        // The tag is the observable's name cut to 23 characters, the length Android has long
        // capped log tags at. Exactly one matching line is required, so a repeated transition
        // would fail as well.
        assertEquals(1, ShadowLog.getLogsForTag("KsoRefreshStateObservab").stream()
                .filter(l -> "Refresh Previous State: VISIBLE, Refresh Current State: SCREEN_SAVER_STARTED".equals(l.msg)).count());
    }
}
