package com.amazon.tv.launcher.live.data

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.repository.GuideFiltersRepository
import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Implementation of [GuidePillRepository] that derives the available pills from
 * [GuideFiltersRepository] and combines them with a default set of pills.
 */
class GuidePillRepositoryImpl @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider,
    availableGuideFiltersRepository: GuideFiltersRepository,
) : GuidePillRepository {

    /**
     * SupervisorJob keeps a failed child from cancelling this scope, which hosts the sharing
     * coroutine behind pillState.
     */
    private val scope = CoroutineScope(coroutineContextProvider.default + SupervisorJob())

    /**
     * Flow of available pills: [GuidePill.All] + pills built from the guide filters of
     * [GuideFiltersRepository] + [GuidePill.AddChannel].
     *
     * Falls back to the default pills on error.
     */
    private val availablePills: Flow<List<GuidePill>> =
        // The repository's interface declares a raw Flow; its implementation emits filter lists.
        (availableGuideFiltersRepository.availableGuideFilters as Flow<List<GuideFilter>>)
            .map { filters -> filters.map { GuidePill.fromGuideFilter(it) } }
            .map { withDefaults(it) }
            .catch { e ->
                // Re-throw cancellation, otherwise fall back to the default pills
                if (e is CancellationException) throw e
                // After this emit the flow completes, so the pill list stays at the defaults until
                // the last subscriber leaves and WhileSubscribed restarts the upstream.
                emit(DEFAULT_PILLS)
            }

    /**
     * Kept apart from the available pills: a selection not yet available is stored as requested
     * and takes effect once that pill appears.
     */
    private val mutableSelectedPill = MutableStateFlow<GuidePill>(GuidePill.All)

    /**
     * StateFlow of [PillState] combining available pills and the currently selected pill.
     * Emits a new [PillState] when [updateSelectedPill] changes the selection.
     */
    private val pillState: StateFlow<PillState> =
        combine(availablePills, mutableSelectedPill) { available, selected ->
            // Use the default pills if none are available, and reset the selection to All
            // when the requested pill is not among the available ones.
            val effectiveAvailable = available.ifEmpty { DEFAULT_PILLS }
            // Only the emitted selection falls back to All; mutableSelectedPill keeps the
            // requested pill.
            val effectiveSelected = if (selected in effectiveAvailable) selected else GuidePill.All
            PillState(available = effectiveAvailable, selected = effectiveSelected)
        }.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = PillState.Initial,
        )

    override fun getPillState(): StateFlow<PillState> = pillState

    override fun updateSelectedPill(pill: GuidePill) {
        mutableSelectedPill.value = pill
    }

    /**
     * Example: [A, B] becomes [All, A, B, AddChannel]; an empty list gives DEFAULT_PILLS.
     */
    internal fun withDefaults(list: List<GuidePill>): List<GuidePill> =
        PREPENDED_PILLS + list + APPENDED_PILLS

    companion object {
        private val PREPENDED_PILLS = listOf(GuidePill.All)
        private val APPENDED_PILLS = listOf(GuidePill.AddChannel)
        internal val DEFAULT_PILLS = PREPENDED_PILLS + APPENDED_PILLS
    }
}
