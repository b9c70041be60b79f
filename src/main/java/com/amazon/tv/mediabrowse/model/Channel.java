/*
 * Models a channel, meaning a list of item refs with a single image URL, and converts it to and
 * from JSON and Android parcels. JSON input goes through Deserializer, which requires "type" as
 * the first field, reads the remaining fields through a name-to-index switch and calls the private
 * constructor. Serializer writes the same fields back, with type first. writeToParcel and CREATOR
 * move the same eleven values in one fixed order. Subclasses use the protected constructor
 * instead, which leaves the image URL null and sets subtitle, image map, grid flag and aspect
 * ratio along with metadata, tags and refresh data.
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
 * Channel represents a ChannelableObject that has an image.
 */
public class Channel extends ChannelableObject {

    /**
     * Type string that Deserializer checks, and that the parent JSON subtype lists register for
     * this class.
     */
    public static final String TYPE = "com.amazon.mediabrowse.channel@1";
    static final String PROP_IMAGE = "image";

    /**
     * Set only by the private constructor, while subtitle, images, grid flag and aspect ratio are
     * set only by the protected one, so each instance fills one group and leaves the other null.
     */
    private final String mImageUrl;
    protected final String mSubtitle;
    protected final ImageMap mImages;
    protected final Boolean mIsGrid;
    protected final Float mAspectRatioOverride;

    /**
     * Used by Jackson, Deserializer and CREATOR. It calls the shorter parent constructor, so
     * metadata, tags, item height, refresh context, refresh policies and TTK stay null, and an
     * expiration time of -1 is derived from the TTL.
     */
    @JsonCreator
    private Channel(
            @JsonProperty("type") String type,
            @JsonProperty(PROP_TEXT) String text,
            @JsonProperty(PROP_REF) String ref,
            @JsonProperty(PROP_TTL) int ttl,
            @JsonProperty(PROP_EXP_TIME) long expirationTime,
            @JsonProperty(PROP_REFS) List<String> referenceList,
            @JsonProperty(PROP_SMARTLIST_ACTIONS) SmartlistActions actions,
            @JsonProperty(PROP_IMAGE) String imageUrl,
            @JsonProperty(PROP_CS_ID) String csId,
            @JsonProperty(PROP_CS_CHANNEL) Map<String, String> csChannel,
            @JsonProperty(PROP_CS_ITEM) Map<String, String> csItem) {
        super(type, text, ref, ttl, expirationTime, referenceList, actions, csId, csChannel, csItem);
        mImageUrl = imageUrl;
        mSubtitle = null;
        mImages = null;
        mIsGrid = null;
        mAspectRatioOverride = null;
    }

