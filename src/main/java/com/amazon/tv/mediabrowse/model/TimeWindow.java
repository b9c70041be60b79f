/*
 * TimeWindow holds an optional start time and an optional end time in epoch milliseconds, and
 * either one may be null. It converts to and from JSON through a hand-written Serializer and
 * Deserializer built on SerializationUtils' long helpers. It also crosses an Android Parcel, where
 * the start value must always be written and read before the end value.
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

import lombok.SneakyThrows;

public class TimeWindow extends BaseMediaBrowseModel {
    /**
     * Boxed Long is used so that a missing bound stays null and is not confused with 0 (the
     * epoch). A JSON object without "endTimeEpochMillis" yields a window whose end is null.
     */
    protected final Long mStartTimeEpochMillis;
    protected final Long mEndTimeEpochMillis;
    static final String PROP_START_TIME_EPOCH_MILLIS = "startTimeEpochMillis";
    static final String PROP_END_TIME_EPOCH_MILLIS = "endTimeEpochMillis";

    @JsonCreator
    private TimeWindow(@JsonProperty("startTimeEpochMillis") Long startTimeEpochMillis, @JsonProperty("endTimeEpochMillis") Long endTimeEpochMillis) {
        this.mStartTimeEpochMillis = startTimeEpochMillis;
        this.mEndTimeEpochMillis = endTimeEpochMillis;
    }

    @Override
    public boolean equals(Object otherObject) {
        return equalsWithOptions(otherObject, true);
    }

    @Override
    public boolean equalsContent(Object otherObject) {
        return equalsWithOptions(otherObject, false);
    }

    /**
     * With the flag set to true, the superclass's equals must hold, and with false, its
     * equalsContent must hold. After that, start and end are compared null-safely, so a null bound
     * equals only another null bound.
     */
    private boolean equalsWithOptions(Object otherObject, boolean useSuperEquals) {
        if (this == otherObject) {
            return true;
        }
        if (!(otherObject instanceof TimeWindow)) {
            return false;
        }
        if (useSuperEquals && !super.equals(otherObject)) {
            return false;
        }
        if (!useSuperEquals && !super.equalsContent(otherObject)) {
            return false;
        }
        TimeWindow timeWindow = (TimeWindow) otherObject;
        if (this.mStartTimeEpochMillis != null) {
            if (!this.mStartTimeEpochMillis.equals(timeWindow.mStartTimeEpochMillis)) {
                return false;
            }
        } else if (timeWindow.mStartTimeEpochMillis != null) {
            return false;
        }
        if (this.mEndTimeEpochMillis != null) {
            return this.mEndTimeEpochMillis.equals(timeWindow.mEndTimeEpochMillis);
        }
        if (timeWindow.mEndTimeEpochMillis != null) {
            return false;
        }
        return true;
    }

    @JsonProperty(PROP_END_TIME_EPOCH_MILLIS)
    public Long getEndTimeEpochMillis() {
        return this.mEndTimeEpochMillis;
    }

    @JsonProperty(PROP_START_TIME_EPOCH_MILLIS)
    public Long getStartTimeEpochMillis() {
        return this.mStartTimeEpochMillis;
    }

    public static class Serializer extends JsonSerializer<TimeWindow> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(TimeWindow value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // Both keys are written even when a bound is null, and how a null Long is encoded is
            // left to SerializationUtils.writeLong.
            jgen.writeStartObject();
            jgen.writeFieldName(TimeWindow.PROP_START_TIME_EPOCH_MILLIS);
            SerializationUtils.writeLong(value.mStartTimeEpochMillis, jgen, provider);
            jgen.writeFieldName(TimeWindow.PROP_END_TIME_EPOCH_MILLIS);
            SerializationUtils.writeLong(value.mEndTimeEpochMillis, jgen, provider);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<TimeWindow> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public TimeWindow deserialize(JsonParser jp, DeserializationContext ctxt) {
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            Long startTimeEpochMillis = null;
            Long endTimeEpochMillis = null;
            // The key is mapped to an index (start 0, end 1, anything else -1) before the value is
            // read, so keys may arrive in either order. For
            // {"endTimeEpochMillis":2000,"startTimeEpochMillis":1000}, the parse gives start 1000
            // and end 2000, and if a key repeats, the last value wins.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                byte b = -1;
                String currentName = jp.getCurrentName();
                switch (currentName) {
                    case PROP_END_TIME_EPOCH_MILLIS:
                        b = 1;
                        break;
                    case PROP_START_TIME_EPOCH_MILLIS:
                        b = 0;
                        break;
                }
                switch (b) {
                    case 0:
                        startTimeEpochMillis = SerializationUtils.readLong(jp, ctxt);
                        break;
                    case 1:
                        endTimeEpochMillis = SerializationUtils.readLong(jp, ctxt);
                        break;
                    default:
                        // Jackson's context decides whether an unknown key raises an error. If it
                        // does not, skipNext steps over the value so that the following nextToken
                        // lands on the next key or on END_OBJECT.
                        ctxt.reportUnknownProperty(null, jp.getCurrentName(), this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
                jp.nextToken();
            }
            // The loop stops on the first token that is not a field name. If that token is not
            // END_OBJECT, the object is malformed, and the exception escapes through
            // @SneakyThrows.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new TimeWindow(startTimeEpochMillis, endTimeEpochMillis);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // These writes are paired with the two readLongFromParcel calls in CREATOR, and they must
        // stay in the order start then end.
        SerializationUtils.writeLongToParcel(out, this.mStartTimeEpochMillis);
        SerializationUtils.writeLongToParcel(out, this.mEndTimeEpochMillis);
    }

    public static final Parcelable.Creator<TimeWindow> CREATOR = new Parcelable.Creator<TimeWindow>() {
        @Override
        public TimeWindow createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so the first value read becomes the
            // start time and the second becomes the end time, matching writeToParcel.
            return new TimeWindow(SerializationUtils.readLongFromParcel(in), SerializationUtils.readLongFromParcel(in));
        }

        @Override
        public TimeWindow[] newArray(int size) {
            return new TimeWindow[size];
        }
    };
}
