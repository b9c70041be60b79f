/*
 * Models a search suggestion that adds a display name and a results reference to the cached-object
 * fields, and moves it between Android parcels and JSON. Jackson property binding, the parcel
 * creator and the hand-written Deserializer all build it through the one private constructor, so
 * its results-ref check applies on every path. The parcel creator reads seven values in exactly
 * the order writeToParcel writes them. The Serializer emits the same seven keys that the
 * Deserializer maps to indices, so each writer's output can be read back by its matching reader.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
 * A suggestion for a further search query. The <i>text</i> field contains the string to use
 * for another search query, and the <i>resultsRef</i> field provides the reference string to
 * use to retrieve the new result list.
 */
public class Suggestion extends CacheableObject {
    /**
     * These keys are shared by the constructor, the Serializer and the Deserializer's lookup map,
     * so changing one renames the JSON key on every path at once.
     */
    static final String PROP_DISPLAY_NAME = "displayName";
    static final String PROP_RESULTS_REF = "rsltRef";

    /**
     * Object type: {@value}
     */
    public static final String TYPE = "com.amazon.mediabrowse.suggestion@2";

    private final String mDisplayName;
    private final String mResultsRef;

    /**
     * Jackson binds each JSON key to the parameter of the same name; the parcel creator and the
     * Deserializer call this directly in the same argument order.
     */
    @SuppressWarnings("unused")
    @JsonCreator
    private Suggestion(@JsonProperty("type") String objectType,
                       @JsonProperty("text") String text,
                       @JsonProperty("ref") String ref,
                       @JsonProperty("ttl") int ttl,
                       @JsonProperty("expirationTime") long expirationTime,
                       @JsonProperty(PROP_DISPLAY_NAME) String displayName,
                       @JsonProperty(PROP_RESULTS_REF) String resultsRef) {
        super(objectType, text, ref, ttl, expirationTime);
        mDisplayName = displayName;
        // Only the results ref goes through checkRequired, named by its JSON key; the display name
        // is stored as given, null included.
        mResultsRef = checkRequired(resultsRef, PROP_RESULTS_REF);
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * This annotation fixes the JSON name as rsltRef, and the getRsltRef alias is ignored so that
     * key is not produced twice.
     */
    @JsonProperty(PROP_RESULTS_REF)
    public String getResultRef() {
        return mResultsRef;
    }

    /** The results ref, as {@link #getResultRef()} */
    @JsonIgnore
    public String getRsltRef() {
        return mResultsRef;
    }

    @Override
    public String toString() {
        // Text "cats" with results ref "r1" gives "cats/r1".
        return mText + "/" + mResultsRef;
    }

	/**
	 * Reads type, text, ref, ttl, expiration time, display name and results ref, in the order
	 * writeToParcel writes them; any reordering on one side shifts every later value.
	 */
	public static final Parcelable.Creator<Suggestion> CREATOR = new Parcelable.Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel pc) {
            return new Suggestion(pc.readString(), pc.readString(), pc.readString(),
                    pc.readInt(), pc.readLong(),
                    pc.readString(), pc.readString());
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };

	@Override
	public void writeToParcel(Parcel pc, int flags) {
		// Must keep this order to match createFromParcel.
		pc.writeString(mType);
		pc.writeString(mText);
		pc.writeString(mRef);
		pc.writeInt(mTtl);
		pc.writeLong(mExpirationTime);
		pc.writeString(mDisplayName);
		pc.writeString(mResultsRef);
	}

    /**
     * JSON serializer for {@link Suggestion}.
     */
    public static class Serializer extends JsonSerializer<Suggestion> {
        private static Serializer sInstance;

