/*
 * Builds and sends accessibility events for a View. createAccessibilityEvent fills an event from
 * the view, optionally for a virtual child; sendAccessibilityEvent first checks that accessibility
 * is enabled, then asks the view's parent to deliver the event.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Utility methods for handling AccessibilityEvents
 */
public class AccessibilityUtils {

    /**
     * Creates an accessibility event.
     */
    public static AccessibilityEvent createAccessibilityEvent(final View view, final int virtualViewId,
                                                              final int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        view.onInitializeAccessibilityEvent(event);
        // View.NO_ID means the event describes the view itself; any other id marks a virtual child
        // as the source.
        if (virtualViewId != View.NO_ID) {
            event.setSource(view, virtualViewId);
        }
        // Set after onInitializeAccessibilityEvent, so the runtime class name replaces whatever
        // that call set.
        event.setClassName(view.getClass().getName());
        return event;
    }

    /**
     * @return true if Accessibility is currently enabled
     */
    public static boolean isAccessibilityEnabled(Context context) {
        final AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing system service counts as disabled.
        return (accessibilityManager != null) && accessibilityManager.isEnabled();
    }

    /**
     * Sends an accessibility event.
     */
    public static boolean sendAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        if (!isAccessibilityEnabled(view.getContext())) {
            return false;
        }

        boolean result = false;
        final ViewParent parent = view.getParent();
        // True only when a parent exists and accepts the request; a detached view yields false.
        if ((parent != null) && parent.requestSendAccessibilityEvent(view, accessibilityEvent)) {
            result = true;
        }
        return result;
    }
}
