package com.amazon.firecard.utility.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Binds to a service on behalf of a {@link ServiceConnector}.
 */
public interface ServiceBinder {
    boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags);
}
