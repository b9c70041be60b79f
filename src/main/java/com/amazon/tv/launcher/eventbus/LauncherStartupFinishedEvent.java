package com.amazon.tv.launcher.eventbus;

/**
 * Event posted by Launcher when its startup has finished.
 */
public class LauncherStartupFinishedEvent {}
