/*
 * Optional message text; sender and data stay private yet still count in equality.
 */
package com.amazon.tv.launcher.common.data

data class SceneFlowMessage(
    val message: String?,
    private val sender: Any?,
    private val data: Any?
)
