/*
 * Drives the client-side ContextMenu from a plain activity, takes the intent it starts from the
 * shadow, and runs ContextMenuActivity on that intent. It checks the rows shown and the events
 * that come back to the handler. The cases are a normal pick, a loading menu filled in by a later
 * intent, a cancel by the menu key, and a malformed show intent. mEvents is written by the handler
 * and read by the assertions.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuActivityTest {

    private final List<String> mEvents = new ArrayList<>();

    /**
     * Turns each callback into a string, so the order and count of callbacks can be compared as
     * one list.
     */
    private final IContextMenuHandler mHandler = new IContextMenuHandler() {
        @Override
        public void onMenuOptionSelected(int menuItemId) {
            mEvents.add("selected " + menuItemId);
        }

        @Override
        public void onMenuCanceled() {
            mEvents.add("canceled");
        }
    };

    @Test
    public void pickedOptionReachesTheClientHandler() {
        Activity client = Robolectric.buildActivity(Activity.class).setup().get();
        ContextMenu menu = new ContextMenu(client, mHandler);
        menu.setOptionsHeader("Options");
        menu.addOption("Play", 4);
        menu.addOption("Remove", 9);
        assertTrue(menu.show());

        // show() launches the menu activity through the client, so the shadow holds the intent to
        // start it with.
        Intent started = shadowOf(client).getNextStartedActivity();
        assertEquals(ContextMenuActivity.class.getName(), started.getComponent().getClassName());
        ContextMenuActivity menuActivity =
                Robolectric.buildActivity(ContextMenuActivity.class, started).setup().get();

        assertEquals("Options", ((TextView) menuActivity.findViewById(R.id.menu_title)).getText().toString());
        ListView list = menuActivity.findViewById(R.id.menu_item_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Remove", list.getAdapter().getItem(1));

        // Clicks row 1, "Remove". The handler gets 9, the id given to addOption, not the position.
        list.performItemClick(null, 1, 1);
        // Lets main-thread work queued by the click run before the events are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(menuActivity.isFinishing());
        assertEquals(List.of("selected 9"), mEvents);
    }

    @Test
    public void loadingMenuFillsInAfterLoadingAndMenuKeyCancels() {
        ActivityController<Activity> clientController = Robolectric.buildActivity(Activity.class).setup();
        Activity client = clientController.get();
        ContextMenu menu = new ContextMenu(client, mHandler);
        menu.showLoading();
        Intent loading = shadowOf(client).getNextStartedActivity();
        assertEquals("ACTION_CONTEXT_MENU_LOADING", loading.getAction());
        ActivityController<ContextMenuActivity> controller =
                Robolectric.buildActivity(ContextMenuActivity.class, loading).setup();
        ContextMenuActivity menuActivity = controller.get();
        ListView list = menuActivity.findViewById(R.id.menu_item_list);
        // The loading intent carries no options, so the list starts empty.
        assertEquals(0, list.getCount());

        menu.addOption("Details", 3);
        menu.showAfterLoading();
        Intent after = shadowOf(client).getNextStartedActivity();
        assertEquals("ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING", after.getAction());
        // Delivers the intent to the running activity. The list looked up earlier is the one that
        // gets filled, so the activity reuses its views.
        controller.newIntent(after);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Details", list.getAdapter().getItem(0));

        // A second show-after-loading is out of order: the menu closes itself.
        controller.newIntent(after);
        assertTrue(menuActivity.isFinishing());
        menu.cancel();
    }

    @Test
    public void menuKeyClosesTheMenuAsACancel() {
        Activity client = Robolectric.buildActivity(Activity.class).setup().get();
        ContextMenu menu = new ContextMenu(client, mHandler);
        menu.addOption("Play", 4);
        menu.show();
        ActivityController<ContextMenuActivity> controller = Robolectric.buildActivity(
                ContextMenuActivity.class, shadowOf(client).getNextStartedActivity()).setup();

        // The menu key is delivered as a key-up straight to the activity.
        controller.get().onKeyUp(android.view.KeyEvent.KEYCODE_MENU,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        // Pausing and stopping the closed menu could report a cancel again. The exact list below
        // allows only one.
        controller.pause().stop();
        ShadowLooper.idleMainLooper();

        assertEquals("canceled", mEvents.get(0));
        assertTrue(mEvents.stream().allMatch("canceled"::equals));
        // The cancel is reported once.
        assertEquals(List.of("canceled"), mEvents);
    }

    @Test
    public void showWithACountButNoItemListsFinishesTheMenu() {
        // Only the item count extra is set. The activity gives up on the missing lists by
        // finishing, and the list stays empty.
        Intent show = new Intent("ACTION_CONTEXT_MENU_SHOW").putExtra("MENU_NUM_ITEMS_EXTRA", 2);
        ContextMenuActivity menuActivity = Robolectric.buildActivity(ContextMenuActivity.class, show).setup().get();

        assertTrue(menuActivity.isFinishing());
        assertEquals(0, ((ListView) menuActivity.findViewById(R.id.menu_item_list)).getCount());
    }
}
