/*
 * Log severities ordered from Verbose to Wtf; getDefault returns Warning.
 */
package com.amazon.sics;

public enum SicsLogLevel {

    Verbose,
    Debug,
    Info,
    Warning,
    Error,
    Wtf;

    public static SicsLogLevel getDefault() {
        return Warning;
    }
}
