/*
 * Turns the harmfulAppCheckEnabled flag off in the default app config before the database is
 * built, then checks that a lookup finds no harmful app and an empty warning. The config manager
 * for the default namespace appears asynchronously, so the test first polls for it before writing
 * into its config.
 */
package com.amazon.tv.launcher.harmfulapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.amazon.tv.config.ArcusConfigManager;
import com.amazon.tv.config.compat.ConfigManagerProvider;
import com.amazon.tv.config.compat.SettingsNamespace;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the harmful app check switched off remotely when the launcher's database is built, a later
 * lookup finds no harmful app and no warning.
 */
@RunWith(RobolectricTestRunner.class)
public class HarmfulAppLookupTest {

    @Test
    public void lookupsAfterTheCheckWasSwitchedOffFindNothing() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final RemoteSettings remoteSettings = new RemoteSettings(context, () -> null);
        final String configId = SettingsNamespace.Default.getAppConfigId();
        // Waits up to 100 × 50 ms. If no manager appears, the getConfig() call below fails on
        // null.
        for (int i = 0; i < 100 && ConfigManagerProvider.getConfigManager(configId) == null; i++) Thread.sleep(50);
        ((ArcusConfigManager) ConfigManagerProvider.getConfigManager(configId)).getConfig()
                .put("harmfulAppCheckEnabled", false);

        // The database is built only after the flag is written, so it reads the check as switched
        // off.
        final LauncherPersistentDatabase db = LauncherPersistentDatabase.Companion.getDatabase(
                context, remoteSettings, new HarmfulAppFetcherTaskTest.RecordingReporter());

        assertFalse(db.isAppHarmful("com.bad.app"));
        assertEquals("", db.getWarningMessage("com.bad.app"));
    }
}
