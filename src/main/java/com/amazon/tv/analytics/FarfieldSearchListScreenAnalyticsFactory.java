/*
 * Builds the search results screen's analytics: a fixed "SearchResults" element, and props that
 * combine a fixed experience mode, fields of the search result, the search source from a model
 * inherited by the node and a ref marker from the node's click stream context.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import timber.log.Timber;

public class FarfieldSearchListScreenAnalyticsFactory implements ScreenAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(final SceneNode node) {
        return new AnalyticElement("SearchResults");
    }

    public Props createProps() {
        return new Props();
    }

    /**
     * A non-null mbRequestResult must be a SearchResult, or the cast throws; with null, only
     * experienceMode and any model or context fields are set.
     */
    @Override
    public Props createProps(final SceneNode node, final CacheableObject mbRequestResult) {
        Props eventProps = createProps();
        eventProps.put("experienceMode", "FarfieldDoubleDecker");
        SearchResultsModel searchResultsModel = (SearchResultsModel) node
            .getInheritedAdditionalProperty("SEARCH_RESULT_MODEL_KEY");
        if (mbRequestResult != null) {
            final SearchResult searchResult = (SearchResult) mbRequestResult;
            eventProps.put("mbType", (searchResult).getType());
            eventProps.put("numCategories", searchResult.getSearchResultCategories().size());
            eventProps.put("recommendedCategory", searchResult.getPropRecommendedCategoryId());
            eventProps.putStringMap("clickstreamData",
                getAnalyticsDataMapFromJsonString(searchResult.getAnalyticsData()));
        }
        if (searchResultsModel != null) {
            // Concatenating with "" turns a null search source into the string "null".
            eventProps.put("method", searchResultsModel.getSearchSource() + "");
        }
        // Read with getAdditionalProperty rather than the inherited lookup used for the model;
        // null or any value that is not a ClickStreamContext adds no refMarker.
        Object clickStreamContext = node.getAdditionalProperty("ClickStreamContextKey");
        if (clickStreamContext instanceof ClickStreamContext) {
            ClickStreamContext context = (ClickStreamContext) clickStreamContext;
            eventProps.put("refMarker", context.getRefMarker());
        }
        return eventProps;
    }

    /**
     * Returns null for null or empty input and for JSON that cannot be read as a string-to-string
     * map, logging the error then; for example {"k":"v"} gives a map of k to v. A null result is
     * what goes into clickstreamData.
     */
    public Map getAnalyticsDataMapFromJsonString(final String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        final ObjectMapper objectMapper = new ObjectMapper();
        Map<String, String> result = null;
        try {
            result = objectMapper.readValue(json, new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            Timber.e("Could not convert json String to MAP - Exception: " + e.getLocalizedMessage());
        }
        return result;
    }
}
