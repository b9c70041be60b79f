/*
 * Holds a hint's text and description, with a nullable Int icon.
 */
package com.amazon.tv.launcher.find.viewmodel

data class HintData(
    val icon: Int?,
    val text: String,
    val description: String
)
