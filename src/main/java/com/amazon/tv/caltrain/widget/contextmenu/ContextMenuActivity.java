package com.amazon.tv.caltrain.widget.contextmenu;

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

import com.amazon.tv.caltrain.R;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuState;

import java.util.ArrayList;

/**
 * Activity that presents a context menu to a user.
 */
public class ContextMenuActivity extends Activity {
    /**
     * Senders must use exactly these extra keys and action strings, because extras and actions are
     * matched by exact string.
     */
    private static final String BROADCAST_MENU_ITEM_SELECTED = "BROADCAST_MENU_ITEM_SELECTED";
    private static final String BROADCAST_MENU_CANCELED = "BROADCAST_MENU_CANCELED";
    private static final String BROADCAST_MENU_BACK_PRESSED = "BROADCAST_MENU_BACK_PRESSED";
    private static final String MENU_TITLE_EXTRA = "MENU_TITLE_EXTRA";
    private static final String MENU_NUM_ITEMS_EXTRA = "MENU_NUM_ITEMS_EXTRA";
    private static final String MENU_ITEM_NAMES_EXTRA = "MENU_ITEM_NAMES_EXTRA";
    private static final String MENU_ITEM_IDS_EXTRA = "MENU_ITEM_IDS_EXTRA";

    private static final String ACTION_CONTEXT_MENU_SHOW = "ACTION_CONTEXT_MENU_SHOW";
    private static final String ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING = "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING";
    private static final String ACTION_CONTEXT_MENU_CANCEL = "ACTION_CONTEXT_MENU_CANCEL";
    private static final String ACTION_CONTEXT_MENU_LOADING = "ACTION_CONTEXT_MENU_LOADING";

    private static final String TAG = ContextMenuActivity.class.getSimpleName();

    private PendingIntent mMenuItemSelectedBroadcast;
    private PendingIntent mMenuCanceledBroadcast;
    private PendingIntent mMenuBackPressedBroadcast;

    private ListView mListView;
    private ArrayAdapter mAdapter;

    private ArrayList mMenuItemNames; //the names of the menu items used to populate the menu
    private ArrayList mMenuItemIds;   //the ids of the menu items used to populate the menu

    /**
     * Lifecycle of the menu. LOADING and SHOW are accepted only from NOT_SHOWN, and
     * SHOW_AFTER_LOADING only from LOADING. onStop resets it to NOT_SHOWN unless the stop followed
     * a BACK press.
     */
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;

    /**
     * mFinishedSelf suppresses the cancel broadcast in onStop. mBackPressed also suppresses it,
     * because the back-pressed broadcast was already sent.
     */
    private boolean mFinishedSelf = false;
    private boolean mBackPressed = false;

    /**
     * Use this to finish the activity in such a way that when we go into onStop, we don't report back to caller
     * that the menu was canceled.
     */
    private void finishWithoutCancel() {
        // Set before finish() so that onStop, which runs afterwards, sees it.
        mFinishedSelf = true;
        finish();
    }

    /**
     * Every request re-reads all three PendingIntents. A later intent replaces earlier callbacks,
     * and an absent extra sets its field to null.
     */
    private void getPendingIntents(Intent intent) {
        mMenuItemSelectedBroadcast = intent.getParcelableExtra(BROADCAST_MENU_ITEM_SELECTED);
        mMenuCanceledBroadcast = intent.getParcelableExtra(BROADCAST_MENU_CANCELED);
        mMenuBackPressedBroadcast = intent.getParcelableExtra(BROADCAST_MENU_BACK_PRESSED);
    }

    private void handleContextMenuLoadingAction(Intent intent) {
        // Read before the state check, so the cancel that onStop reports after a rejected request
        // goes to this request's callback.
        getPendingIntents(intent);

        //verify the ContextMenuActivity is in the expected state for this request.
        if (!verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_LOADING")) {
            return;
        }

        // The state changes only after the loading view is set up. A rejected request leaves the
        // state unchanged and finishes.
        showContextMenuLoading(intent);

        mContextMenuState = ContextMenuState.LOADING;
    }

    /**
     * Shows the menu directly, without a loading phase. It is legal only from NOT_SHOWN.
     */
    private void handleContextMenuShowAction(Intent intent) {
        getPendingIntents(intent);

        //verify the ContextMenuActivity is in the expected state for this request.
        if (!verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_SHOW")) {
            return;
        }

        populateContextMenu(intent);

        mContextMenuState = ContextMenuState.SHOWN;
    }