        /**
         * Created on first call and then reused for every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Suggestion value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null suggestion becomes JSON null, not an empty object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                jgen.writeFieldName("type");
                jgen.writeString(value.mType);
                jgen.writeFieldName("text");
                jgen.writeString(value.mText);
                jgen.writeFieldName("ref");
                jgen.writeString(value.mRef);
                jgen.writeFieldName("ttl");
                jgen.writeNumber(value.mTtl);
                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);
                // These names match the constructor's JsonProperty keys and the Deserializer's
                // map, so the output round-trips.
                jgen.writeFieldName(PROP_DISPLAY_NAME);
                jgen.writeString(value.mDisplayName);
                jgen.writeFieldName(PROP_RESULTS_REF);
                jgen.writeString(value.mResultsRef);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * JSON deserializer for {@link Suggestion}.
     */
    public static class Deserializer extends JsonDeserializer<Suggestion> implements IPolymorphicDeserializer<Suggestion> {

        /**
         * Indices run consecutively from 1 to 7 and serve only as switch labels for the key lookup
         * below.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = PROP_TYPE_IDX + 1;
        private static final int PROP_REF_IDX = PROP_TEXT_IDX + 1;
        private static final int PROP_TTL_IDX = PROP_REF_IDX + 1;
        private static final int PROP_EXP_TIME_IDX = PROP_TTL_IDX + 1;
        private static final int PROP_DISPLAY_NAME_IDX = PROP_EXP_TIME_IDX + 1;
        private static final int PROP_RESULTS_REF_IDX = PROP_DISPLAY_NAME_IDX + 1;

        /**
         * Filled once in the static block and only read afterwards.
         */
        private static final HashMap<String,Integer> sFullFieldToIndex = new HashMap<>();

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_DISPLAY_NAME, PROP_DISPLAY_NAME_IDX);
            sFullFieldToIndex.put(PROP_RESULTS_REF, PROP_RESULTS_REF_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Suggestion deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // The type must be the first field; otherwise this logs and returns null without
            // reading the rest of the object.
            if (!parser.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                return null;
            }
            String type = parser.nextTextValue();
            // A mismatched type is only logged; parsing continues and that type string is stored
            // in the result.
            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
            }
            // advance parser to first property (or detect no-property empty object)
            parser.nextToken();
            return deserialize(type, parser, context);
        }

        /**
         * Expects the parser to sit on the first field name or on END_OBJECT, which is how the
         * method above leaves it, so a caller that has already read the type can enter here.
         */
        @Override
        public Suggestion deserialize(String type, JsonParser parser, DeserializationContext context)
                            throws IOException {
            String text = null;
            String ref = null;
            // Absent or non-numeric ttl and expiration values stay at -1.
            int ttl = -1;
            long expTime = -1L;
            String displayName = null;
            String resultsRef = null;

            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String name = parser.getCurrentName();
                final Integer idx = sFullFieldToIndex.get(name);
                if (idx == null) {
                    // An unrecognised key is reported to the context and its value is skipped so
                    // the loop can go on to the next field.
                    context.reportUnknownProperty(null, name, this);
                    SerializationUtils.skipNext(parser, context);
                } else {
                    switch(idx) {
                        case PROP_TEXT_IDX: text = parser.nextTextValue(); break;
                        case PROP_REF_IDX: ref = parser.nextTextValue(); break;
                        // nextIntValue, like nextLongValue below, returns the given -1 when the
                        // next token is not a number of that kind.
                        case PROP_TTL_IDX: ttl = parser.nextIntValue(-1); break;
                        case PROP_EXP_TIME_IDX: expTime = parser.nextLongValue(-1L); break;
                        case PROP_DISPLAY_NAME_IDX: displayName = parser.nextTextValue(); break;
                        case PROP_RESULTS_REF_IDX: resultsRef = parser.nextTextValue(); break;
                    }
                }
                // Moves past the value just read, onto the next field name or the closing
                // END_OBJECT.
                parser.nextToken();
            }
            // Any token other than the end of the object here is turned into a Jackson wrong-token
            // exception.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }
            // Goes through the same constructor, so a missing rsltRef meets the same checkRequired
            // call.
            return new Suggestion(type, text, ref, ttl, expTime, displayName, resultsRef);
        }
    }
}
