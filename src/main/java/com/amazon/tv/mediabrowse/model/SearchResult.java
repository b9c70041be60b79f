package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.CategoryResultHandler;
import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.PolymorphicObjectHandler;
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

/**
 * <code>SearchResult</code> represents the internal data model for the search results that will be displayed back to the
 * user
 *
 */
public class SearchResult extends CacheableObject
{
    /**
     * Type
     */
    public static final String TYPE = "com.amazon.mediabrowse.searchresult@4";

    /**
     * Search Result Categories
     */
    static final String PROP_RESULT_CATEGORIES = "searchResultCategories";

    /**
     * Recommended category from the list of search categories
     */
    static final String PROP_RECOMMENDED_CATEGORY = "recommendedCategory";
    static final String PROP_ANALYTICS_DATA = "analyticsData";
    static final String PROP_BREADCRUMB_DISPLAY_TEXT = "breadcrumbDisplayText";
    static final String PROP_LLM_SCREEN_CONTEXT = "llmScreenContext";
    static final String PROP_FILTER_PILLS = "filterPills";

    /**
     * the list of search categories
     */
    private final List<CategoryResult> mSearchResultCategories;

    /**
     * ID of recommended category
     */
    private final String mRecommendedCategory;

    // Optional; null when the server sends none.
    private final String mAnalyticsData;
    private final String mBreadcrumbDisplayText;
    private final String mLlmScreenContext;
    private final FilterPills mFilterPills;

