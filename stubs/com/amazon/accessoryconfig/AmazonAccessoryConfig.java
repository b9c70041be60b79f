// Stand-in for the Fire OS accessory configuration SDK (a platform library this host lacks): the accessory configurations of the device. The stand-in holds none, so it is ready at once and
// knows no accessory by address.
package com.amazon.accessoryconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmazonAccessoryConfig {
    private final Map<String, BluetoothAccessoryBase> mAccessories = new HashMap<>();

    public AmazonAccessoryConfig(Context context) {
    }

    public void registerListener(AccessoryConfigListener listener) {
        listener.onAccessoryConfigReady(true);
    }

    public Map<String, BluetoothAccessoryBase> getBluetoothAccessoryList(List<String> addresses) {
        Map<String, BluetoothAccessoryBase> found = new HashMap<>();
        for (String address : addresses) {
            BluetoothAccessoryBase accessory = mAccessories.get(address);
            if (accessory != null) {
                found.put(address, accessory);
            }
        }
        return found;
    }

    public interface AccessoryConfigListener {
        void onAccessoryConfigReady(boolean success);
    }
}
