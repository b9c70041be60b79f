/*
 * Starts the proxy activity through its create step alone and checks what it did there. It must
 * have sent exactly one broadcast, with the quick-settings action and addressed to the
 * QuickSettings package, and it must have asked to finish.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The proxy activity hands the quick-settings request to the QuickSettings app and closes. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsProxyActivityTest {

    @Test
    public void startingTheProxySendsTheQuickSettingsBroadcastAndFinishes() {
        final Application app = RuntimeEnvironment.getApplication();
        // Only create() runs here, so the broadcast and the finish asserted below must both come
        // from the activity's onCreate.
        final ActivityController<QuickSettingsProxyActivity> controller =
                Robolectric.buildActivity(QuickSettingsProxyActivity.class,
                        new Intent(app, QuickSettingsProxyActivity.class)).create();

        final List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.amazon.tv.quicksettings.ui.action.SETTING_ID_QS", sent.get(0).getAction());
        // Setting the package limits delivery of the broadcast to that one app.
        assertEquals("com.amazon.tv.quicksettings.ui", sent.get(0).getPackage());
        assertTrue(controller.get().isFinishing());
    }
}
