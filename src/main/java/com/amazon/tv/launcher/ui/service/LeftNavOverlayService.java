package com.amazon.tv.launcher.ui.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amazon.tv.LauncherLibrary;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.leftmenu.GlobalNavBar;
import com.amazon.tv.launcher.ui.leftmenu.MenuInfo;
import com.amazon.tv.util.FreeTimeUtil;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Locale;

public final class LeftNavOverlayService extends OverlayService {

    private static final String TAG = LeftNavOverlayService.class.getSimpleName();

    private static final int GLOBAL_NAV_BAR_NOTIFICATION_ID = 1;

    private static final String LIFECYCLE_BROADCAST_INTENT_PKG_PARAM = "packageName";
    private static final String LIFECYCLE_EVENT = "com.amazon.tv.navigator.action.ACTIVITY_LIFECYCLE_EVENT";

    private static final String MENU_ID_SEARCH = "search";

    private static LeftNavOverlayService sInstance = null;

    private final ReconcileHandler mMainHandler = new ReconcileHandler(Looper.getMainLooper());

    private GlobalNavBar mGlobalNavBar;

    private final HashMap<String, Boolean> mPackageDimming = new HashMap<String, Boolean>(8);

    private LauncherAudioManager mAudioManager;
    private LeftNavPersistentStateManager mStateManager;
    private String mLocale;
    private boolean mFirstCommand = true;

