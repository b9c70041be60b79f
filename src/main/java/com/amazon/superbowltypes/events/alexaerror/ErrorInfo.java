/*
 * Three error reasons with no JSON annotations, so Jackson uses the constant names.
 */
package com.amazon.superbowltypes.events.alexaerror;

public enum ErrorInfo {
    END_OF_LIST,
    INDEX_NOT_SUPPORTED,
    UNKNOWN
}
