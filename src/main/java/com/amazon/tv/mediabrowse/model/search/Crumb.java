/*
 * Holds a text label and a ref string as an immutable model object and converts it to and from
 * JSON and Android parcels. The Deserializer walks the fields of one JSON object, keeps the last
 * value seen for "text" and "ref", and hands both to the private constructor. The Serializer
 * writes the same two names back in a fixed order. The Parcelable CREATOR and writeToParcel share
 * one order, text before ref, so a crumb written to a Parcel reads back with each field in its
 * place.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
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

public class Crumb extends BaseMediaBrowseModel {
    // JSON names
    static final String PROP_TEXT = "text";
    static final String PROP_REF = "ref";
    /**
     * Reads the two strings in the order writeToParcel wrote them; changing the order on only one
     * side would put the ref into the text and the text into the ref.
     */
    public static final Parcelable.Creator<Crumb> CREATOR = new Parcelable.Creator<Crumb>() {
        @Override
        public Crumb createFromParcel(Parcel in) {
            return new Crumb( in.readString(), in.readString() );
        }

        @Override
        public Crumb[] newArray(int size) {
            return new Crumb[size];
        }
    };

    public static class Deserializer extends JsonDeserializer<Crumb> {
        /**
         * The indices only need to be distinct; they let the switch below dispatch on the result
         * of a single map lookup.
         */
        private static final int PROP_TEXT_IDX = 1;
        private static final int PROP_REF_IDX = 2;
        // map full field name to index above
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        private static Deserializer sInstance = null;
        static {
            // populate maps
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_REF, PROP_REF_IDX);
        }

        /**
         * Creates the deserializer on the first call and returns the cached sInstance on later
         * calls; all parse state lives in locals of deserialize, so one instance can be reused.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Crumb deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            String propText = null;
            String propRef = null;

            // A fresh parser has no current token yet, and a caller may leave the parser on
            // START_OBJECT or on the first field; these two steps bring all three cases to the
            // first FIELD_NAME, or to END_OBJECT for an empty object {}.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                // A field that appears twice overwrites the earlier value, so
                // {"text":"a","text":"b"} yields the text b.
                Integer propertyIndex = sFullFieldToIndex.get(fieldName);

                if (propertyIndex == null) {
            		/* unknown property, skip it use a custom handler and continue parsing */
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (propertyIndex) {
                        case PROP_TEXT_IDX:
                            // nextTextValue moves onto the value token and returns null when that
                            // token is not a JSON string, so a number or a null for text leaves
                            // propText null.
                            propText = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            propRef = jp.nextTextValue();
                            break;
                    }
                }
                // Steps from the value just read to the next FIELD_NAME, or to END_OBJECT, which
                // ends the loop.
                jp.nextToken();
            }
            // Any other token here, including the end of input, is raised as an error instead of
            // returning a partial crumb.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Fields missing from the JSON arrive here as null and go through checkRequired in the
            // constructor.
            return new Crumb(propText, propRef);
        }
    }

    public static class Serializer extends JsonSerializer<Crumb> {
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Crumb crumb, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // A null crumb becomes a JSON null instead of an object.
            if (crumb == null) {
                gen.writeNull();
            } else {
                gen.writeStartObject();
                gen.writeFieldName(PROP_TEXT);
                gen.writeString(crumb.mText);
                gen.writeFieldName(PROP_REF);
                gen.writeString(crumb.mRef);
                gen.writeEndObject();
            }
        }
    }

    protected final String mText;
    protected final String mRef;

    @JsonCreator
    private Crumb(@JsonProperty(PROP_TEXT) final String text,
                  @JsonProperty(PROP_REF) final String ref) {
        // Every construction path in this class, whether JSON, Jackson's creator or the parcel,
        // passes both values through checkRequired with their JSON names.
        mText = checkRequired(text, PROP_TEXT);
        mRef = checkRequired(ref, PROP_REF);
    }

    @JsonProperty("text")
    public String getText() { return mText; }

    @JsonProperty("ref")
    public String getRef() { return mRef; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( mText );
        dest.writeString( mRef );
    }
}
