/*
 * Keeps a list of player state listeners that ignores repeat registrations and unregistrations of
 * unknown listeners, and pushes each state change to every registered listener, newest first.
 * Calls go through the list held by the Android Observable base class.
 */
package com.amazon.tv.launcher.ui.video;

import android.database.Observable;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.util.Utils;

public class PlayerStateObservable extends Observable<PlayerState.StateChangeListener> {
    private static final String TAG = Utils.safeTag(PlayerStateObservable.class.getSimpleName());

    public void notifyStateChange(final PlayerState.State state, final MediaPlayerMetadata metadata, final MediaPlayerError error) {
        if (mObservers != null) {
            // Walking from the end means a listener that unregisters itself during its callback
            // does not shift the listeners still to be called.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onStateChange(state, metadata, error);
            }
        }
    }

    @Override
    public void registerObserver(PlayerState.StateChangeListener observer) {
        try {
            // The contains check turns a second registration into a no-op instead of letting the
            // base class reject it.
            if (mObservers != null && !mObservers.contains(observer)) {
                super.registerObserver(observer);
            }
        } catch (IllegalStateException e) {
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public void unregisterObserver(PlayerState.StateChangeListener observer) {
        try {
            // Unregistering a listener that was never added is silently skipped.
            if (mObservers != null && mObservers.contains(observer)) {
                super.unregisterObserver(observer);
            }
        } catch (IllegalStateException e) {
            UnhandledException.onException(TAG, e);
        }
    }
}
