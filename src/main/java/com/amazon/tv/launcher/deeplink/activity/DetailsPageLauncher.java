package com.amazon.tv.launcher.deeplink.activity;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.util.Util;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility Launcher class for Details page.
 */
public class DetailsPageLauncher implements ISanctionedActivityLauncher {
    /**
     * Intent of the details page in the foreground, or null when none; changed only through
     * setCurrentActivity.
     */
    private Intent mIntent;

    @Inject
    public DetailsPageLauncher() {

    }

    @Override
    public void setCurrentActivity(Intent intent) {
        mIntent = intent;
    }

    /**
     * Starts the new Activity unless the current one already shows the same data.
     *
     * @param intent Intent to launch
     * @param context Context with which to launch.
     * @return true if the intent was launched
     */
    @Override
    public boolean startActivity(Intent intent, Context context) {
        // Must run on the main thread, where the activity lifecycle callbacks also update mIntent.
        Util.assertMainThread();
        // StringUtils.equals treats two null data strings as equal, so two intents without data
        // also suppress the launch.
        if (mIntent == null || !StringUtils.equals(intent.getDataString(), mIntent.getDataString())) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
