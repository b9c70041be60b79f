/*
 * Sets the Cloverleaf global image loader to a DirectTextureImageLoader, but only on devices that
 * report the direct-texture system feature; otherwise the global configuration is left as it was.
 */
package com.amazon.tv.caltrain.cloverleaf;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.cloverleaf.GlobalConfiguration;
import com.amazon.cloverleaf.fos.DirectTextureImageLoader;

public class CaltrainCloverleaf {

    public static void setup(Context context) {
        Context appContext = context.getApplicationContext();

        PackageManager packageManager = appContext.getPackageManager();

        if(packageManager.hasSystemFeature("com.amazon.feature.directtexture")) {
            GlobalConfiguration.Instance.setImageLoader(new DirectTextureImageLoader(appContext));
        }
    }

}
