package com.amazon.tv.launcher.ui.video;

/**
 * Interface which invariant elements of the UI which
 * consume media events can implement.
 */
public interface PlayerHost {
    /**
     * Registers a state change listener.  The implementation of this method is left
     * to the player.  A good solution is probably to keep a list of listeners which will
     * be notified by the player when appropriate.
     * @param listener The {@link PlayerState.StateChangeListener} that will handle player events
     */
    public void registerStateChangeListener(PlayerState.StateChangeListener listener);

    /**
     * Unregisters a state change listener.  The implementation of this method is left
     * to the player.  A good solution is probably to keep a list of listeners which will
     * be notified by the player when appropriate.
     * @param listener The {@link PlayerState.StateChangeListener} that will handle player events
     */
    public void unregisterStateChangeListener(PlayerState.StateChangeListener listener);
}
