/*
 * A search category result that adds a required ref string to the type, display name, category id
 * and clickstream map held by the base class. It converts to and from an Android Parcel and to and
 * from JSON using hand-written Jackson code. The Parcel writer and the Creator must use the same
 * field order: type, displayName, categoryId, clickstream map, then ref. The Serializer writes
 * "type" as the first JSON field. The Deserializer needs "type" first, reads it, and then hands
 * the remaining fields to its type-aware overload, which builds the object through the private
 * constructor.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.CategoryResult;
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
import java.util.Map;

public class ServerRefinedCategory extends CategoryResult {
    protected static final String PROP_REF = "ref";

    /**
     * Versioned type tag that the Deserializer compares against the incoming "type" value.
     */
    public static final String TYPE = "com.amazon.mediabrowse.serverrefinedcategory@1";

    protected final String mRef;

    @JsonCreator
    private ServerRefinedCategory(@JsonProperty("type") final String type,
                                  @JsonProperty("displayName") final String displayName,
                                  @JsonProperty("categoryId") final String categoryId,
                                  @JsonProperty("clickstreamData") final Map<String, String> clickStreamData,
                                  @JsonProperty(PROP_REF) final String ref) {
        super(type, displayName, categoryId, clickStreamData);

        // mRef holds whatever the base class's checkRequired returns for the incoming ref, with
        // the property name passed in for reporting.
        mRef = checkRequired(ref, PROP_REF);
    }

    /**
     * @return the ref marker for the item.
     */
    @JsonProperty(PROP_REF)
    public String getRef() {
        return mRef;
    }

    /**
     * See {@link Parcelable#writeToParcel(android.os.Parcel, int)}
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The write order here must match the read order in CREATOR.createFromParcel, because
        // Parcel fields are read by position and not by name.
        parcel.writeString(mType);
        parcel.writeString(mDisplayName);
        parcel.writeString(mCategoryId);
        SerializationUtils.writeStringMapToParcel(parcel, mClickStreamData);
        parcel.writeString(mRef);
    }

    public static final Parcelable.Creator<ServerRefinedCategory> CREATOR = new Parcelable.Creator<ServerRefinedCategory>() {
        /**
         * See {@link android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)}.
         */
        @Override
        public ServerRefinedCategory createFromParcel(final Parcel parcel) {
            // Arguments are evaluated left to right, so the reads follow the same order as
            // writeToParcel: three strings, the map, then ref.
            return new ServerRefinedCategory(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    SerializationUtils.readStringMapFromParcel(parcel),
                    parcel.readString());
        }

        /**
         * See {@link android.os.Parcelable.Creator#newArray(int)}.
         */
        @Override
        public ServerRefinedCategory[] newArray(final int size) {
            return new ServerRefinedCategory[size];
        }
    };

    /**
     * De-serialize a {@link ServerRefinedCategory} object.
     */
    public static class Deserializer
            extends JsonDeserializer<ServerRefinedCategory>
            implements IPolymorphicDeserializer<ServerRefinedCategory>{

        /**
         * The indices only need to be distinct so the switch below can pick a field; they carry no
         * ordering meaning.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_DISPLAY_NAME_IDX = 2;
        private static final int PROP_CATEGORY_ID_IDX = 3;
        private static final int PROP_CLICKSTREAM_DATA_IDX = 4;
        private static final int PROP_REF_IDX = 5;

        /**
         * Maps each JSON field name to its index so the field loop can dispatch with one map
         * lookup and a switch.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("displayName", PROP_DISPLAY_NAME_IDX);
            sFullFieldToIndex.put("categoryId", PROP_CATEGORY_ID_IDX);
            sFullFieldToIndex.put("clickstreamData", PROP_CLICKSTREAM_DATA_IDX);
            sFullFieldToIndex.put(PROP_REF, PROP_REF_IDX);
        }

        /**
         * The unique instance.
         */
        private static Deserializer sInstance;

        /**
         * Retrieves the unique instance.
         *
         * @return the unique instance.
         */
        public static Deserializer getInstance() {
            // The instance is created on the first call and the same object is returned
            // afterwards.
            if (null == sInstance) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        /**
         * @see com.fasterxml.jackson.databind.JsonDeserializer#deserialize(com.fasterxml.jackson.core.JsonParser,
         *      com.fasterxml.jackson.databind.DeserializationContext)
         */
        @Override
        public ServerRefinedCategory deserialize(final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {
            ServerRefinedCategory result = null;
            // A parser that has not started yet has no current token, so it is advanced onto the
            // first token.
            if (null == jp.getCurrentToken()) {
                jp.nextToken();
            }

            // Steps from the opening brace onto the first field name, so this method works whether
            // or not the caller has already entered the object.
            if (JsonToken.START_OBJECT == jp.getCurrentToken()) {
                jp.nextToken();
            }

            // "type" must be the first field; any other first field makes this method return null
            // after logging.
            if (JsonToken.FIELD_NAME == jp.getCurrentToken() && jp.getCurrentName().equals("type")) {
                final String type = jp.nextTextValue();

                // A mismatched type is only logged, and parsing continues with the type value that
                // was received.
                if (!type.equals(ServerRefinedCategory.TYPE)) {
                    Log.e(SerializationUtils.TAG,
                            "ServerRefinedCategory - Unexpected type: " + type
                                    + " - Was expecting: " + ServerRefinedCategory.TYPE);
                }

                // Moves off the type value onto the next field name (or END_OBJECT), which is
                // where the overload expects the parser to be.
                jp.nextToken();
                result = deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG,
                        "ServerRefinedCategory - 'type' is required as first parameter. Got '"
                                + jp.getCurrentName() + "'");
            }

            return result;
        }

        /**
         * See {@link com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer#deserialize(java.lang.String, com.fasterxml.jackson.core.JsonParser, com.fasterxml.jackson.databind.DeserializationContext)}
         */
        @Override
        public ServerRefinedCategory deserialize(
                final String type, final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {
            String displayName = null;
            String categoryId = null;
            Map<String, String> clickStreamData = null;
            String ref = null;

            if (null == jp.getCurrentToken()) {
                jp.nextToken();
            }

            if (JsonToken.START_OBJECT == jp.getCurrentToken()) {
                jp.nextToken();
            }

            // Each pass starts on a FIELD_NAME. The value is consumed inside the pass, and the
            // nextToken at the end moves to the next field name or to END_OBJECT, which stops the
            // loop.
            while (JsonToken.FIELD_NAME == jp.getCurrentToken()) {
                final String fieldName = jp.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (null == fieldIdx) {
                    // Unknown fields go to the context for reporting, and then their whole value,
                    // including nested content, is skipped so the loop stays aligned.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx.intValue()) {
                        case PROP_DISPLAY_NAME_IDX:
                            // nextTextValue moves onto the value and returns its text; the parser
                            // stays on that value token until the nextToken at the end of the
                            // pass.
                            displayName = jp.nextTextValue();
                            break;

                        case PROP_CATEGORY_ID_IDX:
                            categoryId = jp.nextTextValue();
                            break;

                        case PROP_CLICKSTREAM_DATA_IDX:
                            clickStreamData = SerializationUtils.readStringMap(jp, ctxt);
                            break;

                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                    }
                }

                // For example, with {"displayName":"A","ref":"r"} left after "type", this reads A,
                // moves to "ref", reads r, then moves to END_OBJECT. categoryId and
                // clickStreamData stay null.
                jp.nextToken();
            }

            // If the loop stops on anything other than the closing brace, the object is malformed
            // and a wrong-token exception is thrown instead of returning a partial result.
            if (JsonToken.END_OBJECT != jp.getCurrentToken()) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Fields absent from the JSON are passed as null, so the constructor's checks decide
            // whether the object is accepted.
            return new ServerRefinedCategory(
                    type,
                    displayName,
                    categoryId,
                    clickStreamData,
                    ref);
        }
    }

    /**
     * Serialize a {@link ServerRefinedCategory} object.
     */
    public static class Serializer extends JsonSerializer<ServerRefinedCategory> {
        /**
         * The unique instance.
         */
        private static Serializer sInstance;

        /**
         * Retrieves the unique instance.
         *
         * @return the unique instance.
         */
        public static Serializer getInstance() {
            // Created on the first call and reused for every later call.
            if (null == sInstance) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        /**
         * See {@link JsonSerializer#serialize(Object, com.fasterxml.jackson.core.JsonGenerator,
         * com.fasterxml.jackson.databind.SerializerProvider)}
         */
        @Override
        public void serialize(final ServerRefinedCategory value,
                              final JsonGenerator jgen,
                              final SerializerProvider provider) throws IOException {
            if (null == value) {
                // A null value becomes a JSON null and not an empty object.
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

                // "type" is written first because Deserializer.deserialize rejects objects whose
                // first field is not "type".
                jgen.writeFieldName("type");
                jgen.writeString(value.mType);

                jgen.writeFieldName("displayName");
                jgen.writeString(value.mDisplayName);

                jgen.writeFieldName("categoryId");
                jgen.writeString(value.mCategoryId);

                jgen.writeFieldName("clickstreamData");
                SerializationUtils.writeStringMap(value.mClickStreamData, jgen);

                jgen.writeFieldName(PROP_REF);
                jgen.writeString(value.mRef);

                jgen.writeEndObject();
            }
        }
    }
}
