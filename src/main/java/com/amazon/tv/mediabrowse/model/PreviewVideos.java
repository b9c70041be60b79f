/*
 * Holds one preview video: an asset id string, a promotedGtis string list, a tracking-events
 * string map, a duration in seconds, and a list of PreviewVideoMetadata media files. JSON and
 * Parcel conversion both hand the nested values to other code. Media files go through
 * PreviewVideoMetadata's Serializer, Deserializer and CREATOR, while the string lists and maps go
 * through SerializationUtils. Only the duration and the media files pass through checkRequired;
 * the other three fields are stored as given. The Serializer writes the fields in a fixed order,
 * but the Deserializer accepts them in any order.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Class which holds information about preview video.
 */
public class PreviewVideos extends BaseMediaBrowseModel {

    // property names for serialization / deserialization
    static final String PROP_ASSET_ID = "assetId";
    static final String PROP_PROMOTED_GTIS = "promotedGtis";
    static final String PROP_TRACKING_EVENTS = "trackingEvents";
    static final String PROP_DURATION_SECONDS = "durationSeconds";
    static final String PROP_MEDIA_FILES = "mediaFiles";


    // creator for parcelable
    public static final Parcelable.Creator<PreviewVideos> CREATOR = new Parcelable.Creator<PreviewVideos>() {
        @Override
        public PreviewVideos createFromParcel(Parcel in) {
            // The reads must follow writeToParcel exactly: string, string list, string map, long,
            // then the typed list rebuilt with PreviewVideoMetadata.CREATOR.
            return new PreviewVideos(
                in.readString(),
                in.createStringArrayList(),
                SerializationUtils.readStringMapFromParcel(in),
                in.readLong(),
                in.createTypedArrayList(PreviewVideoMetadata.CREATOR)
            );
        }

        @Override
        public PreviewVideos[] newArray(int size) {
            return new PreviewVideos[size];
        }
    };

