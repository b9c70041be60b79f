// Stand-in for the Alexa hint client's impressions module: the asking app is the one the context belongs
// to, with its version name from the package manager.
package com.amazon.alexa.hint.client.impressions;

import android.content.Context;
import android.content.pm.PackageManager;

public class DefaultPackageInfoRetriever implements PackageInfoRetriever {
    @Override
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    public String getPackageVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
