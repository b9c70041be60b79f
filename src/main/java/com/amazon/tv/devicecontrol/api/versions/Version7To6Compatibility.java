/*
 * Overrides getMode, registerModeListener and unregisterModeListener, each of which works with
 * modes or a subscription id, and sends each by its own name to getCompatibleMethod instead of to
 * inherited code; getRequiredVersion reports 7.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

import java.util.Collection;

/**
 * Version compatibility class.
 */
public class Version7To6Compatibility extends VersionCompatibleServiceApi {
    public Version7To6Compatibility(final DeviceControlServiceApiContract mServiceApi,
                             final int serviceApiVersion) {
        super(mServiceApi, serviceApiVersion);
    }


    @Override
    protected int getRequiredVersion() {
        return 7;
    }

    @Override
    public String getMode(final Collection<String> modesOfInterest) {
        // The returned mode string is whatever the helper yields; the modes of interest are not
        // read.
        return getCompatibleMethod("getMode");
    }

    @Override
    public String registerModeListener(
            final DeviceControlApi.ModeListener listener,
            final Collection<String> modesOfInterest)  {

        return getCompatibleMethod("registerModeListener");
    }

    @Override
    public void unregisterModeListener(final String internalSubsriptionId) {
        // The subscription id passed in is not read here.
        getCompatibleMethod("unregisterModeListener");
    }


}
