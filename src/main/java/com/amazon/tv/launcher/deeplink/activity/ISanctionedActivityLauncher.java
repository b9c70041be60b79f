package com.amazon.tv.launcher.deeplink.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Call setCurrentActivity with the intent before startActivity uses it. A false return from
 * startActivity means no activity was launched.
 */
public interface ISanctionedActivityLauncher {
    /**
     * @param intent the intent that is about to be used to start an activity
     * */
    void setCurrentActivity(Intent intent);

    /**
     * @param intent intent being used to start the activity
     * @param context context used to start the activity
     * @return true if an activity is launched
     */
    boolean startActivity(Intent intent, Context context);
}
