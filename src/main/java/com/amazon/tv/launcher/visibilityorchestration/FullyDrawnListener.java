/*
 * Callback with a single no-argument method for the fully drawn notification.
 */
package com.amazon.tv.launcher.visibilityorchestration;

public interface FullyDrawnListener {
    public void onFullyDrawn();
}
