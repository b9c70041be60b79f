/*
 * Builds the "SearchResults" screen element and its props for search result scene nodes. The
 * experience mode and search source come from either a regular or a far-field search results node.
 * Counts and the recommended category come from the SearchResult data, clickstream data is parsed
 * from its JSON string, and a ref marker is read from the node.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public class SearchResultsScreenAnalyticsFactory implements ScreenAnalyticsFactory {

    private static final String TAG = Util.safeTag(SearchResultsScreenAnalyticsFactory.class.getSimpleName());


    @Override
    public AnalyticElement createAnalyticElement(SceneNode sceneNode) {
        // The element name is the same for every node, so regular and far-field searches share it.
        return new AnalyticElement("SearchResults");
    }

    @Override
    public Props createProps(SceneNode sceneNode, CacheableObject data) {
        Props props = createProps();
        SearchResultsModel searchResultsModelNode = null;

        if (sceneNode instanceof SearchResultsNode) {
            SearchResultsNode searchResultsNode = (SearchResultsNode) sceneNode;

            // Concatenating "" turns the mode into its string form, giving "null" when the mode is
            // null.
            props.put("experienceMode", searchResultsNode.getSearchExperienceMode() + "");
            searchResultsModelNode = searchResultsNode.getSearchResultsModel();
        } else if (sceneNode instanceof FarfieldSearchResultsNode) {
            FarfieldSearchResultsNode farfieldSearchResultsNode = (FarfieldSearchResultsNode)sceneNode;

            props.put("experienceMode", farfieldSearchResultsNode.getSearchExperienceMode() + "");
            searchResultsModelNode = farfieldSearchResultsNode.getSearchResultsModel();
        }

        // Non-null data must be a SearchResult with a non-null category list. Other types throw on
        // the cast.
        if (data != null) {
            SearchResult searchResult = (SearchResult) data;

            props.put("mbType", searchResult.getType());
            props.put("numCategories", searchResult.getSearchResultCategories().size());
            props.put("recommendedCategory", searchResult.getPropRecommendedCategoryId());
            // A missing, empty or unparsable analytics string passes a null map here.
            props.putStringMap("clickstreamData",
                    getAnalyticsDataMapFromJsonString(searchResult.getAnalyticsData()));
        }

        // method is set only when one of the two node types above supplied a model.
        if (searchResultsModelNode != null) {
            props.put("method", searchResultsModelNode.getSearchSource() + "");
        }

        // The ref marker is read from this node itself, whereas the settings and text-search
        // factories read it from the parent node.
        Object refmarkerClickstream = sceneNode.getAdditionalProperty("ClickStreamContextKey");
        if (refmarkerClickstream instanceof ClickStreamContext) {
            props.put("refMarker", ((ClickStreamContext) refmarkerClickstream).getRefMarker());
        }

        return props;
    }

    public Props createProps() {
        return new Props();
    }

    /**
     * Parses a flat JSON object into a string-to-string map; for example, {"a":"b"} gives one
     * entry from a to b. Null or empty input returns null. Parse failures are logged rather than
     * thrown and also return null.
     */
    public Map getAnalyticsDataMapFromJsonString(String jsonString) {
        Map<String, String> rawMap = null;
        ObjectMapper objectMapper;

        if (jsonString != null && !jsonString.isEmpty()) {
            objectMapper = new ObjectMapper();
            TypeReference<Map<String, String>> typeRef = new TypeReference<Map<String, String>>() {};

            try {
                rawMap = objectMapper.readValue(jsonString, typeRef);
            } catch (Exception e) {
                Log.e(TAG, "Could not convert json String to MAP - Exception: " + e.getLocalizedMessage());
            }
        }

        return rawMap;
    }
}
