/*
 * Maps a JSON object onto a static image ad. BlackbirdAd receives the shared ids, tracking URLs,
 * timing and metadata, while this class keeps the accessibility text, the image URL and the click
 * intent URL. Only imageUrl can change after construction, through its Lombok setter; every other
 * field is fixed by the constructor.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@Getter
@ToString(callSuper = true)
public class StaticImageAd extends BlackbirdAd {
    protected static final String PROP_ACCESSIBILITY_TEXT = "accessibilityText";
    protected static final String PROP_IMAGE_URL = "imageUrl";
    protected static final String PROP_INTENT_URL = "intentUrl";

    private final String accessibilityText;

    /**
     * Unlike the final fields, this one is mutable. Because equals and hashCode include it,
     * calling setImageUrl changes the ad's hash, so an instance already held in a hash-based
     * collection is no longer found under its old hash.
     */
    @Setter
    private String imageUrl;

    /**
     * Despite the field name, this value is read from and written to the intentUrl key.
     */
    @JsonProperty(PROP_INTENT_URL)
    private final String clickIntentUrl;

    @JsonCreator
    public StaticImageAd(@JsonProperty("placementName") String placementName,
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
                         @JsonProperty("additionalAviaryMetadataJsonString") String additionalAviaryMetadataJsonString,
                         @JsonProperty("additionalBlackbirdMetadataJsonString") String additionalBlackbirdMetadataJsonString
    ) {
        // An absent ttlMinutes or expTime reaches the superclass as 0, and absent strings reach it
        // as null.
        super(placementName, role, ttlMinutes, expirationTime, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        this.accessibilityText = accessibilityText;
        this.imageUrl = imageUrl;
        this.clickIntentUrl = clickIntentUrl;
    }
}
