/*
 * Models a channel whose content comes from a local data source, identified by a required category
 * id plus optional string filters, on top of the shared Channel properties. Instances are built
 * through one private constructor, which is used by Jackson, by the Parcelable CREATOR and by the
 * nested Deserializer. The same 22 properties travel three ways: JSON written by Serializer and
 * read back by Deserializer, and a Parcel written by writeToParcel and read by CREATOR. Each pair
 * must keep the same property names or the same field order for a round trip to work.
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
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Represents a local data source that provides rich content for the app.
 * The actual definition of the channel is by the app that is providing us with the data.
 *
 */
public class LocalDataSourceChannel extends Channel {
    /**
     * Type tag that the Deserializer compares against the "type" value it reads; a mismatch is
     * logged but still builds a channel.
     */
    public static final String TYPE = "com.amazon.mediabrowse.localdatasourcechannel@1";

    static final String PROP_CATEGORY_ID = "categoryId";
    static final String PROP_FILTERS = "filters";

    /**
     * Set once in the constructor; categoryId goes through checkRequired, while filters are kept
     * exactly as passed, including null.
     */
    protected final String mCategoryId;
    protected final Map<String, String> mFilters;

    /**
     * Single construction path for Jackson, the Parcel CREATOR and the custom Deserializer, so the
     * base Channel arguments must stay in the same order as the super call expects.
     */
    @JsonCreator
    private LocalDataSourceChannel(
            @JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("metaData") Map<String, String> metaData,

            @JsonProperty("tags") List<String> tags,
            @JsonProperty("refs") List<String> refs,
            @JsonProperty("smartlistActions") SmartlistActions smartlistActions,

            @JsonProperty("csId") String csId,
            @JsonProperty("csChannel") Map<String, String> csChannel,
            @JsonProperty("csItem") Map<String, String> csItem,

            @JsonProperty("itemHeight") Integer itemHeight,

            @JsonProperty("refreshContext") String refreshContext,
            @JsonProperty("refreshPolicies") Map<String, RefreshPolicy> refreshPolicies,
            @JsonProperty("ttk") Map<String, Long> ttk,

            @JsonProperty("subtitle") String subtitle,
            @JsonProperty("images") ImageMap images,
            @JsonProperty("isGrid") Boolean isGrid,

            @JsonProperty("aspectRatioOverride") Float aspectRatioOverride,

            @JsonProperty(PROP_CATEGORY_ID) String categoryId,
            @JsonProperty(PROP_FILTERS) Map<String, String> filters) {
        // Passes the 20 base properties through unchanged; only the last two arguments belong to
        // this class.
        super(type, text, ref, ttl, expirationTime, metaData,
                tags, refs, smartlistActions,
                csId, csChannel, csItem,
                itemHeight,
                refreshContext,
                refreshPolicies,
                ttk,
                subtitle, images, isGrid,
                aspectRatioOverride);

        // Category id is the one property of this class validated on construction, under the name
        // "categoryId".
        mCategoryId = checkRequired(categoryId, PROP_CATEGORY_ID);
        mFilters = filters;
    }

    /**
     * Shared body of equals and equalsContent; the flag picks which base comparison runs, and both
     * then compare categoryId and filters null-safely.
     */
    private boolean equalsWithOptions(final Object o, final boolean checkExtendedProperties) {
        // Identity short-cut before any field comparison.
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass can pass this check.
        if (!(o instanceof LocalDataSourceChannel)) return false;
        // With the flag set, every base property must match through super.equals.
        if (checkExtendedProperties && !super.equals(o)) return false;
        // Without the flag, only the content check in the base class is applied.
        if (!checkExtendedProperties && !super.equalsContent(o)) return false;

        LocalDataSourceChannel that = (LocalDataSourceChannel) o;

        // Null-safe comparison: two null ids count as equal, while a null id and a non-null one
        // differ.
        if (mCategoryId != null ? !mCategoryId.equals(that.mCategoryId) : that.mCategoryId != null) return false;
        // Same null-safe rule for filters, using Map.equals; for example, both null or both
        // {"k":"v"} match, but null against an empty map does not.
        return !(mFilters != null ? !mFilters.equals(that.mFilters) : that.mFilters != null);

    }

    /**
     * Compares for equality against another object.
     *
     * @param o Other object
     *
     * @return true if all properties, including Base and extended ones, are equal, false otherwise
     */
    @Override
    public boolean equals(final Object o) {
        // Full comparison including the extended base properties.
        return equalsWithOptions(o, true);
    }

    /**
     * Compares whether two objects have the same content. Only local class and the members of {@link Base}
     * are checked.
     *
     * @param o Other object
     *
     * @return true if all properties are equal, false otherwise
     */
    @Override
    public boolean equalsContent(final Object o) {
        // Content-only comparison; categoryId and filters are still compared.
        return equalsWithOptions(o, false);
    }

