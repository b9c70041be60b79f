package com.amazon.tv.launcher.ui.leftmenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.Navigator.ScrollDirection;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.BlockedParentalControlActivity;
import com.amazon.tv.launcher.ui.OfflineActivity;
import com.amazon.tv.launcher.ui.service.LeftNavOverlayService;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.FrameLayoutLTR;

import java.util.ArrayList;

/**
 * This class handles user interactions and other life cycle events with the
 * global menu navigation bar.
 */
@SuppressLint("ViewConstructor")
public class GlobalNavBar extends FrameLayoutLTR implements NavbarView.AnimStateListener {

    private static final String TAG = GlobalNavBar.class.getSimpleName();

    public enum ConnectivityState {
        ONLINE,
        OFFLINE
    }

    /**
     * There are two states to handle completing transitions to and from other activitys/fragments.
     * On is transitioning with an animation and Off is not.
     */
    public enum ScreenTransition {
        On,
        Off
    }

    /**
     * Notification ID
     */
    private final int mNotifcationId;
    // The service which owns this navbar
    private final LeftNavOverlayService mService;
    private final ParentalControlsManager mParentalControlsManager;

    private static final String LEFT_NAV_REF_MARKER = "ktb_lnb";
    private static final float ALPHA_VALUE_GONE = 0f;

    private static MenuInfoCollection sMenuInfoCollection = null;

    /**
     * Gives us state on the current view. We have to save this off, because activity transitions
     * are happening under this view, which cause some calls like isShown() to start returning
     * wrong information for a short period of time.
     */
    private MenuState mCurrentViewState = MenuState.HIDDEN_WAS_EXPANDED;

    private ConnectivityState mCurrentConnectivity;
    private AnimatorSet mAnimatorSet;
    private boolean mHasFocus;
    private boolean mRunningHideAnim;
    private boolean mRunningShowAnim;
    private int mLastSelectedMenuIndex;
    private final Handler mHandler;
    // Draw layout and handle layout params for the view.
    private final WindowManager.LayoutParams mLayoutParams;

    final private NavbarView mNavbarView;

    private final Runnable mShowAnimFinished = new Runnable() {
        @Override
        public void run() {
            finishShowAnim();
        }
    };

    private final Runnable mHideAnimFinished = new Runnable() {
        @Override
        public void run() {
            finishHideAnim();
        }
    };


    /**
     * We take a service in our constructor so the navbar has a Context for the entire
     * lifecycle of the service.
     * @param service service that launches and destroys Global Navbar
     */
     public GlobalNavBar(LeftNavOverlayService service, int notificationId) {
        super(service);
        mHasFocus = false;
        mLastSelectedMenuIndex = -1;
        mHandler = new Handler();
        mRunningHideAnim = false;
        mRunningShowAnim = false;

        mService = service;
        mNotifcationId = notificationId;

        mCurrentConnectivity = ConnectivityState.ONLINE;
        mParentalControlsManager = new ParentalControlsManager(getContext());
        getResources();
        LayoutInflater inflater = LayoutInflater.from(mService);

        // The menu collection is static, so it is shared by every navbar and built only once; it
        // must exist before the Home index lookup below.
        if (sMenuInfoCollection == null) {
            refreshMenuInfo();
        }

        View view = inflater.inflate(R.layout.global_nav_bar_view, this);
        mNavbarView = (NavbarView) view.findViewById(R.id.menu_navbar_view);
        mNavbarView.setGlobalNavBar(this);
        mNavbarView.setAnimStateListener(this);
        mNavbarView.requestFocus();

        // Default to Home just like Launcher does.
        setMenuIndex(sMenuInfoCollection.indexOf(getHomeMenuInfo()));

        // Set the correct visibility - always on, for EXPANDED mode.
        mNavbarView.setVisibility(VISIBLE);

        // Created before addView(), which fills in size, format and gravity and adds the window;
        // the flags start with hardware acceleration and are replaced by setFocus()/loseFocus().
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // addView() hides the window without going through the service; refreshVisibility() then
        // applies the real state and moves the service to foreground or background to match.
        addView();
        refreshVisibility();
    }

