/*
 * Sealed reference type; its one variant wraps a single string ref.
 */
package com.amazon.tv.launcher.data.model

sealed class Reference {
    data class MBReference(val ref: String) : Reference() {
        override fun toString() = "MBReference(ref=$ref)"
    }
}
