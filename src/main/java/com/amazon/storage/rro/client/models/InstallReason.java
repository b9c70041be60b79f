package com.amazon.storage.rro.client.models;

/**
 * Enumeration that represents different reasons when RRO installation is triggered.
 */
public enum InstallReason {
    /** Installation triggered during language selection flow */
    LANGUAGE_SELECT,

    /** Installation triggered due to system locale changes */
    LOCALE_CHANGE,

    /** Installation triggered due to app updates */
    APP_UPDATE,

    /** Installation triggered due to fixing locale inconsistencies */
    INCONSISTENCY_RESOLUTION,

    /** Installation triggered due to language selection to rollback state */
    LANGUAGE_SELECT_ROLLBACK,

    /** Unknown or unspecified reason */
    UNKNOWN,
}
