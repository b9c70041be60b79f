/*
 * Extends a channelable object with two extra values: the list of refreshed refs and the refresh
 * context that was in force before. The object converts to and from a Parcel and JSON. Both
 * directions handle the sixteen inherited fields first, in constructor order, and then the two new
 * ones; the Parcel depends on that order exactly. The JSON serializer writes "type" first. The
 * one-argument deserializer requires that, reads the type, and hands the remaining fields to the
 * typed overload, which fills local variables and calls the private constructor once at the end.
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

/**
 * Represents the re-fetched channelable object along with its refreshed content item ids
 * and the previous refresh context.
 */
public class RefreshedChannelableObject extends ChannelableObject {
    /**
     * Expected value of the leading "type" field. A different value is only logged; the object is
     * still built with the type string that was read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.refreshedchannelableobject@1";

    static final String PROP_PREVIOUS_REFRESH_CONTEXT = "previousRefreshContext";
    static final String PROP_REFRESHED_REFS = "refreshedRefs";

    protected final List<String> mRefreshedRefs;
    protected final String mPreviousRefreshContext;

    @JsonCreator
    private RefreshedChannelableObject(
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
            @JsonProperty(PROP_REFRESHED_REFS) List<String> refreshedRefs,
            @JsonProperty(PROP_PREVIOUS_REFRESH_CONTEXT) String previousRefreshContext) {
        super(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId, csChannel, csItem, itemHeight, refreshContext, refreshPolicies, ttk);
        mRefreshedRefs = checkRequired(refreshedRefs, PROP_REFRESHED_REFS);
        mPreviousRefreshContext = checkRequired(previousRefreshContext, PROP_PREVIOUS_REFRESH_CONTEXT);
    }

    /**
     * Private equals method with option to check parent class
     *
     * @param o The object to compare with
     * @param checkParent Use the parent's full equals instead of its content comparison
     * @return True if equals, false otherwise
     */
    private boolean equalsWithOptions(Object o, boolean checkParent) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RefreshedChannelableObject)) {
            return false;
        } else if (checkParent && !super.equals(o)) {
            return false;
        } else if (!checkParent && !super.equalsContent(o)) {
            return false;
        }

        RefreshedChannelableObject that = (RefreshedChannelableObject) o;

        // These are null-safe comparisons: two nulls are equal, and list order matters.
        if (mRefreshedRefs != null ? !mRefreshedRefs.equals(that.mRefreshedRefs) : that.mRefreshedRefs != null) {
            return false;
        }
        if (mPreviousRefreshContext != null ? !mPreviousRefreshContext.equals(that.mPreviousRefreshContext) : that.mPreviousRefreshContext != null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    /**
     * Compare content, using the parent's content comparison instead of its full equals
     *
     * @param o The object to compare with
     * @return true if contents are equal, false otherwise
     */
    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @JsonProperty(PROP_PREVIOUS_REFRESH_CONTEXT)
    public String getPreviousRefreshContext() {
        return mPreviousRefreshContext;
    }

    @JsonProperty(PROP_REFRESHED_REFS)
    public List<String> getRefreshedRefs() {
        return mRefreshedRefs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels hold no names, so inserting or reordering any write shifts every read after it
        // in createFromParcel. Both sides must change together.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeStringList(mRefs);
        // The nested SmartlistActions is written as a Parcelable and read back with its own class
        // loader.
        dest.writeParcelable(mSmartlistActions, flags);
        dest.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(dest, mCsChannel);
        SerializationUtils.writeStringMapToParcel(dest, mCsItem);
        // itemHeight is a nullable Integer, so it uses the helper pair instead of writeInt, which
        // takes a primitive.
        SerializationUtils.writeIntegerToParcel(dest, mItemHeight);
        dest.writeString(mRefreshContext);
        SerializationUtils.writeStringObjectMapToParcel(dest, mRefreshPolicies, RefreshPolicy.class);
        SerializationUtils.writeStringLongMapToParcel(dest, mTtk);
        dest.writeStringList(mRefreshedRefs);
        dest.writeString(mPreviousRefreshContext);
    }

    public static final Parcelable.Creator<RefreshedChannelableObject> CREATOR = new Parcelable.Creator<RefreshedChannelableObject>() {
        @Override
        public RefreshedChannelableObject createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, which keeps these reads aligned with the
            // writes. For example, the first three readString calls return type, text and ref, in
            // that order.
            return new RefreshedChannelableObject(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readLong(),
                    SerializationUtils.readStringMapFromParcel(source),
                    source.createStringArrayList(),
                    source.createStringArrayList(),
                    source.readParcelable(SmartlistActions.class.getClassLoader()),
                    source.readString(),
                    SerializationUtils.readStringMapFromParcel(source),
                    SerializationUtils.readStringMapFromParcel(source),
                    SerializationUtils.readIntegerFromParcel(source),
                    source.readString(),
                    SerializationUtils.readStringObjectMapFromParcel(source, RefreshPolicy.class),
                    SerializationUtils.readStringLongMapFromParcel(source),
                    source.createStringArrayList(),
                    source.readString());
        }

        @Override
        public RefreshedChannelableObject[] newArray(int size) {
            return new RefreshedChannelableObject[size];
        }
    };

    public static class Serializer extends JsonSerializer<RefreshedChannelableObject> {
        private static Serializer sInstance;

        /**
         * Creates one shared instance on the first call and returns that same instance afterwards.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(RefreshedChannelableObject value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            if (value == null) {
                gen.writeNull();
                return;
            }
            // "type" must come first, because the one-argument deserialize rejects an object whose
            // first field is anything else. The rest follow constructor order. Nested values go
            // through the helper writers and the SmartlistActions and RefreshPolicy serializers.
            gen.writeStartObject();
            gen.writeFieldName("type");
            gen.writeString(value.mType);
            gen.writeFieldName("text");
            gen.writeString(value.mText);
            gen.writeFieldName("ref");
            gen.writeString(value.mRef);
            gen.writeFieldName("ttl");
            gen.writeNumber(value.mTtl);
            gen.writeFieldName("expirationTime");
            gen.writeNumber(value.mExpirationTime);
            gen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, gen);
            gen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, gen, serializers);
            gen.writeFieldName("refs");
            SerializationUtils.writeStringArray(value.mRefs, gen, serializers);
            gen.writeFieldName("smartlistActions");
            SmartlistActions.Serializer.getInstance().serialize(value.mSmartlistActions, gen, serializers);
            gen.writeFieldName("csId");
            gen.writeString(value.mCsId);
            gen.writeFieldName("csChannel");
            SerializationUtils.writeStringMap(value.mCsChannel, gen);
            gen.writeFieldName("csItem");
            SerializationUtils.writeStringMap(value.mCsItem, gen);
            gen.writeFieldName("itemHeight");
            SerializationUtils.writeInteger(value.mItemHeight, gen, serializers);
            gen.writeFieldName("refreshContext");
            gen.writeString(value.mRefreshContext);
            gen.writeFieldName("refreshPolicies");
            SerializationUtils.writeStringObjectMap(value.mRefreshPolicies, gen, RefreshPolicy.Serializer.getInstance(), serializers);
            gen.writeFieldName("ttk");
            SerializationUtils.writeStringLongMap(value.mTtk, gen);
            gen.writeFieldName(PROP_REFRESHED_REFS);
            SerializationUtils.writeStringArray(value.mRefreshedRefs, gen, serializers);
            gen.writeFieldName(PROP_PREVIOUS_REFRESH_CONTEXT);
            gen.writeString(value.mPreviousRefreshContext);
            gen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<RefreshedChannelableObject> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public RefreshedChannelableObject deserialize(JsonParser p, DeserializationContext ctx) throws IOException {
            // This entry point reads a whole object. It moves to the first field, checks that it
            // is "type", and then delegates.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.FIELD_NAME && p.getCurrentName().equals("type")) {
                String type = p.nextTextValue();
                // A mismatched type is only logged. Parsing continues, and the result keeps the
                // unexpected string.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "RefreshedChannelableObject - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Steps past the type value, so the overload starts on the next FIELD_NAME, or on
                // END_OBJECT for an object holding only "type". Its own start checks then leave
                // the parser where it is.
                p.nextToken();
                return deserialize(type, p, ctx);
            } else {
                // For input such as {"text":"x","type":...}, nothing is consumed past the first
                // field name, and null is returned instead of an exception.
                Log.e(SerializationUtils.TAG, "RefreshedChannelableObject - 'type' is required as first parameter. Got '" + p.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        public RefreshedChannelableObject deserialize(String type, JsonParser p, DeserializationContext ctx) {
            try {
                // The call at the end of the one-argument overload reaches here with "type"
                // already read and the parser on the next field. This overload also accepts a
                // parser before the object or on START_OBJECT.
                if (p.getCurrentToken() == null) {
                    p.nextToken();
                }
                if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                    p.nextToken();
                }
                String fieldName;
                String text = null;
                String ref = null;
                // ttl and expirationTime default to -1 when absent. Every other local defaults to
                // null.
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
                List<String> refreshedRefs = null;
                String previousRefreshContext = null;
                // Each branch must leave the parser on its value's last token, so that the
                // nextToken at the bottom reaches the next field name or END_OBJECT. A repeated
                // field keeps its last value.
                while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                    fieldName = p.getCurrentName();
                    switch (fieldName) {
                        case "text":
                            text = p.nextTextValue();
                            break;
                        case "ref":
                            ref = p.nextTextValue();
                            break;
                        case "ttl":
                            // nextIntValue(-1) returns -1 unless the next token is an integer. So
                            // "ttl":"30" and "ttl":null both read as -1, the same as a missing
                            // field.
                            ttl = p.nextIntValue(-1);
                            break;
                        case "expirationTime":
                            // The same rule applies here: a value that is not an integer gives -1.
                            expirationTime = p.nextLongValue(-1);
                            break;
                        case "metaData":
                            metaData = SerializationUtils.readStringMap(p, ctx);
                            break;
                        case "tags":
                            tags = SerializationUtils.readStringArray(p, ctx);
                            break;
                        case "refs":
                            refs = SerializationUtils.readStringArray(p, ctx);
                            break;
                        case "smartlistActions":
                            // Nested objects go to their own deserializers. A null or malformed
                            // nested value is handled inside those helpers.
                            smartlistActions = SerializationUtils.readObject(p, ctx, SmartlistActions.Deserializer.getInstance());
                            break;
                        case "csId":
                            csId = p.nextTextValue();
                            break;
                        case "csChannel":
                            csChannel = SerializationUtils.readStringMap(p, ctx);
                            break;
                        case "csItem":
                            csItem = SerializationUtils.readStringMap(p, ctx);
                            break;
                        case "itemHeight":
                            itemHeight = SerializationUtils.readInteger(p, ctx);
                            break;
                        case "refreshContext":
                            refreshContext = p.nextTextValue();
                            break;
                        case "refreshPolicies":
                            refreshPolicies = SerializationUtils.readStringObjectMap(p, ctx, RefreshPolicy.class);
                            break;
                        case "ttk":
                            ttk = SerializationUtils.readStringLongMap(p, ctx);
                            break;
                        case PROP_REFRESHED_REFS:
                            refreshedRefs = SerializationUtils.readStringArray(p, ctx);
                            break;
                        case PROP_PREVIOUS_REFRESH_CONTEXT:
                            previousRefreshContext = p.nextTextValue();
                            break;
                        default:
                            // No case matches "type", so a second "type" inside the object lands
                            // here as an unknown property. Jackson throws if the context fails on
                            // unknown properties; otherwise the value is skipped.
                            ctx.reportUnknownProperty(null, fieldName, this);
                            SerializationUtils.skipNext(p, ctx);
                    }
                    p.nextToken();
                }
                // Ensure end of object
                if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                    // Anything but END_OBJECT after the last field, such as a stray value token,
                    // raises a wrong-token error that names END_OBJECT as expected.
                    throw ctx.wrongTokenException(p, JsonToken.END_OBJECT, null);
                }
                // Missing fields arrive as null or -1. Only refreshedRefs and
                // previousRefreshContext get this class's checkRequired; the parent constructor
                // handles the rest.
                return new RefreshedChannelableObject(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId, csChannel, csItem, itemHeight,
                        refreshContext, refreshPolicies, ttk, refreshedRefs, previousRefreshContext);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // The cast lets T be inferred as RuntimeException at the call site, so checked
            // exceptions from the parser propagate unwrapped. The method never returns normally.
            throw (T) t;
        }
    }
}
