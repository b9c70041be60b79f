/*
 * Static argument checks: isTrue throws IllegalArgumentException on false, and notNull throws
 * NullPointerException on null, each with the given message.
 */
package com.amazon.tv.leanback.widget;

/**
 * Argument checks of this package.
 */
final class Validate {
    private Validate() {
    }

    static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    static void notNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
