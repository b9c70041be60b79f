/*
 * Defines a Channel variant that also carries a required string-to-string map of configuration
 * parameters, and moves it through Android parcels and JSON. Jackson input enters through
 * Deserializer, which requires "type" as the first property, collects every known property into
 * locals and hands them to the private constructor. The constructor passes the inherited values to
 * Channel and runs configParams through checkRequired. writeToParcel and CREATOR must read and
 * write the same 21 values in the same order. Serializer always writes "type" first, so its output
 * matches what Deserializer expects.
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
 * A Channel which additionally carries a map of configuration parameters.
 * This inherits everything from the super object, Channel.
 */
public class RecommendationsChannel extends Channel {
    /**
     * Type tag that Deserializer compares against the incoming "type" value; a mismatch is only
     * logged, and the incoming value is still stored.
     */
    public static final String TYPE = "com.amazon.mediabrowse.recommendationschannel@1";

    static final String PROP_CONFIG_PARAMS = "configParams";

    public static final Parcelable.Creator<RecommendationsChannel> CREATOR =
            new Parcelable.Creator<RecommendationsChannel>() {
                public RecommendationsChannel createFromParcel(Parcel in) {
                    // Reads the 21 values in exactly the order writeToParcel writes them, pairing
                    // each SerializationUtils read helper with its matching write helper. Parcels
                    // carry no field names, so any change in order or type on either side shifts
                    // every later value.
                    return new RecommendationsChannel(in.readString(), in.readString(), in.readString(), in.readInt(), in.readLong(), SerializationUtils.readStringMapFromParcel(in), in.createStringArrayList(), in.createStringArrayList(), in.readParcelable(SmartlistActions.class.getClassLoader()), in.readString(), SerializationUtils.readStringMapFromParcel(in), SerializationUtils.readStringMapFromParcel(in), SerializationUtils.readIntegerFromParcel(in), in.readString(), SerializationUtils.readStringObjectMapFromParcel(in, RefreshPolicy.class), SerializationUtils.readStringLongMapFromParcel(in), in.readString(), in.readParcelable(ImageMap.class.getClassLoader()), SerializationUtils.readBooleanFromParcel(in), SerializationUtils.readFloatFromParcel(in), SerializationUtils.readStringMapFromParcel(in));
                }

                // Array factory required by Parcelable.Creator; the returned array holds only
                // nulls.
                public RecommendationsChannel[] newArray(int size) {
                    return new RecommendationsChannel[size];
                }
            };

    /*
     * Instance properties
     */
    /**
     * A flexible map of configuration parameters for this channel.
     */
    protected final Map<String, String> mConfigParams;

    /**
     * Constructor
     */
    @JsonCreator
    private RecommendationsChannel(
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
        @JsonProperty("configParams") Map<String, String> configParams) {
        // Forwards the 20 inherited values to Channel in the same order as this constructor's
        // parameters, so only configParams is handled here.
        super(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId, csChannel, csItem, itemHeight, refreshContext, refreshPolicies, ttk, subtitle, images, isGrid, aspectRatioOverride);

        // The value checkRequired returns is stored under the name "configParams". When JSON omits
        // the key, the Deserializer passes null here.
        mConfigParams = checkRequired(configParams, PROP_CONFIG_PARAMS);
    }

    /**
     * Shared body for both equality checks: the flag selects full Channel equality or Channel
     * content equality, and configParams is compared in either case.
     */
    private boolean equalsWithOptions(Object o, boolean checkCacheableProperties) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class comparison, so an instance of a subclass can pass
        // this check.
        if (!(o instanceof RecommendationsChannel)) {
            return false;
        }

        // With the flag set, the full Channel equals runs, which includes any properties that
        // equalsContent leaves out.
        if (checkCacheableProperties && !super.equals(o)) {
            return false;
        }
        if (!checkCacheableProperties && !super.equalsContent(o)) {
            return false;
        }

        RecommendationsChannel that = (RecommendationsChannel)o;

