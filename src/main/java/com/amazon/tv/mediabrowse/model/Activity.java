/*
 * Holds a single required URI as an immutable model that travels both as a Parcel, carrying just
 * that string, and as a JSON object with one uri field. The public constructor serves Jackson, the
 * Parcel CREATOR and the hand-written Deserializer alike, so every path sends the URI through
 * checkRequired. Equality has a full mode and a content-only mode, and both share one helper.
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

public class Activity extends BaseMediaBrowseModel {

    public static final String PROP_URI = "uri";

    protected final String mUri;

    @JsonCreator
    public Activity(@JsonProperty(PROP_URI) String uri) {
        mUri = checkRequired(uri, PROP_URI);
    }

    /**
     * The flag selects whether the base class's equals or its equalsContent must pass first. In
     * both modes the URI is then compared null-safely.
     */
    private boolean equalsWithOptions(Object obj, boolean isExtEquals) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Activity)) {
            return false;
        }

        if (isExtEquals && !super.equals(obj)) {
            return false;
        }
        if (!isExtEquals && !super.equalsContent(obj)) {
            return false;
        }

        Activity other = (Activity) obj;

        if (mUri == null ? other.mUri != null : !mUri.equals(other.mUri)) {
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

    @JsonProperty(PROP_URI)
    public String getUri() {
        return mUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the URI is written, so createFromParcel reads exactly one string back.
        dest.writeString(mUri);
    }

    public static final Parcelable.Creator<Activity> CREATOR = new Parcelable.Creator<Activity>() {
        @Override
        public Activity createFromParcel(Parcel source) {
            return new Activity(source.readString());
        }

        @Override
        public Activity[] newArray(int size) {
            return new Activity[size];
        }
    };

    public static class Serializer extends JsonSerializer<Activity> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Activity value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            jgen.writeFieldName(PROP_URI);
            jgen.writeString(value.mUri);
            jgen.writeEndObject();
        }

    }

    public static class Deserializer extends JsonDeserializer<Activity> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public Activity deserialize(JsonParser jp, DeserializationContext ctxt) {
            String uri = null;

            // A fresh parser has no current token, so the first one is read. If that token is
            // START_OBJECT, the parser moves on to the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String field = jp.getCurrentName();
                switch (field) {
                    case Activity.PROP_URI:
                        // nextTextValue advances onto the value and returns it only when it is a
                        // JSON string. For "uri": 5 it returns null, and that null reaches the
                        // constructor.
                        uri = jp.nextTextValue();
                        break;

                    default:
                        // When Jackson's fail-on-unknown-properties setting is on, this throws.
                        // Otherwise the unknown value is skipped and the loop continues.
                        ctxt.reportUnknownProperty(null, field, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }

                // Moves past the value just consumed, onto the next field name or onto END_OBJECT.
                jp.nextToken();
            }

            // Anything but END_OBJECT here, such as input that was an array, ends parsing with a
            // wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new Activity(uri);
        }

    }

}
