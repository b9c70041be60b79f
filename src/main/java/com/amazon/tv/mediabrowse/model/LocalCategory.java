/*
 * Models a local category, made of the fields handed to CategoryResult (type, display name, id and
 * a click stream string map) plus a category type and a recommendation hint. It converts to and
 * from a Parcel in one fixed field order, and to and from JSON through its own Jackson serializer
 * and deserializer. Every path builds the object through the public constructor, which passes the
 * two added fields through checkRequired. The deserializer's single-argument entry reads the type
 * from the stream first. It then hands off to the two-argument polymorphic entry, which parses the
 * remaining fields.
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
import java.util.HashMap;
import java.util.Map;

/**
 * The {@code LocalCategory} class represents the local category object
 */
public class LocalCategory extends CategoryResult
{
    public static final String TYPE = "com.amazon.mediabrowse.localcategory@1";

    /**
     * Parcelable support
     */
    public static final Parcelable.Creator<LocalCategory> CREATOR = new Parcelable.Creator<LocalCategory>()
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public LocalCategory createFromParcel(final Parcel pc)
        {
            // Reads three strings, the click stream map and two more strings, in the order
            // writeToParcel writes them; the map uses the SerializationUtils parcel helpers on
            // both sides.
            return new LocalCategory(pc.readString(), pc.readString(), pc.readString(), SerializationUtils.readStringMapFromParcel(pc),
                    pc.readString(), pc.readString());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public LocalCategory[] newArray(final int size)
        {
            return new LocalCategory[size];
        }
    };

    /**
     * Category type for the local category
     */
    static final String PROP_CATEGORY_TYPE = "categoryType";
    private final String mCategoryType;

    /**
     * Recommendation hint for the local category
     */
    static final String PROP_RECOMMENDATION_HINT = "recommendationHint";
    private final String mRecommendationHint;

    /**
     * @param type indicates what kind of local category it is.
     * @param displayName the name for the category the user will see that identifies this category
     * @param categoryId the ID of the category
     * @param clickStreamData the click stream data of the category
     * @param categoryType the type defines this category type, required
     * @param recommendationHint the recommendation hint for the category, required
     */
    @JsonCreator
    public LocalCategory(@JsonProperty("type") final String type, @JsonProperty("displayName") final String displayName, @JsonProperty("categoryId") final String categoryId,
            @JsonProperty("clickstreamData") final Map<String, String> clickStreamData, @JsonProperty(PROP_CATEGORY_TYPE) final String categoryType,
            @JsonProperty(PROP_RECOMMENDATION_HINT) final String recommendationHint)
    {
        // The first four values go to CategoryResult; writeToParcel and the serializer read them
        // back as mType, mDisplayName, mCategoryId and mClickStreamData.
        super(type, displayName, categoryId, clickStreamData);

        // Only these two values are passed through checkRequired here, each labelled with its JSON
        // name.
        mCategoryType = checkRequired(categoryType, PROP_CATEGORY_TYPE);
        mRecommendationHint = checkRequired(recommendationHint, PROP_RECOMMENDATION_HINT);
    }

    /**
     * @return the category type
     */
    @JsonProperty(PROP_CATEGORY_TYPE)
    public String getCategoryType()
    {
        return mCategoryType;
    }

    /**
     * @return the recommendation hint for the category
     */
    @JsonProperty(PROP_RECOMMENDATION_HINT)
    public String getRecommendationHint()
    {
        return mRecommendationHint;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel pc, final int flags)
    {
        // The parcel has no field names, so this order must match createFromParcel exactly; e.g.
        // swapping the last two writes would exchange category type and recommendation hint on the
        // reading side with no error.
        pc.writeString(mType);
        pc.writeString(mDisplayName);
        pc.writeString(mCategoryId);
        SerializationUtils.writeStringMapToParcel(pc, mClickStreamData);
        pc.writeString(mCategoryType);
        pc.writeString(mRecommendationHint);
    }

    /**
     * Custom Serializer used for {@link LocalCategory} type.
     */
    public static class Serializer extends JsonSerializer<LocalCategory> {

        private static Serializer sInstance;

