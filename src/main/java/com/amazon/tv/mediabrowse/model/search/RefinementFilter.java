/*
 * Represents a search filter category whose options are Refinements, and converts it to and from
 * Parcel and JSON. It hands type, id, text and clearRef to BaseFilterCategory and adds a
 * FilterType and the list of Refinement values. JSON reading has two steps: the plain deserialize
 * requires "type" to be the first field, reads it, and then passes the parser to the type-aware
 * overload. That overload reads the remaining fields and builds the object through the private
 * constructor, which Jackson and CREATOR also use. Each element of values is written and read by
 * Refinement's own CREATOR, Serializer or Deserializer.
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
import com.fasterxml.jackson.annotation.JsonValue;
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

public class RefinementFilter extends BaseFilterCategory {

    /**
     * This is the expected value of the "type" field. If the input carries a different value,
     * deserialize logs it but still builds the object with the input's type.
     */
    public static final String TYPE = "com.amazon.mediaBrowse.search.refinementFilter@1";

    static final String PROP_FILTER_TYPE = "filterType";
    static final String PROP_VALUES = "values";

    /**
     * Describes how the values may be selected; each constant holds the exact string used for it
     * in JSON.
     */
    public enum FilterType {
        INSTEAD_SELECT("InsteadSelect"),
        MULTI_SELECT_OR("MultiSelectOr"),
        MULTI_SELECT_AND("MultiSelectAnd");

        private final String mJsonString;

        private FilterType(String jsonString) {
            mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() { return mJsonString; }
    }

    protected final FilterType mFilterType;
    protected final List<Refinement> mValues;

    @JsonCreator
    private RefinementFilter(
            @JsonProperty("type") String type,
            @JsonProperty("id") String id,
            @JsonProperty("text") StyledText text,
            @JsonProperty("clearRef") String clearRef,
            @JsonProperty(PROP_FILTER_TYPE) FilterType filterType,
            @JsonProperty(PROP_VALUES) List<Refinement> values
    ) {
        // type, id, text and clearRef are handed to BaseFilterCategory. writeToParcel and the
        // Serializer read them back through the inherited mType, mId, mText and mClearRef.
        super(type, id, text, clearRef);
        mFilterType = checkRequired(filterType, PROP_FILTER_TYPE);
        mValues = checkRequired(values, PROP_VALUES);
    }

    @JsonProperty(PROP_FILTER_TYPE)
    public FilterType getFilterType() {
        return mFilterType;
    }

    @JsonProperty(PROP_VALUES)
    public List<Refinement> getValues() {
        return mValues;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The fields are written in the order type, id, text, clearRef, filterType, values, and
        // CREATOR reads them back in exactly this order, so the two must change together.
        pc.writeString(mType);
        pc.writeString(mId);
        pc.writeParcelable(mText, flags);
        pc.writeString(mClearRef);
        SerializationUtils.writeEnumToParcel(pc, mFilterType);
        // Each Refinement is flattened by its own writeToParcel, and createTypedArrayList with
        // Refinement.CREATOR rebuilds the list in the same order.
        pc.writeTypedList(mValues);
    }

    public static final Parcelable.Creator<RefinementFilter> CREATOR = new Parcelable.Creator<RefinementFilter>() {
        public RefinementFilter createFromParcel(Parcel pc) {
            return new RefinementFilter(
                    pc.readString(),
                    pc.readString(),
                    pc.<StyledText>readParcelable(StyledText.class.getClassLoader()),
                    pc.readString(),
                    SerializationUtils.readEnumFromParcel(pc, FilterType.class),
                    pc.createTypedArrayList(Refinement.CREATOR)
            );
        }
        public RefinementFilter[] newArray(int size) {
            return new RefinementFilter[size];
        }
    };

    public static class Serializer extends JsonSerializer<RefinementFilter> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(RefinementFilter value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            // "type" is written first because the Deserializer accepts only objects that begin
            // with it; moving it later would make this output fail to read back.
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);
            jgen.writeFieldName("id");
            jgen.writeString(value.mId);
            jgen.writeFieldName("text");
            StyledText.Serializer.getInstance().serialize(value.mText, jgen, provider);
            jgen.writeFieldName("clearRef");
            jgen.writeString(value.mClearRef);
            jgen.writeFieldName(PROP_FILTER_TYPE);
            SerializationUtils.writeEnum(value.mFilterType, jgen, provider);
            jgen.writeFieldName(PROP_VALUES);
            // values is written as a JSON array, and each element is handled by Refinement's
            // serializer.
            SerializationUtils.writeArray(value.mValues, jgen, provider, Refinement.Serializer.getInstance());
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<RefinementFilter> implements IPolymorphicDeserializer<RefinementFilter> {

        private static Deserializer sInstance;
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_ID_IDX = 2;
        private static final int PROP_TEXT_IDX = 3;
        private static final int PROP_CLEAR_REF_IDX = 4;
        private static final int PROP_FILTER_TYPE_IDX = 5;
        private static final int PROP_VALUES_IDX = 6;

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("id", PROP_ID_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("clearRef", PROP_CLEAR_REF_IDX);
            sFullFieldToIndex.put(PROP_FILTER_TYPE, PROP_FILTER_TYPE_IDX);
            sFullFieldToIndex.put(PROP_VALUES, PROP_VALUES_IDX);
        }

        /**
         * Created on the first call and shared by every later call.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public RefinementFilter deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // This stays null, and is returned as null, when the first field is not "type".
            RefinementFilter filter = null;
            // As in Refinement's Deserializer, the method accepts a parser that is before the
            // object, on START_OBJECT, or already on its first FIELD_NAME.
            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // The type must be the first field so the polymorphic variant can be read with it
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME && parser.getCurrentName().equals("type")) {
                // nextTextValue moves onto the value and returns it, or null if the value is not a
                // string. A null or mismatching type is only logged, not rejected.
                String type = parser.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "RefinementFilter - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // This steps past the type value onto the next FIELD_NAME or END_OBJECT, so the
                // overload's loop starts at the second field and its own START_OBJECT checks do
                // nothing.
                parser.nextToken();
                filter = this.deserialize(type, parser, context);
            } else {
                // If the object is empty or starts with another field, nothing is parsed and null
                // is returned, with the parser left where it is.
                Log.e(SerializationUtils.TAG, "RefinementFilter - 'type' is required as first parameter. Got '" + parser.getCurrentName() + "'");
            }

            return filter;
        }

        @Override
        public RefinementFilter deserialize(String type, JsonParser parser, DeserializationContext context) throws IOException {
            String id = null;
            StyledText text = null;
            String clearRef = null;
            FilterType filterType = null;
            List<Refinement> values = null;

            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // The loop works as in Refinement: each branch consumes its value, and the trailing
            // nextToken moves to the next name or to END_OBJECT.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (fieldIdx == null) {
                    context.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, context);
                }
                else {
                    switch (fieldIdx) {
                        case PROP_ID_IDX:           id = parser.nextTextValue(); break;
                        case PROP_TEXT_IDX:         text = SerializationUtils.readObject(parser, context, StyledText.Deserializer.getInstance()); break;
                        case PROP_CLEAR_REF_IDX:    clearRef = parser.nextTextValue(); break;
                        // A missing filterType or values stays null and reaches checkRequired in
                        // the constructor.
                        case PROP_FILTER_TYPE_IDX:  filterType = SerializationUtils.readEnum(parser, context, FilterType.class); break;
                        case PROP_VALUES_IDX:       values = SerializationUtils.readArray(parser, context, Refinement.Deserializer.getInstance()); break;
                    }
                }

                parser.nextToken();
            }

            // The parser must end on END_OBJECT; otherwise a wrong-token exception is raised.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            // type comes from the method parameter, not from the loop, so a caller of this
            // overload decides the stored type.
            return new RefinementFilter(
                    type,
                    id,
                    text,
                    clearRef,
                    filterType,
                    values
            );
        }
    }
}
