package com.amazon.tv.livetv.corev2.ui.guide.pillrow.model

import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill

/** State for the pill row composable
 *
 * @param pills the entries to show
 * @param selectedPill the selected entry (which entry is currently active)
 * @param onPillSelected callback when a pill is selected
 * @param componentId identifier of the pill row component
 */
data class PillRowComponentState(
    val pills: List<GuidePill> = emptyList(),
    val selectedPill: GuidePill,
    val onPillSelected: (GuidePill) -> Unit,
    val componentId: String = "pill row",
)