        /**
         * Creates one shared instance on the first call; later calls return that same object.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(final LocalCategory value, final JsonGenerator jgen, final SerializerProvider provider)
                throws IOException {
            // A null model is written as a JSON null, not as an empty object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                jgen.writeFieldName("type");
                jgen.writeString(value.mType);
                jgen.writeFieldName("displayName");
                jgen.writeString(value.mDisplayName);
                jgen.writeFieldName("categoryId");
                jgen.writeString(value.mCategoryId);
                // The JSON name is "clickstreamData", and it has to stay identical to the
                // constructor's @JsonProperty and to the key in the deserializer's lookup map.
                jgen.writeFieldName("clickstreamData");
                SerializationUtils.writeStringMap(value.mClickStreamData, jgen);
                // The two added fields are written last, under the same constants the
                // deserializer's lookup map and the constructor's annotations use.
                jgen.writeFieldName(PROP_CATEGORY_TYPE);
                jgen.writeString(value.mCategoryType);
                jgen.writeFieldName(PROP_RECOMMENDATION_HINT);
                jgen.writeString(value.mRecommendationHint);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Custom Deserializer used for {@link LocalCategory} type.
     */
    public static class Deserializer
            extends JsonDeserializer<LocalCategory>
            implements IPolymorphicDeserializer<LocalCategory> {

        /**
         * Small integer keys for the switch in the two-argument deserialize; each JSON name
         * resolves to one of them through a single hash lookup.
         */
        private static final int PROP_TYPE_IDX                = 1;
        private static final int PROP_DISPLAY_NAME_IDX        = 2;
        private static final int PROP_CATEGORY_ID_IDX         = 3;
        private static final int PROP_CLICKSTREAM_DATA_IDX    = 4;
        private static final int PROP_CATEGORY_TYPE_IDX       = 5;
        private static final int PROP_RECOMMENDATION_HINT_IDX = 6;

        private static Deserializer sInstance;
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            // All six names map to an index, so none of them is reported as an unknown property;
            // any other name is reported and skipped.
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("displayName", PROP_DISPLAY_NAME_IDX);
            sFullFieldToIndex.put("categoryId", PROP_CATEGORY_ID_IDX);
            sFullFieldToIndex.put("clickstreamData", PROP_CLICKSTREAM_DATA_IDX);
            sFullFieldToIndex.put(PROP_CATEGORY_TYPE, PROP_CATEGORY_TYPE_IDX);
            sFullFieldToIndex.put(PROP_RECOMMENDATION_HINT, PROP_RECOMMENDATION_HINT_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public LocalCategory deserialize(final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {
            // Stays null, and is returned as null, when the first field is not the type.
            LocalCategory localCategory = null;
            // nextFieldName advances one token and is true only when that token is a field name
            // equal to the type property, so this entry point expects the parser on the opening
            // brace with the type as the very first field.
            final boolean isTypeFirst = jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER);

            if (!isTypeFirst) {
                Log.e(SerializationUtils.TAG, "LocalCategory - Type is required as first parameter.");
            } else {
                final String type = jp.nextTextValue();

                // A mismatched type is only logged; parsing continues and the result keeps the
                // type string found in the stream.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "LocalCategory - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Steps past the type value onto the next field name or closing brace, the
                // position the two-argument deserialize requires.
                jp.nextToken();
                localCategory = deserialize(type, jp, ctxt);
            }
            return localCategory;
        }

        /**
         * Entry point for a caller that has already read the type and left the parser on the next
         * field name or on the closing brace.
         */
        @Override
        public LocalCategory deserialize(final String type, final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {
            // Absent fields stay null; a missing categoryType or recommendationHint reaches the
            // constructor's checkRequired calls as null.
            String displayName = null;
            String categoryId = null;
            Map<String, String> clickStreamData = null;
            String categoryType = null;
            String recommendationHint = null;

            // Iterate over the Json fields
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = jp.getCurrentName();
                final Integer indexInteger = sFullFieldToIndex.get(fieldName);

                if (indexInteger == null) { // Unknown field: report it and skip its value
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    // The skip has to leave the parser on the value's last token so that the
                    // nextToken below reaches the next field name.
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch(indexInteger.intValue()) {
                        case PROP_DISPLAY_NAME_IDX:
                            // nextTextValue advances onto the value and returns its text only when
                            // it is a JSON string, otherwise null; a repeated field overwrites the
                            // earlier value.
                            displayName = jp.nextTextValue();
                            break;
                        case PROP_CATEGORY_ID_IDX:
                            categoryId = jp.nextTextValue();
                            break;
                        case PROP_CLICKSTREAM_DATA_IDX:
                            // The map helper has to leave the parser on the map's closing brace
                            // for the loop's nextToken to reach the next field name.
                            clickStreamData = SerializationUtils.readStringMap(jp, ctxt);
                            break;
                        case PROP_CATEGORY_TYPE_IDX:
                            categoryType = jp.nextTextValue();
                            break;
                        case PROP_RECOMMENDATION_HINT_IDX:
                            recommendationHint = jp.nextTextValue();
                            break;
                        default:
                            break;
                    }
                }
                jp.nextToken();
            }

            // Any token other than the closing brace here is reported as a wrong-token error
            // instead of returning a partly read object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // The object's type is the one passed in, whether the single-argument entry read it or
            // an outside caller supplied it.
            return new LocalCategory(type, displayName, categoryId, clickStreamData, categoryType, recommendationHint);
        }
    }
}
