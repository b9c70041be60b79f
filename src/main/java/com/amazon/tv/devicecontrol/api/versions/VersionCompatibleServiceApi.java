package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiWrapper;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

abstract class VersionCompatibleServiceApi extends DeviceControlServiceApiWrapper {

    /**
     * @param serviceApi   DCS API to wrap
     * @param clientVesion DCS API version available on the client side
     */
    VersionCompatibleServiceApi(final DeviceControlServiceApiContract serviceApi, final int clientVesion) {
        super(serviceApi, clientVesion);
    }

    /**
     * Returns required service API version for this wrapper
     *
     * @return required service API version for this wrapper
     */
    abstract int getRequiredVersion();

    /**
     * Shows both versions so the log reveals the mismatch, e.g. "m: DCS API version 3 is required.
     * DCS API version 2 is available".
     */
    private String getErrorMessageForMethod(final String methodName) {
        return String.format("%s: DCS API version %s is required. DCS API version %s is available",
                methodName, getRequiredVersion(), currentVersion);
    }

    /**
     * Logs the error and throws the ResourceCurrentlyUnavailableException exception
     *
     * @param methodName method name to return in the error log
     * @param <T>        specifies the type of compatible method the caller expects
     * @return never returns normally
     */
    <T> T getCompatibleMethod(final String methodName) {
        // The type parameter lets a caller use this call as the return expression of a method with
        // any return type, though it always throws.
        final String errorMessage = getErrorMessageForMethod(methodName);
        logError(errorMessage);
        throw new DeviceControlApi.ResourceCurrentlyUnavailableException(errorMessage);
    }
}