    /**
     * Create an Instance of the SearchResult
     *
     * @param type
     *            Type of Object
     * @param displayName
     *            Display Name
     * @param ref
     *            Reference for the object when querying the server. This is something server specific.
     * @param ttl
     *            Time to live in seconds
     * @param expirationTime
     *            Expiration Time
     * @param searchResultCategories
     *            the list of search categories
     * @param recommendedCategory
     *            ID of recommended category
     */
    @JsonCreator
    private SearchResult(
            @JsonProperty("type") String type,
            @JsonProperty("text") String displayName,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_RESULT_CATEGORIES) List<CategoryResult> searchResultCategories,
            @JsonProperty(PROP_RECOMMENDED_CATEGORY) String recommendedCategory,
            @JsonProperty(PROP_ANALYTICS_DATA) String analyticsData,
            @JsonProperty(PROP_BREADCRUMB_DISPLAY_TEXT) String breadcrumbDisplayText,
            @JsonProperty(PROP_LLM_SCREEN_CONTEXT) String llmScreenContext,
            @JsonProperty(PROP_FILTER_PILLS) FilterPills filterPills)
    {
        // The base class takes the five common fields. Only the categories list goes through
        // checkRequired here; the recommended category is stored as given and may be null.
        super(type, displayName, ref, ttl, expirationTime);
        mSearchResultCategories = checkRequired(searchResultCategories, PROP_RESULT_CATEGORIES);
        mRecommendedCategory = recommendedCategory;
        mAnalyticsData = analyticsData;
        mBreadcrumbDisplayText = breadcrumbDisplayText;
        mLlmScreenContext = llmScreenContext;
        mFilterPills = filterPills;
    }

    /**
     * Get Search Result Categories
     *
     * @return Search Result Categories
     */
    @JsonProperty(PROP_RESULT_CATEGORIES)
    public List<CategoryResult> getSearchResultCategories()
    {
        return mSearchResultCategories;
    }

    /**
     * @return ID of recommended category
     */
    @JsonProperty(PROP_RECOMMENDED_CATEGORY)
    public String getPropRecommendedCategoryId()
    {
        return mRecommendedCategory;
    }

    /**
     * @return the click stream data of the results as JSON text, or null
     */
    @JsonProperty(PROP_ANALYTICS_DATA)
    public String getAnalyticsData()
    {
        return mAnalyticsData;
    }

    /**
     * @return the breadcrumb text shown above the results, or null
     */
    @JsonProperty(PROP_BREADCRUMB_DISPLAY_TEXT)
    public String getBreadcrumbDisplayText()
    {
        return mBreadcrumbDisplayText;
    }

    /**
     * @return the screen context the results carry for the voice assistant, or null
     */
    @JsonProperty(PROP_LLM_SCREEN_CONTEXT)
    public String getLlmScreenContext()
    {
        return mLlmScreenContext;
    }

    /**
     * @return the filter pills shown above the results, or null
     */
    @JsonProperty(PROP_FILTER_PILLS)
    public FilterPills getFilterPills()
    {
        return mFilterPills;
    }

    /**
     * A Parcel carries no field names, so the write order is the contract: type, text, ref, ttl,
     * expiration time, categories, recommended category, analytics data, breadcrumb text, screen
     * context, filter pills. createFromParcel must read in exactly
     * this order, and a change to one side must be made to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // The categories list is written through PolymorphicObjectHandler and must be read back
        // with PolymorphicObjectHandler.createPolymorphicList at this same position.
        PolymorphicObjectHandler.writePolymorphicList(dest, mSearchResultCategories, flags);
        dest.writeString(mRecommendedCategory);
        dest.writeString(mAnalyticsData);
        dest.writeString(mBreadcrumbDisplayText);
        dest.writeString(mLlmScreenContext);
        dest.writeParcelable(mFilterPills, flags);
    }

    /**
     * The search result parcelable creator
     */
    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>()
    {
        @Override
        public SearchResult createFromParcel(Parcel in)
        {
            // Reads mirror writeToParcel one for one; reading a field out of order would shift
            // every later value.
            final String type = in.readString();
            final String text = in.readString();
            final String ref = in.readString();
            final int ttl = in.readInt();
            final long expirationTime = in.readLong();
            final List<CategoryResult> searchResultCategories = PolymorphicObjectHandler.createPolymorphicList(in, CategoryResult.class);
            final String recommendedCategory = in.readString();
            final String analyticsData = in.readString();
            final String breadcrumbDisplayText = in.readString();
            final String llmScreenContext = in.readString();
            final FilterPills filterPills = in.readParcelable(FilterPills.class.getClassLoader());

            // Building through the private constructor applies the same checkRequired on
            // categories as the JSON path does.
            return new SearchResult(type, text, ref, ttl, expirationTime,
                    searchResultCategories, recommendedCategory, analyticsData, breadcrumbDisplayText,
                    llmScreenContext, filterPills);
        }

        @Override
        public SearchResult[] newArray(int size)
        {
            return new SearchResult[size];
        }
    };

    /**
     * <code>Serializer</code> is a custom serialier for <code> SearchResult </code>.
     *
     */
    public static class Serializer extends JsonSerializer<SearchResult>
    {

        /**
         * Singleton instance of the Serializer
         */
        private static Serializer sInstance;

        /**
         * @return Singleton Instance of the Serializer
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
        public void serialize(SearchResult value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException
        {
            // A null result is written as a JSON null rather than as an empty object.
            if (value == null)
            {
                jgen.writeNull();
                return;
            }
            // Type is written first because Deserializer.deserialize(JsonParser,
            // DeserializationContext) checks that the first field is
            // BasePolymorphicMediaBrowseModel.PROP_TYPE_SER before reading anything else. Field
            // names must stay in step with the keys in sFullFieldToIndex.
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
            jgen.writeFieldName(SearchResult.PROP_RESULT_CATEGORIES);
            // Categories are written with the CategoryResultHandler serializer, the counterpart of
            // the CategoryResultHandler deserializer used to read them back.
            SerializationUtils.writeArray(value.mSearchResultCategories, jgen, provider,
                    CategoryResultHandler.getInstance().getSerializer());
            jgen.writeFieldName(SearchResult.PROP_RECOMMENDED_CATEGORY);
            jgen.writeString(value.mRecommendedCategory);
            jgen.writeFieldName(SearchResult.PROP_ANALYTICS_DATA);
            jgen.writeString(value.mAnalyticsData);
            jgen.writeFieldName(SearchResult.PROP_BREADCRUMB_DISPLAY_TEXT);
            jgen.writeString(value.mBreadcrumbDisplayText);
            jgen.writeFieldName(SearchResult.PROP_LLM_SCREEN_CONTEXT);
            jgen.writeString(value.mLlmScreenContext);
            jgen.writeFieldName(SearchResult.PROP_FILTER_PILLS);
            FilterPills.Serializer.getInstance().serialize(value.mFilterPills, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * <code>Deserializer</code> is a custom deserialier for <code> SearchResult </code>.
     *
     */
    public static class Deserializer extends JsonDeserializer<SearchResult>
            implements IPolymorphicDeserializer<SearchResult>
    {
        /**
         * Index of the property type
         */
        private static final int PROP_TYPE_IDX = 1;

        /**
         * Index of the property display name
         */
        private static final int PROP_TEXT_IDX = 2;

        /**
         * Index of the property ref
         */
        private static final int PROP_REF_IDX = 3;

        /**
         * Index of the property ttl
         */
        private static final int PROP_TTL_IDX = 4;

        /**
         * Index of the property expiration time
         */
        private static final int PROP_EXP_TIME_IDX = 5;

        /**
         * Index of the property category results
         */
        private static final int PROP_RESULT_CATEGORIES_IDX = 6;

        /**
         * Index of the property recommendedCategory
         */
        private static final int PROP_RECOMMENDED_CATEGORY_IDX = 7;
        private static final int PROP_ANALYTICS_DATA_IDX = 8;
        private static final int PROP_BREADCRUMB_DISPLAY_TEXT_IDX = 9;
        private static final int PROP_LLM_SCREEN_CONTEXT_IDX = 10;
        private static final int PROP_FILTER_PILLS_IDX = 11;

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
         * Keys must match the field names the Serializer writes; any other name is reported as
         * unknown and its value skipped.
         */
        static
        {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_RESULT_CATEGORIES, PROP_RESULT_CATEGORIES_IDX);
            sFullFieldToIndex.put(PROP_RECOMMENDED_CATEGORY, PROP_RECOMMENDED_CATEGORY_IDX);
            sFullFieldToIndex.put(PROP_ANALYTICS_DATA, PROP_ANALYTICS_DATA_IDX);
            sFullFieldToIndex.put(PROP_BREADCRUMB_DISPLAY_TEXT, PROP_BREADCRUMB_DISPLAY_TEXT_IDX);
            sFullFieldToIndex.put(PROP_LLM_SCREEN_CONTEXT, PROP_LLM_SCREEN_CONTEXT_IDX);
            sFullFieldToIndex.put(PROP_FILTER_PILLS, PROP_FILTER_PILLS_IDX);
        }

        @Override
        public SearchResult deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException
        {
            SearchResult parsedSearchResult = null;
            // nextFieldName advances the parser and is true only when the next token is a field
            // with exactly this name. If the type is absent or not first, nothing more is parsed
            // and null is returned.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER))
            {
                Log.e(SerializationUtils.TAG, "SearchResult - Type is required as first parameter.");
            }
            else
            {
                String type = jp.nextTextValue();
                // A mismatched type is only logged; parsing continues and the object keeps the
                // type string read from the input.
                if (!TYPE.equals(type))
                {
                    Log.e(SerializationUtils.TAG, "SearchResult - Unexpected type: " + type
                            + " - Was expecting: " + TYPE);
                }

                // Moves off the type value onto the next field name or END_OBJECT, which is where
                // the overload below expects to start.
                jp.nextToken();
                parsedSearchResult = deserialize(type, jp, ctxt);
            }
            return parsedSearchResult;
        }

        /**
         * Reads the remaining fields in any order, starting with the parser on a field name or on
         * END_OBJECT. A missing field keeps its default: null for text, ref, categories and
         * recommended category, and -1 for ttl and expiration time. A repeated field keeps its
         * last value.
         */
        @Override
        public SearchResult deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException
        {
            String text = null;
            String ref = null;

            int ttl = -1;
            long exp_time = -1;

            List<CategoryResult> searchResultCategories = null;
            String recommendedCategory = null;
            String analyticsData = null;
            String breadcrumbDisplayText = null;
            String llmScreenContext = null;
            FilterPills filterPills = null;

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                final String fieldName = jp.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (fieldIdx == null)
                {
                    // Depending on the context's configuration this may throw; otherwise the
                    // unknown field's value is skipped.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                }
                else
                {
                    switch (fieldIdx)
                    {
                    case PROP_TEXT_IDX:
                        text = jp.nextTextValue();
                        break;
                    case PROP_REF_IDX:
                        ref = jp.nextTextValue();
                        break;
                    case PROP_TTL_IDX:
                        // nextIntValue falls back to -1 when the value is not an integer, the same
                        // value an absent ttl has.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case PROP_EXP_TIME_IDX:
                        // As with ttl, a non-integer expiration time becomes -1.
                        exp_time = jp.nextLongValue(-1);
                        break;
                    case PROP_RESULT_CATEGORIES_IDX:
                        searchResultCategories = SerializationUtils.readArray(jp, ctxt,
                                CategoryResultHandler.getInstance().getDeserializer());
                        break;
                    case PROP_RECOMMENDED_CATEGORY_IDX:
                        recommendedCategory = jp.nextTextValue();
                        break;
                    case PROP_ANALYTICS_DATA_IDX:
                        analyticsData = jp.nextTextValue();
                        break;
                    case PROP_BREADCRUMB_DISPLAY_TEXT_IDX:
                        breadcrumbDisplayText = jp.nextTextValue();
                        break;
                    case PROP_LLM_SCREEN_CONTEXT_IDX:
                        llmScreenContext = jp.nextTextValue();
                        break;
                    case PROP_FILTER_PILLS_IDX:
                        filterPills = SerializationUtils.readObject(jp, ctxt, FilterPills.Deserializer.getInstance());
                        break;
                    }
                }
                // Each branch leaves the parser on the last token of its value; this step moves to
                // the next field name, or to END_OBJECT, which ends the loop.
                jp.nextToken();
            }

            // Make sure we end in the proper place
            if (jp.getCurrentToken() != JsonToken.END_OBJECT)
            {
                // Any other token here, such as a value left half read, fails the whole parse.
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null /* message */);
            }

            // Input without searchResultCategories reaches the constructor with a null list and is
            // handled by checkRequired there.
            return new SearchResult(type, text, ref, ttl, exp_time,
                    searchResultCategories, recommendedCategory, analyticsData, breadcrumbDisplayText,
                    llmScreenContext, filterPills);
        }

    }

}