    /**
     * @return The {@link MenuInfoCollection} that constructs this menu.
     */
    public static MenuInfoCollection getMenuInfoCollection() {
        return sMenuInfoCollection;
    }

    /**
     * Refresh cached menu info to match latest menu status.
     */
    public void refreshMenuInfo() {
        sMenuInfoCollection = new MenuInfoCollection(this);
    }

    /**
     * Creates a base Intent.
     * @return Base intent with no navigator parameters set.
     */
    public Intent createEmptyBaseIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

     /**
     * Get the hard-coded Home menu info.
     * @return The menu info for the Home menu.
     */
    public MenuInfo getHomeMenuInfo() {
        // Home is looked up by its menu id resource; a null result is only logged, so callers must
        // cope with a missing Home.
        MenuInfo rtn = sMenuInfoCollection.findMenuInfo(mService.getString(R.string.menu_id_home_2d));
        if (rtn == null) {
            Log.e(TAG, "getHomeMenuInfo: missing Home menu");
        }
        return rtn;
    }

    /**
     * Get the currently selected {@link MenuInfo}, i.e. the menu item the current menu of the 
     * Navigator Service
     * @return the currently selected MenuInfo, null if index is invalid
     */
    public MenuInfo getCurrentMenuInfo() {
        // Falls back to the collection entry at the navbar position when the navbar has no
        // selected item; a negative position yields null.
        MenuInfo menuInfo = mNavbarView.getSelectedItem();
        if (menuInfo == null) {
            int menuIndex = getCurrentMenuPosition();
            if (menuIndex >= 0){
                menuInfo = sMenuInfoCollection.getMenuInfo(menuIndex);
            }
        }
        return menuInfo;
    }

    public ParentalControlsManager getParentalControlsManager() {
        return mParentalControlsManager;
    }

    /**
     * Get the current menu state
     * @return current menu state
     */
    public MenuState getCurrentState() {
        return mCurrentViewState;
    }

    /**
     * Checks if the Global NavBar thinks we are online
     * @return connectivity status
     */
    public ConnectivityState getCurrentConnectivity() {
        return mCurrentConnectivity;
    }

    /**
     * Select a menu item by menuIndex (may or may not start a new activity)
     * @param menuIndex new menu index
     */
    public void setMenuIndex(int menuIndex) {
        setMenuIndex(menuIndex, false);
    }

    /**
     * Select a menu item by menuIndex
     * (may or may not start a new activity)
     * @param menuIndex new menu index
     * @param resetUI to reset ui or not
     */
    public void setMenuIndex (int menuIndex, boolean resetUI) {
        // Valid indices are 0 to size - 1, e.g. 0 to 4 for five menus; anything else throws rather
        // than being clamped.
        if (menuIndex < 0 || menuIndex >= sMenuInfoCollection.size()) {
            throw new IllegalArgumentException("setMenuIndex: invalid menuIndex " + menuIndex);
        }
        mNavbarView.setSelectedItem(menuIndex, resetUI);
    }

    /**
     * Given the current position of the menu and the destination, determine the scroll direction
     * @param fromIndex original menu position index
     * @param toIndex destination menu position index
     * @return  ScollDirection.SCROLLING_DOWN
     *          ScrollDirection.SCROLLING_UP
     *          ScrollDirection.NOT_SCROLLING
     *
     */
    private Navigator.ScrollDirection getScrollDirectionFromMenuIndices(int fromIndex, int toIndex) {
        Navigator.ScrollDirection ret = Navigator.ScrollDirection.NOT_SCROLLING;
        // -1 means no previous selection, so there is no direction; e.g. 2 -> 4 is SCROLLING_DOWN
        // and 4 -> 2 is SCROLLING_UP.
        if (fromIndex != -1 && fromIndex != toIndex) {
            ret = toIndex > fromIndex ? Navigator.ScrollDirection.SCROLLING_DOWN
                    : Navigator.ScrollDirection.SCROLLING_UP;
        }

        return ret;
    }

