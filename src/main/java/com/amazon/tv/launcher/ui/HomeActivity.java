package com.amazon.tv.launcher.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.ui.carousel.fragment.HomeFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.HomeFragment2D;
import com.amazon.tv.launcher.ui.carousel.fragment.SpecialOffersFragment;
import com.amazon.tv.launcher.ui.fragments.BlockedFragment;
import com.amazon.tv.util.FreeTimeUtil;

/**
 * Home menu of the launcher. While the FreeTime block is active it shows only a blocked message
 * and works toward finishing and exiting the process instead of showing home content.
 */
public final class HomeActivity extends MenuActivity
{
    /** Defines the {@link Intent} action in the namespace <code>com.amazon.tv.launcher.</code> */
    public static final String ACTION_HOME_PRESSED =
            "com.amazon.tv.launcher.action.ON_HOME_PRESSED";

    /**
     * Used by goHome: when the left nav is not showing, navigation to the home menu waits this
     * long so the screen does not appear before the nav flies out.
     */
    public static final int HOME_DISPLAY_LEFT_NAV_DELAY_MS = 250;

    /* Number of milliseconds to let most of the animations finish before calling finish() */
    private static final int WAIT_FINISH_MS = 500;

    /** the time is used for fail safe on displaying the Home Container if it was invisible**/
    private static final int HOME_DISPLAY_FAIL_SAFE_DELAY_MS = 1 * 1000;

    /**
     * Static, so it lasts for the whole process and not one activity instance. The first goHome in
     * a process plays no back sound; every later call plays it.
     */
    private static boolean sInitialized = false;

    /**
     * remember whether we are in the kid-blocked mode.  It might take a while to trigger the
     * mode to be changed, so try to be a good app about it.
     */
    private boolean mBlocked = false;

    /** remember if it needs to refresh ad */
    private boolean mRefreshAd = true;
    private boolean mActive;

