/*
 * Models one selectable search refinement option as an immutable value: an id, a ref string,
 * styled display text, a count and a selected flag. The value can travel through an Android Parcel
 * and through JSON. Jackson's annotated creator, the Parcel CREATOR and the hand-written
 * Deserializer all build it through the one private constructor, so its checkRequired calls apply
 * on every route. writeToParcel and CREATOR must keep the same field order. The nested Serializer
 * and Deserializer write and accept the same five property names given by the PROP_ constants.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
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

public class Refinement extends BaseMediaBrowseModel {

    /**
     * These property names are shared by the annotated getters, the creator parameters, the
     * Serializer and the Deserializer's name-to-index map, so renaming one changes the JSON form
     * on every path.
     */
    static final String PROP_ID = "id";
    static final String PROP_REF = "ref";
    static final String PROP_TEXT = "text";
    static final String PROP_COUNT = "count";
    static final String PROP_SELECTED = "selected";


    protected final String mId;
    protected final String mRef;
    protected final StyledText mText;
    /**
     * When the Deserializer builds the object, this is -1 if the JSON had no count or its value
     * was not an integer.
     */
    protected final int mCount;
    protected final boolean mSelected;

    @JsonCreator
    private Refinement(
            @JsonProperty(PROP_ID) String id,
            @JsonProperty(PROP_REF) String ref,
            @JsonProperty(PROP_TEXT) StyledText text,
            @JsonProperty(PROP_COUNT) int count,
            @JsonProperty(PROP_SELECTED) boolean selected
    ) {
        // id, ref, text and selected each go through checkRequired together with their property
        // name; count is stored as given.
        mId = checkRequired(id, PROP_ID);
        mRef = checkRequired(ref, PROP_REF);
        mText = checkRequired(text, PROP_TEXT);
        mCount = count;
        mSelected = checkRequired(selected, PROP_SELECTED);
    }

    @JsonProperty(PROP_ID)
    public String getId() {
        return mId;
    }

    @JsonProperty(PROP_REF)
    public String getRef() {
        return mRef;
    }

    @JsonProperty(PROP_TEXT)
    public StyledText getText() {
        return mText;
    }

    @JsonProperty(PROP_COUNT)
    public int getCount() {
        return mCount;
    }

    @JsonProperty(PROP_SELECTED)
    public boolean getSelected() {
        return mSelected;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The fields are written in the order id, ref, text, count, selected, and CREATOR reads
        // them back in that same order, so a change here must be mirrored there.
        pc.writeString(mId);
        pc.writeString(mRef);
        pc.writeParcelable(mText, flags);
        pc.writeInt(mCount);
        // The flag is written as the int 1 or 0, and CREATOR turns it back into a boolean by
        // comparing with 1, so any other int reads as false.
        pc.writeInt(mSelected ? 1 : 0);
    }

    public static final Parcelable.Creator<Refinement> CREATOR = new Parcelable.Creator<Refinement>() {
        public Refinement createFromParcel(Parcel pc) {
            return new Refinement(
                    pc.readString(),
                    pc.readString(),
                    pc.<StyledText>readParcelable(StyledText.class.getClassLoader()),
                    pc.readInt(),
                    pc.readInt() == 1
            );
        }
        public Refinement[] newArray(int size) {
            return new Refinement[size];
        }
    };

    public static class Serializer extends JsonSerializer<Refinement> {

        /**
         * Created on the first getInstance call and reused by every later call.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Refinement value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null Refinement is written as JSON null, not as an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            jgen.writeFieldName(PROP_ID);
            jgen.writeString(value.mId);
            jgen.writeFieldName(PROP_REF);
            jgen.writeString(value.mRef);
            jgen.writeFieldName(PROP_TEXT);
            // The text is written by StyledText's own serializer, straight into the open object
            // after its field name.
            StyledText.Serializer.getInstance().serialize(value.mText, jgen, provider);
            jgen.writeFieldName(PROP_COUNT);
            jgen.writeNumber(value.mCount);
            jgen.writeFieldName(PROP_SELECTED);
            jgen.writeBoolean(value.mSelected);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<Refinement> {

        private static Deserializer sInstance;
        /**
         * Maps each known JSON field name to a small int that deserialize switches on; a name that
         * is not in the map counts as unknown.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        private static final int PROP_ID_IDX = 1;
        private static final int PROP_REF_IDX = 2;
        private static final int PROP_TEXT_IDX = 3;
        private static final int PROP_COUNT_IDX = 4;
        private static final int PROP_SELECTED_IDX = 5;

        static {
            sFullFieldToIndex.put(PROP_ID, PROP_ID_IDX);
            sFullFieldToIndex.put(PROP_REF, PROP_REF_IDX);
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_COUNT, PROP_COUNT_IDX);
            sFullFieldToIndex.put(PROP_SELECTED, PROP_SELECTED_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Refinement deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            String id = null;
            String ref = null;
            StyledText text = null;
            // These are the values used when a field is absent: count -1, selected false, and null
            // for the rest.
            int count = -1;
            boolean selected = false;

            // The method accepts a parser that is before the object, on its START_OBJECT, or
            // already on its first FIELD_NAME. For a fresh top-level parser, the first nextToken
            // reaches START_OBJECT and the second reaches the first field name.
            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // Each pass starts on a FIELD_NAME, and its branch consumes that field's value. The
            // nextToken at the end then lands on the next FIELD_NAME, or on END_OBJECT, which ends
            // the loop.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (fieldIdx == null) {
                    // An unknown name is reported to the context and then passed to skipNext
                    // before the loop advances.
                    context.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, context);
                }
                else {
                    switch (fieldIdx) {
                        case PROP_ID_IDX:      id = parser.nextTextValue(); break;
                        case PROP_REF_IDX:     ref = parser.nextTextValue(); break;
                        case PROP_TEXT_IDX:    text = SerializationUtils.readObject(parser, context, StyledText.Deserializer.getInstance()); break;
                        // nextIntValue(-1) returns -1 when the value is not an integer; for
                        // example, "count": "7" gives -1.
                        case PROP_COUNT_IDX:   count = parser.nextIntValue(-1); break;
                        // nextBooleanValue returns null for a token that is not a boolean.
                        // Comparing with Boolean.TRUE turns that into false, so only a JSON true
                        // sets the flag.
                        case PROP_SELECTED_IDX: selected = Boolean.TRUE.equals(parser.nextBooleanValue()); break;
                    }
                }

                parser.nextToken();
            }

            // After the loop the parser must be on END_OBJECT. Any other token, such as a value
            // where a field name was expected, raises a wrong-token exception.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            // This is the same constructor that Parcel and Jackson use, so a missing id, ref or
            // text meets the same checkRequired calls here.
            return new Refinement(
                    id,
                    ref,
                    text,
                    count,
                    selected
            );
        }
    }
}
