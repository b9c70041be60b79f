/*
 * Defines the callback through which implementers receive a MyViewInteraction.
 */
package com.amazon.tv.launcher.settings;

public interface MyViewInteractionHandler {
    void onViewInteraction(MyViewInteraction interaction);
}
