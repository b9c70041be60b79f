package com.amazon.tv.launcher.eventbus;

/**
 * Posted when the rotator has been fully loaded.
 */
public class RotatorFullyLoadedEvent {}
