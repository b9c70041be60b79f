/*
 * Registers a fake launchable activity with Robolectric's package manager, opens AppsDebugActivity
 * and waits for its apps grid to list that activity. It then clicks the matching grid position and
 * checks that the activity's component is the next one started. The grid's adapter fills after the
 * activity is set up, so the test polls the adapter, sleeping and idling the main looper, until
 * the item appears or the retries run out.
 */
package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.fragments.AppsFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The apps debug menu lists the installed launcher activities; choosing one starts it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AppsDebugActivityTest {
    @Test
    public void appsMenuListsInstalledAppsAndStartsTheChosenOne() throws Exception {
        // Adding the activity and then a MAIN action filter with the LAUNCHER category makes the
        // component match launcher-activity queries against the shadow package manager.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        pm.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);

        // The explicit component in the launcher's own package lets Robolectric resolve
        // AppsDebugActivity as if it were launched normally; setup() drives it through create,
        // start and resume.
        AppsDebugActivity activity = Robolectric.buildActivity(AppsDebugActivity.class, new Intent().setComponent(
                new ComponentName("com.amazon.tv.launcher", AppsDebugActivity.class.getName()))).setup().get();
        assertTrue(activity.getFragment() instanceof AppsFragment);
        GridView grid = activity.findViewById(R.id.apps_grid);
        int position = -1;
        // Up to 50 tries of 100 ms each gives roughly 5 seconds. The sleep lets background work
        // progress, and the idle delivers whatever it posted to the UI thread. The loop stops as
        // soon as a position is found.
        for (int i = 0; i < 50 && position < 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter adapter = grid.getAdapter();
            for (int j = 0; j < adapter.getCount(); j++) {
                Object item = adapter.getItem(j);
                // The grid items expose their target only through a private field named "intent",
                // read here by reflection; if an item's class lacks that field, getDeclaredField
                // throws and the test fails.
                Field intent = item.getClass().getDeclaredField("intent");
                intent.setAccessible(true);
                if (game.equals(((Intent) intent.get(item)).getComponent())) {
                    position = j;
                }
            }
        }
        // A position of -1 here means the fake app never appeared within the polling window.
        assertTrue(position >= 0);
        // The click passes no view, with the position doubling as the row id, and goes to the
        // grid's item click listener.
        grid.performItemClick(null, position, position);
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
