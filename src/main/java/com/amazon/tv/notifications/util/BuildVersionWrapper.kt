/*
 * Exposes the running SDK level as sdkInt so callers can substitute implementations.
 */
package com.amazon.tv.notifications.util

interface BuildVersionWrapper {
    val sdkInt: Int
}
