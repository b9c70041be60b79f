/*
 * Models the outcome of a refined search: a list of result ref strings, a total count, a sort
 * filter, search filters and breadcrumbs. These are layered over the inherited type, text, ref,
 * ttl and expiration time, and the whole object is converted to and from JSON and Android parcels.
 * Reading JSON first checks that "type" is the first field. A type-aware pass then walks the
 * remaining fields, delegates nested objects to the RefinementFilter, SearchFilters and
 * BreadCrumbs deserializers, and falls back to -1 for numbers that are absent or not integers. The
 * Serializer writes every field with "type" first, and the parcel writer and CREATOR share one
 * fixed order.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.CacheableObject;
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

public class RefinedSearch extends CacheableObject {
    // Type
    public static final String TYPE = "com.amazon.mediabrowse.search.refinedSearch@1";
    // JSON names
    protected static final String PROP_RESULTS = "refs";
    protected static final String PROP_TOTAL_RESULTS = "totalResults";
    protected static final String PROP_SORT = "sort";
    protected static final String PROP_FILTERS = "filters";
    protected static final String PROP_BREADCRUMBS = "breadcrumbs";
    /**
     * Reads in the exact order writeToParcel writes: three strings, the int ttl, the long
     * expiration time, the string list, the int total, then three parcelables. Each parcelable is
     * rebuilt with its own class loader and comes back null if null was written.
     */
    public static final Parcelable.Creator<RefinedSearch> CREATOR = new Parcelable
            .Creator<RefinedSearch>() {
        @Override
        public RefinedSearch createFromParcel(Parcel in) {
            return new RefinedSearch( in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readLong(), in.createStringArrayList(), in.readInt(),
                    (RefinementFilter) in.readParcelable(RefinementFilter.class.getClassLoader()),
                    (SearchFilters) in.readParcelable(SearchFilters.class.getClassLoader()),
                    (BreadCrumbs) in.readParcelable(BreadCrumbs.class.getClassLoader()) );
        }

        @Override
        public RefinedSearch[] newArray(int size) {
            return new RefinedSearch[size];
        }
    };

    public static class Deserializer extends JsonDeserializer<RefinedSearch> implements IPolymorphicDeserializer<RefinedSearch> {
        /**
         * The indices only need to be distinct; "type" is mapped but has no case in the switch,
         * because it is consumed before the field loop starts.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_RESULTS_IDX = 6;
        private static final int PROP_TOTAL_RESULTS_IDX = 7;
        private static final int PROP_SORT_IDX = 8;
        private static final int PROP_FILTERS_IDX = 9;
        private static final int PROP_BREADCRUMBS_IDX = 10;
        // map full field name to index above
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        private static Deserializer sInstance = null;
        static {
            // populate maps
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_RESULTS, PROP_RESULTS_IDX);
            sFullFieldToIndex.put(PROP_TOTAL_RESULTS, PROP_TOTAL_RESULTS_IDX);
            sFullFieldToIndex.put(PROP_SORT, PROP_SORT_IDX);
            sFullFieldToIndex.put(PROP_FILTERS, PROP_FILTERS_IDX);
            sFullFieldToIndex.put(PROP_BREADCRUMBS, PROP_BREADCRUMBS_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public RefinedSearch deserialize(JsonParser jp, DeserializationContext context)
                throws IOException {
            // Brings a fresh parser, or one left on START_OBJECT, to the first field name, so the
            // "type" check below works in either case.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            RefinedSearch modelObject = null;
            // Without "type" as the first field, this logs and returns null instead of throwing,
            // and the rest of the object is not read.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME &&
                    jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                if ( !type.equals(RefinedSearch.TYPE) ) {
                    Log.e( SerializationUtils.TAG,
                           "RefinedSearch - Unexpected type: " +
                                   type + " - Was expecting: " + RefinedSearch.TYPE );
                }
                // Steps past the type value, so the overload below starts at the next field or at
                // END_OBJECT.
                jp.nextToken();
                modelObject = deserialize( type, jp, context );
            } else {
                Log.e( SerializationUtils.TAG, "RefinedSearch - " +
                        "'type' is required as first parameter. Got '" + jp.getCurrentName() + "'" );
            }
            return modelObject;
        }

        @Override
        public RefinedSearch deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String propText = null;
            String propRef = null;
            // -1 stands for a ttl, expiration time or total that is absent; nextIntValue and
            // nextLongValue also return -1 when the value is not a JSON integer. For example, with
            // {"type":T,"refs":[],"ttl":"60"}, ttl stays -1 because "60" is a string.
            int ttl = -1;
            long expirationTime = -1;
            List<String> results = null;
            int totResults = -1;
            // The three nested objects stay null when absent and are stored as null.
            RefinementFilter sortOn = null;
            SearchFilters filters = null;
            BreadCrumbs breadCrumbs = null;

            // These checks let this overload also be called directly with a parser placed before
            // or on the start of the object.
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
            		/* unknown property, skip it and continue parsing using a custom handler */
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (propertyIndex) {
                        case PROP_TEXT_IDX:
                            // nextTextValue gives null for any value that is not a JSON string, so
                            // text and ref can end up null.
                            propText = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            propRef = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                        case PROP_RESULTS_IDX:
                            // "refs" is read as a plain list of strings rather than through a
                            // model deserializer.
                            results = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_TOTAL_RESULTS_IDX:
                            totResults = jp.nextIntValue(-1);
                            break;
                        case PROP_SORT_IDX:
                            // Each nested object is read by SerializationUtils.readObject with its
                            // own type's deserializer instance.
                            sortOn = SerializationUtils.readObject(jp, ctxt,
                                    RefinementFilter.Deserializer.getInstance());
                            break;
                        case PROP_FILTERS_IDX:
                            filters = SerializationUtils.readObject(jp, ctxt,
                                    SearchFilters.Deserializer.getInstance());
                            break;
                        case PROP_BREADCRUMBS_IDX:
                            breadCrumbs = SerializationUtils.readObject(jp, ctxt,
                                    BreadCrumbs.Deserializer.getInstance());
                            break;
                    }
                }
                // Moves from the value just read to the next field or to END_OBJECT.
                jp.nextToken();
            }
            // Stopping anywhere but END_OBJECT throws, for example when the input ends before the
            // closing brace.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // type, text, ref, ttl and expirationTime go on to CacheableObject through the super
            // call in the constructor.
            return new RefinedSearch(type, propText, propRef, ttl, expirationTime, results,
                    totResults, sortOn, filters, breadCrumbs);
        }
    }

    public static class Serializer extends JsonSerializer<RefinedSearch> {
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(RefinedSearch value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            // A null search is written as a JSON null.
            if (value == null) {
                gen.writeNull();
            } else {
                gen.writeStartObject();
                // "type" leads so that the one-argument deserialize accepts this output.
                gen.writeFieldName("type");
                gen.writeString(value.mType);
                gen.writeFieldName("text");
                gen.writeString(value.mText);
                gen.writeFieldName("ref");
                gen.writeString(value.mRef);
                gen.writeFieldName("ttl");
                // Numbers are written as they are, so a -1 default read from the JSON is written
                // back as -1 and reads back unchanged.
                gen.writeNumber(value.mTtl);
                gen.writeFieldName("expirationTime");
                gen.writeNumber(value.mExpirationTime);
                gen.writeFieldName(PROP_RESULTS);
                // writeStringArray pairs with the readStringArray used when reading "refs".
                SerializationUtils.writeStringArray(value.mResults, gen, serializers);
                gen.writeFieldName(PROP_TOTAL_RESULTS);
                gen.writeNumber(value.mTotalResults);
                gen.writeFieldName(PROP_SORT);
                // The nested objects are written by the serializers that match the deserializers
                // used for sort, filters and breadcrumbs.
                RefinementFilter.Serializer.getInstance().serialize(value.mSort, gen, serializers);
                gen.writeFieldName(PROP_FILTERS);
                SearchFilters.Serializer.getInstance().serialize(value.mFilters, gen, serializers);
                gen.writeFieldName(PROP_BREADCRUMBS);
                BreadCrumbs.Serializer.getInstance().serialize(value.mBreadcrumbs, gen, serializers);
                gen.writeEndObject();
            }
        }
    }

    protected final List<String> mResults;
    protected final int mTotalResults;
    protected final RefinementFilter mSort;
    protected final SearchFilters mFilters;
    protected final BreadCrumbs mBreadcrumbs;

    @JsonCreator
    private RefinedSearch(@JsonProperty("type") final String type,
                          @JsonProperty("text") final String text,
                          @JsonProperty("ref") final String ref,
                          @JsonProperty("ttl") final int timeToLive,
                          @JsonProperty("expirationTime") final long expirationTime,
                          @JsonProperty(PROP_RESULTS) final List<String> results,
                          @JsonProperty(PROP_TOTAL_RESULTS) final int totalResults,
                          @JsonProperty(PROP_SORT) final RefinementFilter sort,
                          @JsonProperty(PROP_FILTERS) final SearchFilters filters,
                          @JsonProperty(PROP_BREADCRUMBS) final BreadCrumbs breadcrumbs) {
        super( type, text, ref, timeToLive, expirationTime );
        // Only results goes through checkRequired; sort, filters and breadcrumbs are stored as
        // given, null included, and totalResults keeps -1 when it was missing from the JSON.
        mResults = checkRequired(results, PROP_RESULTS);
        mTotalResults = totalResults;
        mSort = sort;
        mFilters = filters;
        mBreadcrumbs = breadcrumbs;
    }

    @JsonProperty("refs")
    public List<String> getResults() { return mResults; }

    @JsonProperty("totalResults")
    public int getTotalResults() { return mTotalResults; }

    @JsonProperty("sort")
    public RefinementFilter getSort() { return mSort; }

    @JsonProperty("filters")
    public SearchFilters getFilters() { return mFilters; }

    @JsonProperty("breadcrumbs")
    public BreadCrumbs getBreadcrumbs() { return mBreadcrumbs; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match createFromParcel exactly: writeStringList pairs with
        // createStringArrayList, writeParcelable pairs with readParcelable, and a null parcelable
        // is written as a null marker.
        dest.writeString( mType );
        dest.writeString( mText );
        dest.writeString( mRef );
        dest.writeInt( mTtl );
        dest.writeLong( mExpirationTime );
        dest.writeStringList( mResults );
        dest.writeInt( mTotalResults );
        dest.writeParcelable( mSort, flags );
        dest.writeParcelable( mFilters, flags );
        dest.writeParcelable( mBreadcrumbs, flags );
    }
}
