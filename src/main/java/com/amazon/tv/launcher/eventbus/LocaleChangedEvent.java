package com.amazon.tv.launcher.eventbus;

/**
 * Event posted when the locale has changed.
 */
public class LocaleChangedEvent {}
