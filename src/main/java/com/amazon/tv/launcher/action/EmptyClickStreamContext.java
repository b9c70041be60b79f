package com.amazon.tv.launcher.action;

/**
 * Empty click stream context object
 */
public final class EmptyClickStreamContext extends ClickStreamContext {
}
