package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.R;

import java.util.ArrayList;

/**
 * Shows a one-column context menu driven by intents from a client and reports the outcome back
 * through PendingIntents the client supplies. Accepted flows are NOT_SHOWN to SHOWN, or NOT_SHOWN
 * to LOADING to SHOWN_AFTER_LOADING; an action arriving in any other state dismisses the menu.
 */
public class ContextMenuActivity extends Activity {
    private static final String TAG = "ContextMenuActivity";

    /**
     * Returns to NOT_SHOWN in onStop unless the stop came from BACK.
     */
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;

    private ArrayAdapter mAdapter;

    /**
     * Overwritten by every handled action except CANCEL, before the state is checked, so the most
     * recent intent's PendingIntents are the ones used. An absent extra leaves the field null.
     */
    private PendingIntent mMenuItemSelectedBroadcast;
    private PendingIntent mMenuCanceledBroadcast;
    private PendingIntent mMenuBackPressedBroadcast;

    private ArrayList mMenuItemNames;
    private ArrayList mMenuItemIds;
    private ListView mListView;

    private static final Integer NUM_OF_COLUMN = 1;

    // flags that keep onStop() from sending the menu canceled broadcast after BACK or a self-finish
    private boolean mFinishedSelf = false;
    private boolean mBackPressed = false;

