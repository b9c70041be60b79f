/*
 * Holds a content item's playback progress as three immutable longs (duration, position and
 * last-update time) and moves them through Android parcels and JSON. Equality compares the three
 * values after a base-class check, and equals and equalsContent differ only in which base method
 * runs. The nested Serializer writes a fixed-order JSON object, and the Deserializer reads the
 * same keys in any order, defaulting absent ones to -1. writeToParcel and CREATOR must keep the
 * same field order.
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
 * Playback progress of a content item.
 */
public class Progress3P extends BaseMediaBrowseModel {
    /**
     * These names are shared by the constructor's JsonProperty bindings, the getters, the
     * Serializer and the Deserializer's switch, so changing one changes the JSON key in every one
     * of those places.
     */
    static final String PROP_DURATION_MS = "durationMs";
    static final String PROP_LAST_UPDATED_TIMESTAMP = "lastUpdatedTimestamp";
    static final String PROP_PLAYBACK_POSITION_MS = "playbackPositionMs";

    /**
     * Primitive longs cannot be null, so a missing value is only whatever number is passed in; the
     * Deserializer passes -1.
     */
    protected final long mDurationMs;
    protected final long mPlaybackPositionMs;
    protected final long mLastUpdatedTimestamp;

    /**
     * @param durationMs The duration of the content in milliseconds.
     * @param playbackPositionMs The playback position in milliseconds.
     * @param lastUpdatedTimestamp The time when the playback position was last updated for this
     *                             content.
     */
    @JsonCreator
    private Progress3P(
            @JsonProperty(PROP_DURATION_MS) long durationMs,
            @JsonProperty(PROP_PLAYBACK_POSITION_MS) long playbackPositionMs,
            @JsonProperty(PROP_LAST_UPDATED_TIMESTAMP) long lastUpdatedTimestamp) {
        mDurationMs = durationMs;
        mPlaybackPositionMs = playbackPositionMs;
        mLastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    /**
     * Shared body of equals and equalsContent. With checkClass true the base comparison is
     * super.equals, and with false it is super.equalsContent; the three longs are then compared
     * exactly. The instanceof test also rejects null before the cast.
     */
    private boolean equalsWithOptions(Object obj, boolean checkClass) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Progress3P)) {
            return false;
        }

        if (checkClass && !super.equals(obj)) {
            return false;
        } else if (!checkClass && !super.equalsContent(obj)) {
            return false;
        }

        Progress3P casted = (Progress3P)obj;

        if (mDurationMs != casted.mDurationMs) {
            return false;
        }
        if (mPlaybackPositionMs != casted.mPlaybackPositionMs) {
            return false;
        }
        if (mLastUpdatedTimestamp != casted.mLastUpdatedTimestamp) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }
    @JsonProperty(PROP_DURATION_MS)
    public long getDurationMs() {
        return mDurationMs;
    }

    @JsonProperty(PROP_LAST_UPDATED_TIMESTAMP)
    public long getLastUpdatedTimestamp() {
        return mLastUpdatedTimestamp;
    }

    @JsonProperty(PROP_PLAYBACK_POSITION_MS)
    public long getPlaybackPositionMs() {
        return mPlaybackPositionMs;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match createFromParcel, which reads the three longs by position.
        out.writeLong(mDurationMs);
        out.writeLong(mPlaybackPositionMs);
        out.writeLong(mLastUpdatedTimestamp);
    }

    public static final Parcelable.Creator<Progress3P> CREATOR = new Parcelable.Creator<Progress3P>() {
        @Override
        public Progress3P createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads land as duration, position,
            // timestamp, matching writeToParcel.
            return new Progress3P(in.readLong(), in.readLong(), in.readLong());
        }

        @Override
        public Progress3P[] newArray(int size) {
            return new Progress3P[size];
        }
    };

    public static class Serializer extends JsonSerializer<Progress3P> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Progress3P value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null value becomes a JSON null instead of an object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            jgen.writeFieldName(PROP_DURATION_MS);
            jgen.writeNumber(value.mDurationMs);

            jgen.writeFieldName(PROP_PLAYBACK_POSITION_MS);
            jgen.writeNumber(value.mPlaybackPositionMs);

            jgen.writeFieldName(PROP_LAST_UPDATED_TIMESTAMP);
            jgen.writeNumber(value.mLastUpdatedTimestamp);

            jgen.writeEndObject();
        }

    }
    public static class Deserializer extends JsonDeserializer<Progress3P> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Progress3P deserialize(JsonParser jp, DeserializationContext ctx) {
            try {
                // Works whether the parser has not started yet (null current token) or sits on
                // START_OBJECT. Either way, token ends on the first FIELD_NAME, or on END_OBJECT
                // for an empty object.
                JsonToken token = jp.getCurrentToken();
                if (token == null) {
                    token = jp.nextToken();
                }
                if (token == JsonToken.START_OBJECT) {
                    token = jp.nextToken();
                }

                // Keys absent from the JSON keep -1. For example,
                // {"durationMs":5000,"playbackPositionMs":1200} yields a lastUpdatedTimestamp of
                // -1.
                long durationMs = -1;
                long playbackPositionMs = -1;
                long lastUpdatedTs = -1;
                for (; token == JsonToken.FIELD_NAME; token = jp.nextToken()) {
                    String propName = jp.getCurrentName();
                    switch (propName) {
                        case PROP_DURATION_MS:
                            // nextLongValue moves to the value and returns it if it is an integer
                            // token, otherwise the -1 default.
                            durationMs = jp.nextLongValue(-1);
                            break;
                        case PROP_PLAYBACK_POSITION_MS:
                            playbackPositionMs = jp.nextLongValue(-1);
                            break;
                        case PROP_LAST_UPDATED_TIMESTAMP:
                            lastUpdatedTs = jp.nextLongValue(-1);
                            break;
                        default:
                            // Unknown keys go to the context's unknown-property handling, which
                            // may throw depending on its configuration. If it returns, the value
                            // is skipped so the loop resumes at the next key.
                            ctx.reportUnknownProperty(null, propName, this);
                            SerializationUtils.skipNext(jp, ctx);
                            break;
                    }
                }

                // The loop stops on the first non-field token; anything other than the closing
                // brace is reported as a wrong token.
                if (token != JsonToken.END_OBJECT) {
                    throw ctx.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }
                return new Progress3P(durationMs, playbackPositionMs, lastUpdatedTs);
            } catch (Throwable t) {
                // Every throwable, checked IOExceptions included, is rethrown unchanged, because
                // this override declares no checked exceptions. The return below is never reached
                // but is required by the compiler.
                sneakyThrow(t);
                return null;
            }
        }

        /**
         * The cast to T is erased at runtime, so t is thrown as is while the compiler treats the
         * call as throwing nothing checked.
         */
        private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }

    }
}