    /**
     * Legal only after ACTION_CONTEXT_MENU_LOADING. A repeated or stray request finishes the
     * activity instead of re-populating it.
     */
    private void handleContextMenuShowAfterLoadingAction(Intent intent) {
        getPendingIntents(intent);

        //verify the ContextMenuActivity is in the expected state for this request
        if (mContextMenuState == ContextMenuState.LOADING) {
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;
        } else if (mContextMenuState == ContextMenuState.SHOWN_AFTER_LOADING) {
            Log.e(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when it is already in the SHOWN_AFTER_LOADING state. " +
                "Is client calling ContextMenuManger.showMenuAfterLoading() more than once?");
            finish();
        } else if (mContextMenuState == ContextMenuState.NOT_SHOWN) {
            Log.w(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when in NOT_SHOWN state. " +
                  "Dismissing menu since this can happen if a menu handler's data load completes right after user cancels Loading menu. " +
                  "However, this may also indicate a client is called ContextMenuManager.showContextMenuAfterLoading() without previously " +
                  "calling ContextMenuManager.showContextMenuLoading()." );
            finish();
        } else {
            // Any remaining state differs from LOADING, so this check always fails: it logs and
            // finishes.
            verifyMenuState(ContextMenuState.LOADING, "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING");
        }
    }

    /**
     * An action not listed is ignored and leaves the state unchanged. CANCEL finishes without the
     * cancel broadcast, since the client itself asked for it.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case ACTION_CONTEXT_MENU_LOADING : {
                handleContextMenuLoadingAction(intent);
                break;
            }
            case ACTION_CONTEXT_MENU_SHOW : {
                handleContextMenuShowAction(intent);
                break;
            }
            case ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING : {
                handleContextMenuShowAfterLoadingAction(intent);
                break;
            }
            case ACTION_CONTEXT_MENU_CANCEL : {
                finishWithoutCancel();
                break;
            }
        }
    }

    /**
     * The inverted result lets checks chain with ||. The first failing check logs its message and
     * short-circuits the rest, so only one error is logged.
     */
    private boolean isInvalid(boolean isValid, String message) {

        if (!isValid) {
            Log.e(TAG, message);
        }

        return !isValid;
    }

