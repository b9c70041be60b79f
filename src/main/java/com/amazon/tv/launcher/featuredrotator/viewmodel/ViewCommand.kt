package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

/**
 * Represents commands from the ViewModel to the UI.
 */
internal sealed class ViewCommand {

    object PlayMovementSound : ViewCommand()

    /**
     * autoIngress is nullable, so the UI receives three states: true, false, or unset.
     */
    data class HandleAction(val item: FeaturedRotatorMetadata.Item, val autoIngress: Boolean?) : ViewCommand()

    object RequestFocus : ViewCommand()
}
