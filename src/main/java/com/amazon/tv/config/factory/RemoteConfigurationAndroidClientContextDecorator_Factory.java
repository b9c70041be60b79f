/*
 * Builds a new remote-configuration client-context decorator for the given Android Context on each
 * call, through an instance method that callers can replace.
 */
package com.amazon.tv.config.factory;

import android.content.Context;

import com.amazonaws.mobileconnectors.remoteconfiguration.clientcontextdecorator.RemoteConfigurationAndroidClientContextDecorator;

public class RemoteConfigurationAndroidClientContextDecorator_Factory {
    public RemoteConfigurationAndroidClientContextDecorator createRemoteConfigurationAndroidClientContextDecorator(Context context) {
        return new RemoteConfigurationAndroidClientContextDecorator(context);
    }
}
