/*
 * A single callback through which a view reports a ViewInteraction.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable;

public interface ViewInteractionHandler {
    void emitEvent(ViewInteraction viewInteraction);
}
