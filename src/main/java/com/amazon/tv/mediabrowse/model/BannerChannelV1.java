/*
 * Models a banner channel that adds no fields of its own to ChannelableObject and converts it
 * three ways: to JSON through the nested Serializer, from JSON through the nested Deserializer,
 * and to and from an Android Parcel through CREATOR and writeToParcel. The Serializer writes
 * "type" first and then every base field, which matches the Deserializer's rule that "type" must
 * come first. The Deserializer's one-argument method consumes the type and hands off to the typed
 * overload, which reads the remaining fields into locals and calls the constructor. Parcel reads
 * and writes follow one fixed field order, and equality defers entirely to the base class.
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

public class BannerChannelV1 extends ChannelableObject {
    /**
     * Type string the Deserializer expects; a mismatch is only logged, and the parsed value is
     * still kept, because the constructor receives the string read from JSON rather than this
     * constant.
     */
    public static final String TYPE = "com.amazon.mediabrowse.bannerchannel@1";

    public static class Serializer extends JsonSerializer<BannerChannelV1> {
        /**
         * Created on the first getInstance call and reused on every later call.
         */
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(BannerChannelV1 value, JsonGenerator jgen, SerializerProvider serializerProvider)
                throws IOException {
            // A null channel is written as JSON null instead of an object, so null is an accepted
            // input here.
            if (value == null) {
                jgen.writeNull();
            } else {
                // The field names written here must match the case labels in Deserializer, and
                // "type" is written first because the one-argument deserialize accepts it only as
                // the first field.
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
                jgen.writeFieldName("metaData");
                SerializationUtils.writeStringMap(value.mMetaData, jgen);
                jgen.writeFieldName("tags");
                SerializationUtils.writeStringArray(value.mTags, jgen, serializerProvider);
                jgen.writeFieldName("refs");
                SerializationUtils.writeStringArray(value.mRefs, jgen, serializerProvider);
                jgen.writeFieldName("smartlistActions");
                // Nested values go through their own serializers, so each keeps its own layout
                // inside this object.
                SmartlistActions.Serializer.getInstance().serialize(value.mSmartlistActions, jgen, serializerProvider);
                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);
                jgen.writeFieldName("csChannel");
                SerializationUtils.writeStringMap(value.mCsChannel, jgen);
                jgen.writeFieldName("csItem");
                SerializationUtils.writeStringMap(value.mCsItem, jgen);
                jgen.writeFieldName("itemHeight");
                SerializationUtils.writeInteger(value.mItemHeight, jgen, serializerProvider);
                jgen.writeFieldName("refreshContext");
                jgen.writeString(value.mRefreshContext);
                jgen.writeFieldName("refreshPolicies");
                SerializationUtils.writeStringObjectMap(value.mRefreshPolicies, jgen,
                        RefreshPolicy.Serializer.getInstance(), serializerProvider);
                jgen.writeFieldName("ttk");
                SerializationUtils.writeStringLongMap(value.mTtk, jgen);
                jgen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<BannerChannelV1> implements
            IPolymorphicDeserializer {
        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public BannerChannelV1 deserialize(JsonParser jp, DeserializationContext
                deserializationContext) throws IOException {
            // Parse for the next proper object type (in case you are not at the proper place yet)
            if (jp.getCurrentToken() == null) {
                // A parser that has not started has no current token, so one step moves it onto
                // the first token, normally START_OBJECT.
                jp.nextToken();
            }
            // Stepping past START_OBJECT leaves the parser on the first field name.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // We should now be at the type field which is required to be the first field
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals(
                    "type")) {
                // nextTextValue returns null when the value is not a JSON string, so a missing or
                // non-string type fails the check below, is logged, and is passed on as null.
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "BannerChannelV1 - Unexpected type: " + type +
                            " - Was expecting: " + TYPE);
                }
                // Move to the next token (should be the data for the type),
                // so deserialize with overloaded method with this object
                jp.nextToken();
                // The overload is entered on the field after "type", or on END_OBJECT if there is
                // none, so its own START_OBJECT skip does nothing here; "type" must already be
                // consumed, because the overload's switch has no case for it and would report it
                // as unknown.
                return deserialize(type, jp, deserializationContext);
            } else {
                // When the first field is not "type", nothing more is read and null is returned,
                // with the parser left where it stopped.
                Log.e(SerializationUtils.TAG, "BannerChannelV1 - 'type' is required as first " +
                        "parameter. Got '" + jp.getCurrentName() + "'");
            }
            return null;
        }

        @SneakyThrows
        @Override
        public BannerChannelV1 deserialize(String type, JsonParser jp, DeserializationContext
                deserializationContext) {
            // Parse for the next proper object type (in case you are not at the proper place yet)
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Feed the data into this constructor using SerializationUtils and IsValid (plus
            // possible local logic)
            String text = null;
            String ref = null;
            // Absent numeric fields default to -1, and absent objects, lists and maps stay null;
            // for {"type":T,"text":"Hi"} the result has ttl -1, expirationTime -1 and null tags.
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
            // Each branch must leave the parser on the last token of its value, so that the
            // nextToken at the end of the loop lands on the next field name or on END_OBJECT,
            // which ends the loop. A field that appears twice keeps its later value.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                switch (jp.getCurrentName()) {
                    case "text":
                        text = jp.nextTextValue();
                        break;
                    case "ref":
                        ref = jp.nextTextValue();
                        break;
                    case "ttl":
                        // nextIntValue falls back to -1 when the value is not an integer, which
                        // gives the same result as an absent ttl.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        expirationTime = jp.nextLongValue(-1);
                        break;
                    case "metaData":
                        metaData = SerializationUtils.readStringMap(jp, deserializationContext);
                        break;
                    case "tags":
                        tags = SerializationUtils.readStringArray(jp, deserializationContext);
                        break;
                    case "refs":
                        refs = SerializationUtils.readStringArray(jp, deserializationContext);
                        break;
                    case "smartlistActions":
                        // readObject's result is cast, so the supplied SmartlistActions
                        // deserializer must yield a SmartlistActions or the cast throws.
                        smartlistActions = (SmartlistActions) SerializationUtils.readObject(jp,
                                deserializationContext, SmartlistActions.Deserializer.getInstance());
                        break;
                    case "csId":
                        csId = jp.nextTextValue();
                        break;
                    case "csChannel":
                        csChannel = SerializationUtils.readStringMap(jp, deserializationContext);
                        break;
                    case "csItem":
                        csItem = SerializationUtils.readStringMap(jp, deserializationContext);
                        break;
                    case "itemHeight":
                        itemHeight = SerializationUtils.readInteger(jp, deserializationContext);
                        break;
                    case "refreshContext":
                        refreshContext = jp.nextTextValue();
                        break;
                    case "refreshPolicies":
                        refreshPolicies = SerializationUtils.readStringObjectMap(jp,
                                deserializationContext, RefreshPolicy.class);
                        break;
                    case "ttk":
                        ttk = SerializationUtils.readStringLongMap(jp, deserializationContext);
                        break;
                    default:
                        // Unknown fields are reported to the context, which throws when it is
                        // configured to fail on unknown properties; if it does not throw, skipNext
                        // must pass over the whole value, nested objects included, so the loop
                        // resumes at the next field.
                        deserializationContext.reportUnknownProperty(null, jp.getCurrentName(),
                                this);
                        SerializationUtils.skipNext(jp, deserializationContext);
                        break;
                }
                jp.nextToken();
            }
            // Any token other than END_OBJECT after the fields, such as a bare value where a field
            // name should be, raises an exception instead of producing a partial channel.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw deserializationContext.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // The type the caller read is kept as given, even when it differed from TYPE.
            return new BannerChannelV1(type, text, ref, ttl, expirationTime, metaData, tags, refs,
                    smartlistActions, csId, csChannel, csItem, itemHeight, refreshContext,
                    refreshPolicies, ttk);
        }
    }

    /**
     * Jackson can also build instances directly through this annotated constructor, binding each
     * parameter to the JSON property of the same name; every value goes straight to
     * ChannelableObject.
     */
    @JsonCreator
    public BannerChannelV1(@JsonProperty("type") String type, @JsonProperty("text") String text,
                           @JsonProperty("ref") String ref, @JsonProperty("ttl") int ttl,
                           @JsonProperty("expirationTime") long expirationTime,
                           @JsonProperty("metaData") Map<String, String> metaData,
                           @JsonProperty("tags") List<String> tags,
                           @JsonProperty("refs") List<String> refs,
                           @JsonProperty("smartlistActions")
                           SmartlistActions smartlistActions,
                           @JsonProperty("csId") String csId,
                           @JsonProperty("csChannel") Map<String, String> csChannel,
                           @JsonProperty("csItem") Map<String, String> csItem,
                           @JsonProperty("itemHeight") Integer itemHeight,
                           @JsonProperty("refreshContext") String refreshContext,
                           @JsonProperty("refreshPolicies")
                           Map<String, RefreshPolicy> refreshPolicies,
                           @JsonProperty("ttk") Map<String, Long> ttk) {
        // The type parameter needs to be sent to the super constructor,
        // even if there is a constant like this
        super(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId,
                csChannel, csItem, itemHeight, refreshContext, refreshPolicies, ttk);
    }

    /**
     * equals and equalsContent share this check and differ only in which base-class comparison
     * runs. Anything that is not a BannerChannelV1 gives false, and because there are no local
     * fields, the base result decides.
     */
    private boolean equalsWithOptions(Object obj, boolean compareBaseClass) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerChannelV1)) {
            return false;
        }
        if (compareBaseClass) {
            if(!super.equals(obj)) {
                return false;
            }
        } else {
            if(!super.equalsContent(obj)) {
                return false;
            }
        }

        BannerChannelV1 bannerChannelV1 = (BannerChannelV1) obj;

        // No local members to compare

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Java evaluates arguments
     * left to right, so the nested reads consume the parcel in the order of the constructor's
     * parameters, and a new field must be added at the same position on both sides.
     */
    public static final Parcelable.Creator<BannerChannelV1> CREATOR = new
            Parcelable.Creator<BannerChannelV1>() {
                public BannerChannelV1 createFromParcel(Parcel in) {
                    return new BannerChannelV1(in.readString(), in.readString(), in.readString(),
                            in.readInt(), in.readLong(), SerializationUtils.readStringMapFromParcel(
                            in), in.createStringArrayList(), in.createStringArrayList(),
                            (SmartlistActions) in.readParcelable(SmartlistActions.class.getClassLoader()),
                            in.readString(), SerializationUtils.readStringMapFromParcel(
                            in), SerializationUtils.readStringMapFromParcel(
                            in), SerializationUtils.readIntegerFromParcel(
                            in), in.readString(), SerializationUtils
                            .readStringObjectMapFromParcel(in,
                                    RefreshPolicy.class), SerializationUtils
                            .readStringLongMapFromParcel(in));
                }

                public BannerChannelV1[] newArray(int size) {
                    return new BannerChannelV1[size];
                }
            };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The type goes first so that the first readString in CREATOR receives it.
        out.writeString(mType);
        // Base class members
        out.writeString(mText);
        out.writeString(mRef);
        out.writeInt(mTtl);
        out.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(out, mMetaData);
        out.writeStringList(mTags);
        out.writeStringList(mRefs);
        // SmartlistActions is written as a Parcelable, and CREATOR reads it back with that class's
        // class loader.
        out.writeParcelable(mSmartlistActions, flags);
        out.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(out, mCsChannel);
        SerializationUtils.writeStringMapToParcel(out, mCsItem);
        SerializationUtils.writeIntegerToParcel(out, mItemHeight);
        out.writeString(mRefreshContext);
        SerializationUtils.writeStringObjectMapToParcel(out, mRefreshPolicies, RefreshPolicy.class);
        SerializationUtils.writeStringLongMapToParcel(out, mTtk);
        // No local members to parcel
    }
}
