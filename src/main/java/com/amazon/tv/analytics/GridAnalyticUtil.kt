/*
 * Builds the analytics and ad-manager props for a grid screen from a media-browse object.
 * getGridAnalyticProps picks an element name and tab screen by the object's type and fills props
 * through getAnalyticProps. getAnalyticProps in turn parses JSON clickstream data with
 * getAnalyticsDataMapFromJsonString. Parse failures are logged and treated as absent data, so
 * props are still built from bad JSON.
 */
package com.amazon.tv.analytics

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil
import com.amazon.tv.launcher.featuredrotator.util.TabScreenId
import com.amazon.tv.launcher.grid.model.GridAdManagerProps
import com.amazon.tv.launcher.grid.model.GridAnalyticsProps
import com.amazon.tv.launcher.util.ObjectMapperFactory
import com.amazon.tv.mediabrowse.http.MediaBrowseScreens
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.mediabrowse.model.SearchResult
import com.fasterxml.jackson.core.type.TypeReference

object GridAnalyticUtil {
    private val TAG = Logger.getTag("GridAnalyticUtil")
    private fun appendEngagementEventIdentifier(eventMap: MutableMap<String, String>) {
        // Called only for NavMenuScreen props, so search result clickstream data never carries
        // this marker.
        eventMap["GRID_EXPERIENCE"] = "GRID_2"
    }

    private fun getAnalyticProps(mbObject: Any): Props {
        val props = Props()
        if (mbObject is NavMenuScreen) {
            props.put("mbType", mbObject.type)
            props.put("mbRef", mbObject.ref)
            // A screen whose text is in the static ref id list is identified by that text; any
            // other screen is identified by its csId.
            val screenIdValue = if (mbObject.text in MediaBrowseScreens.getMbStaticScreenRefIds()) mbObject.text else mbObject.csId
            props.put("screenId", screenIdValue)
            props.put("csId", mbObject.csId)
            // Missing metadata, a missing analytics key and unparseable JSON all end in the empty
            // mutable map below, so the grid marker is added in every case.
            var clickstreamDataMap = mbObject.metaData?.get("com.amazon.mediabrowse.metadata.analytics@1")?.let { getAnalyticsDataMapFromJsonString(it) }?.toMutableMap()
            if (clickstreamDataMap == null) {
                clickstreamDataMap = mutableMapOf()
            }
            appendEngagementEventIdentifier(clickstreamDataMap)
            props.putStringMap("clickstreamData", clickstreamDataMap)
            props.put("numCarousels", mbObject.strips.size)
        } else if (mbObject is SearchResult) {
            props.put("mbType", mbObject.type)
            props.put("numCategories", mbObject.searchResultCategories.size)
            props.put("recommendedCategory", mbObject.propRecommendedCategoryId)
            // Unlike the browse case, a null map from parsing is passed straight to putStringMap
            // and no grid marker is added.
            props.putStringMap("clickstreamData", getAnalyticsDataMapFromJsonString(mbObject.analyticsData))
        }
        return props
    }

    private fun getAnalyticsDataMapFromJsonString(jsonStr: String?): Map<String, String>? {
        // Null and empty strings return null without calling the mapper.
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null
        }
        val typeRef = object : TypeReference<Map<String, String>>() {}
        var resultMap: Map<String, String>?
        try {
            resultMap = ObjectMapperFactory.getObjectMapper().readValue(jsonStr, typeRef)
        } catch (ex: Exception) {
            Logger.e(TAG, "Could not convert json String to MAP - Exception: " + ex.localizedMessage)
            resultMap = null
        }
        return resultMap
    }

    fun getGridAdManagerProps(screen: Any): GridAdManagerProps {
        // The ad-manager props carry only the screen's hash code.
        return GridAdManagerProps(screen.hashCode())
    }

    fun getGridAnalyticProps(screen: Any): GridAnalyticsProps {
        var gridAnalyticsProps: GridAnalyticsProps
        if (screen is NavMenuScreen) {
            val navMenuScreenProps = getAnalyticProps(screen)
            // A null csId, or a null lookup result, falls back to the GLOBAL tab.
            val tabscreenId = screen.csId?.let { ContextualFeaturedRotatorUtil.findTabScreenId(it) } ?: TabScreenId.GLOBAL
            gridAnalyticsProps = GridAnalyticsProps("BrowseScreen", navMenuScreenProps, tabscreenId)
        } else if (screen is SearchResult) {
            val searchResultProps = getAnalyticProps(screen)
            gridAnalyticsProps = GridAnalyticsProps("SearchResults", searchResultProps, TabScreenId.GLOBAL)
        } else {
            // Other object types get the browse-screen name with empty props instead of an error.
            gridAnalyticsProps = GridAnalyticsProps("BrowseScreen", Props(), TabScreenId.GLOBAL)
        }
        return gridAnalyticsProps
    }
}
