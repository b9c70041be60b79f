/*
 * ServerCategory is a category result whose content is a list of opaque reference strings, and it
 * moves between three forms: an Android Parcel, JSON written through a Jackson generator, and JSON
 * read from a streaming parser. The constructor hands the shared category fields to CategoryResult
 * and passes the refs list through checkRequired; the parcel creator and the JSON deserializer
 * both build objects through it. writeToParcel and CREATOR rely on one fixed field order, while
 * Serializer writes named fields that Deserializer maps back by name. The deserializer's plain
 * entry point reads the type field first and then hands the rest of the object to the overload
 * that takes the type string. Both nested classes keep one lazily created instance in a static
 * field.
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
import java.util.List;
import java.util.Map;

/**
 * <code>ServerCategory</code> represents a category item at the server.
 * The results are opaque Ref IDs which requires a resolve through a resolver.
 *
 */
public class ServerCategory extends CategoryResult
{
    /**
     * Type
     */
    public static final String TYPE = "com.amazon.mediabrowse.servercategory@1";

    /**
     * Result Refs
     */
    static final String PROP_REFS = "refs";

    /**
     * Result Refs
     */
    private final List<String> mResultRefs;

    /**
     * Create an Instance of <code> ServerCategory </code>
     *
     * @param type
     *            Type
     * @param displayName
     *            Display Name
     * @param categoryId
     *            Category ID
     * @param clickStreamData
     *            Click Stream Data for metrics
     * @param resultRefs
     *            Result Refs
     */
    @JsonCreator
    public ServerCategory(
            @JsonProperty("type") String type,
            @JsonProperty("displayName") String displayName,
            @JsonProperty("categoryId") String categoryId,
            @JsonProperty("clickstreamData") Map<String, String> clickStreamData,
            @JsonProperty(PROP_REFS) List<String> resultRefs)
    {
        // The parent stores type, display name, category ID and click stream data; the mType,
        // mDisplayName, mCategoryId and mClickStreamData fields used below come from it.
        super(type, displayName, categoryId, clickStreamData);
        // The Deserializer passes null here when the JSON has no "refs" field, so that case also
        // goes through checkRequired.
        mResultRefs = checkRequired(resultRefs, PROP_REFS);
    }

    /**
     * Get Result Refs
     *
     * @return Result refs
     */
    @JsonProperty(PROP_REFS)
    public List<String> getResultRefs()
    {
        return mResultRefs;
    }

    /**
     * Returns the same stored list as getResultRefs but carries no JsonProperty annotation.
     */
    public List<String> getRefs()
    {
        return mResultRefs;
    }

    /**
     * A Parcel has no field names, so the write order is the contract: type, display name,
     * category ID, click stream map, refs. createFromParcel reads in exactly this order, and a
     * change to one side must be made to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mType);
        dest.writeString(mDisplayName);
        dest.writeString(mCategoryId);
        SerializationUtils.writeStringMapToParcel(dest, mClickStreamData);
        dest.writeStringList(mResultRefs);
    }

    /**
     * The server category parcelable creator
     */
    public static final Parcelable.Creator<ServerCategory> CREATOR = new Parcelable.Creator<ServerCategory>()
    {
        @Override
        public ServerCategory createFromParcel(Parcel in)
        {
            final String type = in.readString();
            final String displayName = in.readString();
            final String categoryId = in.readString();
            // Must be the reading counterpart of writeStringMapToParcel, since the map sits
            // between the category ID and the refs.
            final Map<String, String> clickStreamData = SerializationUtils.readStringMapFromParcel(in);
            final List<String> resultRefs = in.createStringArrayList();
            // Rebuilding through the constructor puts parcelled data through the same
            // checkRequired step as parsed JSON.
            return new ServerCategory(type, displayName, categoryId, clickStreamData, resultRefs);
        }

        @Override
        public ServerCategory[] newArray(int size)
        {
            return new ServerCategory[size];
        }
    };

    /**
     * <code> Serializer </code> is a custom serialier for <code> ServerCategory</code>.
     *
     */
    public static class Serializer extends JsonSerializer<ServerCategory>
    {
        /**
         * Singleton instance of the Serializer
         */
        private static Serializer sInstance;

