/*
 * Broadcast receiver that forwards every intent it receives to the directive notification manager
 * obtained from the global Dependencies, with no filtering.
 */
package com.amazon.tv.csm.directives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.Dependencies;

/**
 * Responsible for receiving UI directives from the CSM.
 */
public class UIControllerDirectiveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Dependencies.get().getDirectiveNotificationManager().onReceive(intent);
    }
}
