package com.amazon.tv.launcher;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.carousel.fragment.CarouselFragment;
import com.amazon.tv.metrics.IClickStreamGenerator;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.FreeTimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity behind one entry of the navigation menu. It holds its pages (LauncherMenuFragment) by
 * id, shows one at a time, hands keys to the shown page first, and keeps the navigation menu in
 * step with its menu and the menu's state.
 */
public abstract class LauncherMenuActivity extends Activity {
    private static final String EXTRA_STATE = "com.amazon.device.navigator.extras.NAVIGATOR_STATE";

    protected final String TAG = getClass().getSimpleName();

    private final Map<String, LauncherMenuFragment> mFragments = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LauncherMenuFragment mCurrentFragment;
    private int mContainerId;
    private MenuState mNavBarState = MenuState.MINIMIZED;
    private boolean mSkipSync;
    private LauncherAudioManager mAudioManager;

    /** Id of the menu this activity stands for. */
    protected abstract String getMenuId();

    public abstract String getMenuLabel();

    /** Adds the activity's pages with addFragment. */
    protected abstract void onPopulateFragments();

    public abstract ImageManager getImageManager();

    public abstract IClickStreamGenerator getClickStreamGenerator();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        setContentView(container);
        readNavBarState(getIntent());
        onPopulateFragments();
        switchFragment(getMenuId());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        readNavBarState(intent);
        if (mCurrentFragment == null || !getMenuId().equals(mCurrentFragment.getFragmentId())) {
            switchFragment(getMenuId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FreeTimeUtil.isInFreeTime(this)) {
            handleFreeTime();
            return;
        }
        if (mSkipSync) {
            mSkipSync = false;
        } else {
            Navigator.sync(this, getMenuId(), mNavBarState);
        }
    }

    /** Called on resume while the device is in FreeTime; the default leaves the screen. */
    protected void handleFreeTime() {
        finish();
    }

    /** The next resume does not sync the navigation menu. */
    protected void skipSync() {
        mSkipSync = true;
    }

    public void addFragment(final String id, final LauncherMenuFragment fragment) {
        mFragments.put(id, fragment);
    }

    public void removeFragment(final LauncherMenuFragment fragment) {
        mFragments.values().remove(fragment);
        if (fragment == mCurrentFragment) {
            // Removed at once: a removal left pending is undone by a re-add of the same page in the
            // same batch, which keeps the view it built for its old menu.
            getFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            mCurrentFragment = null;
        }
    }

    public LauncherMenuFragment findFragment(final String id) {
        return mFragments.get(id);
    }

    /** Shows the page held under the id in place of the current one. */
    public void switchFragment(final String id) {
        final LauncherMenuFragment next = mFragments.get(id);
        if (next == null || next == mCurrentFragment) {
            return;
        }
        final LauncherMenuFragment previous = mCurrentFragment;
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(mContainerId, next);
        // The page is told it shows once the transaction has run and its view exists.
        transaction.runOnCommit(next::onFragmentShow);
        transaction.commitAllowingStateLoss();
        mCurrentFragment = next;
        if (previous != null) {
            previous.onFragmentHide();
        }
    }

    public LauncherMenuFragment getFragment() {
        return mCurrentFragment;
    }

    /** Moves the navigation menu beside this activity into the given state. */
    public void changeMenuState(final MenuState state) {
        mNavBarState = state;
        Navigator.sync(this, getMenuId(), state);
    }

    public MenuState getNavBarState() {
        return mNavBarState;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    /** Id of the view that holds the shown page. */
    public int getContainerViewId() {
        return mContainerId;
    }

    /** The navigation menu is on screen, expanded or minimized. */
    public boolean isLeftNavShowing() {
        return !mNavBarState.isHidden();
    }

    public void initAudioManager() {
        mAudioManager = new LauncherAudioManager(this);
    }

    public LauncherAudioManager getAudioManager() {
        return mAudioManager;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (mCurrentFragment instanceof CarouselFragment
                && ((CarouselFragment) mCurrentFragment).dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (mCurrentFragment != null && mCurrentFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (mCurrentFragment != null && mCurrentFragment.handleKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void readNavBarState(final Intent intent) {
        final String state = intent == null ? null : intent.getStringExtra(EXTRA_STATE);
        if (state != null) {
            mNavBarState = MenuState.valueOf(state);
        }
    }
}
