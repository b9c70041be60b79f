/*
 * Rental counterpart of the Buy and Play directives: it holds one VideoMedia and names itself Rent
 * in the VideoExperienceService namespace.
 */
package com.amazon.superbowltypes.directives.videoexperienceservice;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RentVideoDirective implements IDirective {
    private static final String NAME = "Rent";
    private static final String NAMESPACE = "VideoExperienceService";

    private static final String PROP_MEDIA = "media";

    private final VideoMedia mMedia;

    /**
     * The media reference is stored unchanged, null included, and serialized back under the media
     * key by getMedia.
     */
    public RentVideoDirective(@JsonProperty(PROP_MEDIA) VideoMedia media) {
        mMedia = media;
    }

    @JsonProperty(PROP_MEDIA)
    public VideoMedia getMedia() {
        return mMedia;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
