package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.util.GridCreationUtil
import com.google.common.collect.ImmutableList
import com.amazon.tv.mediabrowse.controller.ServiceController
import javax.inject.Inject

/**
 * Repository that provides filter pills for a grid.
 */
class FilterPillRepository @Inject constructor(
    private val serviceController: ServiceController
) {
    /**
     * Retrieves filter pill tiles applicable to a grid.
     * Currently returns the test filter pills regardless of the arguments.
     */
    suspend fun getOrAwaitFilterPillList(
        fetchableData: List<GridReference.MBReference>,
        forceRefresh: Boolean
    ): Result<ImmutableList<GridItem.FilterPill>> {
        // This always succeeds. fetchableData and forceRefresh do not change the result, so
        // callers never see a failed Result from here.
        return Result.success(
            GridCreationUtil.testFilterPills
        )
    }
}
