/*
 * Has no fields, so receivers learn only that it was posted.
 */
package com.amazon.tv.launcher.eventbus;

public class WatchlistChangedEvent {}
