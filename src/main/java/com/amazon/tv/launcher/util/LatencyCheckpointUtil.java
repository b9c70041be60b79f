package com.amazon.tv.launcher.util;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.amazon.tv.launcher.eventbus.LatencyCheckpointAvailableEvent;
import com.amazon.tv.launcher.ui.sceneflow.data.ScreenTagToTypeMapper;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Utility class of helper methods for SearchActivity which are used to determine when a search request has started.
 */
public class LatencyCheckpointUtil {

    /**
     * SearchType is used to define the type of search request.
     */
    public enum SearchType {
        /**
         * Only a root tag equal to the near-field search tag maps to NEAR_FIELD; every other tag,
         * including null, maps to FAR_FIELD.
         */
        NEAR_FIELD, FAR_FIELD
    }

    /**
     * CheckpointType is used to define the type of latency checkpoint that needs to be emitted
     */
    public enum CheckpointType {
        SEARCH_LOADED_ON_SCREEN
    }

    private static final String TAG = "LatencyCheckpointUtil";

    // The virtual screen names of the Search Nodes.
    private static final String NF_SEARCH_NODE_TAG = ScreenTagToTypeMapper.SEARCH_RESULTS.getScreenTag();
    private static final String FF_SEARCH_NODE_TAG = ScreenTagToTypeMapper.SEARCH_LIST_FARFIELD.getScreenTag();
    /**
     * One mapper is shared by all instances; it is used only for readTree and never reconfigured,
     * which Jackson allows across threads.
     */
    private static final ObjectMapper sObjectMapper = new ObjectMapper();

    /**
     * Expects a JSON object with a text "directiveId" field. Malformed JSON returns null instead
     * of throwing, and a non-text value also yields null through textValue.
     */
    private String extractDirectiveIdFromSearchPayload(String searchPayloadString) {
        try {
            JsonNode jsonNode = sObjectMapper.readTree(searchPayloadString);
            return jsonNode.path("directiveId").textValue();
        } catch (JsonProcessingException e) {
            Log.w(TAG, "Error processing JSON for search payload when getting directiveId from searchPayload extra "
                    + "for legacy search. Returning null.");
            return null;
        }
    }

    /**
     * Builds the broadcast intent that acknowledges a legacy search directive together with
     * the timestamp of the search request.
     */
    public Intent getLegacySearchAckBroadcastIntent(long searchReqTimestamp, final String directiveId) {
        // Setting the package limits delivery to that one app; the action and extra keys below
        // must match what its receiver reads.
        final Intent intent = new Intent();
        intent.setPackage("com.amazon.vizzini");
        intent.setAction("amazon.intent.action.ACKNOWLEDGE_DIRECTIVE");
        intent.putExtra("searchTimestamp", searchReqTimestamp);
        intent.putExtra("directiveId", directiveId);
        return intent;
    }

    /**
     * @param searchIntent The intent that started SearchActivity
     * @return The directive ID transmitted in the request to attempt to load
     * searched content onto the screen. If the directive ID cannot be found,
     * null is returned instead.
     */
    public String getSearchDirectiveId(Intent searchIntent) {
        String directiveId = null;
        BaseBundle extras = searchIntent.getExtras();
        if (extras != null) {
            // Non-legacy intents carry the id directly under "ackId"; legacy ones embed it inside
            // the JSON "searchPayload" extra.
            if (!searchIsLegacyPathway(searchIntent)) {
                directiveId = extras.getString("ackId");
            } else if (extras.getString("searchPayload") != null) {
                directiveId = extractDirectiveIdFromSearchPayload(extras.getString("searchPayload"));
            }
        }

        // Null here covers no extras, a missing key and an unparseable payload alike; callers
        // cannot tell these apart.
        if (directiveId == null) {
            Log.d(TAG, "Could not retrieve directive ID from extras. Returning null.");
        } else {
            Log.d(TAG, "Directive ID associated with this instance of starting the search activity is "
                    + directiveId);
        }
        return directiveId;
    }

    /**
     * Builds the checkpoint event for search results having rendered, with the near or far field
     * type taken from the root node tag. Because the constant is the receiver of equals, a null
     * tag is allowed and counts as far-field.
     */
    public LatencyCheckpointAvailableEvent getSearchResultsDisplayedCheckpointEvent(long searchResultsRenderedTs,
                                                                                    final String directiveId,
                                                                                    String rootNodeTag) {
        SearchType searchType = NF_SEARCH_NODE_TAG.equals(rootNodeTag) ?
                SearchType.NEAR_FIELD : SearchType.FAR_FIELD;
        return new LatencyCheckpointAvailableEvent(directiveId,
                searchResultsRenderedTs,
                CheckpointType.SEARCH_LOADED_ON_SCREEN,
                searchType);
    }

    /**
     * Near-field is matched on the node's own tag. Far-field needs a node tagged
     * "farfield_list_page" with a direct child carrying the far-field search tag; deeper
     * descendants are not searched.
     */
    public boolean nodeIsForSearch(SceneNode node) {
        boolean nodeDisplayingSearchResults = false;
        if (NF_SEARCH_NODE_TAG.equals(node.getTag())) {
            Log.i(TAG, "This is a near-field search node.");
            nodeDisplayingSearchResults = true;
        } else if ("farfield_list_page".equals(node.getTag())) {
            for (SceneNode childNode : node.getChildren()) {
                if (FF_SEARCH_NODE_TAG.equals(childNode.getTag())) {
                    Log.i(TAG, "This is a far-field search node.");
                    nodeDisplayingSearchResults = true;
                    // One matching child is enough, so the loop stops at the first one.
                    break;
                }
            }
        }
        Log.i(TAG, "This node is displaying search results: " + nodeDisplayingSearchResults);
        return nodeDisplayingSearchResults;
    }

    /**
     * Helper method which determines whether a particular intent that started Search Activity
     * uses the legacy search pathway.
     */
    public boolean searchIsLegacyPathway(Intent intent) {
        // A null action compares unequal, so intents without an action count as non-legacy.
        boolean isLegacy = "com.amazon.tv.action.SHOW_SEARCH_RESULTS".equals(intent.getAction());
        Log.i(TAG, "Search is legacy pathway: " + isLegacy);
        return isLegacy;
    }
}
