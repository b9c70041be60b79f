/*
 * Declares a contract exposing three string identifiers and a fully-drawn reporting call.
 */
package com.amazon.tv.launcher.sdk.core

interface IMetricalytics {

    val childId: String

    val destinationId: String

    val rootId: String

    fun reportFullyDrawn()
}
