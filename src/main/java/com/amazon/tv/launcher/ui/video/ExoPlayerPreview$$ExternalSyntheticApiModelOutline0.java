/*
 * An empty abstract class with no fields, methods or behavior of its own.
 */
package com.amazon.tv.launcher.ui.video;

public abstract class ExoPlayerPreview$$ExternalSyntheticApiModelOutline0 {}
