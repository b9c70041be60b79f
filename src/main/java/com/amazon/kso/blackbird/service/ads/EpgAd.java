package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Base of the ads shown in the programme guide: an image ad at a position in the guide, with the
 * URL its guide events are tracked at and optional mini details.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@Getter
@ToString(callSuper = true)
public abstract class EpgAd extends StaticImageAd {

    private final int position;

    private final String epgEventTrackingUrl;

    private final AdMiniDetails miniDetails;

    protected EpgAd(String placementName, AdRole role, long ttlMinutes, long expirationTime,
                    String accessibilityText, String imageUrl, String clickIntentUrl, String adId,
                    String adVersion, String creativeId, String clickTrackingUrl, String impressionUrl,
                    String additionalAviaryMetadataJsonString, String additionalBlackbirdMetadataJsonString,
                    int position, String epgEventTrackingUrl, AdMiniDetails miniDetails) {
        super(placementName, role, ttlMinutes, expirationTime, accessibilityText, imageUrl, clickIntentUrl,
                adId, adVersion, creativeId, clickTrackingUrl, impressionUrl,
                additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        this.position = position;
        this.epgEventTrackingUrl = epgEventTrackingUrl;
        this.miniDetails = miniDetails;
    }
}