    /**
     * While there are more Global NavBar states now, we still only want to consider hidden or not,
     * since we are using an animation, and we still want the view there at all times.
     */
    public void ensureVisibility(MenuState state) {
        // Only hidden versus not hidden matters here; all non-hidden states are VISIBLE.
        setVisibility(state.isHidden() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reset the menu to a good state.
     */
    public void refresh() {
        MenuState state = getCurrentState();
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "refresh: " + state);
        }

        ensureVisibility(state);
        checkAndSetFocus(state == MenuState.EXPANDED);
    }

    /**
     * Set the menu by {@link MenuInfo}
     * @param menuInfo new menu
     * @param state state for new menu
     * @param screenTransition if genie effect is needed
     */
    public void showActivityOrFragment(MenuInfo menuInfo, MenuState state,
            ScreenTransition screenTransition) {
        showActivityOrFragment(menuInfo, state, screenTransition, mCurrentConnectivity);
    }

    /**
     * Set the menu by {@link MenuInfo}
     * @param menuInfo new menu
     * @param state state for new menu
     * @param screenTransition if genie effect is needed
     * @param resetUI to reset ui or not
     */
    public void showActivityOrFragment(MenuInfo menuInfo, MenuState state,
            ScreenTransition screenTransition, boolean resetUI) {
        showActivityOrFragment(menuInfo, state, screenTransition, mCurrentConnectivity, resetUI);
    }

    /**
     * Set the menu by {@link MenuInfo}
     * @param menuInfo new menu
     * @param state state for new menu
     * @param screenTransition if genie effect is needed
     * @param connectivity offline or online
     */
    public void showActivityOrFragment(MenuInfo menuInfo, MenuState state,
            ScreenTransition screenTransition, ConnectivityState connectivity) {
        showActivityOrFragment(menuInfo, state, screenTransition, connectivity, false);
    }