    /**
     * Receives lifecycle broadcasts from packages as well as internet connectivity broadcasts.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            try {
                String action = intent.getAction();

                if (mGlobalNavBar == null) {
                    Log.w(TAG, "BroadcastReceiver: null mGlobalNavBar");
                } else if (FreeTimeUtil.isInFreeTime(LeftNavOverlayService.this) || FreeTimeUtil.isFreeTimeRebooted(LeftNavOverlayService.this)) {
                    Log.i(TAG, "BroadcastReceiver: in FreeTime mode; stopping");
                    stopSelf();
                } else if (!checkIntentForConnectivityBroadcast(intent)) {
                    if (!LIFECYCLE_EVENT.equals(action)) {
                        Log.e(TAG, "BroadcastReceiver: unhandled intent " + action);
                    } else {
                        String lifecycleEvent = intent.getStringExtra("lifecycleEvent");
                        if (lifecycleEvent == null) {
                            Log.w(TAG, "BroadcastReceiver: missing lifecycleEvent");
                        } else {
                            LifecycleStates event = LifecycleStates.valueOf(lifecycleEvent);

                            // We track only the forefront pkg, i.e. onResume
                            if (event.equals(LifecycleStates.onResume)) {
                                String pkg = intent.getStringExtra((LIFECYCLE_BROADCAST_INTENT_PKG_PARAM));
                                if (GlobalNavBar.getMenuInfoCollection().isMenuPackage(pkg)) {
                                    // We're already handling this - e.g. via Intent or clicking - in onStartCommand
                                } else {
                                    clearReconcile(); // Something else is touching the nav

                                    if (dimsNavbar(pkg)) {
                                        // We're dimming
                                        if (mGlobalNavBar.getCurrentState().isHidden())
                                            return; // We don't show anything when hidden
                                        clearFocus();
                                    } else {
                                        // We're hidden, e.g. for a full screen app
                                        hide();
                                        LeftNavOverlayService.stop();
                                    }
                                    // save the menuInfo, but not the appPkg (since that info came from onResume and can be stale relative to onPause events)
                                    saveLastKnownGoodState();
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                UnhandledException.onException(TAG, t);
            }
        }
    };


    /**
     * Restarts the navigator when the default locale has changed.
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        final String newLocale = Locale.getDefault().toString();
        Log.i(TAG, "ES-31296: Locale changed from " + mLocale + " to " + newLocale);
        if (!newLocale.equals(mLocale)) {
            mLocale = newLocale;
            Navigator.restart(LeftNavOverlayService.this, false);
        }
    }

    @Override
    public void onCreate() {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "onCreate()");
        }

        super.onCreate();

        mLocale = Locale.getDefault().toString();

        sInstance = this;

        mGlobalNavBar = new GlobalNavBar(this, GLOBAL_NAV_BAR_NOTIFICATION_ID);

        registerBroadcastReceiver();

        mAudioManager = new LauncherAudioManager(this);
        mStateManager = new LeftNavPersistentStateManager(this);

        if (FreeTimeUtil.isInFreeTime(this) || FreeTimeUtil.isFreeTimeRebooted(this)) {
            Log.e(TAG, "onCreate: can't run left nav service in FreeTime mode");
            this.stopSelf();
        }

        // Do we have any registered menus?
        if (GlobalNavBar.getMenuInfoCollection().size() <= 0) {
            Log.e(TAG, "onCreate: no menus registered");
            this.stopSelf();
        }
    }

    /**
     * Register for package lifecycle events and internet up/down broadcasts.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LIFECYCLE_EVENT);
        filter.addAction("com.amazon.tv.networkmonitor.INTERNET_DOWN");
        filter.addAction("com.amazon.tv.networkmonitor.INTERNET_UP");

        registerReceiver(mReceiver, filter);
    }

    /**
     * Handles the com.amazon.tv.networkmonitor.INTERNET_UP and
     * com.amazon.tv.networkmonitor.INTERNET_DOWN connectivity broadcasts.
     *
     * @param intent the potential internet broadcast
     * @return whether this intent was handled here
     */
    private boolean checkIntentForConnectivityBroadcast(Intent intent) {

        String intentAction = intent.getAction();

        if ("com.amazon.tv.networkmonitor.INTERNET_DOWN".equals(intentAction)) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Received Internet Down Broadcast");
            }
            if (mGlobalNavBar.getCurrentConnectivity() == GlobalNavBar.ConnectivityState.ONLINE) {
                switchConnectivityMode(GlobalNavBar.ConnectivityState.OFFLINE);
            }
            return true;
        }

        if ("com.amazon.tv.networkmonitor.INTERNET_UP".equals(intentAction)) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Received Internet Up Broadcast");
            }
            if (mGlobalNavBar.getCurrentConnectivity() == GlobalNavBar.ConnectivityState.OFFLINE) {
                switchConnectivityMode(GlobalNavBar.ConnectivityState.ONLINE);
            }
            return true;
        }

        // Not handled
        return false;
    }

    private void switchConnectivityMode(GlobalNavBar.ConnectivityState connectivityState) {
        MenuInfo currentMenuInfo = mGlobalNavBar.getCurrentMenuInfo();
        if (currentMenuInfo == null) {
            Log.e(TAG, "switchConnectivityMode: no current menuInfo. Using Home.");
            currentMenuInfo = mGlobalNavBar.getHomeMenuInfo();
        }
        if (!currentMenuInfo.isFragmentAvailableOffline())
            gotoMenu(currentMenuInfo, connectivityState);
        else
            mGlobalNavBar.setCurrentConnectivity(connectivityState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "onLowMemory()");
        }
    }

    @Override
    public void onDestroy() {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "onDestroy()");
        }

        mAudioManager.cleanupAudioContext();
        mAudioManager = null;

        LauncherLibrary.shutdown();

        unregisterReceiver(mReceiver);

        if (mGlobalNavBar != null) {
            mGlobalNavBar.destroy();
            mGlobalNavBar = null;
        }

        mStateManager.forceSaveIfNeeded();
        clearAllMessages();
        sInstance = null;

        super.onDestroy();
    }

    /**
     * Request the Left Nav Overlay Service to terminate.
     */
    public static void stop() {
        if (sInstance != null) {
            sInstance.clearAllMessages();
            sInstance.stopSelf();
        }
    }

    /**
     * Used to know if the service is alive/running.
     *
     * @return boolean that says if the service is alive or not.
     */
    public boolean isAlive() {
        return sInstance != null;
    }

    private void clearAllMessages() {
        clearReconcile();
        mMainHandler.removeMessages(ReconcileHandler.MSG_REFRESH_MENUS);
        mMainHandler.removeMessages(ReconcileHandler.MSG_KEEP_ALIVE);
        mStateManager.cancelPendingSaves();
    }

    @Override
    protected Notification foregroundNotification(int id) {
        Notification note = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(getString(R.string.app_name))
                .build();

        note.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;

        return note;
    }

    @Override
    public void moveToForeground(int id, Notification note, boolean cancelNotification) {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "moveToForeground");
        }

        super.moveToForeground(id, note, cancelNotification);

        if (!mMainHandler.hasMessages(ReconcileHandler.MSG_KEEP_ALIVE)) {
            mMainHandler.sendEmptyMessageDelayed(ReconcileHandler.MSG_KEEP_ALIVE,
                    ReconcileHandler.STAY_ALIVE_DELAY_MSECS);
        }
    }

    @Override
    public void moveToBackground(int id, boolean cancelNotification) {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "moveToBackground");
        }

        super.moveToBackground(id, cancelNotification);

        mMainHandler.removeMessages(ReconcileHandler.MSG_KEEP_ALIVE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private MenuInfo getMenuInfo(Intent intent) {
        // Check the menu name
        String menuName = intent.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU");

        MenuInfo menu = null;
        if (menuName == null) {
            Log.e(TAG, "getMenuInfo: missing menu name " + intent);
        } else {
            menu = GlobalNavBar.getMenuInfoCollection().findMenuInfo(menuName);
            if (menu == null) {
                Log.e(TAG, "getMenuInfo: not found " + menuName);
            }
        }
        return menu;
    }

    /**
     * Note the Launcher uses an INTENT to send requests to this service;
     * so all the requests are essentially "pre-reconciled".  But, mistakes can happen.
     *
     * If the Launcher Menu is nothing like the Nav Bar (e.g. different packages), then try to reconcile.
     * This happens AFTER the Launcher Menu sends a message (an intent) - in this way we only
     * do the reconcile if we think the Launcher Menu is stuck.
     *
     * @param intent    - might be null
     * @param flags
     * @param commandId
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int commandId) {
        Navigator.NavigatorAction action = null;

        try {
            if (FreeTimeUtil.isInFreeTime(this) || FreeTimeUtil.isFreeTimeRebooted(this)) {
                Log.i(TAG, "onStartCommand: in FreeTime mode; stopping");
                stopSelf();

                return START_NOT_STICKY;
            }

            String actionStr = (intent == null ? null : intent.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_ACTION"));
            action = actionStr == null ? null : Navigator.NavigatorAction.valueOf(actionStr);

            // On the first command, unless this is a GOTO_MENU command,
            // try to come back to the last known good state.
            if (mFirstCommand) {
                mFirstCommand = false;
                if (action != Navigator.NavigatorAction.GOTO_MENU)
                    recoverLastKnownGoodState();
            }

            if (mGlobalNavBar == null) {
                Log.e(TAG, "onStartCommand: mGlobalNavBar is null");
                return START_NOT_STICKY;
            } else if (intent == null) {
                // Ask for a restart if the intent is null and we should be visible
                Log.i(TAG, "onStartCommand: intent is null");
                return shouldBeVisible() ?
                        START_STICKY :
                        START_NOT_STICKY;
            } else if (!"com.amazon.tv.navigator.ACTION".equals(intent.getAction()) || action == null) {
                Log.w(TAG, "onStartCommand: ignoring unrecognized action " + intent.getAction());
                return START_NOT_STICKY;
            } else {
                // Something is touching the nav bar.  Drop that reconcile.
                clearReconcile();

                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onStartCommand(" + action + ")");
                }

                switch (action) {
                    case HIDE:
                        hide();
                        break;

                    case RESTORE:
                        restore();
                        break;

                    case EXPAND:
                        expand();
                        break;

                    case REFRESH:
                        mGlobalNavBar.refresh();
                        break;

                    case GOTO_MENU:
                        MenuInfo gotoMenu = getMenuInfo(intent);
                        if (gotoMenu == null)
                            return START_NOT_STICKY;
                        gotoMenu(gotoMenu);
                        break;

                    case ENTER_SEARCH:
                        if (!enterSearch())
                            return START_NOT_STICKY;
                        break;

                    case CLEAR_FOCUS:
                        clearFocus();
                        break;

                    case SYNC:
                        MenuInfo menuInfo = getMenuInfo(intent);
                        if (menuInfo == null)
                            return START_NOT_STICKY;
                        String menuState = intent.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_STATE");

                        sync(menuInfo, MenuState.valueOf(menuState));
                        break;

                    case RESTART:
                        if (Navigator.NavigatorOption.RESTART_WITH_STATE.toString().equals(intent.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_OPTION"))) {
                            // Launcher activity is requesting update to NavMenu MenuInfo data, but wants to retain current menu state;
                            // Write current menu state to persistent storage
                            sInstance.mGlobalNavBar.refreshMenuInfo();

                            // Killing this service should force better state persistence
                            stop();

                            // Restart Nav Menu when current state is retained;
                            Navigator.refresh(sInstance);
                            return START_NOT_STICKY;
                        }

                        // Force the Nav Menu to update the menu assignments asap
                        mMainHandler.removeMessages(ReconcileHandler.MSG_REFRESH_MENUS);
                        mMainHandler.sendEmptyMessageDelayed(ReconcileHandler.MSG_REFRESH_MENUS, ReconcileHandler.REFRESH_MENUS_DELAY_MSECS);

                        break;

                    case KEEP_ALIVE:
                        break;

                    default:
                        Log.e(TAG, "onStartCommand: unrecognized action");
                }

                saveLastKnownGoodState();
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
        // Keep us from getting dumped if we're expanded.  Use START_NOT_STICKY if minimized.
        return shouldBeVisible() ?
                START_STICKY :
                START_NOT_STICKY;
    }

    private boolean shouldBeVisible() {
        MenuState state = mGlobalNavBar.getCurrentState();
        return (state == MenuState.EXPANDED || state == MenuState.MINIMIZED);
    }

    public void saveLastKnownGoodState() {
        if (mGlobalNavBar == null) {
            Log.w(TAG, "saveLastKnownGoodState: null mGlobalNavBar");
        } else {
            MenuInfo info = mGlobalNavBar.getCurrentMenuInfo();
            if (info == null) {
                Log.e(TAG, "saveLastKnownGoodState: current menu selection is invalid");
            } else {
                mStateManager.setState(info.getMenuId(), mGlobalNavBar.getCurrentState());
            }
        }
    }

    private void recoverLastKnownGoodState() {
        LeftNavPersistentState state = mStateManager.getState();
        String menuName = state.getMenuName();
        MenuState menuState = state.getMenuState();
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "recoverLastKnownGoodState: menuName=" + menuName + " state=" + menuState);
        }
        MenuInfo menu = GlobalNavBar.getMenuInfoCollection().findMenuInfo(menuName);
        if (menu != null) {
            mGlobalNavBar.setMenuIndex(GlobalNavBar.getMenuInfoCollection().indexOf(menu));
            mGlobalNavBar.resizeLayout(menuState);
            mGlobalNavBar.ensureVisibility(menuState);
        }
        // record the state we are going to, even if we didn't change
        saveLastKnownGoodState();
    }

    private void hide() {
        MenuState menuState;

        switch (mGlobalNavBar.getCurrentState()) {
            case HIDDEN_WAS_EXPANDED:
            case HIDDEN_WAS_MINIMIZED:
                return;
            case EXPANDED:
                menuState = MenuState.HIDDEN_WAS_EXPANDED;
                break;
            case MINIMIZED:
                menuState = MenuState.HIDDEN_WAS_MINIMIZED;
                break;
            default:
                Log.e(TAG, "hide(): navbar in an unrecognized state");
                return;
        }

        mGlobalNavBar.resizeLayout(menuState);
    }

    private void restore() {
        MenuState newState;
        switch (mGlobalNavBar.getCurrentState()) {
            case HIDDEN_WAS_EXPANDED:
                newState = MenuState.EXPANDED;
                break;
            case HIDDEN_WAS_MINIMIZED:
                newState = MenuState.MINIMIZED;
                break;
            case EXPANDED:
            case MINIMIZED:
                // We're already visible
                mGlobalNavBar.refresh();
                return;
            default:
                Log.e(TAG, "restore(): navbar in an unrecognized state");
                return;
        }

        mGlobalNavBar.resizeLayout(newState);

        // We need to be sure the resize/show happens, if necessary
        mGlobalNavBar.ensureVisibility(mGlobalNavBar.getCurrentState());
    }

    private void expand() {

        MenuInfo menuInfo = mGlobalNavBar.getCurrentMenuInfo();
        if (menuInfo == null) {
            Log.e(TAG, "expand: no current menuInfo");
            menuInfo = mGlobalNavBar.getHomeMenuInfo();
        }

        // expand fully, unless we're already expanded on this menu
        if (menuInfo != mGlobalNavBar.getCurrentMenuInfo() || mGlobalNavBar.getCurrentState() != MenuState.EXPANDED) {
            mGlobalNavBar.showActivityOrFragment(menuInfo, MenuState.EXPANDED, GlobalNavBar.ScreenTransition.Off);
        }

        // We need to be sure the resize/show happens, if necessary
        mGlobalNavBar.ensureVisibility(mGlobalNavBar.getCurrentState());
    }

    private void gotoMenu(MenuInfo menuInfo, GlobalNavBar.ConnectivityState connectivityState) {
        boolean isExpandIntent = mGlobalNavBar.getCurrentState() == MenuState.EXPANDED;
        mGlobalNavBar.showActivityOrFragment(menuInfo, MenuState.EXPANDED, GlobalNavBar.ScreenTransition.Off, connectivityState, isExpandIntent);
    }

    /**
     * @deprecated fragments manage their own search
     *
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    private boolean enterSearch() {
        MenuInfo menuInfo = GlobalNavBar.getMenuInfoCollection().findMenuInfo(MENU_ID_SEARCH);
        if (menuInfo == null) {
            Log.e(TAG, "getMenuInfo: not found " + MENU_ID_SEARCH);
            return false;
        }

        // Use the old style minimize so search isn't full-screen
        mGlobalNavBar.showActivityOrFragment(menuInfo, MenuState.MINIMIZED, GlobalNavBar.ScreenTransition.Off);

        return true;
    }

    private void gotoMenu(MenuInfo menuInfo) {
        gotoMenu(menuInfo, mGlobalNavBar.getCurrentConnectivity());
    }

    private void doReconcile(ReconcileState reconcileState) {
        NavbarState current = new NavbarState(mGlobalNavBar.getCurrentMenuInfo(), mGlobalNavBar.getCurrentState());

        // Only reconcile if the nav bar isn't already in the state the Launcher Menu asked for
        if (!current.equals(reconcileState.mLauncherMenuState)) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "doReconcile current: " + current);
            }
            if (current.mMenuInfo == null) {
                Log.e(TAG, "doReconcile: null current menu info - are we in touch mode?");
            } else if (current.equals(reconcileState.mNavbarSnapshot)) {
                // Since we've stored in mLauncherMenuState the desired menu;
                // and the current Global Nav State hasn't changed; just apply
                // what the Launcher Menu wants.
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "doReconcile: using Launcher Menu state: " + reconcileState.mLauncherMenuState);
                }
                mGlobalNavBar.setMenuIndex(GlobalNavBar.getMenuInfoCollection().indexOf(reconcileState.mLauncherMenuState.mMenuInfo));
                mGlobalNavBar.resizeLayout(reconcileState.mLauncherMenuState.mMenuState);
                mGlobalNavBar.refresh();

                // but make sure we're visible!
                mGlobalNavBar.ensureVisibility(mGlobalNavBar.getCurrentState());

                LeftNavOverlayService.sInstance.saveLastKnownGoodState();
            } else {
                // Both the Global Nav State and the Launcher Menu state have changed (since last snapshot);
                // send an intent to the Launcher Menu so it syncs.

                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "doReconcile: resend intent to Launcher Menu: " + current);
                }

                mGlobalNavBar.showLauncherMenuActivity(current.mMenuInfo, current.mMenuState, Navigator.ScrollDirection.NOT_SCROLLING);
            }
        } else {
            // All good, no need to reconcile.
        }
    }

    public void clearReconcile() {
        mMainHandler.removeMessages(ReconcileHandler.MSG_RECONCILE);
    }

    /**
     * The Launcher Menu wants the Nav Menu to go to an activity (either menu or fragment) specified by the state parameter; BUT
     * the Nav Menu hasn't received the intent yet.  However, there may be other intents in the queue (e.g. from hardware
     * control) so the processing of the 'state' will need to occur later.
     *
     * @param menuInfo  - the Menu
     * @param menuState - the menu state requested by the Launcher Menu
     */
    private void sync(MenuInfo menuInfo, MenuState menuState) {
        NavbarState reqState = new NavbarState(menuInfo, menuState);
        NavbarState curState = new NavbarState(mGlobalNavBar.getCurrentMenuInfo(), mGlobalNavBar.getCurrentState());

        if (reqState.equals(curState)) {
            // no need to process the sync
            // At least make sure we're visible!
            mGlobalNavBar.refresh();
        } else {
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "sync: current: " + curState + " launcher: " + reqState);
            }

            ReconcileState reconcileState = new ReconcileState(reqState, curState);
            Message msg = mMainHandler.obtainMessage(ReconcileHandler.MSG_RECONCILE, reconcileState);

            // Note we use a MSG_RECONCILE per sync request; the current state is snapshotted now and
            // compared again when the message is handled.  By using messages, all these requests end up
            // on the Handler in the correct order.
            if (msg == null) {
                Log.e(TAG, "sync: unable to create message");
            } else if (!mMainHandler.sendMessageDelayed(msg, ReconcileHandler.RECONCILE_DELAY_MSECS)) {
                Log.e(TAG, "sync: unable to send message " + msg);
            }
        }
    }

    private void clearFocus() {
        mGlobalNavBar.checkAndSetFocus(false);
    }

    /**
     * Plays back navigation sound
     */
    public void playBackNavigationSound() {
        mAudioManager.playBackNavigationSound();
    }

    private enum LifecycleStates {
        onStart, // When the activity becomes visible
        onStop, // When an activity appears on top of the activity
        onPause, // When a user leaves our activity
        onResume, // After onStart, when the user is interacting with the activity in the fore ground
        onCreate, onDestroy, onSaveInstanceState, onRestoreInstanceState, onNewIntent, onRestart, onUserLeaving, onPostCreate
    }

    private static class ReconcileHandler extends Handler {
        private static final int MSG_RECONCILE = 0;
        private static final int MSG_REFRESH_MENUS = 1;
        private static final int MSG_KEEP_ALIVE = 2;

        private static final int RECONCILE_DELAY_MSECS = 250;
        private static final int REFRESH_MENUS_DELAY_MSECS = 250;
        private static final int STAY_ALIVE_DELAY_MSECS = 15 * 60 * 1000;

        private ReconcileHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_RECONCILE:
                        // Because these messages are asynchronous, we must check that
                        //   1) we haven't been torn down
                        //   2) GlobalNavBar is still capable of handling requests
                        if (sInstance != null && sInstance.mGlobalNavBar != null) {
                            ReconcileState reconcileState = (ReconcileState) msg.obj;
                            sInstance.doReconcile(reconcileState);
                        }
                        break;
                    case MSG_REFRESH_MENUS:
                        if (sInstance != null && sInstance.mGlobalNavBar != null) {
                            // Recycle our LeftNavOverlayService
                            sInstance.clearReconcile(); // Clear pending reconciles; we want the new menu assignments
                            sInstance.mMainHandler.removeMessages(MSG_REFRESH_MENUS);

                            String currentPkg = sInstance.mGlobalNavBar.getCurrentMenuInfo().getMenuId();
                            sInstance.mGlobalNavBar.refreshMenuInfo();
                            LeftNavOverlayService.stop();

                            Navigator.gotoMenu(sInstance, currentPkg);
                        }
                        break;
                    case MSG_KEEP_ALIVE:
                        // a 'ping' that our service is still alive - don't let the OS dump us
                        if (sInstance != null && sInstance.mGlobalNavBar != null) {
                            Intent keepAlive = new Intent("com.amazon.tv.navigator.ACTION");
                            keepAlive.setClass(sInstance, LeftNavOverlayService.class);
                            keepAlive.putExtra("com.amazon.device.navigator.extras.NAVIGATOR_ACTION",
                                    Navigator.NavigatorAction.KEEP_ALIVE.toString());
                            sInstance.startService(keepAlive);

                            sendEmptyMessageDelayed(MSG_KEEP_ALIVE, STAY_ALIVE_DELAY_MSECS);
                        }
                        break;
                    default:
                        Log.e(TAG, "ReconcileHandler: unexpected message " + msg);
                }
            } catch (Throwable t) {
                UnhandledException.onException(TAG, t);
            }
        }
    }

    private static class NavbarState {
        private final MenuInfo mMenuInfo;
        private final MenuState mMenuState;

        private NavbarState(MenuInfo menuInfo, MenuState menuState) {
            this.mMenuInfo = menuInfo;
            this.mMenuState = menuState;
        }

        @Override
        public boolean equals(Object o) {
            return (o != null && o instanceof NavbarState) &&
                    this.mMenuInfo == ((NavbarState) o).mMenuInfo &&
                    this.mMenuState == ((NavbarState) o).mMenuState;
        }

        @Override
        public String toString() {
            return "{menu=" + mMenuInfo + ";state=" + mMenuState + "}";
        }
    }

    private static class ReconcileState {
        private final NavbarState mLauncherMenuState;
        private final NavbarState mNavbarSnapshot;

        private ReconcileState(NavbarState launcherMenuState, NavbarState navbarSnapshot) {
            this.mLauncherMenuState = launcherMenuState;
            this.mNavbarSnapshot = navbarSnapshot;
        }
    }

    /**
     * If the package has been granted the NAVIGATOR_DONT_HIDE permission, then we should dim
     * the Navbar instead of hiding it.
     * <p/>
     * The result is cached per package.
     *
     * @param pkg
     */
    private boolean dimsNavbar(String pkg) {
        try {
            boolean grant;
            // optimization since getPackageInfo is not fast - we don't invalidate the cache
            Boolean grantObj = mPackageDimming.get(pkg);
            if (grantObj != null)
                grant = grantObj.booleanValue();
            else {
                grant = false;

                PackageInfo info = this.getPackageManager().getPackageInfo(
                        pkg,
                        PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    for (int i = 0; i < info.requestedPermissions.length; i++) {
                        if ("com.amazon.tv.permission.NAVIGATOR_DONT_HIDE".equals(info.requestedPermissions[i])) {
                            // We have at least requested the permission
                            grant = (info.requestedPermissionsFlags[i] &
                                    PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                            if (!grant)
                                Log.w(TAG, "Package " + pkg + " requested but not granted com.amazon.tv.permission.NAVIGATOR_DONT_HIDE");
                            break;
                        }
                    }
                }

                // cache this result
                mPackageDimming.put(pkg, Boolean.valueOf(grant));
            }

            return grant;
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
            return false;
        }
    }

}
