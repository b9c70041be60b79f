/*
 * Holds a search's full set of filter categories together with an optional clearAllRef string, and
 * moves them through Parcel and JSON. The filters list is declared as BaseFilterCategory, so its
 * elements are written and read through polymorphic helpers rather than one subclass's code.
 * PolymorphicObjectHandler does this for Parcel, and BaseFilterCategoryHandler's serializer and
 * deserializer do it for JSON. Every construction route ends in the private constructor, where
 * only filters goes through checkRequired.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.BaseFilterCategoryHandler;
import com.amazon.tv.mediabrowse.json.PolymorphicObjectHandler;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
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

public class SearchFilters extends BaseMediaBrowseModel {

    static final String PROP_FILTERS = "filters";
    static final String PROP_CLEAR_ALL_REF = "clearAllRef";

    protected final List<BaseFilterCategory> mFilters;
    protected final String mClearAllRef;

    @JsonCreator
    private SearchFilters(
            @JsonProperty(PROP_FILTERS) List<BaseFilterCategory> filters,
            @JsonProperty(PROP_CLEAR_ALL_REF) String clearAllRef
    ) {
        mFilters = checkRequired(filters, PROP_FILTERS);
        // clearAllRef skips checkRequired, so a missing value is kept as null.
        mClearAllRef = clearAllRef;
    }

    @JsonProperty(PROP_FILTERS)
    public List<BaseFilterCategory> getFilters() {
        return mFilters;
    }

    @JsonProperty(PROP_CLEAR_ALL_REF)
    public String getClearAllRef() {
        return mClearAllRef;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Filters are written first and clearAllRef second, matching CREATOR's read order. The
        // list goes through the polymorphic helper because its declared element type is the base
        // class, for example holding RefinementFilter instances.
        PolymorphicObjectHandler.writePolymorphicList(pc, mFilters, flags);
        pc.writeString(mClearAllRef);
    }

    public static final Parcelable.Creator<SearchFilters> CREATOR = new Parcelable.Creator<SearchFilters>() {
        public SearchFilters createFromParcel(Parcel pc) {
            return new SearchFilters(
                    PolymorphicObjectHandler.<BaseFilterCategory>createPolymorphicList(pc, BaseFilterCategory.class),
                    pc.readString()
            );
        }
        public SearchFilters[] newArray(int size) {
            return new SearchFilters[size];
        }
    };

    public static class Serializer extends JsonSerializer<SearchFilters> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(SearchFilters value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            jgen.writeFieldName(PROP_FILTERS);
            // Each filter is written with the serializer from BaseFilterCategoryHandler, not a
            // fixed subclass serializer, because the elements' concrete classes can differ.
            SerializationUtils.writeArray(value.mFilters, jgen, provider, BaseFilterCategoryHandler.getInstance().getSerializer());
            jgen.writeFieldName(PROP_CLEAR_ALL_REF);
            jgen.writeString(value.mClearAllRef);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<SearchFilters> {

        private static Deserializer sInstance;
        /**
         * Only "filters" and "clearAllRef" are recognised; any other field is reported to the
         * context and skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        private static final int PROP_FILTERS_IDX = 1;
        private static final int PROP_CLEAR_ALL_REF_IDX = 2;

        static {
            sFullFieldToIndex.put(PROP_FILTERS, PROP_FILTERS_IDX);
            sFullFieldToIndex.put(PROP_CLEAR_ALL_REF, PROP_CLEAR_ALL_REF_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public SearchFilters deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            List<BaseFilterCategory> filters = null;
            String clearAllRef = null;

            // Like the other Deserializers, this accepts a parser that is before the object, on
            // START_OBJECT, or on the first FIELD_NAME.
            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (fieldIdx == null) {
                    context.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, context);
                }
                else {
                    switch (fieldIdx) {
                        // Array elements are read by the handler's deserializer, so each element
                        // can come back as its own BaseFilterCategory subclass.
                        case PROP_FILTERS_IDX:          filters = SerializationUtils.readArray(parser, context, BaseFilterCategoryHandler.getInstance().getDeserializer()); break;
                        case PROP_CLEAR_ALL_REF_IDX:    clearAllRef = parser.nextTextValue(); break;
                    }
                }

                parser.nextToken();
            }

            // The parser must finish on END_OBJECT; otherwise a wrong-token exception is raised.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            // If "filters" was missing, null reaches checkRequired in the constructor; a missing
            // clearAllRef is accepted as null.
            return new SearchFilters(
                    filters,
                    clearAllRef
            );
        }
    }
}
