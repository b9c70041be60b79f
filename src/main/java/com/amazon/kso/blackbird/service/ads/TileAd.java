/*
 * Maps a JSON object onto a tile ad built on InlineAd. Shared ad values, the mini details and the
 * header go to the parent, while the tile's adult flag, star rating, review count, tile position
 * and default-ad flag are stored here. Lombok adds getters, plus equals, hashCode and toString
 * that include the parent state. The class also switches creative variants off for every tile ad.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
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
public class TileAd extends InlineAd {
    private static final String PROP_IS_ADULT = "isAdult";
    private static final String PROP_STARS = "stars";
    private static final String PROP_REVIEW_COUNT = "reviewCount";
    private static final String PROP_TILE_POSITION = "tilePosition";
    private static final String PROP_IS_DEFAULT_AD = "isDefaultAd";

    /**
     * The explicit key ties this field to isAdult, the same key the constructor reads.
     */
    @JsonProperty(PROP_IS_ADULT)
    private final boolean isAdult;
    private final float stars;
    private final int reviewCount;
    private final int tilePosition;
    @JsonProperty(PROP_IS_DEFAULT_AD)
    private final boolean isDefaultAd;

    /**
     * Absent numeric or boolean keys default to 0, 0.0 and false because these parameters are
     * primitives. For example, a payload without stars and isDefaultAd gives stars 0.0 and
     * isDefaultAd false.
     */
    @JsonCreator
    public TileAd(@JsonProperty("placementName") String placementName,
                  @JsonProperty("adRole") AdRole role,
                  @JsonProperty("ttlMinutes") long ttlMinutes,
                  @JsonProperty("expTime") long expirationTime,
                  @JsonProperty("accessibilityText") String accessibilityText,
                  @JsonProperty("imageUrl") String imageUrl,
                  @JsonProperty("intentUrl") String intentUrl,
                  @JsonProperty("adId") String adId,
                  @JsonProperty("adVersion") String adVersion,
                  @JsonProperty("creativeId") String creativeId,
                  @JsonProperty("clickTrackingUrl") String clickTrackingUrl,
                  @JsonProperty("impressionUrl") String impressionUrl,
                  @JsonProperty("additionalAviaryMetadataJsonString") String additionalAviaryMetadataJsonString,
                  @JsonProperty("additionalBlackbirdMetadataJsonString") String additionalBlackbirdMetadataJsonString,
                  @JsonProperty("miniDetails") CustomAdMiniDetails miniDetails,
                  @JsonProperty("header") String header,
                  @JsonProperty(PROP_IS_ADULT) boolean isAdult,
                  @JsonProperty(PROP_STARS) float stars,
                  @JsonProperty(PROP_REVIEW_COUNT) int reviewCount,
                  @JsonProperty(PROP_TILE_POSITION) int tilePosition,
                  @JsonProperty(PROP_IS_DEFAULT_AD) boolean isDefaultAd) {
        // The parent receives everything except the five tile fields, including miniDetails and
        // header.
        super(placementName, role, ttlMinutes, expirationTime, accessibilityText, imageUrl, intentUrl, adId, adVersion,
                creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
                additionalBlackbirdMetadataJsonString, miniDetails, header);
        this.isAdult = isAdult;
        this.stars = stars;
        this.reviewCount = reviewCount;
        this.tilePosition = tilePosition;
        this.isDefaultAd = isDefaultAd;
    }

    /**
     * Returns false for every tile ad, replacing any result this method would otherwise inherit.
     */
    @Override
    public boolean isCreativeVariantEnabled() {
        return false;
    }
}
