/*
 * Maps six injected view-model providers to fixed string keys and resolves references through the
 * VMPF base, narrowing every lookup to BrowseAreaVMP. Any key lookup or fallback lives in the
 * inherited get and getOrNull; this class only supplies the map and the result type.
 */
package com.amazon.tv.launcher.sdk.browsearea

import com.amazon.tv.launcher.browseV2.BrowseVMP
import com.amazon.tv.launcher.inputs.InputsVMP
import com.amazon.tv.launcher.live.browsearea.LiveBrowseAreaVMP
import com.amazon.tv.launcher.sdk.core.VMP
import com.amazon.tv.launcher.sdk.core.VMPF
import com.amazon.tv.launcher.settings.ui.SettingsVMP
import com.amazon.tv.launcher.usermode.viewmodel.OfflineModeVMP
import javax.inject.Inject

class BrowseAreaVMPF @Inject constructor(
    commonBrowseAreaVMP: CommonBrowseAreaVMP,
    settingsVMP: SettingsVMP,
    inputsVMP: InputsVMP,
    offlineModeVMP: OfflineModeVMP,
    browseVmp: BrowseVMP,
    liveBrowseAreaVMP: LiveBrowseAreaVMP,
) : VMPF {
    /**
     * Keys must be unique, because with mapOf a repeated key keeps only the last provider.
     */
    override val vmps: Map<
        String,
        VMP
        > = mapOf(
        "standard_browse" to commonBrowseAreaVMP,
        "settings_browse" to settingsVMP,
        "inputs" to inputsVMP,
        "offline_mode_browse" to offlineModeVMP,
        "find" to browseVmp,
        "burton_guide_node" to liveBrowseAreaVMP,
    )

    /**
     * The cast throws ClassCastException if the resolved provider is not a BrowseAreaVMP.
     */
    override fun get(reference: VMP.Reference?): BrowseAreaVMP = super.get(reference) as BrowseAreaVMP

    /**
     * A null result passes the nullable cast, but a non-null provider of another type still
     * throws.
     */
    override fun getOrNull(reference: VMP.Reference?): BrowseAreaVMP? = super.getOrNull(reference) as BrowseAreaVMP?

    companion object
}