    private class OnMenuItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, final View view, int position, long id){
            // The adapter was filled in list order, so a row position is also the index into both
            // lists.
            Integer selectedMenuItemId = (Integer) mMenuItemIds.get(position);
            String selectedMenuItemName = (String) mMenuItemNames.get(position);
            try {
                // The item id travels to the client as the PendingIntent result code.
                if (mMenuItemSelectedBroadcast != null) {
                    mMenuItemSelectedBroadcast.send(selectedMenuItemId);
                }
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "ContextMenu item " + selectedMenuItemName + "(id " + selectedMenuItemId
                        + ") selected but the item selected PendingIntent has been canceled."
                        + " Unable to deliver menu item selection to client.", e);
            }
            finishWithoutCancel(); // do not send Menu canceled to client - it just got an item selected broadcast
        }
    }

    /**
     * Finishing through here marks the close as the menu's own doing, so onStop does not report a
     * cancel.
     */
    private void finishWithoutCancel() {
        mFinishedSelf = true;
        finish();
    }

    /**
     * Helper method to get all the PendingIntents located in the menu show action Intent. We will need to broadcast
     * these PendingIntents to client.
     *
     * @param intent Intent that contains PendingIntent extras
     */
    private void getPendingIntents(Intent intent) {
        // remember the PendingIntents that we can use deliver menu actions (item selected, item canceled, etc.)
        // to the client.
        mMenuItemSelectedBroadcast =
                (PendingIntent) intent.getParcelableExtra("BROADCAST_MENU_ITEM_SELECTED");
        mMenuCanceledBroadcast =
                (PendingIntent) intent.getParcelableExtra("BROADCAST_MENU_CANCELED");
        mMenuBackPressedBroadcast =
                (PendingIntent) intent.getParcelableExtra("BROADCAST_MENU_BACK_PRESSED");
    }

    private void handleContextMenuLoadingAction(Intent intent) {
        getPendingIntents(intent);
        // Loading is accepted only from NOT_SHOWN; in any other state verifyMenuState logs and
        // finishes.
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_LOADING")) {
            showContextMenuLoading(intent);
            mContextMenuState = ContextMenuState.LOADING;
        }
    }

    private void handleContextMenuShowAction(Intent intent) {
        getPendingIntents(intent);
        // Same rule as the loading action: a plain show is accepted only from NOT_SHOWN.
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_SHOW")) {
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN;
        }
    }

    private void handleContextMenuShowAfterLoadingAction(Intent intent) {
        getPendingIntents(intent);
        // Items can follow a loading menu only while it is still loading.
        if (mContextMenuState == ContextMenuState.LOADING) {
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;

        } else if (mContextMenuState == ContextMenuState.SHOWN_AFTER_LOADING) {
            Log.e(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when it is " +
                    "already in the SHOWN_AFTER_LOADING state. Is client calling " +
                    "ContextMenuManger.showMenuAfterLoading() more than once?");
            finish(); // return from Context Menu so client can work with menu in a known state
        } else if (mContextMenuState == ContextMenuState.NOT_SHOWN) {
            // The data load may have completed right after the user canceled the Loading menu,
            // so this is only a warning and the menu is dismissed.
            Log.w(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING " +
                    "when in NOT_SHOWN state. Dismissing menu since this can happen if a menu handler's data load completes right " +
                    "after user cancels Loading menu. However, this may also indicate a client is called " +
                    "ContextMenuManager.showContextMenuAfterLoading() without previously calling ContextMenuManager.showContextMenuLoading().");
            finish(); // return from Context Menu so client can work with menu in a known state
        } else {
            // The state here is none of LOADING, SHOWN_AFTER_LOADING or NOT_SHOWN, so this check
            // always fails, logs the mismatch and finishes.
            verifyMenuState(ContextMenuState.LOADING, "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING");
        }
    }

    private void handleIntent(Intent intent) {
        final String action = intent.getAction();
        // Unrecognised actions are ignored and leave the menu as it is.
        switch (action) {
            case "ACTION_CONTEXT_MENU_LOADING":
                handleContextMenuLoadingAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_SHOW":
                handleContextMenuShowAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_CANCEL":
                // We do not want to send the menu canceled broadcast since the client told us to cancel so it already knows.
                finishWithoutCancel();
                break;
            case "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING":
                handleContextMenuShowAfterLoadingAction(intent);
                break;
        }
    }

    /**
     * Returns true if the condition is INVALID (e.g. condition == false). Prints errorMessage to logcat for developer
     * guidance if condition is INVALID.
     */
    private boolean isInvalid(boolean condition, String errorMsg) {
        if (!condition) {
            Log.e(TAG, errorMsg);
        }
        return !condition;
    }

    private void populateContextMenu(Intent intent) {
        // -1 marks a missing count extra, kept apart from 0, which gets its own message.
        final int numberOfMenuItems = intent.getIntExtra("MENU_NUM_ITEMS_EXTRA", -1);
        final String menuTitle = intent.getStringExtra("MENU_TITLE_EXTRA");

        // copy the lists out of the Intent extras
        final ArrayList<String> itemNamesExtra = intent.getStringArrayListExtra("MENU_ITEM_NAMES_EXTRA");
        final ArrayList<Integer> itemIdsExtra = intent.getIntegerArrayListExtra(("MENU_ITEM_IDS_EXTRA"));
        mMenuItemNames = itemNamesExtra != null ? new ArrayList(itemNamesExtra) : new ArrayList();
        mMenuItemIds = itemIdsExtra != null ? new ArrayList(itemIdsExtra) : new ArrayList();

        // The checks short-circuit, so only the first failing one logs. Example: a count of 3 with
        // 3 names but 2 ids passes the first three and fails the last with "(2) does not match
        // number of items (3)". A count of 0 is rejected, so an empty list only ever appears as
        // the loading state.
        if (isInvalid((numberOfMenuItems != -1), "ContextMenuActivity cannot be " +
                "shown: number of items is not specified.") ||
                isInvalid((numberOfMenuItems > 0), "ContextMenuActivity cannot be " +
                        "shown: number of items must be greater than zero.") ||
                isInvalid(mMenuItemNames.size() == numberOfMenuItems, "ContextMenuActivity cannot be " +
                        "shown: number of menu item name (" + mMenuItemNames.size() + ") does not match " +
                        "number of items (" + numberOfMenuItems + ")") ||
                isInvalid(mMenuItemIds.size() == numberOfMenuItems, "ContextMenuActivity cannot be " +
                        "shown: number of menu item Ids (" + mMenuItemIds.size() + ") does not match " +
                        "number of items (" + numberOfMenuItems + ")")) {

            this.finish();  // there was an error so exit Activity
            return;
        }

        TextView textView = (TextView)findViewById(R.id.menu_title);
        textView.setText(menuTitle);

        // replace any existing menu items with new menu items managed by adapter (not mMenuItemNames list!)
        mAdapter.clear();
        // Both lists were checked above to be exactly this long.
        for (int i = 0; i < numberOfMenuItems; ++i) {
            mAdapter.add(mMenuItemNames.get(i));
        }

        mListView = (ListView)findViewById(R.id.menu_item_list);
        mListView.setOnItemClickListener(new OnMenuItemClickListener());
        mListView.setAdapter(mAdapter);
        // Focus and select the first row so remote navigation starts at the top.
        mListView.requestFocus();
        mListView.setSelection(0);

        // a11y hints not needed if there is only 1 item
        if (numberOfMenuItems > 1) {
            mListView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    final Bundle a11yUsageHintsBundle = info.getExtras();
                    a11yUsageHintsBundle.putString("com.amazon.accessibility.usageHint.remote",
                            getString(R.string.settings_vertical_list_usage_hint_remote_text));

                    // Reported as rows by one column, not hierarchical; 4 items give a 4 by 1
                    // collection.
                    info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(
                            mAdapter.getCount(), NUM_OF_COLUMN, false));
                }
            });
        }
    }

    /**
     * Leaves the list empty under the loading title until a show-after-loading action fills it.
     */
    private void showContextMenuLoading(Intent intent) {
        // context menu title says "Loading..."
        TextView textView = (TextView)findViewById(R.id.menu_title);
        textView.setText(getString(R.string.context_menu_header_loading));

        // context menu currently has no items since they are still loading
        // replace any existing menu items with no menu items
        mAdapter.clear();
    }

    /**
     * Helper method that verifies the Context Menu is in the state expected for receiving a certain
     * Intent action from the client.
     *
     * @param state Expected Context Menu state for the certain Intent action
     * @param intentAction String name of the Intent action
     * @return true if state checks out, false if state of Menu does not equal expected state.
     */
    private boolean verifyMenuState(ContextMenuState state, String intentAction) {
        // A mismatch is not only reported: the activity finishes, so callers must not go on when
        // false is returned.
        if (state == mContextMenuState) {
            return true;
        } else {
            Log.e(TAG, "Context Menu unable to perform requested " + intentAction +
                    " because it is in state " + mContextMenuState
                    + " (required state is: " + state + "). DISMISSING CONTEXT MENU!");
            this.finish(); // return from Context Menu so client can work with menu in a known state
            return false;
        }

    }

    @Override
    public void onBackPressed() {
        if (mMenuBackPressedBroadcast != null) {
            try {
                mMenuBackPressedBroadcast.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "User pressed BACK but the mMenuBackPressedBroadcast PendingIntent has " +
                        "been canceled, so Context Menu cannot go back to previous state.", e);
            }
        }
        // Tells onStop this close came from BACK, so no cancel broadcast is sent and the state is
        // left unchanged; the flag is cleared there.
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jarvis_activity_context_menu);
        ListView listView = (ListView) findViewById(R.id.menu_item_list);

        mAdapter = new ArrayAdapter<String>(this, R.layout.jarvis_context_menu_list_item);

        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Finishing here rather than through finishWithoutCancel means onStop sends the cancel
        // broadcast.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU &&
            event.getAction() == KeyEvent.ACTION_UP) {
            this.finish();
            return true;
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later client actions, such as show-after-loading or cancel, arrive here while the
        // activity exists. getIntent() still returns the launching intent because setIntent is not
        // called.
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Any stop not caused by BACK or by the menu finishing itself counts as a user cancel, for
        // example the MENU key or the activity being covered.
        if (mBackPressed) {
            mBackPressed = false;
        } else {
            if (!mFinishedSelf && mMenuCanceledBroadcast != null) {
                try {
                    mMenuCanceledBroadcast.send();
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "User pressed BACK but the mMenuCancelBroadcast PendingIntent has " +
                            "been canceled, so Context Menu cannot inform client the user " +
                            "canceled the menu.", e);
                }
            }
            // The state returns to NOT_SHOWN, so a late show-after-loading takes the dismissing
            // NOT_SHOWN path.
            mContextMenuState = ContextMenuState.NOT_SHOWN;
        }
    }
}
