/*
 * Builds the Intents a client sends to ContextMenuActivity, one per menu action, each aimed at
 * that activity by an explicit component. Every builder except cancel attaches the three client
 * PendingIntents, which the activity reads back on each action to report item selection, cancel
 * and BACK. The show builders also pack the title, parallel name and id lists, and an item count.
 * A loading Intent is meant to be followed by a show-after-loading Intent; the activity dismisses
 * the menu if states arrive out of that order.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Utility class that builds Intents to send to ContextMenuActivity.
 */
public final class ContextMenuIntentUtils {
    /**
     * Carries only the action, so the activity keeps whatever PendingIntents it already holds and
     * finishes without sending the canceled broadcast.
     */
    public static Intent createCancelContextMenuIntent(Context context) {
        Intent intent = createIntent(context);
        intent.setAction("ACTION_CONTEXT_MENU_CANCEL");
        return intent;
    }

    /**
     * Has no title or items; the activity shows its loading header and an empty list until a
     * show-after-loading Intent arrives.
     */
    public static Intent createContextMenuLoadingIntent(Context context,
                                                        PendingIntent menuItemSelectedBroadcast,
                                                        PendingIntent menuCanceledBroadcast,
                                                        PendingIntent menuBackPressedBroadcast) {
        Intent intent = createIntentWithBroadcasts(context, menuItemSelectedBroadcast, menuCanceledBroadcast, menuBackPressedBroadcast);
        intent.setAction("ACTION_CONTEXT_MENU_LOADING");
        return intent;
    }

    /**
     * Same extras as createShowContextMenuIntent, but the activity accepts it only while in the
     * LOADING state.
     */
    public static Intent createContextMenuShowAfterLoading(Context context,
                                                           String menuTitle,
                                                           ArrayList<ContextMenuOption> contextMenuOptions,
                                                           PendingIntent menuItemSelectedBroadcast,
                                                           PendingIntent menuCanceledBroadcast,
                                                           PendingIntent menuBackPressedBroadcast) {
        Intent intent = createIntentWithBroadcasts(context, menuItemSelectedBroadcast, menuCanceledBroadcast, menuBackPressedBroadcast);
        intent.setAction("ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING");

        intent.putExtra("MENU_TITLE_EXTRA", menuTitle);
        intent.putStringArrayListExtra("MENU_ITEM_NAMES_EXTRA", getOptionNameList(contextMenuOptions));
        intent.putIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA", getOptionIdList(contextMenuOptions));
        // The activity checks this count against both list sizes and finishes if it is zero or
        // they differ, so an empty options list closes the menu instead of showing it.
        intent.putExtra("MENU_NUM_ITEMS_EXTRA", contextMenuOptions.size());
        return intent;
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, ContextMenuActivity.class);
    }

    /**
     * Null PendingIntents may be stored; the activity checks each for null before sending it.
     */
    private static Intent createIntentWithBroadcasts(Context context,
                                                     PendingIntent menuItemSelectedBroadcast,
                                                     PendingIntent menuCanceledBroadcast,
                                                     PendingIntent menuBackPressedBroadcast) {
        Intent intent = createIntent(context);
        intent.putExtra("BROADCAST_MENU_ITEM_SELECTED", menuItemSelectedBroadcast);
        intent.putExtra("BROADCAST_MENU_CANCELED", menuCanceledBroadcast);
        intent.putExtra("BROADCAST_MENU_BACK_PRESSED", menuBackPressedBroadcast);
        return intent;
    }

    /**
     * A null options list throws NullPointerException while the name list is built.
     */
    public static Intent createShowContextMenuIntent(Context context,
                                                     String menuTitle,
                                                     ArrayList<ContextMenuOption> contextMenuOptions,
                                                     PendingIntent menuItemSelectedBroadcast,
                                                     PendingIntent menuCanceledBroadcast,
                                                     PendingIntent menuBackPressedBroadcast) {
        Intent intent = createIntentWithBroadcasts(context, menuItemSelectedBroadcast, menuCanceledBroadcast, menuBackPressedBroadcast);
        intent.setAction("ACTION_CONTEXT_MENU_SHOW");

        intent.putExtra("MENU_TITLE_EXTRA", menuTitle);
        intent.putStringArrayListExtra("MENU_ITEM_NAMES_EXTRA", getOptionNameList(contextMenuOptions));
        intent.putIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA", getOptionIdList(contextMenuOptions));
        intent.putExtra("MENU_NUM_ITEMS_EXTRA", contextMenuOptions.size());
        return intent;
    }

    /**
     * Built in the same iteration order as getOptionNameList, so index i in both lists is the same
     * option; the activity sends the id at the clicked position.
     */
    private static ArrayList getOptionIdList(ArrayList<ContextMenuOption> contextMenuOptions) {
        ArrayList idList = new ArrayList();
        for (ContextMenuOption menuOption : contextMenuOptions) {
            idList.add(menuOption.getId());
        }
        return idList;
    }

    /**
     * Names become the adapter rows in this order.
     */
    private static ArrayList getOptionNameList(ArrayList<ContextMenuOption> contextMenuOptions) {
        ArrayList nameList = new ArrayList();
        for (ContextMenuOption menuOption : contextMenuOptions) {
            nameList.add(menuOption.getName());
        }
        return nameList;
    }
}
