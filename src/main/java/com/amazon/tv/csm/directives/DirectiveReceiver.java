/*
 * Forwards each received broadcast intent to the shared DirectiveNotificationManager and ignores
 * whether it was handled.
 */
package com.amazon.tv.csm.directives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.Dependencies;

public class DirectiveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context,
                          final Intent intent) {
        Dependencies.get().getDirectiveNotificationManager().onReceive(intent);
    }
}
