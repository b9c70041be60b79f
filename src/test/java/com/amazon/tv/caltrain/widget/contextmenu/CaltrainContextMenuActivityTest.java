/*
 * Drives the context menu activity with a show intent that carries a title, an item count, item
 * names and ids, and a pending broadcast that the test's own receiver records. One case clicks the
 * first row and expects its id back as the broadcast's result code, with the activity finishing.
 * The other passes a count that disagrees with the id list and expects the activity to finish
 * without showing any rows.
 */
package com.amazon.tv.caltrain.widget.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.caltrain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaltrainContextMenuActivityTest {

    /**
     * Result codes heard by the receiver that showIntent registers, in arrival order; the picked
     * item's id is expected to arrive here.
     */
    private final List<Integer> mSelected = new ArrayList<>();

    private Intent showIntent(int count, List<String> names, List<Integer> ids) {
        Application app = RuntimeEnvironment.getApplication();
        // Each call registers a new receiver, and each test calls this once, so a single pick is
        // recorded once.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mSelected.add(getResultCode());
            }
        }, new IntentFilter("test.MENU_ITEM_SELECTED"));
        return new Intent(app, ContextMenuActivity.class)
                .setAction("ACTION_CONTEXT_MENU_SHOW")
                .putExtra("BROADCAST_MENU_ITEM_SELECTED", PendingIntent.getBroadcast(app, 0,
                        new Intent("test.MENU_ITEM_SELECTED"), PendingIntent.FLAG_IMMUTABLE))
                .putExtra("MENU_TITLE_EXTRA", "Channel")
                .putExtra("MENU_NUM_ITEMS_EXTRA", count)
                .putStringArrayListExtra("MENU_ITEM_NAMES_EXTRA", new ArrayList<>(names))
                .putIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA", new ArrayList<>(ids));
    }

    @Test
    public void showIntentListsItemsAndSendsThePickedId() {
        ContextMenuActivity activity = Robolectric.buildActivity(ContextMenuActivity.class,
                showIntent(2, Arrays.asList("Watch", "Hide"), Arrays.asList(11, 12))).setup().get();

        assertEquals("Channel", ((TextView) activity.findViewById(R.id.menu_title)).getText().toString());
        ListView list = activity.findViewById(R.id.menu_item_list);
        assertEquals(2, list.getAdapter().getCount());

        // Clicking position 0 picks the first name, whose id is 11; idling the main looper
        // delivers the queued broadcast before the assertion reads mSelected.
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(11), mSelected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countThatDisagreesWithTheIdsClosesWithoutAMenu() {
        // Two items are announced but only one id is given, so the count and the ids disagree.
        ContextMenuActivity activity = Robolectric.buildActivity(ContextMenuActivity.class,
                showIntent(2, Arrays.asList("Watch", "Hide"), Arrays.asList(11))).setup().get();

        assertTrue(activity.isFinishing());
        ListView list = activity.findViewById(R.id.menu_item_list);
        // Passes whether the list has no adapter or an empty one, since either way no menu is
        // shown.
        assertFalse(list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }
}
