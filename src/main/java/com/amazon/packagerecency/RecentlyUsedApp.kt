/*
 * Holds the package name chosen as the most recently used app.
 */
package com.amazon.packagerecency

data class RecentlyUsedApp(val packageName: String)
