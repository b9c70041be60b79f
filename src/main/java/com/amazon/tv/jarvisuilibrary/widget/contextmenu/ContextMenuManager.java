/*
 * Keeps a single manager that shows a context menu by starting activities, then tracks the menu's
 * state until it is dismissed. The show methods run on the UI thread. Each one prepares the
 * manager first: it stores the handler and listener, registers a broadcast receiver and builds
 * three PendingIntents that go inside the launch intent. The menu later reports item selection,
 * cancel and back press through those broadcasts. The receiver posts each report to the main
 * looper, where it either pops the snapshot stack or calls onContextMenuDismissed.
 * onContextMenuDismissed resets all of this shared state so the next show starts clean.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

import org.apache.commons.lang3.Validate;

class ContextMenuManager {

    static final String TAG = ContextMenuManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; the receiver reaches the manager through it rather than
     * holding a reference.
     */
    private static ContextMenuManager sInstance;

    /**
     * Used only by popSnapshot to get an application context for dismissal; cleared on dismiss and
     * by an unknown broadcast action.
     */
    private Activity mActivity;
    private ContextMenuBroadcastReceiver mContextMenuBroadcastReceiver;
    private IContextMenuEventsListener mContextMenuEventsListener;
    private IContextMenuHandler mContextMenuHandler;
    private PendingIntent mMenuItemSelectedBroadcast;
    private PendingIntent mMenuCanceledBroadcast;
    private PendingIntent mMenuBackPressedBroadcast;
    /**
     * Moves from NOT_SHOWN to SHOWN, LOADING or SHOWN_AFTER_LOADING as the show methods run, and
     * back to NOT_SHOWN on dismissal.
     */
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;
    /**
     * Holds ContextMenuSnapshot objects; popSnapshot shows the new top after a pop, and an empty
     * stack means the menu should close.
     */
    private final Stack mSnapshotStack = new Stack<>();
    private boolean mIsMenuPrepared = false;

    /**
     * Receives the three menu broadcasts and defers their handling to the main thread, so manager
     * state is only touched on the UI thread.
     */
    private static class ContextMenuBroadcastReceiver extends BroadcastReceiver {
        private Context mContext;
        private IContextMenuEventsListener mEventsListener;
        private final Handler mHandler;

        public ContextMenuBroadcastReceiver() {
            mHandler = new Handler(Looper.getMainLooper());
        }

        public Context getContext() {
            return mContext;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is used as a switch key, so an intent with no action would throw here.
            final String action = intent.getAction();
            final ContextMenuManager manager = ContextMenuManager.getInstance();
            switch (action) {
                // Clearing the stack first makes popSnapshot find it empty, so a cancel always
                // ends in onMenuCanceled followed by full dismissal.
                case "com.amazon.tv.ui.CONTEXT_MENU_CANCELED":
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final IContextMenuHandler handler = manager.getContextMenuHandler();
                            if (handler != null) {
                                manager.clearSnapshotStack();
                                manager.popSnapshot();
                            }
                        }
                    });
                    break;
                case "com.amazon.tv.ui.CONTEXT_MENU_ITEM_SELECTED":
                    // Read here, before posting, because the result code belongs to the broadcast
                    // currently being delivered.
                    final int menuItemId = getResultCode();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IContextMenuHandler handler = manager.getContextMenuHandler();
                            if (handler != null) {
                                // With no snapshots left, the manager is torn down before the
                                // handler is called; the local handler reference still gets the
                                // callback after the manager nulls its own.
                                if (manager.getSnapshotStackSize() < 1) {
                                    manager.onContextMenuDismissed(context);
                                }
                                handler.onMenuOptionSelected(menuItemId);
                                if (mEventsListener != null) {
                                    mEventsListener.onMenuOptionSelected(menuItemId);
                                }
                            }
                        }
                    });
                    break;
                // Back press pops one level. For example, with two snapshots the menu returns to
                // the first one; with one or zero snapshots the menu is canceled and dismissed.
                case "com.amazon.tv.ui.CONTEXT_MENU_BACK_PRESSED":
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (manager.getContextMenuHandler() != null) {
                                manager.popSnapshot();
                            }
                        }
                    });
                    break;
                default:
                    // Unknown actions are not posted; they clear the handler and activity right
                    // away on the calling thread.
                    Log.w(TAG, "Unexpected action: " + action);
                    manager.setContextMenuHandler(null);
                    manager.setActivity(null);
                    return;
            }
        }

        /**
         * Remembers the context so a later unregister only takes effect when given that same
         * context.
         */
        public void registerReceiver(Context context, IntentFilter filter, String permission, Handler handler) {
            mContext = context;
            context.registerReceiver(this, filter, permission, handler);
        }

        public void setEventsListener(IContextMenuEventsListener eventsListener) {
            mEventsListener = eventsListener;
        }

        /**
         * The reference check prevents unregistering through a different context than the one used
         * to register.
         */
        public void unregisterReceiver(Context context) {
            if (mContext == context) {
                context.unregisterReceiver(this);
                mContext = null;
            }
        }
    }

    private ContextMenuManager() {
    }

    private void cancelPendingIntents() {
        if (mMenuItemSelectedBroadcast != null) {
            mMenuItemSelectedBroadcast.cancel();
            mMenuItemSelectedBroadcast = null;
        }
        if (mMenuCanceledBroadcast != null) {
            mMenuCanceledBroadcast.cancel();
            mMenuCanceledBroadcast = null;
        }
        if (mMenuBackPressedBroadcast != null) {
            mMenuBackPressedBroadcast.cancel();
            mMenuBackPressedBroadcast = null;
        }
    }

    /**
     * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action, so intents from
     * an older menu stop working.
     */
    private PendingIntent createMenuBackPressedBroadcast(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent("com.amazon.tv.ui.CONTEXT_MENU_BACK_PRESSED"),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createMenuCanceledBroadcast(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent("com.amazon.tv.ui.CONTEXT_MENU_CANCELED"),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createMenuItemSelectedBroadcast(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent("com.amazon.tv.ui.CONTEXT_MENU_ITEM_SELECTED"),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Old intents are cancelled first, so at most one set is live at a time.
     */
    private void createPendingIntents(Context context) {
        cancelPendingIntents();

        mMenuItemSelectedBroadcast = createMenuItemSelectedBroadcast(context);

        mMenuCanceledBroadcast = createMenuCanceledBroadcast(context);

        mMenuBackPressedBroadcast = createMenuBackPressedBroadcast(context);
    }

    private IContextMenuHandler getContextMenuHandler() {
        return mContextMenuHandler;
    }

    public static ContextMenuManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContextMenuManager();
        }
        return sInstance;
    }

    private int getSnapshotStackSize() {
        return mSnapshotStack.size();
    }

    /**
     * The events listener is kept, not cleared, so onMenuDisappear still reaches it after every
     * other piece of state is reset.
     */
    private void onContextMenuDismissed(Context applicationContext) {
        mContextMenuState = ContextMenuState.NOT_SHOWN;
        setContextMenuHandler(null);
        setActivity(null);
        clearSnapshotStack();
        cancelPendingIntents();
        unregisterBroadcastReceiver(applicationContext);
        mIsMenuPrepared = false;
        if (mContextMenuEventsListener != null) {
            mContextMenuEventsListener.onMenuDisappear();
        }
    }

    /**
     * Returns true when no handler was set or the new handler equals the current one. Returns
     * false when a different handler was replaced; that old handler is told onMenuCanceled before
     * the swap. Both arguments are checked with Validate.notNull, which throws
     * NullPointerException.
     */
    private boolean prepareToShowMenu(Context context, IContextMenuHandler contextMenuHandler, IContextMenuEventsListener contextMenuEventsListener) {
        Validate.notNull(context, "context must not be null");
        Validate.notNull(contextMenuHandler, "contextMenuHandler must not be null");
        boolean isContextMenuCurrent = true;
        if (mContextMenuHandler != null && !contextMenuHandler.equals(mContextMenuHandler)) {
            isContextMenuCurrent = false;
        }
        if (!isContextMenuCurrent) {
            //Handle this extreme edge case gracefully. We should never reach this point unless
            //someone is calling showContextMenu() or showContextMenuLoading() while a Context
            //Menu is shown.
            Log.w(TAG, "Preparing to show context menu while there is an existing Context Menu Handler.  Is someone calling showContextMenu() or showContextMenuLoading() while Context Menu is still shown?");
            mContextMenuHandler.onMenuCanceled();
        } else if (mContextMenuState != ContextMenuState.NOT_SHOWN){

            // The same handler arriving while a menu is still shown is only logged; preparation
            // continues and overwrites the state.
            Log.e(TAG, "showContextMenu() called when ContextMenuState is " + mContextMenuState +
                    " This is an unexpected state and may indicate a bug.");
        }
        setContextMenuHandler(contextMenuHandler);
        setContextMenuEventsListener(contextMenuEventsListener);
        registerBroadcastReceiver(context);
        createPendingIntents(context);
        mIsMenuPrepared = true;
        return isContextMenuCurrent;
    }

    /**
     * A leftover receiver is unregistered through the context it was registered with before a new
     * one is made.
     */
    private void registerBroadcastReceiver(Context context) {
        if (mContextMenuBroadcastReceiver != null) {
            Log.w(TAG, "registerBroadcastReceiver() called when mContextMenuBroadcastReceiver is already registered. This is not expected.", new Exception());
            mContextMenuBroadcastReceiver.unregisterReceiver(mContextMenuBroadcastReceiver.getContext());
        }

        mContextMenuBroadcastReceiver = new ContextMenuBroadcastReceiver();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.amazon.tv.ui.CONTEXT_MENU_ITEM_SELECTED");
        intentFilter.addAction("com.amazon.tv.ui.CONTEXT_MENU_CANCELED");
        intentFilter.addAction("com.amazon.tv.ui.CONTEXT_MENU_BACK_PRESSED");

        // The permission argument limits delivery to senders that hold it; a null handler means
        // onReceive runs on the main thread.
        mContextMenuBroadcastReceiver.registerReceiver(context, intentFilter, "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT", null);
    }

    private void setActivity(Activity activity) {
        mActivity = activity;
    }

    private void setContextMenuEventsListener(IContextMenuEventsListener contextMenuEventsListener) {
        mContextMenuEventsListener = contextMenuEventsListener;
    }

    private void setContextMenuHandler(IContextMenuHandler contextMenuHandler) {
        mContextMenuHandler = contextMenuHandler;
    }

    /**
     * The listener is handed to the receiver only here, so selections are forwarded to it only
     * after the menu's impressions have been tracked.
     */
    private void trackContextMenuImpressions(String menuName, ArrayList menuOptions) {
        if (mContextMenuEventsListener != null) {
            mContextMenuEventsListener.onMenuAppear(menuName);
            mContextMenuEventsListener.onMenuOptionsAppear(menuOptions);
            mContextMenuBroadcastReceiver.setEventsListener(mContextMenuEventsListener);
        }
    }

    private void unregisterBroadcastReceiver(Context context) {
        if (mContextMenuBroadcastReceiver != null) {
            mContextMenuBroadcastReceiver.unregisterReceiver(context);
            mContextMenuBroadcastReceiver = null;
        }
    }

    private void validateUiThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("This method may only be called on the UI Thread");
        }
    }


    /**
     * The cancel intent is sent only while a menu is believed shown, but dismissal and cleanup run
     * in every case.
     */
    public void cancelContextMenu(Activity activity) {
        if (mContextMenuState != ContextMenuState.NOT_SHOWN) {
            activity.startActivity(ContextMenuIntentUtils.createCancelContextMenuIntent(activity));
        }
        onContextMenuDismissed(activity.getApplicationContext());
    }

    public void clearSnapshotStack() {
        mSnapshotStack.clear();
    }

    /**
     * After one pop, if a snapshot remains the menu updates to it and stays open. Otherwise,
     * including when the stack was already empty, the handler is canceled and the menu dismissed.
     */
    public void popSnapshot() {
        if (!mSnapshotStack.empty()) {
            mSnapshotStack.pop();
            if (!mSnapshotStack.empty()) {
                updateContextMenu((ContextMenuSnapshot) mSnapshotStack.peek());
                return;
            }
        }
        mContextMenuHandler.onMenuCanceled();
        onContextMenuDismissed(mActivity.getApplicationContext());
    }

    /**
     * menuOptions must be non-empty (Validate.isTrue throws IllegalArgumentException otherwise).
     * Preparation must come before the launch intent is built, because it creates the three
     * PendingIntents that the intent carries. The returned value comes from prepareToShowMenu.
     */
    public boolean showContextMenu(Activity activity, IContextMenuHandler contextMenuHandler, String menuName, ArrayList menuOptions, IContextMenuEventsListener contextMenuEventsListener) {
        Validate.notNull(menuOptions, "contextMenu must not be null");
        Validate.isTrue(menuOptions.size() > 0, "ContextMenuActivity cannot be shown: number of items must be greater than zero.");
        validateUiThread();

        Context applicationContext = activity.getApplicationContext();
        boolean prepareToShowMenu = prepareToShowMenu(applicationContext, contextMenuHandler, contextMenuEventsListener);
        setActivity(activity);
        activity.startActivity(ContextMenuIntentUtils.createShowContextMenuIntent(applicationContext, menuName, menuOptions, mMenuItemSelectedBroadcast, mMenuCanceledBroadcast, mMenuBackPressedBroadcast));
        mContextMenuState = ContextMenuState.SHOWN;
        trackContextMenuImpressions(menuName, menuOptions);
        return prepareToShowMenu;
    }

    /**
     * Valid only after showContextMenuLoading, while the state is LOADING and all prepared pieces
     * exist. Otherwise the attempt is logged and the menu is canceled, so the loading screen does
     * not stay open.
     */
    public void showContextMenuAfterLoading(Activity activity, String menuName, ArrayList menuOptions) {
        Validate.notNull(activity, "context must not be null");
        Validate.notNull(menuOptions, "contextMenu must not be null");
        Validate.isTrue(menuOptions.size() > 0, "ContextMenuActivity cannot be shown: number of items must be greater than zero.");
        validateUiThread();
        Context applicationContext = activity.getApplicationContext();

        if (mContextMenuState != ContextMenuState.LOADING || mContextMenuHandler == null || mContextMenuBroadcastReceiver == null || mMenuCanceledBroadcast == null || mMenuItemSelectedBroadcast == null || mMenuBackPressedBroadcast == null) {
            if (mContextMenuState != ContextMenuState.LOADING) {
                Log.w(TAG, "showContextMenuAfterLoading() called when Context Menu state is " + mContextMenuState + "). Not showing context menu.");
            } else {
                Log.wtf(TAG, "showContextMenuAfterLoading() called when Context Menu Manager is not prepared to show the menu.");
            }
            cancelContextMenu(activity);
            return;
        }
        trackContextMenuImpressions(menuName, menuOptions);
        activity.startActivity(ContextMenuIntentUtils.createContextMenuShowAfterLoading(applicationContext, menuName, menuOptions, mMenuItemSelectedBroadcast, mMenuCanceledBroadcast, mMenuBackPressedBroadcast));
        mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;
    }

    /**
     * Shows a loading menu with the same preparation as showContextMenu but no options. Its
     * results are delivered later through showContextMenuAfterLoading.
     */
    public boolean showContextMenuLoading(Activity activity, IContextMenuHandler contextMenuHandler, IContextMenuEventsListener contextMenuEventsListener) {
        validateUiThread();
        Context applicationContext = activity.getApplicationContext();
        boolean prepareToShowMenu = prepareToShowMenu(applicationContext, contextMenuHandler, contextMenuEventsListener);
        setActivity(activity);
        activity.startActivity(ContextMenuIntentUtils.createContextMenuLoadingIntent(applicationContext, mMenuItemSelectedBroadcast, mMenuCanceledBroadcast, mMenuBackPressedBroadcast));
        mContextMenuState = ContextMenuState.LOADING;
        return prepareToShowMenu;
    }

    public void updateContextMenu(ContextMenuSnapshot contextMenuSnapshot) {
        throw null;
    }
}
