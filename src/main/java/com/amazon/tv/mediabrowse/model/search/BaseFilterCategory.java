/*
 * Models a search filter category with a required id and StyledText label, an optional clear
 * reference and a type string, and converts it to and from JSON and Android Parcels. JSON reading
 * takes two steps: the one-argument deserialize requires "type" as the first key, reads it, and
 * passes it along with the parser to the type-aware overload, which reads the remaining fields and
 * builds the object. The type-aware overload is the method IPolymorphicDeserializer declares, so
 * it can also be entered with a type already read. The nested label is handled by StyledText's
 * serializer, deserializer and Parcel creator.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BasePolymorphicMediaBrowseModel;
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

/**
 * Base type for extendable filter category components.
 */
public class BaseFilterCategory extends BasePolymorphicMediaBrowseModel {
    /**
     * The type string this class expects; on read, a different one is only logged, not rejected.
     */
    public static final String TYPE = "com.amazon.mediaBrowse.search.baseFilterCategory@1";

    /**
     * Identifies the filter category
     */
    protected final String mId;

    /**
     * The text of the filter category.
     */
    protected final StyledText mText;

    /**
     * Reference to the navigation resource used to clear this filter category.
     */
    protected final String mClearRef;


    private static final int PROP_TYPE_IDX = 1;

    static final String PROP_ID = "id";
    private static final int PROP_ID_IDX = 2;

    static final String PROP_TEXT = "text";
    private static final int PROP_TEXT_IDX = 3;

    static final String PROP_CLEAR_REF = "clearRef";
    private static final int PROP_CLEAR_REF_IDX = 4;


    @JsonCreator
    protected BaseFilterCategory(@JsonProperty("type") final String type,
                                 @JsonProperty(PROP_ID) final String id,
                                 @JsonProperty(PROP_TEXT) final StyledText text,
                                 @JsonProperty(PROP_CLEAR_REF) final String clearRef) {

        // The type goes to the base class unchecked and is read back as mType for output; id and
        // text pass through checkRequired, while clearRef may be null.
        super(type);
        this.mId = checkRequired(id, PROP_ID);
        this.mText = checkRequired(text, PROP_TEXT);
        this.mClearRef = clearRef;
    }


    @JsonProperty(PROP_ID)
    public String getId() {
        return this.mId;
    }

    @JsonProperty(PROP_TEXT)
    public StyledText getText() {
        return this.mText;
    }

    @JsonProperty(PROP_CLEAR_REF)
    public String getClearRef() {
        return this.mClearRef;
    }


    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The write order type, id, text, clearRef must match CREATOR's reads; writeParcelable
        // stores the label's class name ahead of its data so readParcelable can re-create it with
        // StyledText's class loader.
        pc.writeString(this.mType);
        pc.writeString(this.mId);
        pc.writeParcelable(this.mText, flags);
        pc.writeString(this.mClearRef);
    }

    public static final Parcelable.Creator<BaseFilterCategory> CREATOR = new Parcelable.Creator<BaseFilterCategory>() {
        @Override
        public BaseFilterCategory createFromParcel(Parcel pc) {
            // The type string read back is passed through as written, so the restored object keeps
            // whatever type was stored while always being built as BaseFilterCategory.
            return new BaseFilterCategory(
                    pc.readString(),
                    pc.readString(),
                    (StyledText) pc.readParcelable(StyledText.class.getClassLoader()),
                    pc.readString());
        }

        @Override
        public BaseFilterCategory[] newArray(int i) {
            return new BaseFilterCategory[i];
        }
    };

    public static class Serializer extends JsonSerializer<BaseFilterCategory> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared instance on the first call and returns it on every later call.
         */
        public static Serializer getInstance() {
            if (Serializer.sInstance == null) {
                Serializer.sInstance = new Serializer();
            }
            return Serializer.sInstance;
        }

        @Override
        public void serialize(BaseFilterCategory instance, JsonGenerator genJson,
                              SerializerProvider provider) throws IOException {

            if (instance == null) {
                genJson.writeNull();
            } else {
                genJson.writeStartObject();

                // The type key is written first, which the one-argument deserialize requires when
                // this JSON is read back.
                genJson.writeFieldName("type");
                genJson.writeString(instance.mType);

                genJson.writeFieldName(PROP_ID);
                genJson.writeString(instance.mId);

                genJson.writeFieldName(PROP_TEXT);
                // The label is written by calling StyledText's serializer directly, which writes
                // JSON null for a null label.
                StyledText.Serializer.getInstance().serialize(instance.mText, genJson, provider);

                genJson.writeFieldName(PROP_CLEAR_REF);
                genJson.writeString(instance.mClearRef);

                genJson.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<BaseFilterCategory>
            implements IPolymorphicDeserializer<BaseFilterCategory> {

        private static final HashMap<String, Integer> sFullFieldToIndex;

        static {
            sFullFieldToIndex = new HashMap<>();
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put(PROP_ID, PROP_ID_IDX);
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_CLEAR_REF, PROP_CLEAR_REF_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (Deserializer.sInstance == null) {
                Deserializer.sInstance = new Deserializer();
            }
            return Deserializer.sInstance;
        }

        @Override
        public BaseFilterCategory deserialize(JsonParser parser, DeserializationContext context)
                throws IOException {

            // Stays null and is returned as such when the type check below fails.
            BaseFilterCategory instance = null;

            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }

            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // Only a "type" key in first position is accepted; {"id":"g","type":"..."} logs an
            // error and returns null without reading further.
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME
                    && parser.getCurrentName().equals("type")) {
                final String type = parser.nextTextValue();
                // A mismatched type is logged and still used, so the built object carries whatever
                // type the JSON gave.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "BaseFilterCategory - Unexpected type: " + type
                            + " - Was expecting: " + TYPE);
                }
                // Steps past the type value onto the next key or END_OBJECT, so the overload's
                // null and START_OBJECT checks do nothing and its loop starts on the remaining
                // fields.
                parser.nextToken();
                instance = this.deserialize(type, parser, context);
            } else {
                Log.e(SerializationUtils.TAG, "BaseFilterCategory - 'type' is required as first parameter. Got '" +
                        parser.getCurrentName() + "'");
            }
            return instance;
        }

        /**
         * Reads the fields that follow type, with the type supplied by the caller; a missing id or
         * text stays null and is left to the constructor's checks.
         */
        @Override
        public BaseFilterCategory deserialize(String type, JsonParser parser,
                                              DeserializationContext context) throws IOException {
            String id = null;
            StyledText text = null;
            String clearRef = null;

            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }

            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = parser.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    context.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, context);
                } else {
                    switch (fieldIdx) {
                        case PROP_ID_IDX:
                            id = parser.nextTextValue();
                            break;

                        case PROP_TEXT_IDX:
                            // readObject builds the nested label with StyledText's shared
                            // deserializer.
                            text = SerializationUtils.readObject(parser, context,
                                    StyledText.Deserializer.getInstance());
                            break;

                        case PROP_CLEAR_REF_IDX:
                            clearRef = parser.nextTextValue();
                            break;

                        default:
                            break;
                    }
                }
                parser.nextToken();
            }

            // The object is built only when the loop stops on END_OBJECT; any other token raises
            // Jackson's wrong-token exception.
            if (parser.getCurrentToken() == JsonToken.END_OBJECT) {
                return new BaseFilterCategory(type, id, text, clearRef);
            } else {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }
        }
    }
}