    public static class Serializer extends JsonSerializer<PreviewVideos> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared Serializer on the first call and reuses it afterwards.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(PreviewVideos value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null model is written as JSON null.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_ASSET_ID);
            // Jackson's writeString writes a JSON null for a null string, so a missing asset id
            // appears as "assetId":null.
            jgen.writeString(value.mAssetId);
            jgen.writeFieldName(PROP_PROMOTED_GTIS);
            // Writing the list and the map is delegated to SerializationUtils; the map call takes
            // no provider.
            SerializationUtils.writeStringArray(value.mPromotedGtis, jgen, provider);
            jgen.writeFieldName(PROP_TRACKING_EVENTS);
            SerializationUtils.writeStringMap(value.mTrackingEvents, jgen);
            jgen.writeFieldName(PROP_DURATION_SECONDS);
            // Written as a JSON integer, which is the token type nextLongValue in the Deserializer
            // accepts.
            jgen.writeNumber(value.mDurationSeconds);
            jgen.writeFieldName(PROP_MEDIA_FILES);
            // Each media file is written by the shared PreviewVideoMetadata Serializer, so the
            // array holds nested objects with bitRate, videoType and videoUrl.
            SerializationUtils.writeArray(value.mMediaFiles, jgen, provider,
                    PreviewVideoMetadata.Serializer.getInstance());
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<PreviewVideos> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public PreviewVideos deserialize(JsonParser jp, DeserializationContext context) throws IOException {
            String assetId = null;
            List<String> promotedGtis = null;
            Map<String, String> trackingEvents = null;
            // -1 is kept when durationSeconds is missing from the input.
            long durationSeconds = -1;
            List<PreviewVideoMetadata> mediaFiles = null;
            // Advances a parser that has not started; a parser already on the opening brace skips
            // this step.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            // Steps past the opening brace so that the loop starts on the first field name, or on
            // END_OBJECT for {}.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Every branch must leave the parser on the last token of its field's value, including
            // nested arrays and objects, so that the nextToken at the bottom reaches the next
            // field name or the closing brace.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentName = jp.getCurrentName();
                switch (currentName) {
                    case PROP_ASSET_ID:
                        assetId = jp.nextTextValue();
                        break;
                    case PROP_PROMOTED_GTIS:
                        promotedGtis = SerializationUtils.readStringArray(jp, context);
                        break;
                    case PROP_TRACKING_EVENTS:
                        trackingEvents = SerializationUtils.readStringMap(jp, context);
                        break;
                    case PROP_DURATION_SECONDS:
                        // nextLongValue(-1) advances to the value and returns it only for an
                        // integer token: "durationSeconds":30 gives 30, while "30" or 30.5 gives
                        // -1.
                        durationSeconds = jp.nextLongValue(-1);
                        break;
                    case PROP_MEDIA_FILES:
                        // Array elements are read by the PreviewVideoMetadata Deserializer, which
                        // accepts a parser positioned on an element's opening brace.
                        mediaFiles = SerializationUtils.readArray(jp, context,
                                PreviewVideoMetadata.Deserializer.getInstance());
                        break;
                    default:
                        // Jackson's reportUnknownProperty throws when the context fails on unknown
                        // properties; otherwise skipNext is called before the loop advances.
                        context.reportUnknownProperty(null, currentName, this);
                        SerializationUtils.skipNext(jp, context);
                        break;
                }
                jp.nextToken();
            }
            // Thrown when the input is not an object or a field's value was not fully consumed.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Missing fields arrive as null, and a missing duration arrives as -1.
            return new PreviewVideos(assetId, promotedGtis, trackingEvents, durationSeconds, mediaFiles);
        }
    }


    protected final String mAssetId;
    protected final List<String> mPromotedGtis;
    protected final Map<String, String> mTrackingEvents;
    protected final long mDurationSeconds;
    protected final List<PreviewVideoMetadata> mMediaFiles;


    /**
     * Instantiate object
     */
    @JsonCreator
    private PreviewVideos(@JsonProperty(PROP_ASSET_ID) String assetId,
                          @JsonProperty(PROP_PROMOTED_GTIS) List<String> promotedGtis,
                          @JsonProperty(PROP_TRACKING_EVENTS) Map<String, String> trackingEvents,
                          @JsonProperty(PROP_DURATION_SECONDS) long durationSeconds,
                          @JsonProperty(PROP_MEDIA_FILES) List<PreviewVideoMetadata> mediaFiles) {
        // The asset id, promotedGtis and tracking events are stored without checkRequired, so each
        // can be null, which is what the Deserializer produces when they are absent.
        mAssetId = assetId;
        mPromotedGtis = promotedGtis;
        mTrackingEvents = trackingEvents;
        // The duration is a primitive long, so a missing JSON duration reaches checkRequired as -1
        // rather than null.
        mDurationSeconds = checkRequired(durationSeconds, PROP_DURATION_SECONDS);
        mMediaFiles = checkRequired(mediaFiles, PROP_MEDIA_FILES);
    }

    /**
     * Check objects for equality
     */
    private boolean equalsWithOptions(Object o, boolean checkBaseInfo) {
        if (this == o) return true;
        if (!(o instanceof PreviewVideos)) return false;
        if (checkBaseInfo) {
            if (!super.equals(o)) return false;
        } else {
            if (!super.equalsContent(o)) return false;
        }

        PreviewVideos that = (PreviewVideos) o;

        if (mAssetId != null ? !mAssetId.equals(that.mAssetId) : that.mAssetId != null)
            return false;
        if (mPromotedGtis != null ? !mPromotedGtis.equals(that.mPromotedGtis) : that.mPromotedGtis != null)
            return false;
        if (mTrackingEvents != null ? !mTrackingEvents.equals(that.mTrackingEvents) : that.mTrackingEvents != null)
            return false;
        // A primitive long is compared directly instead of with the null-safe pattern used for the
        // other fields.
        if (mDurationSeconds != that.mDurationSeconds)
            return false;
        // List equality compares elements in order using PreviewVideoMetadata.equals, which
        // includes its base-class check even when this object is compared by equalsContent.
        if (mMediaFiles != null ? !mMediaFiles.equals(that.mMediaFiles) : that.mMediaFiles != null)
            return false;
        return true;
    }

    /**
     * See {@link MediaBrowseModel#equals(Object)}.
     */
    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    /**
     * See {@link MediaBrowseModel#equalsContent(Object)}.
     */
    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @JsonProperty(PROP_ASSET_ID)
    public String getAssetId() {
        return mAssetId;
    }

    @JsonProperty(PROP_DURATION_SECONDS)
    public long getDurationSeconds() {
        return mDurationSeconds;
    }

    @JsonProperty(PROP_MEDIA_FILES)
    public List<PreviewVideoMetadata> getMediaFiles() {
        return mMediaFiles;
    }

    @JsonProperty(PROP_PROMOTED_GTIS)
    public List<String> getPromotedGtis() {
        return mPromotedGtis;
    }

    @JsonProperty(PROP_TRACKING_EVENTS)
    public Map<String, String> getTrackingEvents() {
        return mTrackingEvents;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAssetId);
        // writeStringList accepts null, and createStringArrayList then returns null, so a missing
        // list survives the parcel round trip.
        dest.writeStringList(mPromotedGtis);
        // The map is written after the list and before the long, the same position CREATOR reads
        // it from with readStringMapFromParcel.
        SerializationUtils.writeStringMapToParcel(dest, mTrackingEvents);
        dest.writeLong(mDurationSeconds);
        // writeTypedList writes each element through PreviewVideoMetadata.writeToParcel, and
        // CREATOR reads the elements back with that class's CREATOR.
        dest.writeTypedList(mMediaFiles);
    }
}
