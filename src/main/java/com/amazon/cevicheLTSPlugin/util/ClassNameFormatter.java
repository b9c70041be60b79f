package com.amazon.cevicheLTSPlugin.util;

/**
 * Shortens a class name to the name shown in logs and metrics: the part after the last '.'.
 */
public abstract class ClassNameFormatter {

    public static String format(final String className) {
        return EventUtils.formatClassName(className);
    }
}
