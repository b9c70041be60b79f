package com.amazon.tv.launcher.ui.purchase;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * J6.5: the off-device subscription screen (injected through the app's graph) opened without its benefit
 * query shows the error dialog.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class OffDeviceSubscriptionActivityTest {
    @Test
    public void withoutBenefitQueryShowsTheErrorDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffDeviceSubscriptionActivity.class);
        Robolectric.buildActivity(OffDeviceSubscriptionActivity.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
