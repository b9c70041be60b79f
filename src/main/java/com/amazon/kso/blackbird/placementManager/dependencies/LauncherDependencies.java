/*
 * Holds static slots that let the host inject an image loader and an accessibility delegate for
 * other classes to read. Both stay null until set, and each setter overwrites the value shared by
 * all readers.
 */
package com.amazon.kso.blackbird.placementManager.dependencies;

import android.view.View;

import androidx.annotation.Keep;

import com.amazon.tv.caltrain.images.ImageLoader;

@Keep
public class LauncherDependencies {
    private static ImageLoader mImageLoader;
    private static View.AccessibilityDelegate mAccessibilityDelegate;

    public static View.AccessibilityDelegate getAccessibilityDelegate() {
        return mAccessibilityDelegate;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public static void setAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate) {
        LauncherDependencies.mAccessibilityDelegate = accessibilityDelegate;
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        LauncherDependencies.mImageLoader = imageLoader;
    }
}
