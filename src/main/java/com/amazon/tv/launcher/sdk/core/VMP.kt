package com.amazon.tv.launcher.sdk.core

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext

/**
 * A view model package: builds the view model of a tab and renders it in the browse area.
 */
interface VMP {
    /**
     * Names the package by its [route] and carries the data its view model is built from.
     */
    data class Reference(
        val route: String,
        val reference: NavigationModel.VmpReference,
    )

    @Composable
    fun BoxScope.Render(compositionContext: BrowseAreaCompositionContext, viewModel: VM)

    fun instantiateViewModel(launcherContext: LauncherContext, data: NavigationModel.VmpReference): VM
}
