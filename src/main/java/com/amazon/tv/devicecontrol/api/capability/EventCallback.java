package com.amazon.tv.devicecontrol.api.capability;

import com.amazon.tv.devicecontrol.api.Error;

/**
 * Callback used to notify of events or changes encountered when performing operations on DCS.
 */
public interface EventCallback<T> {
    /**
     * Triggered when an event of type T occurs.
     * @param event object of type T
     */
    void onEvent(T event);

    /**
     * Triggered when an error is detected
     * @param error object containing error codes and reasons for error
     */
    void onError(Error error);
}
