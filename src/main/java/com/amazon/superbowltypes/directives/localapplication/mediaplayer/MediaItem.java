package com.amazon.superbowltypes.directives.localapplication.mediaplayer;

import com.amazon.superbowltypes.JsonProcessor;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;
import java.util.Objects;

/**
 * This class specifies an Alexa media item that will be played from a
 * local application.
 */
public class MediaItem {
    static final String PROP_EXTRAS = "extras";
    static final String PROP_IDENTIFIER = "identifier";
    static final String PROP_METADATA = "metadata";
    static final String PROP_SOURCE = "source";

    private final String mIdentifier;
    private final String mSource;
    // Converted from the incoming JSON objects into plain maps
    private final Map<String, String> mExtras;
    private final Map<String, String> mMetadata;

    /**
     * Constructs an instance of {@link MediaItem}
     *
     * @param identifier A media item identifier
     * @param source The source of the media to be played
     * @param extras Additional data for the media item
     * @param metadata Descriptive data to be associated with the media item
     */
    public MediaItem(@JsonProperty(PROP_IDENTIFIER) String identifier,
                     @JsonProperty(PROP_SOURCE) String source,
                     @JsonProperty(PROP_EXTRAS) JsonNode extras,
                     @JsonProperty(PROP_METADATA) JsonNode metadata) {
        mIdentifier = identifier;
        mSource = source;

        // The raw Map conversion does not check value types, so values hold whatever Jackson
        // produced from the JSON. A nested object comes through as a map, not a string.
        mExtras = JsonProcessor.getObjectMapper().convertValue(extras, Map.class);
        mMetadata = JsonProcessor.getObjectMapper().convertValue(metadata, Map.class);

    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (!(other instanceof MediaItem)) {
            return false;
        }

        MediaItem mediaItem = (MediaItem)other;

        // A null field is equal only to null in the same field of the other item.
        return Objects.equals(mIdentifier, mediaItem.mIdentifier)
                && Objects.equals(mSource, mediaItem.mSource)
                && Objects.deepEquals(mExtras, mediaItem.mExtras)
                && Objects.deepEquals(mMetadata, mediaItem.mMetadata);
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it alter equals and
     * hashCode results; the same holds for getMetadata.
     */
    @JsonProperty(PROP_EXTRAS)
    public Map<String, String> getExtras() {
        return mExtras;
    }

    @JsonProperty(PROP_IDENTIFIER)
    public String getIdentifier() {
        return mIdentifier;
    }

    @JsonProperty(PROP_METADATA)
    public Map<String, String> getMetadata() {
        return mMetadata;
    }

    @JsonProperty(PROP_SOURCE)
    public String getSource() {
        return mSource;
    }

    @Override
    public int hashCode() {
        // Extras are left out of the hash, and metadata counts only when the identifier is set.
        // Both still take part in equals, so equal items always hash alike. A null source
        // contributes 0.
        if (mIdentifier != null) {
            if (mMetadata != null) {
                return mIdentifier.hashCode()
                        ^ (mSource != null ? mSource.hashCode() : 0) ^ mMetadata.hashCode();
            }
            if (mSource != null) {
                return mIdentifier.hashCode() ^ mSource.hashCode();
            }
            return mIdentifier.hashCode();
        }

        if (mSource != null) {
            return mSource.hashCode();
        }

        return 0;
    }

    @Override
    public String toString() {
        return JsonProcessor.serializeQuietly(this);
    }
}
