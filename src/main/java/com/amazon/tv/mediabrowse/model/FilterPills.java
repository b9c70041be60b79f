/*
 * Holds a required list of FilterPill items and an optional string-to-string clickstream map, and
 * moves that pair between an Android Parcel and JSON. The JSON side uses the nested Serializer and
 * Deserializer. Every route ends in the public constructor, so the list passes through
 * checkRequired whichever form it came from. The two equality modes share one comparison of both
 * fields and differ only in which base-class check must pass first.
 */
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
import java.util.List;
import java.util.Map;

public class FilterPills extends BaseMediaBrowseModel
{
    /**
     * Rebuilds an instance by reading the list first and the map second, the same order
     * writeToParcel writes them. Reading in another order would misread the parcel data.
     */
    public static final Parcelable.Creator<FilterPills> CREATOR = new Parcelable.Creator<FilterPills>()
    {
        @Override
        public FilterPills createFromParcel(final Parcel src)
        {
            return new FilterPills(
                src.createTypedArrayList(FilterPill.CREATOR),
                SerializationUtils.readStringMapFromParcel(src));
        }

        @Override
        public FilterPills[] newArray(final int size)
        {
            return new FilterPills[size];
        }
    };

    /**
     * These are the JSON keys used by the constructor annotations, the getters, the Serializer and
     * the Deserializer alike, so changing one renames the field on every path.
     */
    public static final String PROP_FILTER_PILL_LIST = "filterPillList";
    public static final String PROP_CLICKSTREAM_DATA = "clickstreamData";

    @JsonCreator
    public FilterPills(
        @JsonProperty(PROP_FILTER_PILL_LIST) final List<FilterPill> filterPillList,
        @JsonProperty(PROP_CLICKSTREAM_DATA) final Map<String, String> clickstreamData)
    {
        // Only the list goes through checkRequired; the map is stored as given, so clickstreamData
        // may be null.
        mFilterPillList = checkRequired(filterPillList, PROP_FILTER_PILL_LIST);
        mClickstreamData = clickstreamData;
    }

    /**
     * When alsoCompareObjectId is true the base class's equals must pass, otherwise its
     * equalsContent. Either way both fields are then compared null-safely, so two null maps count
     * as equal and a null map never equals an empty one.
     */
    private boolean equalsWithOptions(final Object obj, final boolean alsoCompareObjectId)
    {
        if (this == obj) { return true; }
        if (!(obj instanceof FilterPills)) { return false; }
        if (alsoCompareObjectId && !super.equals(obj)) { return false; }
        if (!alsoCompareObjectId && !super.equalsContent(obj)) { return false; }

        final FilterPills otherFilterPills = (FilterPills) obj;
        if (mFilterPillList == null ? otherFilterPills.mFilterPillList != null : !mFilterPillList.equals(otherFilterPills.mFilterPillList)) { return false; }
        if (mClickstreamData == null ? otherFilterPills.mClickstreamData != null : !mClickstreamData.equals(otherFilterPills.mClickstreamData)) { return false; }

        return true;
    }
    
    @Override
    public boolean equals(final Object obj)
    {
        return equalsWithOptions(obj, true);
    }
    
    @Override
    public boolean equalsContent(final Object obj)
    {
        return equalsWithOptions(obj, false);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeTypedList(mFilterPillList);
        SerializationUtils.writeStringMapToParcel(dest, mClickstreamData);
    }

    @JsonProperty(PROP_CLICKSTREAM_DATA)
    public Map<String, String> getClickstreamData()
    {
        return mClickstreamData;
    }
    
    @JsonProperty(PROP_FILTER_PILL_LIST)
    public List<FilterPill> getFilterPillList()
    {
        return mFilterPillList;
    }

    protected final List<FilterPill> mFilterPillList;
    protected final Map<String, String> mClickstreamData;

    public static class Serializer extends JsonSerializer<FilterPills>
    {
        /**
         * Creates the serializer on the first call and hands back that same object on later calls.
         */
        public static Serializer getInstance()
        {
            if (sInstance == null) { sInstance = new Serializer(); }
            return sInstance;
        }

        @Override
        public void serialize(final FilterPills value, final JsonGenerator jg, final SerializerProvider sp) throws IOException
        {
            // A null model becomes a JSON null rather than an object.
            if (value == null)
            {
                jg.writeNull();
                return;
            }

            jg.writeStartObject();

            jg.writeFieldName(PROP_FILTER_PILL_LIST);
            SerializationUtils.writeArray(value.mFilterPillList, jg, sp, FilterPill.Serializer.getInstance());

            jg.writeFieldName(PROP_CLICKSTREAM_DATA);
            SerializationUtils.writeStringMap(value.mClickstreamData, jg);

            jg.writeEndObject();
        }

        private static Serializer sInstance;
    }

    public static class Deserializer extends JsonDeserializer<FilterPills>
    {
        public static Deserializer getInstance()
        {
            if (sInstance == null) { sInstance = new Deserializer(); }
            return sInstance;
        }

        @Override
        public FilterPills deserialize(final JsonParser parser, final DeserializationContext dc) throws IOException
        {
            // Accepts a parser that is before its first token, on the object's START_OBJECT, or
            // already on the first field name. The first two cases are advanced so the loop below
            // starts on a field name or END_OBJECT.
            if (parser.getCurrentToken() == null) { parser.nextToken(); }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) { parser.nextToken(); }

            List<FilterPill> filterPillList = null;
            Map<String, String> clickstreamData = null;

            // Each pass handles one key: the case reads its value, then nextToken moves on to the
            // next key or to END_OBJECT. A key seen twice keeps its last value, and an absent key
            // stays null.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                final String name = parser.getCurrentName();
                switch (name)
                {
                case PROP_FILTER_PILL_LIST:
                    filterPillList = SerializationUtils.readArray(parser, dc, FilterPill.Deserializer.getInstance());
                    break;

                case PROP_CLICKSTREAM_DATA:
                    clickstreamData = SerializationUtils.readStringMap(parser, dc);
                    break;

                default:
                    // An unknown key is reported to the context; if that call returns, its value
                    // is skipped so the loop resumes at the next key.
                    dc.reportUnknownProperty(null, name, this);
                    SerializationUtils.skipNext(parser, dc);
                    break;
                }
                parser.nextToken();
            }

            // Anything other than the closing brace is rejected here. For input {} the loop never
            // runs and both values reach the constructor as null.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT)
            {
                throw dc.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            return new FilterPills(filterPillList, clickstreamData);
        }

        private static Deserializer sInstance;
    }
}
