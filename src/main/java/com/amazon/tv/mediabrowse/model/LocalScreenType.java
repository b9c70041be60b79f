/*
 * Models a screen type named by a string tag, together with a type tag, and converts it to and
 * from Android Parcels and JSON. Parcel writing and CREATOR keep the same field order: type first,
 * then the screen tag. JSON output puts "type" first. On input, the first deserialize overload
 * insists on reading "type" before anything else and only logs a mismatch against TYPE. The second
 * overload then reads the remaining fields and builds the instance through the private
 * constructor.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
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

@SuppressWarnings({
        "all"
})
public class LocalScreenType extends ScreenType {

    // JSON field name for the screen tag, used by the getter annotation, the serializer and the
    // deserializer's switch.
    static final String
            PROP_SCREEN_TAG = "screenTag";

    // Tag that an incoming "type" is checked against; a mismatch produces a log line but does not
    // stop deserialization.
    public static final String
            TYPE = "com.amazon.mediabrowse.localScreenType@1";


    public static final Parcelable.Creator<LocalScreenType> CREATOR = new Parcelable.Creator<LocalScreenType>() {
        @Override
        public LocalScreenType createFromParcel(final Parcel in) {
            // Reads type and then screen tag, the order writeToParcel uses; the two must change
            // together.
            return new LocalScreenType(in.readString(), in.readString());
        }

        @Override
        public LocalScreenType[] newArray(final int size) {
            return new LocalScreenType[size];
        }
    };

    protected final String mScreenTag;


    @JsonCreator
    private LocalScreenType(
            @JsonProperty("type") final String type,
            @JsonProperty("screenTag") final String screenTag) {
        super(type);
        // Every construction path runs through this private constructor, so screenTag always
        // passes checkRequired.
        this.mScreenTag = checkRequired(screenTag, "screenTag");
    }


    // compareSuperclass decides whether the base part is checked with super.equals or with
    // super.equalsContent. The tag is then compared null-safely, so null matches null. Because the
    // check uses instanceof, subclass instances can compare equal.
    private boolean equalsWithOptions(
            final Object other, final boolean compareSuperclass) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalScreenType)) {
            return false;
        }
        if (compareSuperclass && !super.equals(other)) {
            return false;
        }
        if (!compareSuperclass && !super.equalsContent(other)) {
            return false;
        }

        final LocalScreenType that = (LocalScreenType) other;
        if (this.mScreenTag != null ?
                !this.mScreenTag.equals(that.mScreenTag)
                : that.mScreenTag != null) {
            return false;
        }
        return true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object other) {
        return equalsWithOptions(other, true);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equalsContent(final Object other) {
        return equalsWithOptions(other, false);
    }


    @JsonProperty(PROP_SCREEN_TAG)
    public String getScreenTag() {
        return this.mScreenTag;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mScreenTag);
    }


    /**
     * Json serializer class for LocalScreenType.
     */
    public static class Serializer extends JsonSerializer<LocalScreenType> {

        /**
         * Lazily built by getInstance on its first call and reused after that.
         */
        private static Serializer sInstance;


        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public void serialize(final LocalScreenType value, final JsonGenerator jgen,
                              final SerializerProvider provider)
                throws IOException {

            // A null value is emitted as JSON null.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();

            // Written first because the deserializer only accepts "type" as the first field, e.g.
            // {"type":"com.amazon.mediabrowse.localScreenType@1","screenTag":"main"}.
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);

            jgen.writeFieldName(PROP_SCREEN_TAG);
            jgen.writeString(value.mScreenTag);

            jgen.writeEndObject();
        }
    }


    /**
     * Json deserializer class for LocalScreenType.
     */
    public static class Deserializer extends JsonDeserializer<LocalScreenType>
            implements IPolymorphicDeserializer {

        private static Deserializer sInstance;


        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public LocalScreenType deserialize(final JsonParser jp,
                                             final DeserializationContext ctxt)
                throws IOException {

            // Brings the parser to the first field name whether it starts before any token, on
            // START_OBJECT, or already on the field.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME
                    && jp.getCurrentName().equals("type")) {

                // Moves onto the value and returns its text; a non-string value yields null, which
                // is then logged and stored as the type.
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "LocalScreenType - Unexpected type: "
                            + type + " - Was expecting: " + TYPE);
                }
                // Moves past the type value, so the second overload begins at the next field name
                // or at END_OBJECT.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            }
            // An empty object, or one whose first field is not "type", ends here and returns null
            // to the caller.
            Log.e(SerializationUtils.TAG, "LocalScreenType - 'type' is required as"
                    + " first parameter. Got '" + jp.getCurrentName() + "'");
            return null;
        }


        /**
         * {@inheritDoc}
         */
        @SneakyThrows
        @Override
        public LocalScreenType deserialize(final String type, final JsonParser jp,
                                    final DeserializationContext ctxt) {

            // Allows this overload to be entered directly with the parser before or on
            // START_OBJECT.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            String screenTag = null;

            // One field per pass; the update step advances, and the loop exits on the first
            // non-field token. For {"screenTag":"main"}: the case reads "main", nextToken reaches
            // END_OBJECT, and the loop ends.
            for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                final String fieldName = jp.getCurrentName();

                switch (fieldName) {
                    case PROP_SCREEN_TAG:
                        screenTag = jp.nextTextValue();
                        break;
                    default:
                        // Unknown fields, including a repeated "type", are passed to Jackson's
                        // unknown-property handling, which may throw depending on configuration,
                        // and then to skipNext.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
            }

            // Any token other than the closing brace at the end of the loop is reported as a wrong
            // token and thrown.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // A missing screenTag field arrives here as null and is handled by checkRequired in
            // the constructor.
            return new LocalScreenType(type, screenTag);
        }
    }
}
