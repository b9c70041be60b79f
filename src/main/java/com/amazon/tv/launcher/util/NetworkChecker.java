package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abstract base class for network availability checking. Allows for classes
 * to request the current state of the network in addition to attaching a
 * {@link InternetAvailabilityListener} that will be called whenever the
 * internet access changes.
 * <p></p>
 * <b>Note:</b> Subclasses are responsible for calling the
 * {@link InternetAvailabilityListener#connectionStateChanged(boolean)} method
 * on all registered listeners when the network availability has changed.
 *
 */
public abstract class NetworkChecker {
    /**
     * Built from the runtime class, so log lines carry the subclass name rather than
     * NetworkChecker.
     */
    private final String TAG = Utils.safeTag(getClass().getSimpleName());

    /**
     * Map containing the currently registered InternetConnectivity listeners.
     * <p></p>
     * Uses {@link ConcurrentHashMap} to make sure that the map can in fact be
     * concurrently modified while the {@link #notifyListeners(boolean)} method
     * is notifying all the registered listeners.
     * <p></p>
     * This allows listeners to be both registered and unregistered in their
     * {@link InternetAvailabilityListener#connectionStateChanged(boolean)}
     * method.
     */
    protected Map<InternetAvailabilityListener, Integer> mInternetAvailabilityListeners =
            new ConcurrentHashMap<>();


    /**
     * Returns true if Internet connectivity is currently available.
     *
     * @return {@code true} if network connectivity is currently available
     */
    public abstract boolean isInternetAvailable();

    /**
     * Returns true if Internet connectivity was available at some point before now.
     *
     * @return {@code true} if network connectivity was available at some point before now,
     * or {@code false} if there is no known network connectivity during this app session.
     */
    public abstract boolean wasInternetAvailable();

    /**
     * Check for normal connectivity, should not provide fallback in the case of connection failure.
     */
    public abstract void checkForNormalConnectivity();

    /**
     * Adds an {@link InternetAvailabilityListener} that will be called on all
     * internet availability changes. A listener that is already registered
     * is not added again.
     *
     * @param internetAvailabilityListener the availability listener to add
     */
    public final void addInternetConnectivityListener(
            InternetAvailabilityListener internetAvailabilityListener) {
        // The map works as a set of listeners, so a second add of an equal listener is logged and
        // ignored. Each listener is called at most once per change. ConcurrentHashMap rejects null
        // keys, so a null listener throws NullPointerException here.
        if(mInternetAvailabilityListeners.containsKey(internetAvailabilityListener)){
            Log.e(TAG, "addInternetConnectivityListener: Listener already exists, not adding again");
        }else {
            // The value 1 is only a placeholder. Nothing reads the values, only the keys.
            mInternetAvailabilityListeners.put(internetAvailabilityListener, 1);
        }
    }

    /**
     * Removes an {@link InternetAvailabilityListener} from the internal store.
     *
     * @param internetAvailabilityListener the availability listener to remove
     */
    public final void removeInternetConnectivityListener(
            InternetAvailabilityListener internetAvailabilityListener) {
        // Removing a listener that was never added does nothing.
        mInternetAvailabilityListeners.remove(internetAvailabilityListener);
    }

    /**
     * Notify all {@link InternetAvailabilityListener} that are registered.
     *
     * @param connected true if the device is connected to the internet,
     *                  false otherwise.
     */
    protected final void notifyListeners(boolean connected) {
        // The keySet view of a ConcurrentHashMap is weakly consistent. It never throws
        // ConcurrentModificationException, but a listener added or removed during this loop may or
        // may not be called in this pass. Call order is unspecified.
        for(InternetAvailabilityListener internetAvailabilityListener: mInternetAvailabilityListeners.keySet()){
            // Listeners run on whichever thread calls notifyListeners. An exception from one
            // listener ends the loop, and the listeners after it are skipped.
            internetAvailabilityListener.connectionStateChanged(connected);
        }
    }


    /**
     * Interface defining what to do when the Internet Availability
     * of the device changes.
     * <p></p>
     * To use an InternetAvailabilityListener, simply implement this interface
     * and reference the object in the object that broadcasts network events.
     */
    public interface InternetAvailabilityListener {
        /**
         * Method that is called on all internet availability changes.
         *
         * @param connected true if the device is available to access
         *                  the internet, false otherwise.
         */
        void connectionStateChanged(boolean connected);
    }

}
