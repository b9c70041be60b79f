/*
 * Keeps the current list of device capabilities and pushes it to registered listeners, each stored
 * under a string token. updateCapabilities replaces the whole known list and then notifies every
 * listener. It does so only when at least one listener exists and the new list differs, as a set,
 * from the one last published. A newly added listener receives the current list at once if that
 * list is non-empty, and the list then counts as published. Listeners sit in a concurrent map,
 * while both capability lists are plain ArrayLists.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.util.Log;

import com.amazon.tv.devicecontrol.commons.DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCapabilityManager {
    private static final String TAG = "DeviceCapabilityManager";

    private final Map<String, DeviceCapabilityListener> capabilityListeners;
    private final List<DeviceCapability> knownCapabilities;
    /**
     * The snapshot last handed to listeners, used to suppress repeat notifications. It starts
     * empty, so an update to an empty list never notifies.
     */
    private List<DeviceCapability> lastPublishedCapabilities;

    /**
     * Compares the lists as sets, so order and duplicate counts are ignored: [A, B, A] equals [B,
     * A]. The result depends on DeviceCapability's equals and hashCode.
     */
    private static <T> boolean listEqualsIgnoreOrder(List<T> list1, List<T> list2) {
        return new HashSet<>(list1).equals(new HashSet<>(list2));
    }

    private void notifyListeners() {
        // When there are no listeners, lastPublishedCapabilities is left unchanged. The first
        // listener added later still gets the list through notifyNewListener.
        if (capabilityListeners.isEmpty()) {
            Log.w(TAG, "No capability listeners registered - skipping notify.");
            return;
        }

        // Works on a copy, so later updates to knownCapabilities do not change the list given to
        // listeners or the one stored as last published.
        List<DeviceCapability> capabilities = getKnownCapabilities();

        if (listEqualsIgnoreOrder(capabilities, lastPublishedCapabilities)) {
            Log.i(TAG, "Capabilities haven't changed - skipping notify.");
            return;
        }
        lastPublishedCapabilities = capabilities;
        Log.i(TAG, "Notifying " + capabilityListeners.size() + " capability listeners.");
        for (DeviceCapabilityListener listener : capabilityListeners.values()) {
            listener.onCapabilitiesChanged(capabilities);
        }
    }

    private void notifyNewListener(DeviceCapabilityListener listener) {
        // An empty known list sends nothing to the new listener and leaves
        // lastPublishedCapabilities as it was.
        if (!knownCapabilities.isEmpty()) {
            List<DeviceCapability> capabilities = getKnownCapabilities();
            listener.onCapabilitiesChanged(capabilities);
            lastPublishedCapabilities = capabilities;
        }
    }

    public DeviceCapabilityManager() {
        capabilityListeners = new ConcurrentHashMap<>();
        knownCapabilities = new ArrayList<>();
        lastPublishedCapabilities = new ArrayList<>();
    }

    /**
     * Add a capability listener
     *
     * @param listener The listener to register
     * @return Unique listener token if successful, otherwise empty string
     */
    public String addListener(DeviceCapabilityListener listener) {
        if (listener == null) {
            Log.w(TAG, "Received null listener");
            return "";
        }

        // The token is the listener's hash code as a decimal string, so hash 42 gives "42". Adding
        // the same listener twice, or another listener with an equal hash code, replaces the entry
        // stored under that token.
        String listenerToken = Integer.toString(listener.hashCode());
        capabilityListeners.put(listenerToken, listener);
        notifyNewListener(listener);
        return listenerToken;
    }

    public List<DeviceCapability> getKnownCapabilities() {
        return new ArrayList<>(knownCapabilities);
    }

    /**
     * Remove a capability listener
     *
     * @param listenerToken Listener token from {@link DeviceCapabilityManager#addListener(DeviceCapabilityListener)}
     * @return True if successful, false otherwise
     */
    public boolean removeListener(String listenerToken) {
        if (listenerToken == null) {
            Log.w(TAG, "Received null listener token");
        } else if (capabilityListeners.get(listenerToken) != null) {
            capabilityListeners.remove(listenerToken);
            Log.i(TAG, "Unregistered listener " + listenerToken);
            return true;
        } else {
            Log.w(TAG, "Tried to remove non-existing listener: " + listenerToken);
        }

        return false;
    }

    public void updateCapabilities(Collection<DeviceCapability> capabilities) {
        // Replaces rather than merges: the given collection becomes the entire known list, and an
        // empty collection clears it.
        knownCapabilities.clear();
        knownCapabilities.addAll(capabilities);
        notifyListeners();
    }
}
