package com.amazon.tv.launcher.ui.view;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Used to control views that need to advance their state based on user input idleness.
 */
public interface IAutoAdvanceableView {

    /**
     * Indicates if the view should stop autoadvancing due to current state.
     */
    boolean shouldNotAutoRotate();

    /**
     * Sets the listener that the view notifies as it goes active/inactive.
     */
    void setOnIdleListener(IIdleListener listener);

    /**
     * Callback for idle events.
     */
    interface IIdleListener {
        /**
         * Fired when the idle task detects that the view has been idle for some set duration.
         *
         * @param view - WeakReference to the container's view.
         */
        void onIdle(@NonNull WeakReference<Object> view);

        /**
         * Fired when the idle task detects that the user is active again.
         *
         * @param view - WeakReference to the container's view.
         */
        void onActive(@NonNull WeakReference<Object> view);
    }

    /**
     * Auto advance to the next item
     */
    void onAutoAdvance();
}