        // Null-safe map comparison: two null maps match, one null map does not. Map.equals
        // compares entries, so {"a":"1"} equals another {"a":"1"} regardless of map implementation
        // or insertion order.
        if (mConfigParams != null ? !mConfigParams.equals(that.mConfigParams) : that.mConfigParams != null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Full equality, including cacheable properties via Channel.equals.
        return equalsWithOptions(o, true);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public boolean equalsContent(Object o) {
        // Content-only equality via Channel.equalsContent, plus configParams.
        return equalsWithOptions(o, false);
    }

    /**
     * Gets the map of configuration parameters for this channel
     *
     * @return the configuration parameters for this channel
     */
    @JsonProperty(PROP_CONFIG_PARAMS)
    public Map<String, String> getConfigParams() {
        // Returns the stored map reference itself, so callers share the same map object the
        // channel holds.
        return mConfigParams;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the contract that CREATOR reads back; configParams comes last.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // Maps are written through SerializationUtils helpers, and CREATOR reads them with the
        // matching helper.
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeStringList(mRefs);
        // Nested parcelables are written with the caller's flags; CREATOR reads them back using
        // that class's class loader.
        dest.writeParcelable(mSmartlistActions, flags);
        dest.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(dest, mCsChannel);
        SerializationUtils.writeStringMapToParcel(dest, mCsItem);
        // Boxed Integer, Boolean and Float values go through dedicated helpers, which CREATOR
        // pairs with readIntegerFromParcel, readBooleanFromParcel and readFloatFromParcel.
        SerializationUtils.writeIntegerToParcel(dest, mItemHeight);
        dest.writeString(mRefreshContext);
        SerializationUtils.writeStringObjectMapToParcel(dest, mRefreshPolicies, RefreshPolicy.class);
        SerializationUtils.writeStringLongMapToParcel(dest, mTtk);
        dest.writeString(mSubtitle);
        dest.writeParcelable(mImages, flags);
        SerializationUtils.writeBooleanToParcel(dest, mIsGrid);
        SerializationUtils.writeFloatToParcel(dest, mAspectRatioOverride);
        // Written after all inherited fields, matching the last read in CREATOR.
        SerializationUtils.writeStringMapToParcel(dest, mConfigParams);
    }

    /**
     * Custom deserializer
     */
    public static class Deserializer extends JsonDeserializer<RecommendationsChannel> implements IPolymorphicDeserializer {
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        /**
         * Custom deserialize method providing support for polymorphic behavior
         * This will try to read a 'type' property first, then calls the appropriate
         * deserialize method for the class
         *
         * {@inheritDoc}
         */
        @Override
        public RecommendationsChannel deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            /* Advance the token so we can look at the first property */
            if (jp.getCurrentToken() == null) {
                // If the parser has not been advanced yet, it is moved to its first token.
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                // Steps past the opening brace so the current token is the first property name.
                jp.nextToken();
            }
            // Only accepts "type" as the very first property. For {"text":"x","type":"..."} this
            // branch is skipped, the error is logged and null is returned.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String objectType = jp.nextTextValue();
                // A different type string does not stop parsing; it is logged and then passed
                // through as the object's type.
                if (!objectType.equals(TYPE)) {
                    Log.e(SerializationUtils.TAG, "RecommendationsChannel - Unexpected type: " + objectType + " - Was expecting: " + TYPE);
                }

                /* Advance the token so that we are where the other deserialize methods expect to be */
                jp.nextToken();
                // The parser now sits on the next property name or END_OBJECT, so the overload's
                // null and START_OBJECT checks do nothing and its loop starts right away.
                return deserialize(objectType, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "RecommendationsChannel - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }
        }

        /**
         * Lombok's SneakyThrows lets the parser's IOException escape even though this overload
         * declares no throws clause.
         */
        @Override
        @SneakyThrows
        public RecommendationsChannel deserialize(String objectType, JsonParser jp, DeserializationContext ctxt) {
            /* Initialize variables parsed via Jackson */
            String type = objectType;
            String text = null;
            String ref = null;
            // When "ttl" or "expirationTime" is absent, -1 is used; every other local stays null.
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
            Map<String, String> configParams = null;

            /* Advance the token so we are at the first property */
            if (jp.getCurrentToken() == null) {
                // These steps matter only when this overload is called with a parser that has not
                // yet been positioned inside the object.
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            /* Iterate over each property and parse its value based on its type */
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {

                // Each case reads its value and leaves the parser on that value's last token; the
                // nextToken at the end of the loop then moves to the next property or END_OBJECT.
                String property = jp.getCurrentName();

                switch (property) {
                    case "text":
                        text = jp.nextTextValue();
                        break;
                    case "ref":
                        ref = jp.nextTextValue();
                        break;
                    case "ttl":
                        // nextIntValue(-1) also yields -1 when the next token is not an integer,
                        // for example a string.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        // nextLongValue(-1) likewise falls back to -1 for a non-integer token.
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
                        // Nested objects are parsed by their own deserializer singletons through
                        // readObject, and the result is cast to the expected type.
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
                        // RefreshPolicy values are read by class, matching the class passed to the
                        // parcel and serializer helpers.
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
                    // There is no case for "type", so a second "type" key later in the object
                    // falls to the default branch as an unknown property.
                    case PROP_CONFIG_PARAMS:
                        configParams = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    default:
                        // Reports the unknown property to Jackson's context, which may fail
                        // depending on its configuration; if it returns, the value is skipped so
                        // the loop stays on property boundaries.
                        ctxt.reportUnknownProperty(null, property, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
                jp.nextToken();
            }

            /* Validate that we ended on the expected token */
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                // The loop only stops on a non-field token; anything other than the closing brace,
                // such as a bare value, raises a wrong-token exception.
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // A missing "configParams" key reaches the constructor as null, where checkRequired
            // handles it.
            return new RecommendationsChannel(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId, csChannel, csItem, itemHeight, refreshContext, refreshPolicies, ttk, subtitle, images, isGrid, aspectRatioOverride, configParams);
        }
    }

    /**
     * Custom serializer
     */
    public static class Serializer extends JsonSerializer<RecommendationsChannel> {
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        /**
         * @{@inheritDoc}
         */
        @Override
        public void serialize(RecommendationsChannel value, JsonGenerator jgen, SerializerProvider sp) throws IOException {
            // A null channel becomes a JSON null instead of an object.
            if (value == null) {
                jgen.writeNull();
            } else {
                // "type" is written first because Deserializer rejects objects whose first
                // property is anything else.
                jgen.writeStartObject();

                jgen.writeFieldName("type");
                jgen.writeString(value.mType);

                jgen.writeFieldName("text");
                jgen.writeString(value.mText);

                jgen.writeFieldName("ref");
                jgen.writeString(value.mRef);

                jgen.writeFieldName("ttl");
                // ttl and expirationTime are always written as numbers, including the -1 default
                // used when input omitted them.
                jgen.writeNumber(value.mTtl);

                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);

                jgen.writeFieldName("metaData");
                SerializationUtils.writeStringMap(value.mMetaData, jgen);

                jgen.writeFieldName("tags");
                SerializationUtils.writeStringArray(value.mTags, jgen, sp);

                jgen.writeFieldName("refs");
                SerializationUtils.writeStringArray(value.mRefs, jgen, sp);

                jgen.writeFieldName("smartlistActions");
                // Nested values use their own serializer singletons directly, mirroring the
                // deserializers used on input.
                SmartlistActions.Serializer.getInstance().serialize(value.mSmartlistActions, jgen, sp);

                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);

                jgen.writeFieldName("csChannel");
                SerializationUtils.writeStringMap(value.mCsChannel, jgen);

                jgen.writeFieldName("csItem");
                SerializationUtils.writeStringMap(value.mCsItem, jgen);

                jgen.writeFieldName("itemHeight");
                // Boxed optional values go through helpers taking the provider, the counterparts
                // of readInteger, readBoolean and readFloat on input.
                SerializationUtils.writeInteger(value.mItemHeight, jgen, sp);

                jgen.writeFieldName("refreshContext");
                jgen.writeString(value.mRefreshContext);

                jgen.writeFieldName("refreshPolicies");
                // The RefreshPolicy serializer singleton is passed in to write each map value.
                SerializationUtils.writeStringObjectMap(value.mRefreshPolicies, jgen, RefreshPolicy.Serializer.getInstance(), sp);

                jgen.writeFieldName("ttk");
                SerializationUtils.writeStringLongMap(value.mTtk, jgen);

                jgen.writeFieldName("subtitle");
                jgen.writeString(value.mSubtitle);

                jgen.writeFieldName("images");
                ImageMap.Serializer.getInstance().serialize(value.mImages, jgen, sp);

                jgen.writeFieldName("isGrid");
                SerializationUtils.writeBoolean(value.mIsGrid, jgen, sp);

                jgen.writeFieldName("aspectRatioOverride");
                SerializationUtils.writeFloat(value.mAspectRatioOverride, jgen, sp);

                // Written last under the shared constant so that the Deserializer's
                // PROP_CONFIG_PARAMS case picks it up.
                jgen.writeFieldName(PROP_CONFIG_PARAMS);
                SerializationUtils.writeStringMap(value.mConfigParams, jgen);

                jgen.writeEndObject();
            }
        }
    }
}
