/*
 * Models a search filter category whose choices are two lists of Refinement objects, an ancestry
 * list and a values list. These sit on top of the type, id, styled text and clear ref fields that
 * are inherited, and the class moves it all through JSON and Android parcels. JSON reading has two
 * stages: the one-argument deserialize insists that "type" is the first field and logs a mismatch
 * with TYPE. It then hands the parser, positioned on the next field, to the type-aware
 * deserialize, which fills the remaining fields and delegates nested text and lists to the
 * StyledText and Refinement deserializers. The Serializer emits "type" first, as the reader
 * requires, and the parcel reader and writer share one field order.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.StyledText;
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
import java.util.List;

public class HierarchyFilter extends BaseFilterCategory {
    // Type
    public static final String TYPE = "com.amazon.mediaBrowse.search.hierarchyFilter@1";
    // JSON names
    static final String PROP_ANCESTRY = "ancestry";
    static final String PROP_VALUES = "values";
    /**
     * Reads type, id, text, clearRef, ancestry and values in the same order writeToParcel writes
     * them; the StyledText class loader lets readParcelable rebuild the nested text, and
     * createTypedArrayList pairs with writeTypedList.
     */
    public static final Parcelable.Creator<HierarchyFilter> CREATOR = new Parcelable.Creator<HierarchyFilter>() {
        @Override
        public HierarchyFilter createFromParcel(Parcel in) {
            return new HierarchyFilter( in.readString(), in.readString(),
                    (StyledText) in.readParcelable(StyledText.class.getClassLoader()), in
                    .readString(),
                    in.createTypedArrayList(Refinement.CREATOR),
                    in.createTypedArrayList(Refinement.CREATOR) );
        }

        @Override
        public HierarchyFilter[] newArray(int size) {
            return new HierarchyFilter[size];
        }
    };

    public static class Deserializer extends JsonDeserializer<HierarchyFilter> implements IPolymorphicDeserializer<HierarchyFilter> {
        /**
         * "type" is mapped to PROP_TYPE_IDX but has no case in the switch below, because the
         * one-argument deserialize consumes that field before the field loop runs.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_ID_IDX = 2;
        private static final int PROP_TEXT_IDX = 3;
        private static final int PROP_CLEAR_REF_IDX = 4;
        private static final int PROP_ANCESTRY_IDX = 5;
        private static final int PROP_VALUES_IDX = 6;
        // map full field name to index above
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        private static Deserializer sInstance = null;
        static {
            // populate maps
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("id", PROP_ID_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("clearRef", PROP_CLEAR_REF_IDX);
            sFullFieldToIndex.put(PROP_ANCESTRY, PROP_ANCESTRY_IDX);
            sFullFieldToIndex.put(PROP_VALUES, PROP_VALUES_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public HierarchyFilter deserialize(JsonParser jp, DeserializationContext context)
                throws IOException {
            // Advances a fresh parser to its first token and steps past START_OBJECT, so the check
            // below sees the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            HierarchyFilter modelObject = null;
            // When the object is empty or its first field is not "type", this returns null without
            // throwing and leaves the rest of the object unread.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME &&
                    jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                if ( !type.equals(HierarchyFilter.TYPE) ) {
                    Log.e( SerializationUtils.TAG,
                           "HierarchyFilter - Unexpected type: " +
                                   type + " - Was expecting: " + HierarchyFilter.TYPE );
                }
                // Moves off the type value to the next FIELD_NAME or END_OBJECT; the overload
                // below then finds neither a null token nor START_OBJECT and starts its loop right
                // there.
                jp.nextToken();
                // The type read from the JSON is what gets stored, not TYPE, so a mismatched tag
                // is carried into the object after being logged.
                modelObject = deserialize( type, jp, context );
            } else {
                Log.e( SerializationUtils.TAG, "HierarchyFilter - " +
                        "'type' is required as first parameter. Got '" + jp.getCurrentName() + "'" );
            }
            return modelObject;
        }

        @Override
        public HierarchyFilter deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String propId = null;
            StyledText propText = null;
            String propClearRef = null;
            List<Refinement> propAncestry = null;
            List<Refinement> propValues = null;

            // These checks let this overload also be called directly with a parser positioned
            // before or on the start of the object.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                Integer propertyIndex = sFullFieldToIndex.get(fieldName);
                if (propertyIndex == null) {
            		/* unknown property, skip it use a custom handler and continue parsing */
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (propertyIndex) {
                        case PROP_ID_IDX:
                            propId = jp.nextTextValue();
                            break;
                        case PROP_TEXT_IDX:
                            // Nested values are read through SerializationUtils with the
                            // StyledText or Refinement deserializer rather than as plain text.
                            propText = SerializationUtils.readObject(jp, ctxt,
                                StyledText.Deserializer.getInstance());
                            break;
                        case PROP_CLEAR_REF_IDX:
                            propClearRef = jp.nextTextValue();
                            break;
                        case PROP_ANCESTRY_IDX:
                            // ancestry and values share the Refinement deserializer; a list left
                            // out of the JSON stays null and reaches checkRequired in the
                            // constructor.
                            propAncestry = SerializationUtils.readArray(jp, ctxt,
                                    Refinement.Deserializer.getInstance());
                            break;
                        case PROP_VALUES_IDX:
                            propValues = SerializationUtils.readArray(jp, ctxt,
                                    Refinement.Deserializer.getInstance());
                            break;
                    }
                }
                // Steps from the value just handled to the next field name or to END_OBJECT.
                jp.nextToken();
            }
            // Reaching anything but END_OBJECT throws, for example when the input ends inside the
            // object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new HierarchyFilter(type, propId, propText, propClearRef,
                    propAncestry, propValues);
        }
    }

    public static class Serializer extends JsonSerializer<HierarchyFilter> {
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(HierarchyFilter value, JsonGenerator gen,
                              SerializerProvider serializers) throws IOException {
            // A null filter is written as a JSON null.
            if (value == null) {
                gen.writeNull();
            } else {
                gen.writeStartObject();
                // "type" must stay the first field written, because the one-argument deserialize
                // returns null when it is not first.
                gen.writeFieldName("type");
                gen.writeString(value.mType);
                gen.writeFieldName("id");
                gen.writeString(value.mId);
                gen.writeFieldName("text");
                // The styled text is written by the StyledText serializer, which pairs with the
                // StyledText deserializer used when reading.
                StyledText.Serializer.getInstance().serialize(value.mText, gen, serializers);
                gen.writeFieldName("clearRef");
                gen.writeString(value.mClearRef);
                gen.writeFieldName(PROP_ANCESTRY);
                // Both lists go through SerializationUtils.writeArray with the Refinement
                // serializer, mirroring readArray on the way in.
                SerializationUtils.writeArray(value.mAncestry, gen, serializers,
                        Refinement.Serializer.getInstance());
                gen.writeFieldName(PROP_VALUES);
                SerializationUtils.writeArray(value.mValues, gen, serializers,
                        Refinement.Serializer.getInstance());
                gen.writeEndObject();
            }
        }
    }

    protected final List<Refinement> mAncestry;
    protected final List<Refinement> mValues;

    @JsonCreator
    private HierarchyFilter(@JsonProperty("type") final String type,
                            @JsonProperty("id") final String id,
                            @JsonProperty("text") final StyledText text,
                            @JsonProperty("clearRef") final String clearRef,
                            @JsonProperty(PROP_ANCESTRY) final List<Refinement> ancestry,
                            @JsonProperty(PROP_VALUES) final List<Refinement> values) {
        // The base class takes the four shared fields before the two lists are checked here.
        super(type, id, text, clearRef);
        // ancestry and values are checked with checkRequired under their JSON names.
        mAncestry = checkRequired(ancestry, PROP_ANCESTRY);
        mValues = checkRequired(values, PROP_VALUES);
    }

    @JsonProperty("ancestry")
    public List<Refinement> getAncestry() { return mAncestry; }

    @JsonProperty("values")
    public List<Refinement> getValues() { return mValues; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel; writeParcelable also records the StyledText
        // class, so readParcelable can rebuild it with the given class loader.
        dest.writeString( mType );
        dest.writeString( mId );
        dest.writeParcelable( mText, flags );
        dest.writeString( mClearRef );
        dest.writeTypedList( mAncestry );
        dest.writeTypedList( mValues );
    }
}
