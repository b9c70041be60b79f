package com.amazon.tv.launcher.common.data;

/**
 * Single shared instance; with the constructor private, callers can test for it by identity.
 */
public final class NoOpAction extends ClickAction {
    public static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
        super(null);
    }
}
