/*
 * Holds three strings describing one preview video file: a bit rate, a video type and a URL. It
 * converts them to and from JSON and an Android Parcel. All three stay as text end to end, so the
 * bit rate is never parsed as a number. The Deserializer collects the fields into locals in any
 * order and passes them to the private constructor, where each one is checked by checkRequired.
 * CREATOR and writeToParcel must use the same field order.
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

/**
 * Class which holds preview video metadata.
 */
public class PreviewVideoMetadata extends BaseMediaBrowseModel {

    // property names for serialization / deserialization
    static final String PROP_BIT_RATE = "bitRate";
    static final String PROP_VIDEO_TYPE = "videoType";
    static final String PROP_VIDEO_URL = "videoUrl";


    // creator for parcelable
    public static final Parcelable.Creator<PreviewVideoMetadata> CREATOR = new Parcelable.Creator<PreviewVideoMetadata>() {
        @Override
        public PreviewVideoMetadata createFromParcel(Parcel in) {
            // Three readString calls in the order bitRate, videoType, videoUrl, which is also the
            // constructor's parameter order; writeToParcel must keep the same sequence.
            return new PreviewVideoMetadata(
                in.readString(),
                in.readString(),
                in.readString()
            );
        }

        @Override
        public PreviewVideoMetadata[] newArray(int size) {
            return new PreviewVideoMetadata[size];
        }
    };

    public static class Serializer extends JsonSerializer<PreviewVideoMetadata> {

        private static Serializer sInstance;

        /**
         * Creates the shared Serializer on the first call; every later call returns that same
         * instance.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(PreviewVideoMetadata value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null model becomes a JSON null literal, not an object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_BIT_RATE);
            // The bit rate is written as a JSON string, not a number, which matches how the
            // Deserializer reads it back with nextTextValue.
            jgen.writeString(value.mBitRate);
            jgen.writeFieldName(PROP_VIDEO_TYPE);
            jgen.writeString(value.mVideoType);
            jgen.writeFieldName(PROP_VIDEO_URL);
            jgen.writeString(value.mVideoUrl);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<PreviewVideoMetadata> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public PreviewVideoMetadata deserialize(JsonParser jp, DeserializationContext context) throws IOException {
            String bitRate = null;
            String videoType = null;
            String videoUrl = null;
            // Advances a parser that has not started yet; a parser already positioned on the
            // opening brace skips this step.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            // Moves past the opening brace so that the loop begins on the first field name, or on
            // END_OBJECT for an empty object.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Each branch consumes exactly one value, so the nextToken below moves to the next
            // field name or the closing brace. Fields may come in any order, and a repeated name
            // overwrites the earlier value.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentName = jp.getCurrentName();
                switch (currentName) {
                    case PROP_BIT_RATE:
                        // nextTextValue returns text only for a string token; a numeric bitRate
                        // such as 800 yields null here.
                        bitRate = jp.nextTextValue();
                        break;
                    case PROP_VIDEO_TYPE:
                        videoType = jp.nextTextValue();
                        break;
                    case PROP_VIDEO_URL:
                        videoUrl = jp.nextTextValue();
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
            // Thrown for input that is not an object, such as an array or a scalar, or when a
            // value was not fully consumed.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Fields missing from the JSON arrive as null; {} yields (null, null, null).
            return new PreviewVideoMetadata(bitRate, videoType, videoUrl);
        }
    }


    protected final String mBitRate;
    protected final String mVideoType;
    protected final String mVideoUrl;


    /**
     * Instantiate object
     */
    @JsonCreator
    private PreviewVideoMetadata(@JsonProperty(PROP_BIT_RATE) String bitRate,
                                 @JsonProperty(PROP_VIDEO_TYPE) String videoType,
                                 @JsonProperty(PROP_VIDEO_URL) String videoUrl) {
        // Each value passes through checkRequired with its JSON property name, on the Jackson,
        // Deserializer and Parcel paths alike.
        mBitRate = checkRequired(bitRate, PROP_BIT_RATE);
        mVideoType = checkRequired(videoType, PROP_VIDEO_TYPE);
        mVideoUrl = checkRequired(videoUrl, PROP_VIDEO_URL);
    }

    /**
     * Check objects for equality
     */
    private boolean equalsWithOptions(Object o, boolean checkBaseInfo) {
        if (this == o) return true;
        if (!(o instanceof PreviewVideoMetadata)) return false;
        // When checkBaseInfo is true the base class's equals must pass; when false, its
        // equalsContent must pass. The three string comparisons that follow are the same either
        // way.
        if (checkBaseInfo) {
            if (!super.equals(o)) return false;
        } else {
            if (!super.equalsContent(o)) return false;
        }

        PreviewVideoMetadata that = (PreviewVideoMetadata) o;

        // Null-safe string comparison: two nulls match, and a null never matches a non-null value.
        if (mBitRate != null ? !mBitRate.equals(that.mBitRate) : that.mBitRate != null)
            return false;
        if (mVideoType != null ? !mVideoType.equals(that.mVideoType) : that.mVideoType != null)
            return false;
        if (mVideoUrl != null ? !mVideoUrl.equals(that.mVideoUrl) : that.mVideoUrl != null)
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

    @JsonProperty(PROP_BIT_RATE)
    public String getBitRate() {
        return mBitRate;
    }

    @JsonProperty(PROP_VIDEO_TYPE)
    public String getVideoType() {
        return mVideoType;
    }

    @JsonProperty(PROP_VIDEO_URL)
    public String getVideoUrl() {
        return mVideoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order bitRate, videoType, videoUrl must match the three reads in
        // CREATOR.createFromParcel.
        dest.writeString(mBitRate);
        dest.writeString(mVideoType);
        dest.writeString(mVideoUrl);
    }
}
