/*
 * Installs an AmazonAccessibilityDelegate around whatever delegate a view already has, and reports
 * whether accessibility or a spoken-feedback service is active.
 */
package com.amazon.accessibility.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.amazon.accessibility.AmazonAccessibilityDelegate;

import java.lang.reflect.Field;
import java.util.List;

public class AccessibilityUtils {

    /**
     * Reads the view's private delegate field by reflection. If the field is missing or
     * inaccessible, null is returned and the view is treated as having no delegate.
     */
    private static View.AccessibilityDelegate extractAccessibilityDelegate(final View view) {
        try {
            final Field delegateFieldInfo = View.class.getDeclaredField("mAccessibilityDelegate");
            delegateFieldInfo.setAccessible(true);

            return (View.AccessibilityDelegate) delegateFieldInfo.get(view);
        } catch (final NoSuchFieldException | IllegalAccessException ex) {
            // Do nothing. If we couldn't get access, we just don't have a delegate.
            return null;
        }
    }

    public static void setAmazonAccessibilityDelegate(View view,
            AmazonAccessibilityDelegate delegate) {
        final View.AccessibilityDelegate existing = extractAccessibilityDelegate(view);
        // The identity check keeps a delegate that is already installed on this view from being
        // set as its own original, which would recurse on every forwarded callback.
        if (existing != delegate) {
            delegate.setOriginalDelegate(existing);
        }
        view.setAccessibilityDelegate(delegate);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // A missing manager counts as disabled.
        return (am != null && am.isEnabled());
    }

    public static boolean isScreenReaderEnabled(Context context) {
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> enabledServices =
                accessibilityManager.getEnabledAccessibilityServiceList(
                        AccessibilityServiceInfo.FEEDBACK_SPOKEN);

        // True only when accessibility is on and at least one enabled service gives spoken
        // feedback.
        return accessibilityManager.isEnabled() && !enabledServices.isEmpty();
    }
}
