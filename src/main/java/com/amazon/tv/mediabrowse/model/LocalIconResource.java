/*
 * Models an icon resource that is identified by a string key and carries a type tag, and converts
 * it to and from Android Parcels and JSON. The parcel writer and CREATOR handle the type and the
 * key in the same order. The Serializer writes an object with "type" first and the key second. The
 * Deserializer requires "type" as the first field and only logs a value that differs from TYPE. It
 * then passes the rest of the object to its type-aware overload, which builds the instance through
 * the private constructor.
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
public class LocalIconResource extends IconResource {

    // JSON name of the key field, used by the getter annotation, the serializer and the
    // deserializer's switch, so the three cannot drift apart.
    static final String
            PROP_ICON_KEY = "iconKey";

    // Value the deserializer compares the incoming "type" against; a different value is only
    // logged, and the object is still built with whatever type was read.
    public static final String
            TYPE = "com.amazon.mediabrowse.localIconResource@1";


    public static final Parcelable.Creator<LocalIconResource> CREATOR = new Parcelable.Creator<LocalIconResource>() {
        @Override
        public LocalIconResource createFromParcel(final Parcel in) {
            // Reads the type first and then the key, matching the order in writeToParcel;
            // reversing either side would store the key as the type.
            return new LocalIconResource(in.readString(), in.readString());
        }

        @Override
        public LocalIconResource[] newArray(final int size) {
            return new LocalIconResource[size];
        }
    };

    protected final String mIconKey;


    @JsonCreator
    private LocalIconResource(
            @JsonProperty("type") final String type,
            @JsonProperty("iconKey") final String iconKey) {
        super(type);
        // The constructor is private, so the parcel creator, Jackson and the Deserializer all pass
        // the key through checkRequired here.
        this.mIconKey = checkRequired(iconKey, "iconKey");
    }


    // Shared body of equals and equalsContent: compareSuperclass selects super.equals or
    // super.equalsContent for the base part, and the key is then compared null-safely, so two null
    // keys count as equal. The test is instanceof, so an instance of a subclass can also compare
    // equal.
    private boolean equalsWithOptions(
            final Object other, final boolean compareSuperclass) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalIconResource)) {
            return false;
        }
        if (compareSuperclass && !super.equals(other)) {
            return false;
        }
        if (!compareSuperclass && !super.equalsContent(other)) {
            return false;
        }

        final LocalIconResource that = (LocalIconResource) other;
        if (this.mIconKey != null ?
                !this.mIconKey.equals(that.mIconKey)
                : that.mIconKey != null) {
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


    @JsonProperty(PROP_ICON_KEY)
    public String getIconKey() {
        return this.mIconKey;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mIconKey);
    }


    /**
     * Json serializer class for LocalIconResource.
     */
    public static class Serializer extends JsonSerializer<LocalIconResource> {

        /**
         * Created by getInstance on its first call; the same instance is returned on every later
         * call.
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
        public void serialize(final LocalIconResource value, final JsonGenerator jgen,
                              final SerializerProvider provider)
                throws IOException {

            // A null value is written as JSON null, not as an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();

            // "type" must come first because the deserializer rejects an object whose first field
            // is anything else; for example
            // {"type":"com.amazon.mediabrowse.localIconResource@1","iconKey":"home"}.
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);

            jgen.writeFieldName(PROP_ICON_KEY);
            jgen.writeString(value.mIconKey);

            jgen.writeEndObject();
        }
    }


    /**
     * Json deserializer class for LocalIconResource.
     */
    public static class Deserializer extends JsonDeserializer<LocalIconResource>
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
        public LocalIconResource deserialize(final JsonParser jp,
                                             final DeserializationContext ctxt)
                throws IOException {

            // The parser may arrive before any token, on START_OBJECT, or already on the first
            // field name; these two steps bring all three cases to the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME
                    && jp.getCurrentName().equals("type")) {

                // nextTextValue moves onto the value and returns its text, or null when the value
                // is not a string, so a non-string type is logged and stored as null.
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "LocalIconResource - Unexpected type: "
                            + type + " - Was expecting: " + TYPE);
                }
                // Steps past the type value, so the overload starts on the next field name or on
                // END_OBJECT.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            }
            // Reached when the object is empty or its first field is not "type"; the caller
            // receives null, not an exception.
            Log.e(SerializationUtils.TAG, "LocalIconResource - 'type' is required as"
                    + " first parameter. Got '" + jp.getCurrentName() + "'");
            return null;
        }


        /**
         * {@inheritDoc}
         */
        @SneakyThrows
        @Override
        public LocalIconResource deserialize(final String type, final JsonParser jp,
                                    final DeserializationContext ctxt) {

            // Repeats the positioning so this overload also works when it is entered with the
            // parser before or on START_OBJECT, and not only through the overload above.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            String iconKey = null;

            // Each pass handles one field, and the update step moves on to the next token. For
            // {"iconKey":"home"}, the loop sees iconKey, reads "home", lands on END_OBJECT and
            // stops.
            for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                final String fieldName = jp.getCurrentName();

                switch (fieldName) {
                    case PROP_ICON_KEY:
                        iconKey = jp.nextTextValue();
                        break;
                    default:
                        // Any other field, including a second "type", goes through Jackson's
                        // unknown-property handling, which can fail depending on the context's
                        // configuration, and is then handed to skipNext.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
            }

            // The loop stops on the first token that is not a field name; anything but the closing
            // brace there is reported as a wrong token.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // When the iconKey field is absent, iconKey is still null here and goes to
            // checkRequired in the constructor.
            return new LocalIconResource(type, iconKey);
        }
    }
}
