/*
 * Extends StaticImageAd with a header string and a CustomAdMiniDetails block, and Jackson picks it
 * when the JSON "type" is "InlineAd". Its annotated constructor passes the shared values to
 * StaticImageAd and keeps the two extras, which stay fixed after construction. Creative variants
 * are enabled for this type, as they are for FeaturedRotatorAd.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineAd extends StaticImageAd {

    protected static final String PROP_MINI_DETAILS = "miniDetails";

    /**
     * Read from the "miniDetails" key as CustomAdMiniDetails, a different declared type from the
     * AdMiniDetails that DynamicEpgAd takes under the same key.
     */
    @Getter
    private final CustomAdMiniDetails miniDetails;

    protected static final String PROP_HEADER = "header";

    @Getter
    private final String header;

    /**
     * Keys bind by name; a missing "miniDetails" or "header" leaves that field null, so callers
     * must handle null before reading either one.
     */
    @JsonCreator
    public InlineAd(@JsonProperty(PROP_PLACEMENT_NAME) final String placementName,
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
                       @JsonProperty(PROP_MINI_DETAILS) final CustomAdMiniDetails miniDetails,
                       @JsonProperty(PROP_HEADER) final String header) {

        // Inherited arguments go up in StaticImageAd's constructor order; the last two parameters
        // stay in this class.
        super(placementName, adRole, ttlMinutes, expirationTime, accessibilityText, imageUrl,
                intentUrl, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl,
                additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        this.miniDetails = miniDetails;
        this.header = header;
    }

    @Override
    public boolean isCreativeVariantEnabled() {
        // Overrides the base class default of false.
        return true;
    }
}
