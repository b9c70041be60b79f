package com.amazon.tv.csm

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class FarFieldMetadata(
    val rowUiElements: List<*> = emptyList<Any>(),
    val isFarFieldMode: Boolean = false,
    val elementId: String = "emptyElementId",
    val supportedUiActions: List<*> = emptyList<Any>(),
    val llmScreenContext: String? = null
)
