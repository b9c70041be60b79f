package com.amazon.tv.launcher.grid.ui

import com.amazon.tv.launcher.grid.model.GridData

/**
 * Initializes grid metrics and tracks grid appearance for successfully loaded grid data.
 */
internal class SearchResultsMetricsCollector(
    private val fragment: SearchResultsFragment
) {

    /**
     * Handles one emitted grid data value; anything other than a successful load is ignored.
     */
    suspend operator fun invoke(gridData: GridData) {
        if (gridData !is GridData.LoadSuccess) {
            return
        }
        // Without a node no metrics are initialised and no appearance is tracked.
        val node = fragment.node ?: return
        val refMarker = fragment.getRefMarker(node)
        // Scene node props are extracted before metrics are initialised with the same analytics
        // props.
        fragment.extractSceneNodeProps(node, gridData.gridMetaData.analyticsProps.props)
        fragment.pageViewModel?.gridViewModel?.initMetrics(
            gridData.gridMetaData.analyticsProps.props,
            gridData.gridMetaData.mbReference,
            node.hashCode(),
            null,
            refMarker,
            trackingElement = gridData.gridMetaData.analyticsProps.analyticElementName
        )
        // Appearance is tracked only after metrics have been initialised.
        fragment.pageViewModel?.gridViewModel?.trackGridAppear(gridData.gridMetaData.analyticsProps.props)
    }
}
