/*
 * Defines the data shared by every ad type: placement, role, lifetime, identifiers, tracking URLs
 * and metadata strings, read from JSON by Jackson and exposed through a Parcelable creator. The
 * JSON "type" property picks the concrete subclass, whose @JsonCreator constructor forwards these
 * shared values to the protected constructor here. That constructor fixes the expiry time once,
 * and the field is final, so later reads always return the same value. Lombok's generated equals
 * covers every field, including expirationTime and cacheId, while isCreativelyEqual compares only
 * the three identifiers.
 */
package com.amazon.kso.blackbird.service.ads;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.BlackbirdCommonLegacyBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.concurrent.TimeUnit;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The "LauncherAd" type name maps to StaticImageAd, the same class used when "type" is absent, so
 * both forms are read the same way.
 */
@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
// Ads without a "type" property are read as StaticImageAd.
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = StaticImageAd.class)
@JsonSubTypes(value = {
        @JsonSubTypes.Type(value = com.amazon.kso.blackbird.service.ads.StaticImageAd.class, name = "LauncherAd"),
        @JsonSubTypes.Type(value = com.amazon.kso.blackbird.service.ads.InlineAd.class, name = "InlineAd"),
        @JsonSubTypes.Type(value = com.amazon.kso.blackbird.service.ads.FeaturedRotatorAd.class, name = "FeaturedRotatorAd"),
        @JsonSubTypes.Type(value = com.amazon.kso.blackbird.service.ads.TileAd.class, name = "TileAd"),
        @JsonSubTypes.Type(value = com.amazon.kso.blackbird.service.ads.StaticEpgAd.class, name = "StaticEpgAd"),
        @JsonSubTypes.Type(value = com.amazon.kso.blackbird.service.ads.DynamicEpgAd.class, name = "DynamicEpgAd"),
        @JsonSubTypes.Type(value = com.amazon.kso.blackbird.service.ads.ScreensaverAd.class, name = "ScreensaverAd")
})
public abstract class BlackbirdAd extends BlackbirdCommonLegacyBase{

    // JSON property names that subclass constructors reuse, so every subtype reads the same keys
    // for the base fields; renaming one changes the expected JSON for all ad types.
    protected static final String PROP_AD_CACHE_ID = "adCacheID";
    protected static final String PROP_CLICK_TRACKING_URL = "clickTrackingUrl";
    protected static final String PROP_PLACEMENT_NAME = "placementName";
    protected static final String PROP_AD_ROLE = "adRole";
    protected static final String PROP_AD_ID = "adId";
    protected static final String PROP_AD_VERSION = "adVersion";
    protected static final String PROP_CREATIVE_ID = "creativeId";
    protected static final String PROP_IMPRESSION_URL = "impressionUrl";
    protected static final String PROP_ADDITIONAL_AVIARY_METADATA_STRING = "additionalAviaryMetadataJsonString";
    protected static final String PROP_ADDITIONAL_BLACKBIRD_METADATA_STRING = "additionalBlackbirdMetadataJsonString";
    protected static final String PROP_TTL_MINUTES = "ttlMinutes";
    protected static final String PROP_EXP_TIME = "expTime";

    // Obtained from the base class's getCreator factory for this type.
    public static final Parcelable.Creator<BlackbirdAd> CREATOR = BlackbirdCommonLegacyBase.getCreator(BlackbirdAd.class);

    @Getter
    private final String placementName;

    @Getter
    private final AdRole adRole;

    // Lifetime in minutes, consulted only when the constructor gets no positive expiration time.
    @Getter
    private final long ttlMinutes;

    // Absolute expiry time, stored under the "expTime" key; when the constructor computes it, it
    // is in epoch milliseconds.
    @JsonProperty(PROP_EXP_TIME)
    @Getter
    private final long expirationTime;

    @Getter
    private final String adId;

    @Getter
    private final String adVersion;

    @Getter
    private final String creativeId;

    // Left out of toString, so logging an ad does not print this URL.
    @Getter
    @ToString.Exclude
    private final String clickTrackingUrl;

    @Getter
    private final String impressionUrl;

    @Getter
    private final String additionalAviaryMetadataJsonString;

    // Apart from cacheId, the only base field that can change after construction.
    @Setter
    @Getter
    private String additionalBlackbirdMetadataJsonString;

    // The id used to retrieve the ad from the cache.
    @JsonProperty(PROP_AD_CACHE_ID)
    @Getter
    private long cacheId = -1;

    // Stores every argument unchanged except the expiry, which is derived when the caller passes
    // zero or less.
    protected BlackbirdAd(final String placementName,
                          final AdRole adRole,
                          final long ttlMinutes,
                          final long expirationTime,
                          final String adId,
                          final String adVersion,
                          final String creativeId,
                          final String clickTrackingUrl,
                          final String impressionUrl,
                          final String additionalAviaryMetadataJsonString,
                          final String additionalBlackbirdMetadataJsonString) {
        super();
        this.placementName = placementName;
        this.adRole = adRole;
        this.ttlMinutes = ttlMinutes;
        this.adId = adId;
        this.adVersion = adVersion;
        this.creativeId = creativeId;
        this.clickTrackingUrl = clickTrackingUrl;
        this.impressionUrl = impressionUrl;
        this.additionalAviaryMetadataJsonString = additionalAviaryMetadataJsonString;
        this.additionalBlackbirdMetadataJsonString = additionalBlackbirdMetadataJsonString;
        // Zero or negative means no expiry was given: with ttlMinutes 30 the ad expires at the
        // current time plus 1,800,000 ms; a positive value is kept as is, even if it is already in
        // the past.
        if (expirationTime <= 0) {
            this.expirationTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(ttlMinutes);
        } else {
            this.expirationTime = expirationTime;
        }
    }

    /**
     * Compares two ads by the creative they represent, using ad id,
     * ad version and creative id, as opposed to {@link #equals(Object)}.
     *
     * @param otherAd the other Ad to check
     * @return true if both ads represent the same creative
     */
    public boolean isCreativelyEqual(final BlackbirdAd otherAd) {
        if (this == otherAd) return true;
        if (otherAd == null) return false;
        // TextUtils.equals treats two nulls as equal, so two ads that both lack an id, version and
        // creative id count as the same creative.
        return (TextUtils.equals(adId, otherAd.adId)
                && TextUtils.equals(adVersion, otherAd.adVersion)
                && TextUtils.equals(creativeId, otherAd.creativeId));
    }

    /**
     * Whether or not creative variants are enabled for this ad.
     *
     * @return false unless overridden by an ad type that supports creative variants
     */
    public boolean isCreativeVariantEnabled() {
        // FeaturedRotatorAd and InlineAd override this to return true.
        return false;
    }

}