    private void populateContextMenu(Intent intent) {
        //populate the menu with the contents found in the intent, which is coming from the context menu
        //initiator (which initiates context menu intents to be sent to this ContextMenuActivity)

        int numItems = intent.getIntExtra(MENU_NUM_ITEMS_EXTRA, -1);
        String menuTitle = intent.getStringExtra(MENU_TITLE_EXTRA);
        ArrayList<String> itemNamesExtra = intent.getStringArrayListExtra(MENU_ITEM_NAMES_EXTRA);
        ArrayList<Integer> itemIdsExtra = intent.getIntegerArrayListExtra(MENU_ITEM_IDS_EXTRA);
        mMenuItemNames = itemNamesExtra != null ? new ArrayList(itemNamesExtra) : new ArrayList();
        mMenuItemIds = itemIdsExtra != null ? new ArrayList(itemIdsExtra) : new ArrayList();

        // The -1 default marks a missing count. Example: numItems 3 with 3 names and 2 ids fails
        // only the last check, logs "Ids (2) ... items (3)" and finishes before any view is
        // touched.
        if (isInvalid(numItems != -1, "ContextMenuActivity cannot be shown: number of items is not specified.")
            || isInvalid(numItems > 0, "ContextMenuActivity cannot be shown: number of items must be greater than zero.")
            || isInvalid(mMenuItemNames.size() == numItems, "ContextMenuActivity cannot be shown: number of menu item name ("
                         + mMenuItemNames.size() + ") does not match number of items (" + numItems + ")")
            || isInvalid(mMenuItemIds.size() == numItems, "ContextMenuActivity cannot be shown: number of menu item Ids ("
                         + mMenuItemIds.size() + ") does not match number of items (" + numItems + ")")) {
            finish();
            return;
        }

        final TextView menuTile = (TextView)findViewById(R.id.menu_title);
        menuTile.setText(menuTitle);

        // The adapter lives for the whole activity, so items from the loading phase or an earlier
        // populate must be removed first.
        mAdapter.clear();

        for (int i = 0; i < numItems; i++) {
            mAdapter.add(mMenuItemNames.get(i));
        }

        // Listener, adapter, focus and selection are applied again on each populate. Selection 0
        // puts the highlight on the first item.
        mListView = (ListView)findViewById(R.id.menu_item_list);

        OnMenuItemClickListener listener = new OnMenuItemClickListener();
        mListView.setOnItemClickListener(listener);

        mListView.setAdapter(mAdapter);

        //force focus on the ListView
        mListView.requestFocus();

        mListView.setSelection(0);

        if (numItems > 1) {
            //the Accessibility usage hint is only added when there is more than one item in the list
            mListView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    //usage hint for the remote, read out for the selectable list of items
                    info.getExtras().putString("com.amazon.accessibility.usageHint.remote", getString(R.string.settings_vertical_list_usage_hint_remote_text));
                }
            });
        }
    }

    private void showContextMenuLoading(Intent intent) {

        //Note: the loading title comes from the strings declared for the ContextMenuActivity itself,
        //not from the intent.
        final TextView menuTitle = (TextView)findViewById(R.id.menu_title);
        menuTitle.setText(getString(R.string.context_menu_header_loading));

        mAdapter.clear();
    }

    private boolean verifyMenuState(ContextMenuState requiredState, String operation) {

        if (requiredState == mContextMenuState) {
            return true; //this menu state verification passed
        } else {
            Log.e(TAG, "Context Menu unable to perform requested "
                  + operation + " because it is in state "
                  + mContextMenuState + " (required state is: " + requiredState + "). "
                  + "DISMISSING CONTEXT MENU!");
            finish();
            return false; //this menu state verification failed
        }
    }

    @Override
    public void onBackPressed() {

        // Null when the sender supplied no back callback. BACK then only sets the flag and
        // finishes.
        if (mMenuBackPressedBroadcast != null) {
            try {
                mMenuBackPressedBroadcast.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "User pressed BACK but the mMenuBackPressedBroadcast PendingIntent has been canceled, "
                      + "so Context Menu cannot go back to previous state.", e);
            }
        }

        //Back was pressed
        mBackPressed = true;

        // The flag is set before super.onBackPressed() finishes the activity, so the following
        // onStop skips the cancel broadcast.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_context_menu);

        final ListView listView = (ListView)findViewById(R.id.menu_item_list);

        // Created once here. populateContextMenu and showContextMenuLoading clear and refill this
        // adapter rather than replacing it.
        mAdapter = new ArrayAdapter(this, R.layout.context_menu_list_item);

        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        /**
         * A MENU key-up dismisses the menu by finishing the activity, which is effectively canceling the menu.
         */
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            // This path leaves mFinishedSelf false, so onStop sends the client the cancel
            // broadcast.
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later requests reach the running instance here, so the state carries over from the
        // previous intent. This is how SHOW_AFTER_LOADING finds LOADING.
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        // onStop runs whenever the activity stops being visible, not only on finish. Any stop
        // without a selection, a client cancel or BACK is reported as a cancel.
        super.onStop();

        if (mBackPressed) {
            // Cleared so the next stop is judged afresh.
            mBackPressed = false;
            //We already sent the BACK pressed pending intent
            //There is no reason to Broadcast that the menu was canceled
        } else {
            if (!mFinishedSelf) {
                //the menu was not finished by a selection, so send the cancel pending intent to notify the client

                if (mMenuCanceledBroadcast != null) {
                    try {
                        mMenuCanceledBroadcast.send();
                    } catch (PendingIntent.CanceledException e) {
                        Log.e(TAG, "User pressed BACK but the mMenuCancelBroadcast PendingIntent has been canceled, "
                              + "so Context Menu cannot inform client the user canceled the menu.", e);

                    }
                }
            }

            // Returns to NOT_SHOWN so the next LOADING or SHOW request passes its state check.
            mContextMenuState = ContextMenuState.NOT_SHOWN;
        }
    }

    // A class to listen to click events on menu items in order to mimic the 'selection' of a menu item
    private class OnMenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView l, View v, int position, long id) {

            // position indexes both lists in parallel. populateContextMenu only shows the list
            // when both hold exactly numItems entries.
            Integer menuItemId = (Integer)mMenuItemIds.get(position);
            String menuItemName = (String)mMenuItemNames.get(position);

            try {
                // The menu item id is delivered as the PendingIntent result code.
                if (mMenuItemSelectedBroadcast != null) {
                    mMenuItemSelectedBroadcast.send(menuItemId);
                }
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "ContextMenu item " + menuItemName + "(id " + menuItemId + ") selected but the item selected "
                      + "PendingIntent has been canceled. Unable to deliver menu item selection to client.", e);
            }

            // Suppresses the cancel broadcast in onStop, even when delivering the selection
            // failed.
            finishWithoutCancel();
        }
    }
}
