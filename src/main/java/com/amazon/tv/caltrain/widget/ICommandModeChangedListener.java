package com.amazon.tv.caltrain.widget;

/**
 * Interface to implement the listener for notifications regarding command mode changes.
 */
public interface ICommandModeChangedListener {

    /**
     * Notify the listener about the command mode change.
     *
     * @param newMode The new command mode state.
     */
    void onCommandModeChanged(int newMode);
}
