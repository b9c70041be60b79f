package com.amazon.tv.launcher.eventbus;

/**
 * Event for signing up when selected signup (as non member)
 */
public class NonMemberSignupEvent {}
