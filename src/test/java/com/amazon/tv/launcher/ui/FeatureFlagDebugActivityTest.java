package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.amazon.tv.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The weblab debug screen lists the active weblabs: none while no account is signed in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class FeatureFlagDebugActivityTest {

    @Test
    public void listsNoWeblabsWhileNoAccountIsSignedIn() throws Exception {
        ActivityController<FeatureFlagDebugActivity> controller = Robolectric.buildActivity(FeatureFlagDebugActivity.class,
                new Intent().setComponent(new ComponentName("com.amazon.tv.launcher", FeatureFlagDebugActivity.class.getName())))
                .setup();
        FeatureFlagDebugActivity activity = controller.get();
        // Without an account the weblab client builds no configuration and registers no feature.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back to the screen rebuilds the rows from the manager.
        controller.pause().resume();
        ListView list = activity.findViewById(R.id.featuretreatmentlist);
        assertTrue(activity.mMobileWeblabClientManager.getActiveWeblabs().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