    /**
     * For the channel kinds that carry metadata, tags, refresh data, a subtitle and an image map
     * in place of a single image url.
     */
    protected Channel(String type, String text, String ref, int ttl, long expirationTime, Map<String, String> metaData,
            List<String> tags, List<String> refs, SmartlistActions smartlistActions, String csId, Map<String, String> csChannel,
            Map<String, String> csItem, Integer itemHeight, String refreshContext, Map<String, RefreshPolicy> refreshPolicies,
            Map<String, Long> ttk, String subtitle, ImageMap images, Boolean isGrid, Float aspectRatioOverride) {
        super(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId, csChannel, csItem,
                itemHeight, refreshContext, refreshPolicies, ttk);
        mImageUrl = null;
        mSubtitle = subtitle;
        mImages = images;
        mIsGrid = isGrid;
        mAspectRatioOverride = aspectRatioOverride;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public ImageMap getImages() {
        return mImages;
    }

    public Boolean getIsGrid() {
        return mIsGrid;
    }

    public Float getAspectRatioOverride() {
        return mAspectRatioOverride;
    }

    @JsonProperty(PROP_IMAGE)
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String toString() {
        // Produces "Channel <ref> itemIds::[ a, b ]", with the ref omitted when null; the first
        // flag puts a comma before every ref except the first.
        StringBuilder sOut = new StringBuilder();
        sOut.append("Channel ");
        if (mRef != null) {
            sOut.append(mRef);
        }

        // Print the item refs
        boolean first = true;
        sOut.append(" itemIds::[ ");
        for (String ref : getItemRefs()) {
            if (!first) {
                sOut.append(", ");
            } else {
                first = false;
            }

            sOut.append(ref.toString());
        }

        sOut.append(" ]");

        return sOut.toString();
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The write order here must match the read order in CREATOR exactly, because a parcel
        // holds values by position only; a new field has to be added at the same place in both.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeStringList(mRefs);
        // flags are passed on to the nested parcelable, which CREATOR reads back using the
        // SmartlistActions class loader.
        pc.writeParcelable(mSmartlistActions, flags);

        pc.writeString(mImageUrl);
        pc.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(pc, mCsChannel);
        SerializationUtils.writeStringMapToParcel(pc, mCsItem);
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        public Channel createFromParcel(Parcel pc) {
            // Java evaluates the arguments left to right, so the reads happen in the order they
            // were written. The result is always a plain Channel from the private constructor, and
            // the stored expiration time is passed in, so it is kept as is.
            return new Channel(
                    pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readLong(),
                    pc.createStringArrayList(),
                    (SmartlistActions) pc.readParcelable(SmartlistActions.class.getClassLoader()),
                    pc.readString(),
                    pc.readString(),
                    SerializationUtils.readStringMapFromParcel(pc),
                    SerializationUtils.readStringMapFromParcel(pc)
            );
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * Hand-written streaming reader for the flat channel JSON; one instance is created on the
     * first getInstance call and then reused.
     */
    public static class Deserializer extends JsonDeserializer<Channel> implements IPolymorphicDeserializer<Channel> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Ordinal of every field being serialized, is used to construct a switch.
         */
        private static final int PROP_TYPE_IDX = 1; // we start at 1 since type is consumed by jackson (we check the type prior)
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_REFS_IDX = 6;
        private static final int PROP_SMARTLIST_ACTIONS_IDX = 7;
        private static final int PROP_IMAGE_IDX = 8;
        private static final int PROP_CS_ID_IDX = 9;
        private static final int PROP_CS_CHANNEL_IDX = 10;
        private static final int PROP_CS_ITEM_IDX = 11;

        /**
         * Maps each JSON field name to its index above for the switch in deserialize; any name
         * missing from this map is treated as unknown.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put(PROP_TEXT, PROP_TEXT_IDX);
            sFullFieldToIndex.put(PROP_REF, PROP_REF_IDX);
            sFullFieldToIndex.put(PROP_TTL, PROP_TTL_IDX);
            sFullFieldToIndex.put(PROP_EXP_TIME, PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_REFS, PROP_REFS_IDX);
            sFullFieldToIndex.put(PROP_SMARTLIST_ACTIONS, PROP_SMARTLIST_ACTIONS_IDX);
            sFullFieldToIndex.put(PROP_IMAGE, PROP_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_CS_ID, PROP_CS_ID_IDX);
            sFullFieldToIndex.put(PROP_CS_CHANNEL, PROP_CS_CHANNEL_IDX);
            sFullFieldToIndex.put(PROP_CS_ITEM, PROP_CS_ITEM_IDX);
        }

        @Override
        public Channel deserialize(JsonParser jp, DeserializationContext ctx) throws IOException {
            // Expects the next token to be the type field name; if it is not, an error is logged
            // and null is returned.
            if (jp.nextFieldName(PROP_TYPE_SER)) { // We expect a type first
                String type = jp.nextTextValue();

                // A mismatched type is only logged; parsing continues, and the Channel keeps the
                // type string that was read.
                if (!TYPE.equals(type)) { // checking that the type is what we expect it to be
                    Log.e(SerializationUtils.TAG, "Channel - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Leaves the parser on the first field after type, which is the position the
                // two-argument deserialize expects.
                jp.nextToken(); // move on to the field following the type
                return deserialize(type, jp, ctx);
            } else {
                Log.e(SerializationUtils.TAG, "Channel - Type is required as first parameter.");
            }
            return null;
        }

        /**
         * Reads the fields that follow type, in any order; the current token must be a FIELD_NAME
         * or the channel's END_OBJECT. Each field that is absent keeps the default set below.
         */
        public Channel deserialize(String type, JsonParser jp, DeserializationContext ctx) throws IOException {
            String text = null;
            String ref = null;
            // -1 is the missing value for both ttl and expiration time; an expiration of -1 makes
            // the CacheableObject constructor derive it from the current time and the TTL.
            int ttl = -1;
            long expTime = -1;
            List<String> references = null;
            SmartlistActions actions = null;
            String image = null;
            String csId = null;
            Map<String, String> csChannel = null;
            Map<String, String> csItems = null;

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fname = jp.getCurrentName();
                final Integer fieldIdx;

                fieldIdx = sFullFieldToIndex.get(fname);
                
                // Jackson's reportUnknownProperty throws when the context is set to fail on
                // unknown properties; otherwise the value is skipped and parsing goes on.
                if (fieldIdx == null) { // We don't know that field so we let jackson handle it,
                                        //  anyway, we might want to investigate why we got
                                        //  something we don't know in the data returned
                    ctx.reportUnknownProperty(null, fname, this);
                    SerializationUtils.skipNext(jp, ctx); // We skip the field we don't know
                } else {
                    switch (fieldIdx.intValue()) {
                    case PROP_TEXT_IDX:
                        text = jp.nextTextValue();
                        break;
                    case PROP_REF_IDX:
                        ref = jp.nextTextValue();
                        break;
                    case PROP_TTL_IDX:
                        // nextIntValue returns the given -1 when the next token is not an integer,
                        // such as null or a string; nextLongValue below does the same for the
                        // expiration time.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case PROP_EXP_TIME_IDX:
                        expTime = jp.nextLongValue(-1);
                        break;
                    case PROP_REFS_IDX:
                        // Arrays, nested actions and maps are read by SerializationUtils helpers
                        // from the value that follows the field name.
                        references = SerializationUtils.readStringArray(jp, ctx);
                        break;
                    case PROP_SMARTLIST_ACTIONS_IDX:
                        actions = SerializationUtils.readObject(jp, ctx, SmartlistActions.Deserializer.getInstance());
                        break;
                    case PROP_IMAGE_IDX:
                        image = jp.nextTextValue();
                        break;
                    case PROP_CS_ID_IDX:
                        csId = jp.nextTextValue();
                        break;
                    case PROP_CS_CHANNEL_IDX:
                        csChannel = SerializationUtils.readStringMap(jp, ctx);
                        break;
                    case PROP_CS_ITEM_IDX:
                        csItems = SerializationUtils.readStringMap(jp, ctx);
                        break;
                    default:
                        break;
                    }
                }

                jp.nextToken(); // Move to next token (which should be a
                                // FIELD_NAME), we do it after switch since we
                                // default don't move
            }

            // Any token other than END_OBJECT at this point, such as a stray value, is reported by
            // the context as a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctx.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Required fields that are still null are handed to the constructor, where the parent
            // constructors check them.
            return new Channel(type, text, ref, ttl, expTime, references, actions, image, csId, csChannel, csItems);
        }
    }

    /**
     * Writes every field in a fixed order with type first, which Deserializer.deserialize
     * requires; the instance is created on the first getInstance call and then reused.
     */
    public static class Serializer extends JsonSerializer<Channel> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Channel value, JsonGenerator jg, SerializerProvider provider) throws IOException {
            // A null channel becomes JSON null instead of an object.
            if (value == null) {
                jg.writeNull();
            } else {
                jg.writeStartObject();
                jg.writeFieldName("type");
                jg.writeString(value.mType);

                jg.writeFieldName(PROP_TEXT);
                jg.writeString(value.mText);

                jg.writeFieldName(PROP_REF);
                jg.writeString(value.mRef);

                jg.writeFieldName(PROP_TTL);
                jg.writeNumber(value.mTtl);

                // The absolute expiration time is written so that a later read keeps it instead of
                // deriving a new one from the TTL.
                jg.writeFieldName(PROP_EXP_TIME);
                jg.writeNumber(value.mExpirationTime);

                jg.writeFieldName(PROP_REFS);
                SerializationUtils.writeStringArray(value.mRefs, jg, provider);

                jg.writeFieldName(PROP_SMARTLIST_ACTIONS);
                // Smartlist actions are written by their own serializer, which is called even when
                // the value is null.
                SmartlistActions.Serializer.getInstance().serialize(value.mSmartlistActions, jg, provider);

                jg.writeFieldName(PROP_IMAGE);
                // Only the image URL is written; subtitle, image map, grid flag and aspect ratio
                // are not part of this format.
                jg.writeString(value.mImageUrl);

                jg.writeFieldName(PROP_CS_ID);
                jg.writeString(value.mCsId);

                jg.writeFieldName(PROP_CS_CHANNEL);
                SerializationUtils.writeStringMap(value.mCsChannel, jg);

                jg.writeFieldName(PROP_CS_ITEM);
                SerializationUtils.writeStringMap(value.mCsItem, jg);

                jg.writeEndObject();
            }
        }
    }
}
