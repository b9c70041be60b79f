/*
 * Pairs a listener with optional string and device-type filters and a listener id. The filters are
 * fixed at construction; only the id can change later.
 */
package com.amazon.tv.devicecontrol.api;

import com.amazon.tv.devicecontrol.commons.Definitions;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

import java.util.Collection;

class ListenerDescriptor<T> {

    private final T listener;
    private final Collection<String> filter;
    private final Collection<Definitions.DeviceType> deviceTypesFilter;
    private String currentListenerId;

    /**
     * This constructor skips checkListenerType, so it accepts a listener of any type, and both
     * filters stay null.
     */
    ListenerDescriptor(T listener, String currentListenerId) {
        this.listener = listener;
        this.currentListenerId = currentListenerId;
        this.filter = null;
        this.deviceTypesFilter = null;
    }

    /**
     * Leaves deviceTypesFilter null; only the four-argument constructor sets it.
     */
    ListenerDescriptor(T listener, Collection<String> filter, String currentListenerId) {
        checkListenerType(listener);
        this.listener = listener;
        this.filter = filter;
        this.deviceTypesFilter = null;
        this.currentListenerId = currentListenerId;
    }

    ListenerDescriptor(T listener, Collection<String> filter, Collection<Definitions.DeviceType> deviceTypesFilter, String currentListenerId) {
        checkListenerType(listener);
        this.listener = listener;
        this.filter = filter;
        this.deviceTypesFilter = deviceTypesFilter;
        this.currentListenerId = currentListenerId;
    }

    /**
     * Verifies that the supplied [listener] is of supported type.
     */
    private void checkListenerType(T listener) {
        // A null listener fails all three instanceof tests, and then getClass() throws
        // NullPointerException rather than IllegalArgumentException.
        if (!(listener instanceof DeviceControlApi.DeviceStateListener) && !(listener instanceof DeviceControlApi.ScreenStateListener) && !(listener instanceof DeviceControlApi.ModeListener)) {
            throw new IllegalArgumentException("Listener of type " + listener.getClass().getSimpleName() + " is not supported");
        }
    }

    String getCurrentListenerId() {
        return currentListenerId;
    }

    Collection<Definitions.DeviceType> getDeviceTypesFilter() {
        return deviceTypesFilter;
    }

    Collection<String> getFilter() {
        return filter;
    }

    T getListener() {
        return listener;
    }

    /**
     * The id is the only mutable field, so it can be replaced while listener and filters stay the
     * same.
     */
    void setCurrentListenerId(String currentListenerId) {
        this.currentListenerId = currentListenerId;
    }
}
