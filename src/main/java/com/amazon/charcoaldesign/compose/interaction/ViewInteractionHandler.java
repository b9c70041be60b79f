package com.amazon.charcoaldesign.compose.interaction;

/**
 * An interface that describes a handler for any view interactions.
 */
public interface ViewInteractionHandler {

    /**
     * Handles the given view interaction.
     *
     * @return whether the view interaction has been handled
     */
    boolean onViewInteraction(ViewInteraction interaction);
}
