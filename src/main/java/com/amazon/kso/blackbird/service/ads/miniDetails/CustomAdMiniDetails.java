/*
 * Mini-details given directly as content: a headline, a description, an image URL and optional
 * video URLs, all fixed at construction, plus a mutable video fade-in delay. Jackson builds it
 * through the five-argument creator, and other code can use the three-argument form for details
 * with no video.
 */
package com.amazon.kso.blackbird.service.ads.miniDetails;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Keep
public class CustomAdMiniDetails extends AdMiniDetails {
    /**
     * These names must match the JSON keys, because the creator parameters use them; renaming one
     * changes which key is read.
     */
    private static final String PROP_DESCRIPTION = "description";
    private static final String PROP_HEADLINE = "headline";
    private static final String PROP_IMAGE_URL = "imageUrl";
    private static final String PROP_VIDEO_SOURCE_URL = "videoSourceUrl";
    private static final String PROP_VIDEO_STREAM_URL = "videoStreamUrl";
    private static final String PROP_VIDEO_FADE_IN_DELAY_MILLISECOND =
            "videoFadeInDelayMilliSecond";

    /**
     * Passes null for both video URLs and leaves videoFadeInDelayMilliSecond at its 1000 ms
     * default.
     */
    public CustomAdMiniDetails(String headline, String description, String imageUrl) {
        this(headline, description, imageUrl, null, null);
    }

    /**
     * Keys that are absent from the JSON arrive here as null.
     */
    @JsonCreator
    public CustomAdMiniDetails(
            @JsonProperty(PROP_HEADLINE) final String headline,
            @JsonProperty(PROP_DESCRIPTION) final String description,
            @JsonProperty(PROP_IMAGE_URL) final String imageUrl,
            @JsonProperty(PROP_VIDEO_SOURCE_URL) final String videoSourceUrl,
            @JsonProperty(PROP_VIDEO_STREAM_URL) final String videoStreamUrl) {
        this.headline = headline;
        this.description = description;
        this.imageUrl = imageUrl;
        this.videoSourceUrl = videoSourceUrl;
        this.videoStreamUrl = videoStreamUrl;
    }

    private final String headline;
    private final String description;
    private final String imageUrl;
    private final String videoSourceUrl;
    private final String videoStreamUrl;
    /**
     * Not a creator parameter, so it stays at 1000 ms (one second) unless it is set afterward
     * through the Lombok setter, for example by Jackson when the JSON contains the key.
     */
    private long videoFadeInDelayMilliSecond = 1_000L;
}
