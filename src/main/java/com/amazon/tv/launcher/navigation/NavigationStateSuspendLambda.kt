/*
 * Turns each navigation state into two emissions: one with the priority view-model directory, then
 * one with the lazy directory. Shared holders keep the last profile, locale and emitted state
 * between calls. A profile or locale change destroys the held view models and clears the held
 * state before either directory is built. The browse-area focus fallback applies to both
 * emissions.
 */
package com.amazon.tv.launcher.navigation

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMP
import kotlin.jvm.internal.Ref
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the navigation state first with the priority view models and then,
 * after yielding the main thread, with the lazy view models.
 */
internal class NavigationStateSuspendLambda(
    private val profileIdRef: Ref.ObjectRef<String?>,
    private val currentRef: Ref.ObjectRef<NavigationController.NavigationState?>,
    private val controller: NavigationController,
    private val localeRef: Ref.ObjectRef<Locale?>,
) {
    suspend operator fun invoke(
        collector: FlowCollector<NavigationController.NavigationState>,
        navigationState: NavigationController.NavigationState?,
        lifecycleState: Lifecycle.State?,
        profileId: String?,
        locale: Locale?,
    ) {
        // A null state emits nothing and leaves the held profile, locale and state untouched.
        if (navigationState == null) return
        // Destroying here means the directories built below start from an empty map rather than
        // from view models of the previous profile.
        if (profileIdRef.element != profileId) {
            currentRef.element?.viewModelDirectory?.values?.let { controller.destroy(it) }
            currentRef.element = null // Since destroyed, reset to null
            profileIdRef.element = profileId
        }
        // Same reset for a locale change; if both change in one call, this destroy finds nothing
        // held, since the state is already null.
        if (localeRef.element != locale) {
            currentRef.element?.viewModelDirectory?.values?.let { controller.destroy(it) }
            currentRef.element = null // Since destroyed, reset to null
            localeRef.element = locale
        }
        // The message is only built when INFO logging is enabled for the tag, so no string work
        // happens otherwise.
        if (Logger.isLogEnabled(NavigationController.TAG, Log.INFO)) {
            Log.i(
                NavigationController.TAG,
                "NavigationState currentDest=${currentRef.element?.activeInternalDestination?.id ?: "null"}" +
                        ", currentTab=${currentRef.element?.activeTab?.tabId ?: "null"}" +
                        " dest=${navigationState.activeInternalDestination.id}" +
                        ", tab=${navigationState.activeTab.tabId}" +
                        ", focusTarget=${navigationState.focusTarget}" +
                        ", lifeCycle=${lifecycleState}" +
                        ", generationId=${navigationState.generationId}",
            )
        }
        var focusTarget = navigationState.focusTarget
        // Browse-area focus is kept only when the tab's model is a BrowseAreaVMP reporting
        // auto-focus support; a missing model or a false flag falls back to DEFAULT.
        if (focusTarget == NavigationController.FocusTarget.BROWSE_AREA) {
            val browseAreaVMP = controller.vmpf.getOrNull(navigationState.activeTab.vmpReference) as BrowseAreaVMP?
            if (browseAreaVMP?.isBrowseAreaAutoFocusSupported != true) {
                if (Logger.isLogEnabled(NavigationController.TAG, Log.INFO)) {
                    Log.i(
                        NavigationController.TAG,
                        "Setting FocusTarget to ${NavigationController.FocusTarget.DEFAULT} " +
                                "as ${NavigationController.FocusTarget.BROWSE_AREA} is not supported " +
                                "for new active tab=${navigationState.activeTab}",
                    )
                }
                focusTarget = NavigationController.FocusTarget.DEFAULT
            }
        }

        // The last emitted directory, or an empty map after a reset, is the base for the priority
        // directory.
        val priorityViewModelDirectory =
            controller.computePriorityViewModelDirectory(
                currentRef.element?.viewModelDirectory ?: mapOf(),
                navigationState,
                lifecycleState,
            )
        val priorityNavigationState =
            navigationState.copy(
                viewModelDirectory = priorityViewModelDirectory,
                focusTarget = focusTarget,
            )
        // Stored before emitting so that the lazy computation below uses this priority directory
        // as its base.
        currentRef.element = priorityNavigationState
        // Emit the priority ViewModel first
        collector.emit(priorityNavigationState)
        // Placed between the two emissions: the collector already holds the priority state and
        // lazy work has not begun.
        controller.lazyYielder.yieldMainUntilWindow(4L, 100L)

        // Compute the lazy view models from the latest emitted state
        val lazyViewModelDirectory =
            controller.computeLazyViewModelDirectory(
                currentRef.element?.viewModelDirectory ?: mapOf(),
                navigationState,
                lifecycleState,
            )
        val regularNavigationState =
            navigationState.copy(
                viewModelDirectory = lazyViewModelDirectory,
                focusTarget = focusTarget,
            )
        // Recorded so that the next call destroys or builds on the lazy directory rather than the
        // priority one.
        currentRef.element = regularNavigationState
        collector.emit(regularNavigationState)
    }
}
