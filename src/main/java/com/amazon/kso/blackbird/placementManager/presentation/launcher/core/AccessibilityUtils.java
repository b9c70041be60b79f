package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.Keep;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Utility class for creating {@link AccessibilityEvent} instances and sending them to system.
 * {@link #sendAccessibilityEvent(View, AccessibilityEvent)} should only be called when
 * accessibility is enabled. Use {@code AccessibilityManager.isEnabled()} to verify.
 */
@Keep
public class AccessibilityUtils {

    /**
     * Settings.Secure key read by isScreenMagnifierEnabled. When the key is absent, it reads as
     * the disabled value 0.
     */
    private static final String ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED =
            "accessibility_display_magnification_enabled";
    private static final int SCREEN_MAGNIFIER_ENABLED_VALUE = 1;
    private static final int SCREEN_MAGNIFIER_DISABLED_VALUE = 0;

    /**
     * Builds an event from the pool with obtain. Its source is the view itself, or a virtual child
     * of it when virtualViewId is not -1.
     */
    public static AccessibilityEvent createAccessibilityEvent(View source,
                                                              int virtualViewId, int eventType) {
        // Create the event.
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        // Initialize the event with the common properties.
        source.onInitializeAccessibilityEvent(event);

        // -1 denotes the host view itself rather than a virtual child.
        if (virtualViewId != -1) {
            // Set the virtual ID for the event's source.
            event.setSource(source, virtualViewId);
        }
        // Set the class name.
        event.setClassName(source.getClass().getName());
        return event;
    }


    /**
     * Reads the view's accessibility delegate through reflection.
     * Returns {@code null} if the field can't be accessed.
     */
    private static View.AccessibilityDelegate extractAccessibilityDelegate(View view) {
        View.AccessibilityDelegate delegate = null;
        try {
            Field accessibilityDelegateField =
                    View.class.getDeclaredField("mAccessibilityDelegate");
            // The field is private to View. Without this call, get throws IllegalAccessException,
            // which is swallowed and gives null.
            accessibilityDelegateField.setAccessible(true);
            delegate = (View.AccessibilityDelegate) accessibilityDelegateField.get(view);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        return delegate;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing accessibility service counts as disabled rather than throwing.
        return am != null && am.isEnabled();
    }

    /**
     * Validate if a screen magnifier is enabled.
     * @param context - {@link Context}
     * @return - {@code true} if magnifier is enabled,{@code false} otherwise
     */
    public static boolean isScreenMagnifierEnabled(Context context) {
            // Only the exact value 1 counts as enabled. An absent setting reads as 0, and any
            // other value also gives false.
            return Settings.Secure.getInt(context.getContentResolver(),
                    ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED, SCREEN_MAGNIFIER_DISABLED_VALUE)
                    == SCREEN_MAGNIFIER_ENABLED_VALUE;

    }

    /**
     * Validate if a screen reader is enabled
     * @param context - {@link Context}
     * @return - {@code true} if a screen reader is enabled,{@code false} otherwise
     */
    public static boolean isScreenReaderEnabled(Context context) {
        AccessibilityManager am =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Only services with spoken feedback count, so a magnifier or switch service on its
            // own gives false.
            List<AccessibilityServiceInfo> accessibilityServices =
                    am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            return am.isEnabled() && !accessibilityServices.isEmpty();
    }


    public static boolean sendAccessibilityEvent(View source, AccessibilityEvent event) {
        // Send the event.
        ViewParent parent = source.getParent();
        // The event travels up through the parent chain. A detached view has no parent, so nothing
        // is sent and false is returned.
        return parent != null && parent.requestSendAccessibilityEvent(source, event);
    }

}
