// Stand-in for the Fire OS accessory configuration SDK (a platform library this host lacks): one feature of an accessory.
package com.amazon.accessoryconfig;

public abstract class AccessoryFeatureBase {
    private final String mName;

    protected AccessoryFeatureBase(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
