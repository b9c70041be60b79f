/*
 * A ServiceBinder that hands each call straight to the context's bindService and returns its
 * result, which tells whether the bind request was accepted.
 */
package com.amazon.firecard.utility.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Binds through {@link Context#bindService(Intent, ServiceConnection, int)}.
 */
public class DefaultServiceBinder implements ServiceBinder {
    @Override
    public boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }
}
