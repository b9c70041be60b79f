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
import java.util.List;
import java.util.Map;

/**
 * <code>SearchResultSet</code> represents the search result set for each category at the server.
 * The results are opaque Ref IDs which requires a resolve through a resolver.
 *
 */
public class SearchResultSet extends BaseMediaBrowseModel
{
    /**
     * Type
     */
    public static final String TYPE = "com.amazon.mediabrowse.servercategory@1";

    /**
     * Display name
     */
    public static final String PROP_DISPLAY_NAME = "displayName";

    /**
     * Result Refs
     */
    public static final String PROP_RESULT_REFS = "refs";

    /**
     * Category ID
     */
    public static final String PROP_CATEGORY_ID = "categoryId";

    /**
     * ClickStream Data
     */
    public static final String PROP_CLICKSTREAM_DATA = "clickstreamData";

    /**
     * Display name
     */
    private final String mDisplayName;

    /**
     * Result Refs
     */
    private final List<String> mResultRefs;

    /**
     * Category ID
     */
    private final String mCategoryId;

    /**
     * ClickStream Data
     */
    private final Map<String, String> mClickStreamData;

    /**
     * Create an Instance of <code> SearchResultSet </code>
     *
     * @param displayName
     *            Display Name
     * @param resultRefs
     *            Result Refs
     * @param categoryId
     *            Category ID
     * @param clickStreamData
     *            Click Stream Data for metrics
     */
    @JsonCreator
    private SearchResultSet(
            @JsonProperty(PROP_DISPLAY_NAME) String displayName,
            @JsonProperty(PROP_RESULT_REFS) List<String> resultRefs,
            @JsonProperty(PROP_CATEGORY_ID) String categoryId,
            @JsonProperty(PROP_CLICKSTREAM_DATA) Map<String, String> clickStreamData)
    {
        // Display name, refs and category ID all go through checkRequired; click-stream data is
        // optional and may be null.
        mDisplayName = checkRequired(displayName, PROP_DISPLAY_NAME);
        mResultRefs = checkRequired(resultRefs, PROP_RESULT_REFS);
        mCategoryId = checkRequired(categoryId, PROP_CATEGORY_ID);
        mClickStreamData = clickStreamData;
    }

    /**
     * Get Display Name
     *
     * @return Display Name
     */
    public String getDisplayName()
    {
        return mDisplayName;
    }

    /**
     * Get Result Refs
     *
     * @return Result refs
     */
    @JsonProperty(PROP_RESULT_REFS)
    public List<String> getResultRefs()
    {
        return mResultRefs;
    }

    /**
     * GetCategoryId
     *
     * @return Category ID
     */
    public String getCategoryId()
    {
        return mCategoryId;
    }

    /**
     * Get Click Stream Data
     *
     * @return Click Stream data
     */
    @JsonProperty(PROP_CLICKSTREAM_DATA)
    public Map<String, String> getClickStreamData()
    {
        return mClickStreamData;
    }

    /**
     * Parcel order is display name, refs, category ID, click-stream data. createFromParcel reads
     * in exactly this order because a Parcel carries no field names, so both sides must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mDisplayName);
        dest.writeStringList(mResultRefs);
        dest.writeString(mCategoryId);
        // The map goes through SerializationUtils so that readStringMapFromParcel can read it back
        // at this position.
        SerializationUtils.writeStringMapToParcel(dest, mClickStreamData);
    }

    /**
     * The search result set parcelable creator
     */
    public static final Parcelable.Creator<SearchResultSet> CREATOR = new Parcelable.Creator<SearchResultSet>()
    {
        @Override
        public SearchResultSet createFromParcel(Parcel in)
        {
            final String displayName = in.readString();
            // createStringArrayList is the counterpart of writeStringList in writeToParcel.
            final List<String> resultRefs = in.createStringArrayList();
            final String categoryId = in.readString();
            final Map<String, String> clickStreamData = SerializationUtils.readStringMapFromParcel(in);
            // Going through the constructor applies the same required-field checks as the JSON
            // path.
            return new SearchResultSet(displayName, resultRefs, categoryId, clickStreamData);
        }

        @Override
        public SearchResultSet[] newArray(int size)
        {
            return new SearchResultSet[size];
        }
    };

