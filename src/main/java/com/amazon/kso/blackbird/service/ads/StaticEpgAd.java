/*
 * Maps a JSON object onto an EPG ad that adds one value to everything EpgAd holds: the image URL
 * for the ad's unfocused state. The constructor forwards every other key, including position, the
 * EPG event tracking URL and mini details, to EpgAd and stores only unfocusedImageUrl here. Lombok
 * supplies the getter and the parent-inclusive equals, hashCode and toString.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@Getter
@ToString(callSuper = true)
public class StaticEpgAd extends EpgAd {
    private static final String PROP_UNFOCUSED_IMAGE_URL = "unfocusedImageUrl";

    private final String unfocusedImageUrl;

    /**
     * An absent position key yields 0 because it is a primitive int, while an absent
     * unfocusedImageUrl yields null. Keys this class does not name are ignored because of the
     * class-level annotation.
     */
    @JsonCreator
    public StaticEpgAd(@JsonProperty("placementName") String placementName,
                       @JsonProperty("adRole") AdRole role,
                       @JsonProperty("ttlMinutes") long ttlMinutes,
                       @JsonProperty("expTime") long expirationTime,
                       @JsonProperty("accessibilityText") String accessibilityText,
                       @JsonProperty("imageUrl") String imageUrl,
                       @JsonProperty("intentUrl") String clickIntentUrl,
                       @JsonProperty("adId") String adId,
                       @JsonProperty("adVersion") String adVersion,
                       @JsonProperty("creativeId") String creativeId,
                       @JsonProperty("clickTrackingUrl") String clickTrackingUrl,
                       @JsonProperty("impressionUrl") String impressionUrl,
                       @JsonProperty("additionalAviaryMetadataJsonString") String additionalAviaryMetadataJsonString,
                       @JsonProperty("additionalBlackbirdMetadataJsonString") String additionalBlackbirdMetadataJsonString,
                       @JsonProperty("position") int position,
                       @JsonProperty("epgEventTrackingUrl") String epgEventTrackingUrl,
                       @JsonProperty("miniDetails") AdMiniDetails miniDetails,
                       @JsonProperty(PROP_UNFOCUSED_IMAGE_URL) String unfocusedImageUrl) {
        super(placementName, role, ttlMinutes, expirationTime, accessibilityText, imageUrl, clickIntentUrl, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString, position, epgEventTrackingUrl, miniDetails);
        // Equality and hashing compare this field on top of EpgAd's state, so two ads that differ
        // only in their unfocused image are unequal.
        this.unfocusedImageUrl = unfocusedImageUrl;
    }
}
