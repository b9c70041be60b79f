package com.amazon.tv.launcher.eventbus;

/**
 * Event for signing up when selected option is Subscription
 */
public class SubscriptionSignupEvent {}
