// Stand-in for the AWS remote configuration client (outside code): adds the Android client's
// context (package, version, platform) to the attributes of a configuration manager.
package com.amazonaws.mobileconnectors.remoteconfiguration.clientcontextdecorator;

import android.content.Context;
import android.os.Build;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

public class RemoteConfigurationAndroidClientContextDecorator {
    private final Context mContext;

    public RemoteConfigurationAndroidClientContextDecorator(Context context) {
        mContext = context;
    }

    public RemoteConfigurationManager decorate(RemoteConfigurationManager remoteConfigurationManager) {
        remoteConfigurationManager.openAttributes()
                .addAttribute("PackageName", mContext.getPackageName())
                .addAttribute("Platform", "Android")
                .addAttribute("PlatformVersion", Build.VERSION.RELEASE)
                .addAttribute("Model", Build.MODEL);
        return remoteConfigurationManager;
    }
}
