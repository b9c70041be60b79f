/*
 * Identifies a screen by its tag; only remote screens also carry a reference, and screenRefOrNull
 * returns null for local ones.
 */
package com.amazon.tv.launcher.navbar.domain.entity

sealed class ScreenType {
    abstract val screenTag: String

    data class RemoteScreenType(
        override val screenTag: String,
        val screenRef: String
    ): ScreenType()

    data class LocalScreenType(
        override val screenTag: String
    ): ScreenType()

    val screenRefOrNull get() = when (this) {
        is RemoteScreenType -> screenRef
        is LocalScreenType -> null
    }
}