    /**
     * Returns category type of this local data source.
     *
     * @return categoryId property, or null if not defined
     */
    @JsonProperty(PROP_CATEGORY_ID)
    public String getCategoryId() {
        // Returns the value given at construction after checkRequired handled it.
        return mCategoryId;
    }

    /**
     * Returns filters for this local data source.
     * <p>Filters are used to specify attributes for the local data source in order to find specific
     * content or metadata. For instance, if you want to retrieve data for a voice search query, you
     * would define the following map of filters:
     * <p>{filters: {"com.amazon.alexa.voicesessionid":"szccf", "com.amazon.voicepower.query":"szczqf",
     * "com.amazon.alexa.query":"...."}}.
     * If you wanted to retrieve the stock price for a given stock symbol, you would define the following
     * filters:
     * {filters: {"com.example.stocksapp.symbol": "sf"}}
     *
     *
     * @return Filters for the local data source, or null if not defined
     */
    @JsonProperty(PROP_FILTERS)
    public Map<String, String> getFilters() {
        // Returns the stored map itself, not a copy.
        return mFilters;
    }



    // Parcelable
    public static final Parcelable.Creator<LocalDataSourceChannel> CREATOR
            = new Parcelable.Creator<LocalDataSourceChannel>() {
        // Reads values in exactly the order writeToParcel writes them; moving or adding a field on
        // one side without the other shifts every later read.
        @Override
        public LocalDataSourceChannel createFromParcel(Parcel in) {
            // Base Channel values come first, then categoryId and filters last, matching the final
            // two writes in writeToParcel.
            return new LocalDataSourceChannel(in.readString(), // Type
                    in.readString(),  // Text
                    in.readString(),  // Ref
                    in.readInt(), // Ttl
                    in.readLong(), // ExpirationTime
                    SerializationUtils.readStringMapFromParcel(in), // MetaData
                    in.createStringArrayList(), // Tags
                    in.createStringArrayList(), // Refs
                    (SmartlistActions) in.readParcelable(SmartlistActions.class.getClassLoader()), // SmartlistActions
                    in.readString(), // CsId
                    SerializationUtils.readStringMapFromParcel(in),  //CsChannel
                    SerializationUtils.readStringMapFromParcel(in),  //CsItem
                    SerializationUtils.readIntegerFromParcel(in),  //ItemHeight
                    in.readString(), // RefreshContext
                    SerializationUtils.readStringObjectMapFromParcel(in, RefreshPolicy.class), // RefreshPolicies
                    SerializationUtils.readStringLongMapFromParcel(in), // Ttk
                    in.readString(), // Subtitle
                    (ImageMap) in.readParcelable(ImageMap.class.getClassLoader()), // Images
                    SerializationUtils.readBooleanFromParcel(in), // IsGrid
                    SerializationUtils.readFloatFromParcel(in), // AspectRatioOverride

                    in.readString(),  // CategoryId
                    SerializationUtils.readStringMapFromParcel(in) // Filters

            );
        }
        // Standard Parcelable array factory; elements start as null.
        @Override
        public LocalDataSourceChannel[] newArray(int size) {
            // Allocates an empty typed array of the requested size.
            return new LocalDataSourceChannel[size];
        }
    };

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order defines the Parcel layout that CREATOR reads back; the 22 values here line
        // up one for one with the constructor arguments.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // Maps and boxed values go through SerializationUtils helpers, and CREATOR reads them with
        // the matching helper.
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);

        dest.writeStringList(mTags);
        dest.writeStringList(mRefs);
        // Nested parcelables are written with the caller's flags and read back with their own
        // class loader in CREATOR.
        dest.writeParcelable(mSmartlistActions, flags);

        dest.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(dest, mCsChannel);
        SerializationUtils.writeStringMapToParcel(dest, mCsItem);

        SerializationUtils.writeIntegerToParcel(dest, mItemHeight);

        dest.writeString(mRefreshContext);
        SerializationUtils.writeStringObjectMapToParcel(dest, mRefreshPolicies, RefreshPolicy.class);
        SerializationUtils.writeStringLongMapToParcel(dest, mTtk);

        dest.writeString(mSubtitle);
        dest.writeParcelable(mImages, flags);
        SerializationUtils.writeBooleanToParcel(dest, mIsGrid);

        SerializationUtils.writeFloatToParcel(dest, mAspectRatioOverride);
        // The two extended properties are appended after all base fields.
        dest.writeString(mCategoryId);
        SerializationUtils.writeStringMapToParcel(dest, mFilters);
    }

    /**
     * Custom {@link com.fasterxml.jackson.databind.JsonSerializer} for the {@link LocalDataSourceChannel} class.
     */
    public static class Serializer extends JsonSerializer<LocalDataSourceChannel> {
        /**
         * Lazily created shared instance; the Serializer keeps no per-call state, so one instance
         * serves every call.
         */
        private static Serializer sInstance = null;

        /**
         * Returns static instance.
         *
         * @return instance
         */
        public static Serializer getInstance() {
            // First call creates the instance and later calls return the same one.
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        /** {@inheritDoc} */
        @Override
        public void serialize(
                final LocalDataSourceChannel item,
                final JsonGenerator jgen,
                final SerializerProvider provider)
                throws IOException
        {
            // A null channel is written as a JSON null instead of an object.
            if (item == null) {
                jgen.writeNull();
                return;
            }

            // Fields are written in the constructor's argument order, with "type" first;
            // Deserializer.deserialize rejects an object whose first field is not "type".
            jgen.writeStartObject();

            // Field names here must match the @JsonProperty names and the Deserializer case labels
            // for output to read back.
            jgen.writeFieldName("type");
            jgen.writeString(item.mType);

            jgen.writeFieldName("text");
            jgen.writeString(item.mText);

            jgen.writeFieldName("ref");
            jgen.writeString(item.mRef);

            jgen.writeFieldName("ttl");
            jgen.writeNumber(item.mTtl);

            jgen.writeFieldName("expirationTime");
            jgen.writeNumber(item.mExpirationTime);

            jgen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(item.mMetaData, jgen);

            jgen.writeFieldName("tags");
            SerializationUtils.writeStringArray(item.mTags, jgen, provider);

            jgen.writeFieldName("refs");
            SerializationUtils.writeStringArray(item.mRefs, jgen, provider);

            jgen.writeFieldName("smartlistActions");
            // Nested objects are delegated to their own shared serializers, which write them at
            // the current field position.
            SmartlistActions.Serializer.getInstance().serialize(item.mSmartlistActions, jgen, provider);

            jgen.writeFieldName("csId");
            jgen.writeString(item.mCsId);

            jgen.writeFieldName("csChannel");
            SerializationUtils.writeStringMap(item.mCsChannel, jgen);

            jgen.writeFieldName("csItem");
            SerializationUtils.writeStringMap(item.mCsItem, jgen);

            jgen.writeFieldName("itemHeight");
            SerializationUtils.writeInteger(item.mItemHeight, jgen, provider);

            jgen.writeFieldName("refreshContext");
            jgen.writeString(item.mRefreshContext);

            jgen.writeFieldName("refreshPolicies");
            SerializationUtils.writeStringObjectMap(item.mRefreshPolicies, jgen, RefreshPolicy.Serializer.getInstance(), provider);

            jgen.writeFieldName("ttk");
            SerializationUtils.writeStringLongMap(item.mTtk, jgen);

            jgen.writeFieldName("subtitle");
            jgen.writeString(item.mSubtitle);

            jgen.writeFieldName("images");
            ImageMap.Serializer.getInstance().serialize(item.mImages, jgen, provider);

            jgen.writeFieldName("isGrid");
            SerializationUtils.writeBoolean(item.mIsGrid, jgen, provider);

            jgen.writeFieldName("aspectRatioOverride");
            SerializationUtils.writeFloat(item.mAspectRatioOverride, jgen, provider);

            // Extended properties are written last, under the same constant names that the reader
            // switches on.
            jgen.writeFieldName(PROP_CATEGORY_ID);
            jgen.writeString(item.mCategoryId);

            jgen.writeFieldName(PROP_FILTERS);
            SerializationUtils.writeStringMap(item.mFilters, jgen);

            jgen.writeEndObject();
        }
    }

    /**
     * Custom {@link com.fasterxml.jackson.databind.JsonDeserializer} for the {@link LocalDataSourceChannel} class.
     */
    public static class Deserializer extends JsonDeserializer<LocalDataSourceChannel> implements IPolymorphicDeserializer {
        /**
         * Shared instance, created lazily like Serializer's.
         */
        private static Deserializer sInstance = null;

        /**
         * Returns the static instance.
         *
         * @return instance
         */
        public static Deserializer getInstance() {
            // First call creates the instance and later calls reuse it.
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        /** {@inheritDoc} */
        @Override
        public LocalDataSourceChannel deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
            // Entry point that reads the type tag and then hands the rest of the object to the
            // type-aware overload.
            String type = null;
            // Handles a parser that has not yet been advanced onto the first token.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            // Steps past the opening brace so the current token should be the first field name.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Type must be the first field; otherwise an error is logged and null is returned
            // without consuming the rest of the object.
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME || !jp.getCurrentName().equals("type")) {
                Log.e(SerializationUtils.TAG, "LocalDataSourceChannel - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }
            // nextTextValue moves to the value and returns it, or null when the value is not a
            // string, which then fails the TYPE check below.
            type = jp.nextTextValue();
            // A mismatched type is only logged; parsing continues and the read value is passed to
            // the constructor.
            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "LocalDataSourceChannel - Unexpected type: " + type + " - Was expecting: " + TYPE);
            }
            // Advances from the type value to the next field name or END_OBJECT, the position the
            // overload's loop expects.
            jp.nextToken();
            // Delegates so that callers that already know the type can use the overload directly.
            return deserialize(type, jp, ctxt);
        }

        /** {@inheritDoc} */
        @Override
        @SneakyThrows
        public LocalDataSourceChannel deserialize(final String type, final JsonParser jp, final DeserializationContext ctxt) {
            // Accepts a parser before the object, on START_OBJECT, or already on a field name, so
            // it works both directly and after the single-argument overload.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Defaults for fields that never appear: null for objects, and -1 for ttl and
            // expirationTime.
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            Map<String, String> metaData = null;
            List<String> tags = null;
            List<String> refs = null;
            SmartlistActions smartlistActions = null;
            String csId = null;
            Map<String, String> csChannel = null;
            Map<String, String> csItem = null;
            Integer itemHeight = null;
            String refreshContext = null;
            Map<String, RefreshPolicy> refreshPolicies = null;
            Map<String, Long> ttk = null;
            String subtitle = null;
            ImageMap images = null;
            Boolean isGrid = null;
            Float aspectRatioOverride = null;
            String categoryId = null;
            Map<String, String> filters = null;
            // Each pass handles one field: the case reads its value, and the nextToken at the end
            // of the loop moves on to the next field name or to END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                // A "type" field here is not matched by any case, so a repeated type is handled as
                // an unknown property.
                switch (jp.getCurrentName()) {
                    case "text":
                        text = jp.nextTextValue();
                        break;
                    case "ref":
                        ref = jp.nextTextValue();
                        break;
                    case "ttl":
                        // nextIntValue(-1) yields -1 when the value is not an integer, the same as
                        // a missing ttl.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        // Likewise -1 when the value is not a long integer.
                        expirationTime = jp.nextLongValue(-1);
                        break;
                    case "metaData":
                        metaData = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case "tags":
                        tags = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case "refs":
                        refs = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case "smartlistActions":
                        // Nested objects are parsed by their own deserializers via readObject, and
                        // the result is cast to the expected type.
                        smartlistActions = (SmartlistActions) SerializationUtils.readObject(jp, ctxt, SmartlistActions.Deserializer.getInstance());
                        break;
                    case "csId":
                        csId = jp.nextTextValue();
                        break;
                    case "csChannel":
                        csChannel = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case "csItem":
                        csItem = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case "itemHeight":
                        itemHeight = SerializationUtils.readInteger(jp, ctxt);
                        break;
                    case "refreshContext":
                        refreshContext = jp.nextTextValue();
                        break;
                    case "refreshPolicies":
                        // Map values are read as RefreshPolicy objects, matching the RefreshPolicy
                        // serializer used on output.
                        refreshPolicies = SerializationUtils.readStringObjectMap(jp, ctxt, RefreshPolicy.class);
                        break;
                    case "ttk":
                        ttk = SerializationUtils.readStringLongMap(jp, ctxt);
                        break;
                    case "subtitle":
                        subtitle = jp.nextTextValue();
                        break;
                    case "images":
                        images = (ImageMap) SerializationUtils.readObject(jp, ctxt, ImageMap.Deserializer.getInstance());
                        break;
                    case "isGrid":
                        isGrid = SerializationUtils.readBoolean(jp, ctxt);
                        break;
                    case "aspectRatioOverride":
                        aspectRatioOverride = SerializationUtils.readFloat(jp, ctxt);
                        break;
                    case PROP_CATEGORY_ID:
                        categoryId = jp.nextTextValue();
                        break;
                    case PROP_FILTERS:
                        filters = SerializationUtils.readStringMap(jp, ctxt);
                        break;

                    default:
                        // Unknown names go to the context first, which decides how to handle them,
                        // and the value is then skipped so the loop stays aligned on field names.
                        ctxt.reportUnknownProperty(null, jp.getCurrentName(), this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }

                // Advances past the value just read; without this step the loop would see the same
                // field again.
                jp.nextToken();
            }

            // After the last field the parser must sit on the closing brace; any other token
            // raises a wrong-token exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Builds through the same private constructor, so the categoryId check applies to JSON
            // input as well.
            return new LocalDataSourceChannel(type, text, ref, ttl, expirationTime, metaData,
                    tags, refs, smartlistActions,
                    csId, csChannel, csItem,
                    itemHeight,
                    refreshContext, refreshPolicies, ttk,
                    subtitle, images, isGrid,
                    aspectRatioOverride,
                    categoryId, filters);
        }
    }
}
