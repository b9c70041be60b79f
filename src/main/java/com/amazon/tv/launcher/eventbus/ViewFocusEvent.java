/*
 * Wraps one FocusEvent value, gain or lose, set at construction and returned by the getter.
 */
package com.amazon.tv.launcher.eventbus;

public class ViewFocusEvent {

    public enum FocusEvent {
        GAIN_FOCUS,
        LOSE_FOCUS
    }

    private final FocusEvent mFocusEvent;

    public ViewFocusEvent(FocusEvent focusEvent) {
        mFocusEvent = focusEvent;
    }

    public FocusEvent getFocusEvent() {
        return mFocusEvent;
    }
}
