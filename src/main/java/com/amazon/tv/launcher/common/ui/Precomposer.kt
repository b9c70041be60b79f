/*
 * Shows one active slot at a time through a LazyLayout while other requested slots are precomposed
 * in the background. After a switch, the previously active slot stays on screen for a set time.
 * rememberPrecomposerState tracks the current and previous active keys and keeps a slot list whose
 * indices stay stable. The item provider lambda builds a provider from that list. The measure
 * policy measures the previous and active items, cancels prefetch handles for keys that have left
 * the list, and schedules precomposition for newly listed keys. One prefetch state is shared
 * between the LazyLayout and the state, so scheduled work targets this layout.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.util.Utils
import kotlinx.coroutines.delay

object Precomposer {

    val TAG: String = Utils.safeTag(Precomposer::class.java.simpleName)
}

@Composable
fun Precomposer(
    modifier: Modifier = Modifier,
    activeSlot: Any,
    precompSlots: LauncherList<Any?>,
    oldSlotStickDurationMS: Long,
    content: @Composable (Any) -> Unit
) {
    // Remembered so prefetch handles stay tied to the same prefetch state across recompositions.
    val prefetchState = remember { LazyLayoutPrefetchState() }
    val state = rememberPrecomposerState(activeSlot, precompSlots, oldSlotStickDurationMS, prefetchState)

    LazyLayout(
        itemProvider = state.rememberItemProviderLambda(content),
        modifier = modifier,
        prefetchState = prefetchState,
        measurePolicy = state.rememberMeasurePolicy()
    )
}

@Composable
private fun PrecomposerState.rememberItemProviderLambda(
    content: @Composable (Any) -> Unit
): () -> TabProvider {
    // Lets the once-remembered provider see the newest content lambda without being recreated.
    val latestContent = rememberUpdatedState(content)
    return remember(this) {
        // Recomputed only when slots or the content change; with referential equality, each
        // rebuilt provider counts as a change.
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            TabProvider(slots.value, latestContent.value)
        }
        // Returns a getter, so LazyLayout reads the derived state inside its own scope.
        itemProviderState::value
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PrecomposerState.rememberMeasurePolicy(): LazyLayoutMeasureScope.(Constraints) -> MeasureResult {
    val coroutineScope = rememberCoroutineScope()

    return remember(this) {
        { constraints ->
            val slotsportSlots = slots.value
            val activeSlot = currentActiveKey.value
            val lastActiveKey = previousActiveKey.value
            val lastActiveEntryIndex = slotsportSlots.indexOf(lastActiveKey)
            // The active key is always in the list because newSlots includes it; a previous key
            // that has left the list yields -1.
            val activeEntryIndex = slotsportSlots.indexOf(activeSlot)

            // The previous item is measured only while it is still listed and differs from the
            // active one.
            val lastActiveKeyPlaceables = if (lastActiveEntryIndex != -1 && lastActiveKey != activeSlot) {
                measure(lastActiveEntryIndex, constraints)
            } else {
                null
            }
            val activePlaceables = measure(activeEntryIndex, constraints)

            // Precomposed keys that have left the slot list have their pending work cancelled.
            val precomposedOrphanedKeys = precomposed.keys.filter { precompKey ->
                !slotsportSlots.contains(precompKey)
            }

            precomposedOrphanedKeys.forEach { orphanedKey ->
                val precomposeHandle = precomposed.remove(orphanedKey)
                precomposeHandle?.cancel()
            }

            val newlyRequestedKeys = slotsportSlots.filter { key -> !precomposed.containsKey(key) }
            newlyRequestedKeys.forEach { newKey ->
                if (newKey != activeSlot && newKey != null) {
                    precomposed.computeIfAbsent(newKey) {
                            slotsportSlots.indexOf(it).let { newKeyIndex -> prefetchState.schedulePrecompositionAndPremeasure(newKeyIndex, constraints) }
                    }
                }
            }

            // The previous item is placed first and the active one last, so the active item draws
            // on top.
            layout(constraints.maxWidth, constraints.maxHeight) {
                lastActiveKeyPlaceables?.let { x ->
                    x.forEach { y -> y.place(0,0) }
                }

                activePlaceables.forEach { x -> x.place(0,0) }
            }
        }
    }
}

@Composable
private fun rememberPrecomposerState(
    activeSlot: Any,
    precompSlots: List<Any?>,
    oldSlotStickDurationMS: Long,
    prefetchState: LazyLayoutPrefetchState
): PrecomposerState {
    // Both keys start at the first active slot, meaning there is no previous item to keep.
    val currentActiveKey = remember { mutableStateOf(activeSlot) }
    val lastActiveKey = remember { mutableStateOf(activeSlot) }
    val slotsportSlots = remember { mutableStateOf(emptyList<Any?>()) }
    var lastActiveKeyToClean: Any? = null

    // On a switch, the key from two switches back becomes the one to clean, and the old current
    // key becomes the previous key.
    if (currentActiveKey.value != activeSlot) {
        lastActiveKeyToClean = lastActiveKey.value
        lastActiveKey.value = currentActiveKey.value
        currentActiveKey.value = activeSlot
    }

    // Existing entries keep their index and new keys fill the gaps. For example, current [A,B,C]
    // with new [C,D,A] gives [A,D,C]; current [A,B,C] with new [A] gives [A,null,null], which is
    // trimmed to [A].
    val newSlots = (precompSlots + activeSlot + lastActiveKey.value).distinct()
    val currentSlots = slotsportSlots.value
    val slotsMaxSize = newSlots.size.coerceAtLeast(currentSlots.size)
    val slots = MutableList<Any?>(slotsMaxSize) { null }
    val slotsToFill = newSlots.toMutableList()
    currentSlots.forEachIndexed { index, value ->
        if (slotsToFill.contains(value)) {
            slots[index] = value
            slotsToFill.remove(value)
        }
    }
    slots.indices.forEach { index ->
        // Fill nulls
        if (slots[index] == null) {
            slots[index] = slotsToFill.removeFirstOrNull()
        }
    }
    while (slots.isNotEmpty() && slots.last() == null) {
        slots.removeAt(slots.lastIndex)
    }
    slotsportSlots.value = slots

    val state = remember(slotsportSlots, currentActiveKey, lastActiveKey, oldSlotStickDurationMS, prefetchState) {
        PrecomposerState(slotsportSlots, currentActiveKey, lastActiveKey, prefetchState)
    }

    // Keyed on the previous key, so a new switch restarts the wait. Once the wait ends, the
    // previous key equals the active one, which drops the old item from measuring and from the
    // next slot list.
    if (lastActiveKey.value != currentActiveKey.value) {
        LaunchedEffect(lastActiveKey.value) {
            delay(oldSlotStickDurationMS)

            val keyToClean = lastActiveKey.value
            lastActiveKey.value = activeSlot
            state.precomposed.remove(keyToClean)?.cancel()
        }
    }

    // The key from two switches back has no wait and is cancelled at once.
    lastActiveKeyToClean?.let { key ->
        state.precomposed.remove(key)?.cancel()
    }
    // The active key is now measured directly, so its pending precomposition is taken out of the
    // map and marked urgent.
    state.precomposed.remove(activeSlot)?.markAsUrgent()
    return state
}
