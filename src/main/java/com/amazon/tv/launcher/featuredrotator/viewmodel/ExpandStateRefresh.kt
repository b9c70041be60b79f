/*
 * Suspending call that asks the model's dataRefresher for featured rotator metadata for the given
 * reference, returning its Result.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

internal class ExpandStateRefresh(
    private val model: FeaturedRotatorViewModel,
    private val reference: String,
    private val expandState: ExpandState
) : suspend () -> Result<FeaturedRotatorMetadata> {
    /**
     * The expand state is fixed when this object is built, while focus and item presence are read
     * from the model each time the refresher calls them.
     */
    override suspend fun invoke() =
        model.dataRefresher.getFrMetadataIfLoadOrUpdateDeferred(
            reference,
            FixedExpandState(expandState),
            HasFocusState(model),
            FrItemsPresent(model)
        )
}