    /**
     * Set the menu by {@link MenuInfo}
     * @param menuInfo new menu
     * @param state state for new menu
     * @param screenTransition if genie effect is needed
     * @param connectivity offline or online
     * @param resetUI to reset ui or not
     */
    public void showActivityOrFragment(MenuInfo menuInfo, MenuState state,
            ScreenTransition screenTransition, ConnectivityState connectivity, boolean resetUI) {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "showActivityOrFragment: " + menuInfo + " " + state);
        }

        int newMenuIndex = sMenuInfoCollection.indexOf(menuInfo);
        // Read before setMenuIndex() below moves the selection, so it still holds the previous
        // position.
        int lastMenuIndex = getCurrentMenuPosition();
        ScrollDirection scrollDirection = ScrollDirection.NOT_SCROLLING;
        // From a hidden state the direction stays NOT_SCROLLING, which always takes the direct
        // show path below.
        if (mCurrentViewState == MenuState.EXPANDED || mCurrentViewState == MenuState.MINIMIZED) {
            scrollDirection = getScrollDirectionFromMenuIndices(lastMenuIndex, newMenuIndex);
        }
        // Stored before launching so that isConnected() in showLauncherMenuActivity() sees the new
        // value.
        mCurrentConnectivity = connectivity;
        // With a transition, the outgoing menu (not the new one) is told to hide; the new menu is
        // shown later by finishHideAnim().
        if (screenTransition != ScreenTransition.Off
                && scrollDirection != ScrollDirection.NOT_SCROLLING) {
            // Tell currently running app that it is about to be hidden.
            hideLauncherMenuActivity(getCurrentMenuInfo(), state, lastMenuIndex, newMenuIndex);
        } else {
            // Otherwise, show the new app as usual.
            showLauncherMenuActivity(menuInfo, state, scrollDirection);
        }
        // only emit metrics from an expanded state
        if (mCurrentViewState == MenuState.EXPANDED && state != MenuState.EXPANDED ) {
            // Checked before resizeLayout() replaces mCurrentViewState, so this sees the state
            // being left.
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Launcher.GlobalNavFocusChange
                    .get(MetricsUtil.cleanStringForMetricName(menuInfo.getMenuId())));
        }
        resizeLayout(state);
        setMenuIndex(newMenuIndex, resetUI);
        mService.saveLastKnownGoodState();
        refresh();
    }

    public void setCurrentConnectivity(final ConnectivityState currentConnectivity) {
        mCurrentConnectivity = currentConnectivity;
    }

    /**
     * Helper to check if we're online.  Use like this instead of
     * {@code getCurrentConnectivity() == ConnectivityState.ONLINE}.
     */
    private boolean isConnected() {
        return mCurrentConnectivity == ConnectivityState.ONLINE;
    }

    /**
     * Returns the duration, in milliseconds, for activty transitions
     * 
     * @param show indicates whether this is a transition where an activity will
     *            be launched. In this case, a fixed animation time will be
     *            returned instead of the one used by the NavBarView. This is
     *            because the NavBarView may not be in sync, and the time of it
     *            is derived from the menu buttons being pressed in rapid
     *            succession.
     * 
     * @return duration, in milliseconds, for activty transitions
     */
    private int getActivityTransitionDuration(boolean show) {
        return show ? getResources().getInteger(
                R.integer.activity_show_anim_time_ms) : mNavbarView.getNextSelectionDuration();
    }
    
    /**
     * Helper method to set common Launcher Intent parameters on a base intent
     * 
     * @param intent Intent on which to set other parameters
     * @param menuInfo MenuInfo of the menu item represented by this menu
     *            Activity
     * @param menuState MenuState to be loaded by the menu Activity
     * @param scrollDirection ScrollDirection of the menu for the Activity to
     *            load
     * @param animDuration Duration of the app animation
     */
    private void setLauncherMenuActivityIntentParams(Intent intent, MenuInfo menuInfo,
            MenuState menuState, ScrollDirection scrollDirection, int animDuration) {
        intent.putExtra("com.amazon.device.launcher.ANIMATION_DURATION", animDuration);
        intent.putExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU", menuInfo.getMenuId());
        intent.putExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU_LABEL", menuInfo.getMenuDisplayName());
        intent.putExtra("com.amazon.device.navigator.extras.NAVIGATOR_STATE", menuState.toString());
        intent.putExtra("com.amazon.device.navigator.extras.LAUNCHER_SCROLL_DIRECTION", scrollDirection.toString());
        intent.putExtra("refMarker", LEFT_NAV_REF_MARKER);
        intent.putExtra("com.amazon.device.navigator.extras.DEVICE_SUPPORTS_VOICE",
                mNavbarView.getLastDeviceUsedHasVoice());
    }

    /**
     * Launches the app in the intent and setup the parameters.
     * @param menuInfo Info about the menu for the intent to load
     * @param menuState State of the menu for the intent to load
     * @param scrollDirection Scroll direction of the menu for the intent to load
     */
    public void showLauncherMenuActivity(MenuInfo menuInfo, MenuState menuState,
            ScrollDirection scrollDirection){
        Intent intent = null;
        // Offline is checked first, so an offline menu shows the offline screen even if parental
        // controls would also block it.
        if (!isConnected() && !menuInfo.isFragmentAvailableOffline()) {
            intent = createEmptyBaseIntent();
            intent.setClass(mService, OfflineActivity.class);
        } else if (menuInfo.showParentalControlBlocked()) {
            intent = createEmptyBaseIntent();
            intent.setClass(mService, BlockedParentalControlActivity.class);
        } else {
            intent = menuInfo.createBaseIntent();
            // A menu without a base intent is skipped entirely: no launch, no timers and no state
            // change.
            if (intent == null) {
                Log.w(TAG, "showLauncherMenuActivity: missing intent " + menuInfo);
                return;
            }
        }
        // Completes a pending hide first; that clears mRunningHideAnim before it calls back into
        // this method, so the nested call goes at most one level deep.
        finishHideAnim();

        int animDuration = getActivityTransitionDuration(true);
        setLauncherMenuActivityIntentParams(intent, menuInfo, menuState, scrollDirection,
                animDuration);
        // Start the menu activity
        boolean broadcast = false;
        // postIntent() runs on another thread and keeps a reference to the intent, so every extra
        // must be set before this call.
        postIntent(intent, broadcast);
        mService.clearReconcile();
        mRunningShowAnim = true;
        mRunningHideAnim = false;
        // Both timers are cleared so that only the latest transition's completion stays pending.
        mHandler.removeCallbacks(mHideAnimFinished);
        mHandler.removeCallbacks(mShowAnimFinished);
        mHandler.postDelayed(mShowAnimFinished, animDuration);

        // Menus are reset only when an expanded menu is being scrolled to a different item.
        if (menuState == MenuState.EXPANDED
                && scrollDirection != ScrollDirection.NOT_SCROLLING) {
            Navigator.resetMenus(getContext(), null);
        }
    }
    /**
     * Hides the current activity that is launched by the intent.
     * @param menuInfo Info about the menu for the intent to load
     * @param menuState State of the menu for the intent to load
     * @param lastMenuIndex Index of the last menu
     * @param newMenuIndex Index of the new menu
     */
    public void hideLauncherMenuActivity(MenuInfo menuInfo, MenuState menuState,
            int lastMenuIndex, int newMenuIndex) {
        // Updated on every call, even while a hide is running, so the re-show in finishHideAnim()
        // measures direction from the most recent move.
        mLastSelectedMenuIndex = lastMenuIndex;
        // Only the first of several quick moves sends the hide event; later moves wait for the
        // same hide to finish.
        if (!mRunningHideAnim) {
            Intent intent = new Intent("com.amazon.device.launcher.ANIMATION_EVENT");
            intent.putExtra("com.amazon.device.launcher.ANIMATION_TYPE",
                    "com.amazon.device.launcher.ANIMATION_TYPE_HIDE");
            // The hide uses the navbar's own selection timing; a show uses a fixed resource time
            // instead.
            int animDuration = getActivityTransitionDuration(false);
            setLauncherMenuActivityIntentParams(intent, menuInfo, menuState,
                    getScrollDirectionFromMenuIndices(lastMenuIndex, newMenuIndex), animDuration);
            boolean broadcast = true;
            postIntent(intent, broadcast);
            mService.clearReconcile();
            mRunningHideAnim = true;
            mRunningShowAnim = false;
            mHandler.removeCallbacks(mHideAnimFinished);
            mHandler.removeCallbacks(mShowAnimFinished);
            mHandler.postDelayed(mHideAnimFinished, animDuration);
        }
    }

    /**
     * Mark the top activity is paused
     */
    private void finishHideAnim() {
        if (mRunningHideAnim) {
            // Waits while the navbar is still animating; onNavBarAnimEnd() calls this again when
            // that animation ends.
            if (mNavbarView == null || !mNavbarView.isAnimating()) {
                mRunningHideAnim = false;

                // If user quickly scrolled through several menu options, after the initial hide
                // and when the Navigator shows the new top app, it will be one before the final
                // choice. We must fix this by showing the final choice -- again.
                int lastMenuIndex = getCurrentMenuPosition();
                showLauncherMenuActivity(getCurrentMenuInfo(), getCurrentState(),
                        getScrollDirectionFromMenuIndices(mLastSelectedMenuIndex, lastMenuIndex));
            }
        }
    }

    /**
     * Mark the top activity is resumed
     */
    private void finishShowAnim() {
        mRunningShowAnim = false;
    }

    /**
     * Starting an activity or sending a broadcast is moved off the calling thread onto a
     * short-lived task executor.
     */
    private void postIntent(final Intent intent, final boolean isBroadcast) {
        Runnable intentRunnable = new Runnable() {
            @Override
            public void run() {
                if (isBroadcast) {
                    mService.sendBroadcast(intent);
                } else {
                    mService.startActivity(intent);
                }
            }
        };
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(intentRunnable);
    }

    public int getCurrentMenuPosition() {
        return mNavbarView.getSelectedItemPosition();
    }

    public void resizeLayout(MenuState state) {
        // Nothing is done when the state is unchanged, so focus and window layout are only touched
        // on real transitions.
        if (mCurrentViewState == state) {
            return;
        }
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        ArrayList<Animator> animators = new ArrayList<Animator>(5);
        switch (state) {
        case EXPANDED:
            // Focus flags are only written into mLayoutParams here; updateViewLayout() below
            // applies them to the window.
            setFocus(true);
            break;

        case HIDDEN_WAS_EXPANDED:
        case HIDDEN_WAS_MINIMIZED:
        case MINIMIZED:
            setFocus(false);
            break;
        default:
            Log.e(TAG, "resizeLayout: unknown state " + state);
            break;
        }

        // Must be stored before refreshVisibility(), which reads it.
        mCurrentViewState = state;
        updateViewLayout();
        if (mNavbarView.getVisibility() == View.VISIBLE) {
            refreshVisibility();
        }
    }

    public void updateViewLayout() {
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this,
                mLayoutParams);
    }

    private void addView() {
        initializeWindowsLayoutParams();

        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Set after initializeWindowsLayoutParams(), so the WRAP_CONTENT height it sets, and any
        // height from onSetupLayoutParams(), is replaced by MATCH_PARENT.
        mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wm.addView(this, mLayoutParams);
        // Calls the superclass directly to skip the override, so adding the window does not move
        // the service to the background.
        super.setVisibility(View.GONE);
    }

    /**
     * Gravity of the navbar window.
     */
    public int getLayoutGravity() {
        return Gravity.LEFT;
    }

    public void checkAndSetFocus(boolean hasFocus) {
        if(mCurrentViewState == MenuState.EXPANDED
                && setFocus(hasFocus)) {
            updateViewLayout();
        }
    }

    private boolean setFocus(boolean setFocus) {
        if (setFocus ) {
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "setFocus");
            }
            // Clearing all flags makes the overlay window focusable so key events reach the
            // navbar.
            mLayoutParams.flags = 0;
            mHasFocus = true;
            mNavbarView.requestFocus();
        } else {
            loseFocus();
        }
        return true;
    }

    /**
     * Reports the focus this class has set, not the window's real focus, which can be wrong
     * briefly during activity transitions under this view.
     */
    @Override
    public boolean hasWindowFocus() {
        return mHasFocus;
    }

    private void loseFocus() {
        // Not focusable keeps key input with the app underneath; not touch modal lets touches
        // outside the navbar reach that app.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mHasFocus = false;
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "loseFocus");
        }
    }

    private void initializeWindowsLayoutParams() {
        mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSPARENT;
        mLayoutParams.gravity = getLayoutGravity();
        // Subclass hook runs after the defaults so it can change them, though addView() still sets
        // the height afterwards.
        onSetupLayoutParams();
    }

    private void refreshVisibility() {
        setVisibility(mCurrentViewState.isHidden() ? View.GONE : View.VISIBLE);
    }

    protected void onSetupLayoutParams() {
    }

    /**
     * Every visibility change also moves the owning service to foreground (VISIBLE) or background
     * (GONE or INVISIBLE) under the same notification id.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mService.moveToForeground(mNotifcationId, !showNotificationHidden());
        } else {
            mService.moveToBackground(mNotifcationId, !showNotificationHidden());
        }
        super.setVisibility(visibility);
    }

    /**
     * Used to determine the notification icon's visibility.
     *
     * @return true if the notification icon should be hidden when the ribbon
     * is displayed; false otherwise
     */
    protected boolean showNotificationHidden() {
        // Returns true here, so the service calls above always receive false; subclasses may
        // override.
        return true;
    }

    /**
     * Removes the overlay window, so it must only be called after the constructor has added it.
     */
    public void destroy() {
        mHandler.removeCallbacks(mHideAnimFinished);
        mHandler.removeCallbacks(mShowAnimFinished);
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
    }

    void playBackNavigationSound() {
        mService.playBackNavigationSound();
    }

    @Override
    public void onNavBarAnimStart() {
    }

    /**
     * Retries a hide that finishHideAnim() deferred because the navbar was still animating.
     */
    @Override
    public void onNavBarAnimEnd() {
        finishHideAnim();
    }
}
