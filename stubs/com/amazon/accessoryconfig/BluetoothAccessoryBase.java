// Stand-in for the Fire OS accessory configuration SDK (a platform library this host lacks): a paired Bluetooth accessory and its features by name.
package com.amazon.accessoryconfig;

import java.util.Map;

public class BluetoothAccessoryBase {
    private final String mAddress;
    private final Map<String, AccessoryFeatureBase> mFeatures;

    public BluetoothAccessoryBase(String address, Map<String, AccessoryFeatureBase> features) {
        mAddress = address;
        mFeatures = features;
    }

    public String getAddress() {
        return mAddress;
    }

    public AccessoryFeatureBase getFeature(String name) {
        return mFeatures.get(name);
    }
}
