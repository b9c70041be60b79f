package com.amazon.charcoaldesign.compose.interaction;

/**
 * An interface that models a specific view interaction.
 *
 * <p>This interface allows views to signal interaction events
 * in a flexible, extensible and type-safe manner.</p>
 */
public interface ViewInteraction {

}
