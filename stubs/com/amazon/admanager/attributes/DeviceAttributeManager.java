// Stand-in for the ad manager's device attribute client (com.amazon.admanager.attributes), which no
// registry serves. The ad server that computes device attributes is not here: none are known, so
// every request answers null, which callers treat as "no attributes".
package com.amazon.admanager.attributes;

import android.content.Context;
import android.util.Log;

/** Asks the ad server for the device attributes (a JSON string) of an account. */
public class DeviceAttributeManager {
    private static final String TAG = "DeviceAttributeManager";
    private static DeviceAttributeManager instance;

    private DeviceAttributeManager() {
    }

    public static synchronized DeviceAttributeManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceAttributeManager();
        }
        return instance;
    }

    public String getDeviceAttributes(DeviceAttributeContext context) {
        Log.i(TAG, "No ad server to ask for device attributes of " + context);
        return null;
    }
}
