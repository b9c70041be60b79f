/*
 * Holds one screensaver ad as an immutable value that Jackson builds from a JSON object. The
 * constructor takes every property by key, hands the shared ids, tracking URLs, timing and
 * metadata strings to BlackbirdAd, and keeps the screensaver's own text, image, trailer and hint
 * fields here. Lombok adds getters, and adds equals, hashCode and toString that include the
 * superclass state. @Keep stops code shrinking from removing or renaming a class that Jackson
 * reaches only by reflection.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Unknown JSON keys are skipped instead of failing the read, so a payload that carries keys this
 * class lacks still maps onto it.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@Getter
@ToString(callSuper = true)
public class ScreensaverAd extends BlackbirdAd {
    /**
     * These key names are shared by the constructor parameters and the field annotation. Being
     * protected, they are visible to subclasses and the package, so renaming one changes the JSON
     * key for both reading and writing.
     */
    protected static final String PROP_ACCESSIBILITY_TEXT = "accessibilityText";
    protected static final String PROP_CALL_TO_ACTION = "callToAction";
    protected static final String PROP_TRAILER_URL = "trailerUrl";
    protected static final String PROP_ALEXA_HINT_PHRASE = "alexaHintPhrase";
    protected static final String PROP_IMAGE_URL = "imageUrl";
    protected static final String PROP_CONTENT_PROVIDER_STYLED_TEXT = "contentProviderStyledText";
    protected static final String PROP_CONTENT_PROVIDER_IMAGE_URL = "contentProviderImageUrl";
    protected static final String PROP_CONTENT_TITLE_STYLED_TEXT = "contentTitleStyledText";
    protected static final String PROP_CONTENT_TITLE_IMAGE_URL = "contentTitleImageUrl";
    protected static final String PROP_INTENT_URL = "intentUrl";

    private final String accessibilityText;
    private final String imageUrl;

    /**
     * The field is named clickIntentUrl but is bound to the JSON key intentUrl. For example,
     * {"intentUrl":"x"} lands here and is written back under intentUrl, so a round trip keeps the
     * same key.
     */
    @JsonProperty(PROP_INTENT_URL)
    private final String clickIntentUrl;
    private final String contentProviderStyledText;
    private final String contentProviderImageUrl;
    private final String contentTitleStyledText;
    private final String contentTitleImageUrl;
    private final String callToAction;
    private final String alexaHintPhrase;
    private final String trailerUrl;

    /**
     * Jackson matches parameters by key, not by position, so this order need not follow the JSON.
     * Absent string keys arrive as null, and an absent ttlMinutes or expTime arrives as 0 because
     * both are primitive longs.
     */
    @JsonCreator
    public ScreensaverAd(@JsonProperty("placementName") String placementName,
                         @JsonProperty("adRole") AdRole role,
                         @JsonProperty("ttlMinutes") long ttlMinutes,
                         @JsonProperty("expTime") long expirationTime,
                         @JsonProperty(PROP_ACCESSIBILITY_TEXT) String accessibilityText,
                         @JsonProperty(PROP_IMAGE_URL) String imageUrl,
                         @JsonProperty(PROP_INTENT_URL) String clickIntentUrl,
                         @JsonProperty("adId") String adId,
                         @JsonProperty("adVersion") String adVersion,
                         @JsonProperty("creativeId") String creativeId,
                         @JsonProperty("clickTrackingUrl") String clickTrackingUrl,
                         @JsonProperty("impressionUrl") String impressionUrl,
                         @JsonProperty(PROP_CONTENT_PROVIDER_STYLED_TEXT) String contentProviderStyledText,
                         @JsonProperty(PROP_CONTENT_PROVIDER_IMAGE_URL) String contentProviderImageUrl,
                         @JsonProperty(PROP_CONTENT_TITLE_STYLED_TEXT) String contentTitleStyledText,
                         @JsonProperty(PROP_CONTENT_TITLE_IMAGE_URL) String contentTitleImageUrl,
                         @JsonProperty(PROP_CALL_TO_ACTION) String callToAction,
                         @JsonProperty(PROP_TRAILER_URL) String trailerUrl,
                         @JsonProperty(PROP_ALEXA_HINT_PHRASE) String alexaHintPhrase,
                         @JsonProperty("additionalAviaryMetadataJsonString") String additionalAviaryMetadataJsonString,
                         @JsonProperty("additionalBlackbirdMetadataJsonString") String additionalBlackbirdMetadataJsonString) {
        // The superclass receives the shared ids, tracking URLs, TTL, expiry and both metadata
        // strings. Only the screensaver-specific values are assigned below.
        super(placementName, role, ttlMinutes, expirationTime, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        this.accessibilityText = accessibilityText;
        this.imageUrl = imageUrl;
        this.clickIntentUrl = clickIntentUrl;
        this.contentProviderStyledText = contentProviderStyledText;
        this.contentProviderImageUrl = contentProviderImageUrl;
        this.contentTitleStyledText = contentTitleStyledText;
        this.contentTitleImageUrl = contentTitleImageUrl;
        this.callToAction = callToAction;
        this.alexaHintPhrase = alexaHintPhrase;
        this.trailerUrl = trailerUrl;
    }
}
