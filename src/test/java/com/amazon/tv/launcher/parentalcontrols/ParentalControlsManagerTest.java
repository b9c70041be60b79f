/*
 * Checks how ParentalControlsManager reads the device's global settings: while
 * parental_controls_enabled is unset, nothing reports as locked whatever the stored content and
 * purchase keys hold, and once it is 1 those same keys decide the apps item, the apps lock and the
 * purchase lock. It also checks that the PIN-on state comes from its own key, apart from the
 * policy key.
 */
package com.amazon.tv.launcher.parentalcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;

import com.amazon.tv.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parental-control rules the PIN gate and the menus rest on, read from the device's global settings. */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlsManagerTest {

    @Test
    public void locksApplyOnlyWhileTheDevicePolicyIsOn() {
        final Application app = RuntimeEnvironment.getApplication();
        final ContentResolver resolver = app.getContentResolver();
        final ParentalControlsManager manager = new ParentalControlsManager(app);
        final String apps = app.getString(R.string.menu_id_apps);
        // Stored permissions are written before the policy is on: content.apps is 0, which the
        // later assertions show means locked, and the purchase key is 1.
        Settings.Global.putInt(resolver, "content.apps", 0);
        Settings.Global.putInt(resolver, "com.lab126.settings.purchase", 1);

        // Policy off: nothing is locked whatever the stored permissions say.
        assertTrue(manager.isMenuItemEnabled(apps));
        assertFalse(manager.isAppsLocked());
        assertFalse(manager.isPurchaseLocked());

        // With the policy on, the same stored values take effect: content.apps 0 disables the apps
        // menu item and locks apps, and purchase 1 locks purchases.
        Settings.Global.putInt(resolver, "parental_controls_enabled", 1);
        assertFalse(manager.isMenuItemEnabled(apps));
        assertTrue(manager.isAppsLocked());
        assertTrue(manager.isPurchaseLocked());
        // A menu item without a content type (settings) stays enabled.
        assertTrue(manager.isMenuItemEnabled("settings"));
        // The music menu id maps to the content.music key, in the same content.* family as the
        // apps key.
        assertEquals("content.music", manager.getContentType(app.getString(R.string.menu_id_music)));

        // The manager was built before this write and still sees it, so settings changed after
        // construction are picked up on the next call.
        Settings.Global.putInt(resolver, "content.apps", 1);
        assertTrue(manager.isMenuItemEnabled(apps));
        assertFalse(manager.isAppsLocked());

        // isParentalControlsOn follows parental_pin_on only: it is still false here although
        // parental_controls_enabled is already 1.
        assertFalse(manager.isParentalControlsOn());
        Settings.Global.putInt(resolver, "parental_pin_on", 1);
        assertTrue(manager.isParentalControlsOn());
    }
}
