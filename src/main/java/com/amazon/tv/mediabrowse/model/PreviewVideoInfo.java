/*
 * Holds a video source enum and a video id string, and converts them to and from JSON and an
 * Android Parcel. The Serializer writes a two-field JSON object. The Deserializer reads those
 * fields, in any order, into locals and passes them to the private constructor. CREATOR rebuilds
 * an instance by reading a Parcel in the same order that writeToParcel wrote it. On every path,
 * both values pass through checkRequired with their property names.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Class which holds preview video information.
 */
public class PreviewVideoInfo extends BaseMediaBrowseModel {

    // property names for serialization / deserialization
    static final String PROP_VIDEO_ID = "videoId";
    static final String PROP_VIDEO_SOURCE = "videoSource";


    // creator for parcelable
    public static final Parcelable.Creator<PreviewVideoInfo> CREATOR = new Parcelable.Creator<PreviewVideoInfo>() {
        @Override
        public PreviewVideoInfo createFromParcel(Parcel in) {
            // Reads the enum before the string, mirroring writeToParcel; changing the order on
            // only one side would make the parcel read back wrongly.
            return new PreviewVideoInfo(
                (VideoSource) SerializationUtils.readEnumFromParcel(in, VideoSource.class),
                in.readString()
            );
        }

        @Override
        public PreviewVideoInfo[] newArray(int size) {
            return new PreviewVideoInfo[size];
        }
    };

    public enum VideoSource {
        GORDON("GORDON"),
        /**
         * The JSON text differs from the constant name: PRIME__VIDEO is written and matched as
         * "PRIME_VIDEO", because toString below supplies the JSON form.
         */
        PRIME__VIDEO("PRIME_VIDEO");

        private final String mJsonString;

        VideoSource(String jsonString) {
            mJsonString = jsonString;
        }

        @JsonValue
        @Override
        public String toString() {
            return mJsonString;
        }
    }

    public static class Serializer extends JsonSerializer<PreviewVideoInfo> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared Serializer on the first call and returns that same object on
         * every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(PreviewVideoInfo value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null model is written as a JSON null literal rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_VIDEO_SOURCE);
            SerializationUtils.writeEnum(value.mVideoSource, jgen, provider);
            jgen.writeFieldName(PROP_VIDEO_ID);
            jgen.writeString(value.mVideoId);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<PreviewVideoInfo> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public PreviewVideoInfo deserialize(JsonParser jp, DeserializationContext context) throws IOException {
            VideoSource videoSource = null;
            String videoId = null;
            // A parser that has not started has no current token, so it is advanced once; a parser
            // already on the opening brace skips this step.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            // Steps past the opening brace so that the loop starts on the first field name, or on
            // END_OBJECT for {}.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Each branch must leave the parser on the last token of its field's value, so that
            // the nextToken at the bottom lands on the next field name or on the closing brace.
            // Fields may come in any order, and a repeated field keeps its last value. For
            // {"videoSource":"GORDON","videoId":"a1"} the loop runs twice and stops on END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentName = jp.getCurrentName();
                switch (currentName) {
                    case PROP_VIDEO_SOURCE:
                        videoSource = (VideoSource) SerializationUtils.readEnum(jp, context, VideoSource.class);
                        break;
                    case PROP_VIDEO_ID:
                        // nextTextValue advances to the value and returns its text only for a JSON
                        // string; a number, boolean or null value yields null.
                        videoId = jp.nextTextValue();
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
            // Reached when the input is not an object, such as a bare string or an array, or when
            // a field's value was not fully consumed.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Fields missing from the JSON reach the constructor as null, so {} produces (null,
            // null).
            return new PreviewVideoInfo(videoSource, videoId);
        }
    }


    protected final VideoSource mVideoSource;
    protected final String mVideoId;


    /**
     * Instantiate object
     */
    @JsonCreator
    private PreviewVideoInfo(@JsonProperty(PROP_VIDEO_SOURCE) VideoSource videoSource,
                             @JsonProperty(PROP_VIDEO_ID) String videoId) {
        // Both values pass through checkRequired, keyed by their JSON names, whether the object
        // comes from Jackson, the Deserializer or a Parcel.
        mVideoSource = checkRequired(videoSource, PROP_VIDEO_SOURCE);
        mVideoId = checkRequired(videoId, PROP_VIDEO_ID);
    }

    /**
     * Check objects for equality
     */
    private boolean equalsWithOptions(Object o, boolean checkBaseInfo) {
        if (this == o) return true;
        if (!(o instanceof PreviewVideoInfo)) return false;
        // checkBaseInfo chooses which base-class comparison must pass first: equals when true,
        // equalsContent when false. The field checks below are the same in both cases.
        if (checkBaseInfo) {
            if (!super.equals(o)) return false;
        } else {
            if (!super.equalsContent(o)) return false;
        }

        PreviewVideoInfo that = (PreviewVideoInfo) o;

        // Null-safe comparison, so two null sources count as equal.
        if (mVideoSource != null ? !mVideoSource.equals(that.mVideoSource) : that.mVideoSource != null)
            return false;
        if (mVideoId != null ? !mVideoId.equals(that.mVideoId) : that.mVideoId != null)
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

    @JsonProperty(PROP_VIDEO_ID)
    public String getVideoId() {
        return mVideoId;
    }

    @JsonProperty(PROP_VIDEO_SOURCE)
    public VideoSource getVideoSource() {
        return mVideoSource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, enum then id, must stay in step with CREATOR.createFromParcel.
        SerializationUtils.writeEnumToParcel(dest, mVideoSource);
        dest.writeString(mVideoId);
    }
}
