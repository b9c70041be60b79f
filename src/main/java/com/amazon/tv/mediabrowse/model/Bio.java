/*
 * Holds a biography's text plus an optional author and language, and converts it between Android
 * parcels and JSON. The parcel writer, CREATOR, Serializer and Deserializer all use the order
 * author, language, text. Each path builds the object through the private constructor, where only
 * text is required. A missing text does not stop construction; the Bio is still returned, with
 * isValid false.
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
import java.util.HashMap;

/**
 * Model object to represent a biography.
 */
public class Bio extends BaseMediaBrowseModel
{
    // Field names as they appear in the serialized form.
    // Note these need to match the @JsonProperty of the @JsonCreator constructor.
    static final String PROP_AUTHOR   = "author";   // Optional
    static final String PROP_LANGUAGE = "language"; // Optional
    static final String PROP_TEXT     = "text";

    private final String mAuthor;
    private final String mLanguage;
    private final String mText;

    @JsonCreator
    private Bio(
            @JsonProperty(PROP_AUTHOR) String author,
            @JsonProperty(PROP_LANGUAGE) String language,
            @JsonProperty(PROP_TEXT) String text) {
        // Author and language are stored as given, null included, with no check and no effect on
        // validity.
        mAuthor = author;
        mLanguage = language;
        // A null text logs a warning, marks the object invalid and records missing-property
        // metrics when MBSystem is initialized. The constructor still completes.
        mText = checkRequired(text, PROP_TEXT);
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getText() {
        return mText;
    }

    //
    // Parcelable interface
    //

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The order author, language, text must match the three readString calls in
        // createFromParcel. A null string comes back from the parcel as null.
        pc.writeString(mAuthor);
        pc.writeString(mLanguage);
        pc.writeString(mText);
    }

    public static final Parcelable.Creator<Bio> CREATOR = new Parcelable.Creator<Bio>() {
        @Override
        public Bio createFromParcel(Parcel pc) {
            return new Bio(pc.readString(),
                             pc.readString(),
                             pc.readString());
        }
        @Override
        public Bio[] newArray(int size) {
            return new Bio[size];
        }
    };

    //
    // Custom serializers and deserializers
    //

    public static class Serializer extends JsonSerializer<Bio> {

        //
        // Singleton
        //

        private static Serializer sInstance;
        /**
         * Created on the first call and returned unchanged on every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        //
        // JsonSerializer overrides
        //

        @Override
        public void serialize(Bio value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null Bio becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            // All three fields are always written, so a null author or language appears as an
            // explicit JSON null rather than being left out.
            jgen.writeFieldName(PROP_AUTHOR);
            jgen.writeString(value.mAuthor);
            jgen.writeFieldName(PROP_LANGUAGE);
            jgen.writeString(value.mLanguage);
            jgen.writeFieldName(PROP_TEXT);
            jgen.writeString(value.mText);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<Bio> {

        // Ideally, these could be auto-generated (based on the object fields) at build time.
        private static final int PROP_AUTHOR_IDX     = 1;
        private static final int PROP_LANGUAGE_IDX   = 2;
        private static final int PROP_TEXT_IDX       = 3;

        /**
         * Maps each JSON field name to an index for the switch. Any name missing from the map is
         * treated as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;
        static {
            sFullFieldToIndex = new HashMap<>();
            sFullFieldToIndex.put(PROP_AUTHOR, PROP_AUTHOR_IDX);
            sFullFieldToIndex.put(PROP_LANGUAGE, PROP_LANGUAGE_IDX);
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
        }

        //
        // Singleton
        //

        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        public Bio deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            String author = null;
            String language = null;
            String text = null;

            JsonToken token;
            // Starts on the first field name, so the caller must already have consumed
            // START_OBJECT. An empty object goes straight to the END_OBJECT check and yields a Bio
            // with null text.
            while ((token = jp.getCurrentToken()) == JsonToken.FIELD_NAME) {
                String  fieldName = jp.getCurrentName();
                Integer fieldIdx  = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    // Jackson's context decides how an unknown field is handled, and it may throw.
                    // Otherwise the value is skipped so the loop stays on field names.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                }
                else {
                    switch(fieldIdx) {
                    case PROP_AUTHOR_IDX:
                        author = jp.nextTextValue();
                        break;
                    case PROP_LANGUAGE_IDX:
                        language = jp.nextTextValue();
                        break;
                    case PROP_TEXT_IDX:
                        // If the value is not a JSON string, nextTextValue returns null and the
                        // Bio is built as invalid.
                        text = jp.nextTextValue();
                        break;
                    }
                }
                // Steps from the value just read to the next field name or END_OBJECT. Without it
                // the loop would see the value token and stop early.
                jp.nextToken();
            }

            // Any token other than END_OBJECT here aborts with an exception instead of returning a
            // partial Bio.
            if (token != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Missing fields reach the constructor as null. Only a missing text affects the
            // result's validity.
            return new Bio(author, language, text);
        }
    }
}