        /**
         * @return the singleton instance of the Serializer
         */
        public static Serializer getInstance()
        {
            // Created on the first call; later calls return the same instance.
            if (sInstance == null)
            {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ServerCategory value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException
        {
            // A null category becomes a JSON null rather than an object.
            if (value == null)
            {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();
            // Each name written here is a key in the Deserializer's sFullFieldToIndex, so this
            // output can be read back by that class.
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);
            jgen.writeFieldName("displayName");
            jgen.writeString(value.mDisplayName);
            jgen.writeFieldName("categoryId");
            jgen.writeString(value.mCategoryId);
            jgen.writeFieldName("clickstreamData");
            SerializationUtils.writeStringMap(value.mClickStreamData, jgen);
            jgen.writeFieldName(PROP_REFS);
            SerializationUtils.writeStringArray(value.mResultRefs, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * <code> Deserializer </code> is a custom deserialier for <code> ServerCategory</code>.
     *
     */
    public static class Deserializer extends JsonDeserializer<ServerCategory>
            implements IPolymorphicDeserializer<ServerCategory>
    {
        /**
         * Index of the property type
         */
        private static final int PROP_TYPE_IDX = 1;

        /**
         * Index of the property display name
         */
        private static final int PROP_DISPLAY_NAME_IDX = 2;

        /**
         * Index of the property category id
         */
        private static final int PROP_CATEGORY_ID_IDX = 3;

        /**
         * Index of the property clickstream data
         */
        private static final int PROP_CLICKSTREAM_DATA_IDX = 4;

        /**
         * Index of the property refs
         */
        private static final int PROP_REFS_IDX = 5;

        /**
         * Singleton instance of the Deserializer
         */
        private static Deserializer sInstance;

        /**
         * @return the Deserializer Instance
         */
        public static Deserializer getInstance()
        {
            if (sInstance == null)
            {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Maps JSON field names to property indices
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();

        /**
         * Turns each known JSON name into an int so the deserializer can switch on it; a name
         * missing from this map is treated as unknown.
         */
        static
        {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("displayName", PROP_DISPLAY_NAME_IDX);
            sFullFieldToIndex.put("categoryId", PROP_CATEGORY_ID_IDX);
            sFullFieldToIndex.put("clickstreamData", PROP_CLICKSTREAM_DATA_IDX);
            sFullFieldToIndex.put(PROP_REFS, PROP_REFS_IDX);
        }

        @Override
        public ServerCategory deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException
        {
            ServerCategory parsedCategory = null;
            // nextFieldName moves the parser forward and is true only when the next token is a
            // field name equal to the given one; otherwise the error is logged and null is
            // returned.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER))
            {
                Log.e(SerializationUtils.TAG, "ServerCategory - Type is required as first parameter.");
            }
            else
            {
                String type = jp.nextTextValue();
                // A different type is only logged; parsing goes on and that type string is passed
                // to the constructor.
                if (!TYPE.equals(type))
                {
                    Log.e(SerializationUtils.TAG, "ServerCategory - Unexpected type: " + type
                            + " - Was expecting: " + TYPE);
                }

                // Moves past the type value onto the next field name or END_OBJECT, the position
                // the other overload starts from.
                jp.nextToken();
                parsedCategory = deserialize(type, jp, ctxt);
            }
            return parsedCategory;
        }

        /**
         * Expects the parser to sit on a FIELD_NAME or END_OBJECT inside the object. For
         * {"type":…,"displayName":"A","refs":["x"]}, the loop starts on displayName, nextTextValue
         * reads "A", nextToken reaches refs, readStringArray reads ["x"], and nextToken then
         * reaches END_OBJECT, ending the loop.
         */
        @Override
        public ServerCategory deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException
        {
            String displayName = null;
            String categoryId = null;
            Map<String, String> clickStreamData = null;
            List<String> refs = null;

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                final String fullFieldName = jp.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fullFieldName);
                // Unknown fields are reported to the context, which may throw depending on its
                // feature settings, and are then skipped so the loop can go on.
                if (fieldIdx == null)
                {
                    ctxt.reportUnknownProperty(null, fullFieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                }
                else
                {
                    switch (fieldIdx)
                    {
                    case PROP_DISPLAY_NAME_IDX:
                        displayName = jp.nextTextValue();
                        break;
                    case PROP_CATEGORY_ID_IDX:
                        categoryId = jp.nextTextValue();
                        break;
                    case PROP_CLICKSTREAM_DATA_IDX:
                        clickStreamData = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case PROP_REFS_IDX:
                        refs = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    }
                }
                // Each value reader leaves the parser on the value's last token, so this step
                // moves to the next field name or the closing brace.
                jp.nextToken();
            }

            // Make sure we end in the proper place
            if (jp.getCurrentToken() != JsonToken.END_OBJECT)
            {
                // Any token other than END_OBJECT here means the fields did not end where the
                // object does.
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null /* message */);
            }

            // Fields absent from the JSON stay null, and a missing refs list reaches the
            // constructor's checkRequired.
            return new ServerCategory(type, displayName, categoryId, clickStreamData, refs);
        }
    }

}