    /**
     * Helper Runnable object for {@link #goHome()} to delay navigating to the home menu
     * so that it doesn't show on top of the blue home menu flyout.
     */
    private final Runnable mGotoHomeMenuItemRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable is posted with a delay, so the activity may already be finishing when
            // it runs; navigation is skipped then.
            if (! isFinishing())
            {
                Navigator.gotoMenu(HomeActivity.this, getMenuId());
            }
        }
    };

    /**
     * fail safe runnable for showing Home Container
     ***/
    private final Runnable mFailSafeShowContents = new Runnable() {
        @Override
        public void run() {
            // Undoes the INVISIBLE set in onNewIntent if no later intent made the container
            // visible within HOME_DISPLAY_FAIL_SAFE_DELAY_MS (1000 ms).
            if(!isFinishing())
            {
                Log.i(TAG, "View intent late! Showing home contents");
                findViewById(getContainerViewId()).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected String getMenuId() {
        return getString(R.string.menu_id_home_2d);
    }

    @Override
    public String getMenuLabel() {
        return getString(R.string.menu_home_2d);
    }

    @Override
    protected void onPopulateFragments() {
        Log.i(TAG,"Populating Home screen fragments.");

        // When blocked, no HomeFragment2D is added under the home menu id. The cast in onNewIntent
        // relies on that fragment, which is why that code runs only when not blocked.
        if (mBlocked) {
            // add blocked message to show behind the blue menu
            addFragment(getMenuId(), new BlockedFragment());
        } else {
            addFragment(getMenuId(), new HomeFragment2D());
            addFragment(getString(R.string.menu_id_home_1d), new HomeFragment());
            addFragment(getString(R.string.menu_id_special_offers_1d), new SpecialOffersFragment());
        }
    }

    @Override
    protected void handleFreeTime() {
        try {
            Log.i(TAG, "handleFreeTime: notify FreeTime that we should go to FT Launcher");
            // Set before the blocking wait so that onResume and onNewIntent skip home handling
            // while the switch is pending.
            mBlocked = true;
            if (FreeTimeUtil.sendOnChildProfileAndWait(this))
            {
                Log.i(TAG, "handleFreeTime: calling finish");
                finish();
                // Ends the whole process, not just this activity, so the launcher starts fresh
                // next time.
                System.exit(0);
            }
            else
            {
                // If, for some reason FT does not respond, we ask for a PIN
                // in order to be able to exit.
                Log.w(TAG, "handleFreeTime: FreeTime failed to switch us to FT Launcher");
                Intent pcIntent = new Intent("com.amazon.settings.CHECK_PARENTAL_PASSWORD")
                        .setPackage("com.amazon.parentalcontrols");
                // Request code 0 is the only one onActivityResult accepts.
                startActivityForResult(pcIntent, 0);
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
            // Stays blocked even when the handoff throws, so home content is not shown.
            mBlocked = true;    // just in case
        }
    }

    @Override
    protected boolean restartOnAccountChange() {
        return true;
    }

    /**
     * reset ad reference flag to allow a new ad refresh
     */
    public void resetAdRefresh() {
        mRefreshAd = true;
    }

    /**
     * if flag open, try to refresh ad content, otherwise turn to do nothing
     */
    private void tryRefreshAd() {
        // At most one HOME ad refresh is reported until the flag is set again by onStop,
        // resetAdRefresh, or its initial value.
        if (mRefreshAd) {
            BuellerApplication.getApplication().getAdRefreshController()
                    .onUserInteraction(AdRefreshController.AdRefreshUserAction.HOME);
            mRefreshAd = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mActive = true;
    }

    @Override
    public void onStop() {
        // The next return to home after this activity stops may refresh the ad again.
        mRefreshAd = true;
        mActive = false;
        super.onStop();
    }

    /** True between onStart and onStop, so a home intent found home on screen. */
    private boolean isActive() {
        return mActive;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        try
        {
            // Recreate the audio manager in the case that home was not currently selected at the
            // time of resume.
            if(getAudioManager () == null)
            {
                // Done before super.onNewIntent so the audio manager exists for the home handling
                // below, including the back sound in goHome.
                initAudioManager();
            }

            super.onNewIntent(intent);
            if (mBlocked) {
                Log.i(TAG, "onNewIntent: blocked");
            } else {
                if (isHomeIntent(intent)) {
                    Log.i(TAG, "Received a Home Intent");
                   
                    // Reset ad click flag on coming back from detail pages activities.
                    tryRefreshAd();

                    // switchFragment must come before findFragment. The cast holds only because
                    // the unblocked path always adds HomeFragment2D under this menu id.
                    switchFragment(getMenuId());
                    HomeFragment2D homeFragment2D = (HomeFragment2D)findFragment(getMenuId());
                    homeFragment2D.onFragmentLeave();
                    homeFragment2D.getCarousel().skipScaleAnim();

                    if (isActive()) {
                        homeFragment2D.onFragmentReset();
                    } else {
                        /* If the sync to 2D Carousel happened before the re-launch, reset 2D to 0,0 */
                        homeFragment2D.skipLeftNavRestoring();

                        if(isLeftNavShowing())
                        {
                            Log.i(TAG,"Setting Home Container to Invisible");
                            // The container is hidden and only one fail-safe is kept pending;
                            // removeCallbacks first stops repeated home intents from stacking
                            // posts.
                            findViewById(getContainerViewId()).setVisibility(View.INVISIBLE);
                            getMainHandler().removeCallbacks(mFailSafeShowContents);
                            getMainHandler().postDelayed(mFailSafeShowContents,
                                    HOME_DISPLAY_FAIL_SAFE_DELAY_MS);
                        }
                    }

                    if (isLeftNavShowing()) {
                        goHome();
                    }
                }
                else
                {
                    // Any non-home intent shows the container and cancels the pending fail-safe.
                    String address = intent.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU");

                    // If this is a user screen navigation, with left nav expanded, not
                    // callback Home didn't get resumed with screen not set as Home, we
                    // don't want to refresh ads
                    if (address != null
                            && address.equals(getMenuId())
                            && getNavBarState() == MenuState.EXPANDED) {
                        mRefreshAd = false;
                    }

                    Log.i(TAG,"Setting Home Container to visible");
                    findViewById(getContainerViewId()).setVisibility(View.VISIBLE);
                    getMainHandler().removeCallbacks(mFailSafeShowContents);
                }

            }
        }
        catch (Throwable t)
        {
            UnhandledException.onException(TAG, t);
        }

    }

    public void goHome()
    {
        Log.i(TAG, "Processing user Home key press");

        if(sInitialized)
        {
            LauncherAudioManager audioManager = getAudioManager();
            if(audioManager != null)
            {
                audioManager.playBackNavigationSound();
            }
        }
        else
        {
            sInitialized = true;
        }

        /* Delay going to the home menu by HOME_DISPLAY_LEFT_NAV_DELAY_MS if the nav bar is not
         * visible, so that the Home Screen does not show up before the left nav menu flies out.
         */
        getMainHandler().postDelayed(mGotoHomeMenuItemRunnable, isLeftNavShowing() ?
            0 : HOME_DISPLAY_LEFT_NAV_DELAY_MS);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(new Intent(ACTION_HOME_PRESSED));
        skipSync();
    }

    private boolean isHomeIntent(Intent intent) {
        // && binds tighter than ||, so CATEGORY_HOME alone is enough, while CATEGORY_LAUNCHER
        // counts only together with ACTION_MAIN.
        return intent.hasCategory(Intent.CATEGORY_HOME)
                || intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction());
    }

    @Override
    protected void onResume()
    {
        try {
            // This checks the intent the activity was started with, not later ones; those go
            // through onNewIntent.
            if (mBlocked) {
                // We're trying to get out quick, so skip syncing.
                Log.i(TAG, "onResume: blocked; skip sync");
                skipSync();
            } else if (isHomeIntent(getIntent())) {
                if(!isLeftNavShowing())
                {
                    goHome();
                }
            }

            super.onResume();
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Log.i(TAG, "onActivityResult requestCode: " +
                    requestCode + " resultCode: " + resultCode);
            // Only request code 0, from handleFreeTime, is expected.
            if (requestCode != 0) {
                Log.e(TAG, "onActivityResult: unrecognized requestCode");
            } else if (resultCode != RESULT_OK) {

                // the password wasn't provided, or the intent was broken

            } else {

                // the password is good
                if (!mBlocked) {
                    // This shouldn't happen.  We got a resultCode back, but we're not in free time.
                    Log.e(TAG, "onActivityResult: why isn't home blocked?");
                }
                // FreeTime mode is cleared only when the password check returns RESULT_OK.
                FreeTimeUtil.clearFreeTimeMode(this);
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        } finally {
            // when we're done, finish and exit the process
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onActivityResult post: calling finish");
                    finish();
                    System.exit(0);
                }
            }, WAIT_FINISH_MS);
        }
    }
}
