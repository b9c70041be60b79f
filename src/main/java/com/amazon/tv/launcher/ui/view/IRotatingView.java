package com.amazon.tv.launcher.ui.view;

/**
 * Holds the expected methods for RotatingView components.
 */
public interface IRotatingView {

    /**
     * Passed together with a FocusState to updateState, so a panel's full-screen mode and focus
     * state always change in one call.
     */
    enum FullScreenState {
        NORMAL,
        FULLSCREEN,
        FULLSCREEN_INTERACTIVE
    }

    /**
     * Several values describe an off-screen or hidden panel, so focus state covers placement in
     * the row as well as focus.
     */
    enum FocusState {
        /**
         * State when the item is shown in the row and is unfocused.
         */
        UNFOCUS_DEFAULT,
        /**
         * State when the item is no longer shown inside the row and is unfocused.
         */
        UNFOCUS_HIDE,
        /**
         * Existing focused state.
         */
        FOCUSED,
        /**
         * State when the item is off-screen and to the left of the current focus panel.
         */
        OFFSCREEN_LEFT,
        /**
         * State when the item is off-screen and to the right of the current focus panel.
         */
        OFFSCREEN_RIGHT,
        /**
         * State when the item is off-screen and if it is not known if it is to the left or right
         * of the current focus panel.
         */
        OFFSCREEN_UNKNOWN,

        FOCUS_AND_EXPAND,
        FORCE_EXPAND
    }

    /**
     * Update the rotating panel with a state depending on its current visibility focus state.
     * @param focusState The next focus state.
     * @param fullScreenState The next full screen state.
     * @param playSound Flag that indicates if the sound should play or not.
     */
    void updateState(FocusState focusState, FullScreenState fullScreenState, boolean playSound);
}