    /**
     * <code> Serializer </code> is a custom serialier for <code> SearchResultSet</code>.
     *
     */
    public static class Serializer extends JsonSerializer<SearchResultSet>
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
            if (sInstance == null)
            {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(SearchResultSet value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException
        {
            // A null set is written as a JSON null rather than as an empty object.
            if (value == null)
            {
                jgen.writeNull();
                return;
            }
            // No type field is written for this class. Field names must match the keys in the
            // Deserializer's sFullFieldToIndex.
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_DISPLAY_NAME);
            jgen.writeString(value.mDisplayName);
            jgen.writeFieldName(PROP_RESULT_REFS);
            SerializationUtils.writeStringArray(value.mResultRefs, jgen, provider);
            jgen.writeFieldName(PROP_CATEGORY_ID);
            jgen.writeString(value.mCategoryId);
            jgen.writeFieldName(PROP_CLICKSTREAM_DATA);
            SerializationUtils.writeStringMap(value.mClickStreamData, jgen);
            jgen.writeEndObject();
        }
    }

    /**
     * <code> Deserializer </code> is a custom deserialier for <code> SearchResultSet</code>.
     *
     */
    public static class Deserializer extends JsonDeserializer<SearchResultSet>
    {
        /**
         * Index of the property display name
         */
        private static final int PROP_DISPLAY_NAME_IDX = 1;

        /**
         * Index of the property result refs
         */
        private static final int PROP_RESULT_REFS_IDX = 2;

        /**
         * Index of the property category id
         */
        private static final int PROP_CATEGORY_ID_IDX = 3;

        /**
         * Index of the property clickstream data
         */
        private static final int PROP_CLICKSTREAM_DATA_IDX = 4;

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
         * Keys must match the names the Serializer writes; any other field is reported as unknown
         * and its value skipped.
         */
        static
        {
            sFullFieldToIndex.put(PROP_DISPLAY_NAME, PROP_DISPLAY_NAME_IDX);
            sFullFieldToIndex.put(PROP_RESULT_REFS, PROP_RESULT_REFS_IDX);
            sFullFieldToIndex.put(PROP_CATEGORY_ID, PROP_CATEGORY_ID_IDX);
            sFullFieldToIndex.put(PROP_CLICKSTREAM_DATA, PROP_CLICKSTREAM_DATA_IDX);
        }

        @Override
        public SearchResultSet deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException
        {
            // Expects the parser on the first field name, or on END_OBJECT for an empty object. If
            // it sits on START_OBJECT the loop does not run and the END_OBJECT check throws.
            // Missing fields stay null, and a repeated field keeps its last value.
            String displayName = null;
            List<String> refs = null;
            String categoryId = null;
            Map<String, String> clickStreamData = null;

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                final String fullFieldName = jp.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fullFieldName);
                if (fieldIdx == null)
                {
                    // Depending on the context's configuration this may throw; otherwise the value
                    // is skipped.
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
                    case PROP_RESULT_REFS_IDX:
                        refs = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case PROP_CATEGORY_ID_IDX:
                        categoryId = jp.nextTextValue();
                        break;
                    case PROP_CLICKSTREAM_DATA_IDX:
                        clickStreamData = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    }
                }
                // Each branch leaves the parser on the last token of its value; this moves to the
                // next field name, or to END_OBJECT, which ends the loop.
                jp.nextToken();
            }

            // Make sure we end in the proper place
            if (jp.getCurrentToken() != JsonToken.END_OBJECT)
            {
                // Anything but END_OBJECT here fails the parse, including a value left half read.
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null /* message */);
            }

            // Nulls for display name, refs or category ID are passed on to the constructor's
            // checkRequired calls.
            return new SearchResultSet(displayName, refs, categoryId, clickStreamData);
        }
    }

}
