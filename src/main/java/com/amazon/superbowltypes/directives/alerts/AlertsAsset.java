/*
 * Pairs an asset identifier with its URL, which Jackson reads and writes under the JSON keys
 * "assetId" and "url". Both are stored unchecked and may be null. It serves as the element type of
 * the assets array in the set-alert directive.
 */
package com.amazon.superbowltypes.directives.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AlertsAsset {

    private static final String PROP_ASSET_ID = "assetId";
    private static final String PROP_ASSET_URL = "url";
    private final String mAssetId;
    private final String mAssetUrl;

    public AlertsAsset(
            @JsonProperty(PROP_ASSET_ID) String assetId,
            @JsonProperty(PROP_ASSET_URL) String assetUrl) {
        mAssetId = assetId;
        mAssetUrl = assetUrl;
    }

    @JsonProperty(PROP_ASSET_ID)
    public String getAssetId() {
        return mAssetId;
    }

    @JsonProperty(PROP_ASSET_URL)
    public String getAssetUrl() {
        return mAssetUrl;
    }
}
