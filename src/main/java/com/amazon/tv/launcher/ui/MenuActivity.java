/*
 * Base for the launcher's menu screens: it ends them when they should not be shown or when the
 * Amazon account changes, and it supplies click-stream page events. A subclass opts into
 * account-change finishing by returning true from restartOnAccountChange; onCreate then registers
 * this activity as a listener and onDestroy removes it. onStart finishes the activity while
 * FreeTime is active or after a FreeTime reboot, and exits the process when it was launched from
 * FreeTime.
 */
package com.amazon.tv.launcher.ui;

import android.os.Bundle;
import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment2D;
import com.amazon.tv.launcher.util.OnAmazonAccountChangeListener;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.FreeTimeUtil;

public abstract class MenuActivity extends LauncherMenuActivity
    implements OnAmazonAccountChangeListener
{
    @Override
    public void onAmazonAccountChanged(String oldAccount, String newAccount)
    {
        // This method only finishes the activity; nothing in it starts the activity again.
        Log.i(TAG, "Received account change event, restarting");
        finish();
    }

    /**
     * Implement this method in a sub-class to indicate that this activity
     * should be terminated and restarted on Amazon account change.
     *
     * @return true if onAccountChange should be handled; false otherwise
     */
    protected boolean restartOnAccountChange()
    {
        // This is read in both onCreate and onDestroy, so an override must return the same value
        // for the whole lifetime, or the listener is added without being removed.
        return false;
    }

    @Override
    public ImageManager getImageManager()
    {
        return ((BuellerApplication) getApplication()).getImageManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Any Throwable is passed to UnhandledException instead of propagating; registration is
        // skipped if super.onCreate throws.
        try {
            super.onCreate(savedInstanceState);

            if (restartOnAccountChange()) {
                UserAccountManager.getInstance().addOnAmazonAccountChangeListener(this);
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Either FreeTime check finishes the activity without exiting; only a process launched
        // from FreeTime is also ended with System.exit(0).
        if (FreeTimeUtil.isInFreeTime(this) || FreeTimeUtil.isFreeTimeRebooted(this))
        {
            Log.w(TAG, "onStart: menu unexpectedly shown while still in FreeTime");
            finish();
        }
        else if (BuellerApplication.isLaunchedFromFreeTime())
        {
            // The process was started in FreeTime mode; self-destruct so that the launcher
            // gets relaunched.
            Log.w(TAG, "onStart: the process was launch in KFT mode, and must be relaunched");
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        if (restartOnAccountChange()) {
            UserAccountManager.getInstance().removeOnAmazonAccountChangeListener(this);
        }
        super.onDestroy();
    }

    private IClickStreamGenerator mClickStreamGenerator = new IClickStreamGenerator()
    {
        @Override
        public ReportMode getMode()
        {
            // Events are requested on primary data load. createEvent returns null unless the
            // current fragment is a MediaFragment2D with a non-null click stream id, and in that
            // case it builds a PAGE hit for the current Amazon account.
            return ReportMode.ON_PRIMARY_DATA_LOAD;
        }

        @Override
        public ClickStreamMetricsEvent createEvent()
        {
            ClickStreamMetricsEvent cSE = null;

            LauncherMenuFragment fragment = getFragment();
            if (fragment instanceof MediaFragment2D<?, ?>)
            {
                MediaFragment2D<?, ?> mainFragment = (MediaFragment2D<?, ?>) fragment;
                if (mainFragment != null)
                {
                    String csId = mainFragment.getClickStreamId();
                    if (csId != null)
                    {
                        cSE = ClickStreamReporter.getInstance().createUsageInfo(csId,
                                ClickStreamReporter.HitType.PAGE,
                                UserAccountManager.getInstance().getAmazonAccount());
                    }
                }
            }

            return cSE;
        }
    };

    @Override
    public IClickStreamGenerator getClickStreamGenerator()
    {
        return mClickStreamGenerator;
    }
}
