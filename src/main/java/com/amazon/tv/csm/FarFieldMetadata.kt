/*
 * Data holder for far-field screen state: visible indexed rows, mode flag, element id, allowed UI
 * actions and optional screen context.
 */
package com.amazon.tv.csm

import com.amazon.superbowltypes.directives.alexauicontroller.UIAction

data class FarFieldMetadata(
    val rowUiElements: List<IndexedRow> = emptyList(),
    val isFarFieldMode: Boolean = false,
    val elementId: String = "emptyElementId",
    val supportedUiActions: List<UIAction> = emptyList(),
    val llmScreenContext: String? = null
)
