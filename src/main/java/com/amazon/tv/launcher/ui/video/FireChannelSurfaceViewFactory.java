/*
 * An empty public class with no fields or methods, adding no behavior.
 */
package com.amazon.tv.launcher.ui.video;

public class FireChannelSurfaceViewFactory {}
