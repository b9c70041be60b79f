/*
 * Extends StaticImageAd with a video URL and a logo URL, and Jackson picks it when the JSON "type"
 * is "FeaturedRotatorAd". The annotated constructor forwards the shared image and base values to
 * StaticImageAd and keeps the two URLs. Unlike the parent's fixed fields, logoUrl can still be set
 * after construction. It also turns on creative variants for this ad type.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeaturedRotatorAd extends StaticImageAd {

    protected static final String PROP_VIDEO_URL = "videoUrl";

    /**
     * Fixed at construction; Lombok generates no setter for this final field, unlike logoUrl.
     */
    @Getter
    private final String videoUrl;

    protected static final String PROP_LOGO_URL = "logoUrl";

    @Getter
    @Setter
    private String logoUrl;

    /**
     * JSON keys bind by name; absent keys give null strings and, with Jackson's default settings,
     * 0 for ttlMinutes and expTime.
     */
    @JsonCreator
    public FeaturedRotatorAd(@JsonProperty(PROP_PLACEMENT_NAME) final String placementName,
                          @JsonProperty(PROP_AD_ROLE) final AdRole adRole,
                          @JsonProperty(PROP_TTL_MINUTES) final long ttlMinutes,
                          @JsonProperty(PROP_EXP_TIME) final long expirationTime,
                          @JsonProperty("accessibilityText") final String accessibilityText,
                          @JsonProperty("imageUrl") final String imageUrl,
                          @JsonProperty("intentUrl") final String intentUrl,
                          @JsonProperty(PROP_VIDEO_URL) final String videoUrl,
                          @JsonProperty(PROP_LOGO_URL) final String logoUrl,
                          @JsonProperty(PROP_AD_ID) final String adId,
                          @JsonProperty(PROP_AD_VERSION) final String adVersion,
                          @JsonProperty(PROP_CREATIVE_ID) final String creativeId,
                          @JsonProperty(PROP_CLICK_TRACKING_URL) final String clickTrackingUrl,
                          @JsonProperty(PROP_IMPRESSION_URL) final String impressionUrl,
                          @JsonProperty(PROP_ADDITIONAL_AVIARY_METADATA_STRING) final String additionalAviaryMetadataJsonString,
                          @JsonProperty(PROP_ADDITIONAL_BLACKBIRD_METADATA_STRING) final String additionalBlackbirdMetadataJsonString) {

        // Argument order must match StaticImageAd's constructor; videoUrl and logoUrl sit between
        // intentUrl and adId in this signature but are not passed up.
        super(placementName, adRole, ttlMinutes, expirationTime, accessibilityText, imageUrl,
                intentUrl, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl,
                additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        this.videoUrl = videoUrl;
        this.logoUrl = logoUrl;
    }

    @Override
    public boolean isCreativeVariantEnabled() {
        // Makes isCreativeVariantEnabled return true for every featured rotator ad.
        return true;
    }
}
