package com.amazon.tv.devicecontrol.api.capability;

import com.amazon.tv.devicecontrol.api.Error;

/**
 * Callback passed into directives of {@link com.amazon.tv.devicecontrol.api.capability.control.ControllableCapability}
 */
public interface DirectiveCallback {

    /**
     * Triggers when a directive has been executed
     */
    void onSuccess();

    /**
     * Triggers when a directive hasn't been executed
     */
    void onError(Error error);
}
