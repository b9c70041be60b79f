/*
 * Models an EPG ad that adds a title, a subtitle and a background colour string to the EpgAd
 * fields. Jackson builds it through the annotated constructor when the JSON "type" is
 * "DynamicEpgAd". The constructor passes every inherited value straight to the EpgAd constructor
 * and keeps the three extra strings itself; none of them can change afterwards.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok's equals and toString include these three strings along with every superclass field.
 */
@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicEpgAd extends EpgAd {

    private static final String PROP_TITLE_TEXT = "titleText";

    @Getter
    private final String titleText;

    private static final String PROP_SUBTITLE_TEXT = "subtitleText";

    @Getter
    private final String subtitleText;

    /**
     * Kept as the raw string from JSON; no parsing or colour check happens here.
     */
    private static final String PROP_BACKGROUND_COLOR = "backgroundColor";

    @Getter
    private final String backgroundColor;

    /**
     * Parameters bind by JSON name, not position; with Jackson's default settings, missing numeric
     * keys such as ttlMinutes, expTime or position arrive as 0, and missing strings or miniDetails
     * arrive as null.
     */
    @JsonCreator
    public DynamicEpgAd(@JsonProperty(PROP_PLACEMENT_NAME) final String placementName,
                        @JsonProperty(PROP_AD_ROLE) final AdRole adRole,
                        @JsonProperty(PROP_TTL_MINUTES) final long ttlMinutes,
                        @JsonProperty(PROP_EXP_TIME) final long expirationTime,
                        @JsonProperty("accessibilityText") final String accessibilityText,
                        @JsonProperty("imageUrl") final String imageUrl,
                        @JsonProperty("intentUrl") final String intentUrl,
                        @JsonProperty(PROP_AD_ID) final String adId,
                        @JsonProperty(PROP_AD_VERSION) final String adVersion,
                        @JsonProperty(PROP_CREATIVE_ID) final String creativeId,
                        @JsonProperty(PROP_CLICK_TRACKING_URL) final String clickTrackingUrl,
                        @JsonProperty(PROP_IMPRESSION_URL) final String impressionUrl,
                        @JsonProperty(PROP_ADDITIONAL_AVIARY_METADATA_STRING) final String additionalAviaryMetadataJsonString,
                        @JsonProperty(PROP_ADDITIONAL_BLACKBIRD_METADATA_STRING) final String additionalBlackbirdMetadataJsonString,
                        @JsonProperty("position") final int position,
                        @JsonProperty("epgEventTrackingUrl") final String epgEventTrackingUrl,
                        @JsonProperty("miniDetails") final AdMiniDetails miniDetails,
                        @JsonProperty(PROP_TITLE_TEXT) final String titleText,
                        @JsonProperty(PROP_SUBTITLE_TEXT) final String subtitleText,
                        @JsonProperty(PROP_BACKGROUND_COLOR) final String backgroundColor) {

        // Arguments must follow EpgAd's constructor order; many of them are Strings, so swapping
        // two would still compile but would put values in the wrong fields.
        super(placementName, adRole, ttlMinutes, expirationTime, accessibilityText, imageUrl,
                intentUrl, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl,
                additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString, position,
                epgEventTrackingUrl, miniDetails);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backgroundColor = backgroundColor;
    }
}
