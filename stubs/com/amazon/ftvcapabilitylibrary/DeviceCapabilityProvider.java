// Stand-in for the Fire TV capability library (outside code): a capability is supported when the
// device declares its system feature.
package com.amazon.ftvcapabilitylibrary;

import android.content.Context;

import com.amazon.ftvcapabilitylibrary.constants.Capability;

public class DeviceCapabilityProvider {
    private final Context mContext;

    public DeviceCapabilityProvider(Context context) {
        mContext = context;
    }

    public boolean isSupported(Capability capability) {
        return mContext.getPackageManager().hasSystemFeature(capability.getSystemFeature());
    }
}
