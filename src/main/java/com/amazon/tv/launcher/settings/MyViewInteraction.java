package com.amazon.tv.launcher.settings;

/**
 * Has no members; any type that implements it can be passed to MyViewInteractionHandler.
 */
public interface MyViewInteraction {
    // a marker interface
}
