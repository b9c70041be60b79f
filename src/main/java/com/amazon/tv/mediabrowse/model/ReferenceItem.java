/*
 * Models a browse item that points at another item through itemRef, adding a referenced type,
 * trigger actions, weblab deep link metadata and an image URL flag to the fields inherited from
 * Item. Instances cross processes as a Parcel: writeToParcel and CREATOR must write and read the
 * same fields in the same order. They also move to and from JSON through the nested Serializer and
 * Deserializer. The Serializer writes "type" first because Deserializer.deserialize reads it as
 * the first field. It then hands the rest of the object to a type-aware overload, which matches
 * each field name through an index table and builds the item with the full constructor.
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

import org.apache.commons.lang3.BooleanUtils;

public class ReferenceItem extends Item {
    /**
     * Type tag the Deserializer expects as the first JSON field; any other value is logged but the
     * object is still parsed.
     */
    public static final String TYPE = "com.amazon.mediabrowse.referenceitem@1";

    /**
     * One JSON name shared by the constructor's required check, the Serializer and the
     * Deserializer's name table, so all three stay in step.
     */
    static final String PROP_ITEM_REF = "itemRef";

    /**
     * Rebuilds an item from a Parcel produced by writeToParcel.
     */
    public static final Parcelable.Creator<ReferenceItem> CREATOR = new Parcelable.Creator<ReferenceItem>() {

        @Override
        public ReferenceItem createFromParcel(Parcel source) {
            // Values are read into locals in parcel order, which differs from the constructor's
            // argument order: metaData and tags come after csIdSource in the parcel but before
            // image in the constructor. Each read must match the write at the same position in
            // writeToParcel, or every later field is misread.
            String type = source.readString();
            String text = source.readString();
            String ref = source.readString();
            int ttl = source.readInt();
            long exp = source.readLong();
            String image = source.readString();
            // The class loader passed to readParcelable is used to recreate the nested parcelable;
            // the same pattern is used for the widescreen image, badges and weblab metadata below.
            QualifiedImage qualifiedImage = (QualifiedImage) source.readParcelable(QualifiedImage.class
                    .getClassLoader());
            String backgroundImage = source.readString();
            String itemRef = source.readString();
            String csId = source.readString();
            String csIdSource = source.readString();
            Map<String, String> metaData = SerializationUtils.readStringMapFromParcel(source);
            List<String> tags = source.createStringArrayList();
            QualifiedImage widescreenImage = source.readParcelable(QualifiedImage.class.getClassLoader());
            List<Treatment> treatments = SerializationUtils.createEnumListFromParcel(source, Treatment.class);
            String description = source.readString();
            String descriptionHeader = source.readString();
            List<Attribute> attributes = SerializationUtils.createEnumListFromParcel(source, Attribute.class);
            ContentRating contentRating = SerializationUtils.readEnumFromParcel(source, ContentRating.class);
            String enforcementRating = source.readString();
            String previewVideoUrl = source.readString();
            String adaptivePreviewVideoUrl = source.readString();
            String previewVideoId = source.readString();
            String headerText = source.readString();
            Float displayAspectRatio = SerializationUtils.readFloatFromParcel(source);
            String previewVideoProvider = source.readString();
            Badges badges = source.readParcelable(Badges.class.getClassLoader());
            Map<String, String> analyticsData = SerializationUtils.readStringMapFromParcel(source);
            ReferencedType referencedType = SerializationUtils.readEnumFromParcel(source, ReferencedType.class);
            Map<String, Action> triggers = SerializationUtils.readStringObjectMapFromParcel(source, Action.class);
            WeblabDeeplinkMetadata weblabDeepLinkMetadata = source.readParcelable(
                    WeblabDeeplinkMetadata.class.getClassLoader());
            // The flag travels as an int: writeToParcel stores 1 for true and 0 for false, and
            // only 1 reads back as true.
            boolean ignoreImageUrlParams = source.readInt() == 1;
            ReferenceItem refItem = new ReferenceItem(type, text, ref, ttl, exp, metaData, tags, image, qualifiedImage,
                    widescreenImage, backgroundImage, csId, csIdSource, treatments, description, descriptionHeader,
                    attributes, contentRating, enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl,
                    previewVideoId, headerText, displayAspectRatio, previewVideoProvider, badges, analyticsData,
                    referencedType, itemRef, triggers, weblabDeepLinkMetadata, ignoreImageUrlParams);
            return refItem;
        }

        @Override
        public ReferenceItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator needs for
            // typed arrays.
            return new ReferenceItem[size];
        }

    };

    /**
     * What kind of thing itemRef points at, written in JSON by name.
     */
    public enum ReferencedType {
        CHANNEL, COLLAGE, EXTERNAL, SCREEN, STACK
    }

    /**
     * Target of the reference; the one field in this class that the constructor passes through
     * checkRequired.
     */
    protected final String mItemRef;

    // All optional: null (false for the flag) when absent.
    protected final ReferencedType mReferencedType;
    protected final Map<String, Action> mTriggers;
    protected final WeblabDeeplinkMetadata mReferenceItemWeblabDeepLinkMetadata;
    protected final boolean mIgnoreImageUrlParams;

    /**
     * Jackson creator for eleven properties: type, text, ref, ttl, expirationTime, image,
     * qualifiedImage, backgroundImage, itemRef, csId and csIdSource. It passes null for every
     * other Item field and for the referenced type, triggers and weblab metadata, and false for
     * ignoreImageUrlParams, so none of those are filled through this creator.
     */
    @JsonCreator
    private ReferenceItem(@JsonProperty("type") String type, @JsonProperty("text") String text,
            @JsonProperty("ref") String ref, @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime, @JsonProperty("image") String image,
            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
            @JsonProperty("backgroundImage") String backgroundImage, @JsonProperty("itemRef") String itemRef,
            @JsonProperty("csId") String csId, @JsonProperty("csIdSource") String csIdSource) {
        this(type, text, ref, ttl, expirationTime, null, null, image, qualifiedImage, null, backgroundImage, csId,
                csIdSource, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                itemRef, null, null, false);
    }

    /**
     * For the item kinds that also carry the Item metadata fields, the referenced type, triggers
     * and the weblab deep link metadata.
     */
    protected ReferenceItem(String type, String text, String ref, int ttl, long expirationTime,
            Map<String, String> metaData, List<String> tags, String image, QualifiedImage qualifiedImage,
            QualifiedImage widescreenImage, String backgroundImage, String csId, String csIdSource,
            List<Treatment> treatments, String description, String descriptionHeader, List<Attribute> attributes,
            ContentRating contentRating, String enforcementRating, String previewVideoUrl,
            String adaptivePreviewVideoUrl, String previewVideoId, String headerText, Float displayAspectRatio,
            String previewVideoProvider, Badges badges, Map<String, String> analyticsData,
            ReferencedType referencedType, String itemRef, Map<String, Action> triggers,
            WeblabDeeplinkMetadata referenceItemWeblabDeepLinkMetadata, boolean ignoreImageUrlParams) {
        // The superclass stores all Item fields first; this constructor then sets only the five
        // fields declared here.
        super(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage, widescreenImage,
                backgroundImage, csId, csIdSource, treatments, description, descriptionHeader, attributes,
                contentRating, enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId,
                headerText, displayAspectRatio, previewVideoProvider, badges, analyticsData);
        // The four fields after this one are stored exactly as given, with no check or copy, so
        // getTriggers hands out the same map instance it received.
        mItemRef = checkRequired(itemRef, PROP_ITEM_REF);
        mReferencedType = referencedType;
        mTriggers = triggers;
        mReferenceItemWeblabDeepLinkMetadata = referenceItemWeblabDeepLinkMetadata;
        mIgnoreImageUrlParams = ignoreImageUrlParams;
    }

    public ReferencedType getReferencedType() {
        return mReferencedType;
    }

    public Map<String, Action> getTriggers() {
        return mTriggers;
    }

    public WeblabDeeplinkMetadata getReferenceItemWeblabDeepLinkMetadata() {
        return mReferenceItemWeblabDeepLinkMetadata;
    }

    public boolean getIgnoreImageUrlParams() {
        return mIgnoreImageUrlParams;
    }

    /**
     * Returns the mContentRating field inherited from Item, unchanged.
     */
    public ContentRating getContentRating() {
        return mContentRating;
    }

    public String getItemRef() {
        return mItemRef;
    }

    /**
     * The sequence of writes is the parcel format that createFromParcel reads back, so adding,
     * removing or reordering a write needs the same change there. Note that itemRef sits between
     * backgroundImage and csId, in the middle of the inherited fields rather than after them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        dest.writeString(mImageUrl);
        dest.writeParcelable(mQualifiedImage, flags);
        dest.writeString(mBackgroundImageUrl);
        dest.writeString(mItemRef);
        dest.writeString(mCsId);
        dest.writeString(mCsSource);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeParcelable(mWidescreenImage, flags);
        SerializationUtils.writeEnumLisToParcel(dest, mTreatments);
        dest.writeString(mDescription);
        dest.writeString(mDescriptionHeader);
        SerializationUtils.writeEnumLisToParcel(dest, mAttributes);
        SerializationUtils.writeEnumToParcel(dest, mContentRating);
        dest.writeString(mEnforcementRating);
        dest.writeString(mPreviewVideoUrl);
        dest.writeString(mAdaptivePreviewVideoUrl);
        dest.writeString(mPreviewVideoId);
        dest.writeString(mHeaderText);
        SerializationUtils.writeFloatToParcel(dest, mDisplayAspectRatio);
        dest.writeString(mPreviewVideoProvider);
        dest.writeParcelable(mBadges, flags);
        SerializationUtils.writeStringMapToParcel(dest, mAnalyticsData);
        SerializationUtils.writeEnumToParcel(dest, mReferencedType);
        SerializationUtils.writeStringObjectMapToParcel(dest, mTriggers, Action.class);
        dest.writeParcelable(mReferenceItemWeblabDeepLinkMetadata, flags);
        dest.writeInt(mIgnoreImageUrlParams ? 1 : 0);
    }

    /**
     * Writes every field as one JSON object, with null fields still present as keys, in the same
     * field order the parcel uses.
     */
    public static class Serializer extends JsonSerializer<ReferenceItem> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared Serializer on the first call and returns it afterwards; the
         * serializer keeps no state between calls.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ReferenceItem value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null item becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();

            // "type" must stay the first field: Deserializer.deserialize(JsonParser, ...) checks
            // for it with nextFieldName and returns null if another field comes first.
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

            jgen.writeFieldName("image");
            // Jackson's writeString writes a JSON null for a null string, so absent string fields
            // come out as "field": null.
            jgen.writeString(value.mImageUrl);

            jgen.writeFieldName("qualifiedImage");
            // Nested objects are delegated to their own shared serializers, which receive the
            // field value even when it is null.
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

            jgen.writeFieldName("backgroundImage");
            jgen.writeString(value.mBackgroundImageUrl);

            jgen.writeFieldName(PROP_ITEM_REF);
            jgen.writeString(value.mItemRef);

            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);

            jgen.writeFieldName("csIdSource");
            jgen.writeString(value.mCsSource);

            jgen.writeFieldName("metaData");
            // metaData and the fields after it are written through SerializationUtils helpers and
            // the nested serializers, matching the readers the Deserializer uses for the same
            // names.
            SerializationUtils.writeStringMap(value.mMetaData, jgen);
            jgen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, jgen, provider);
            jgen.writeFieldName("widescreenImage");
            QualifiedImage.Serializer.getInstance().serialize(value.mWidescreenImage, jgen, provider);
            jgen.writeFieldName("treatments");
            SerializationUtils.writeEnumArray(value.mTreatments, jgen, provider);
            jgen.writeFieldName("description");
            jgen.writeString(value.mDescription);
            jgen.writeFieldName("descriptionHeader");
            jgen.writeString(value.mDescriptionHeader);
            jgen.writeFieldName("attributes");
            SerializationUtils.writeEnumArray(value.mAttributes, jgen, provider);
            jgen.writeFieldName("contentRating");
            SerializationUtils.writeEnum(value.mContentRating, jgen, provider);
            jgen.writeFieldName("enforcementRating");
            jgen.writeString(value.mEnforcementRating);
            jgen.writeFieldName("previewVideoUrl");
            jgen.writeString(value.mPreviewVideoUrl);
            jgen.writeFieldName("adaptivePreviewVideoUrl");
            jgen.writeString(value.mAdaptivePreviewVideoUrl);
            jgen.writeFieldName("previewVideoId");
            jgen.writeString(value.mPreviewVideoId);
            jgen.writeFieldName("headerText");
            jgen.writeString(value.mHeaderText);
            jgen.writeFieldName("displayAspectRatio");
            SerializationUtils.writeFloat(value.mDisplayAspectRatio, jgen, provider);
            jgen.writeFieldName("previewVideoProvider");
            jgen.writeString(value.mPreviewVideoProvider);
            jgen.writeFieldName("badges");
            Badges.Serializer.getInstance().serialize(value.mBadges, jgen, provider);
            jgen.writeFieldName("analyticsData");
            SerializationUtils.writeStringMap(value.mAnalyticsData, jgen);
            jgen.writeFieldName("referencedType");
            SerializationUtils.writeEnum(value.mReferencedType, jgen, provider);
            jgen.writeFieldName("triggers");
            SerializationUtils.writeStringObjectMap(value.mTriggers, jgen, Action.Serializer.getInstance(), provider);
            jgen.writeFieldName("referenceItemWeblabDeepLinkMetadata");
            WeblabDeeplinkMetadata.Serializer.getInstance().serialize(value.mReferenceItemWeblabDeepLinkMetadata,
                    jgen, provider);
            jgen.writeFieldName("ignoreImageUrlParams");
            // The flag is written as a JSON boolean. The Deserializer reads any other token for
            // this field as false.
            jgen.writeBoolean(value.mIgnoreImageUrlParams);

            jgen.writeEndObject();
        }

    }

    /**
     * Reads the JSON written by Serializer. After "type", field order does not matter, because
     * each name is looked up in sFullFieldToIndex rather than read by position.
     */
    public static class Deserializer extends JsonDeserializer<ReferenceItem> implements
            IPolymorphicDeserializer<ReferenceItem> {

        /**
         * Switch labels for the property names. Their values only need to be distinct (1 to 32
         * here). PROP_TYPE_IDX is mapped in the table but has no case in the switch.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_ITEM_REF_IDX = 9;
        private static final int PROP_CS_ID_IDX = 10;
        private static final int PROP_CS_SOURCE_IDX = 11;
        private static final int PROP_META_DATA_IDX = 12;
        private static final int PROP_TAGS_IDX = 13;
        private static final int PROP_WIDESCREEN_IMAGE_IDX = 14;
        private static final int PROP_TREATMENTS_IDX = 15;
        private static final int PROP_DESCRIPTION_IDX = 16;
        private static final int PROP_DESCRIPTION_HEADER_IDX = 17;
        private static final int PROP_ATTRIBUTES_IDX = 18;
        private static final int PROP_CONTENT_RATING_IDX = 19;
        private static final int PROP_ENFORCEMENT_RATING_IDX = 20;
        private static final int PROP_PREVIEW_VIDEO_URL_IDX = 21;
        private static final int PROP_ADAPTIVE_PREVIEW_VIDEO_URL_IDX = 22;
        private static final int PROP_PREVIEW_VIDEO_ID_IDX = 23;
        private static final int PROP_HEADER_TEXT_IDX = 24;
        private static final int PROP_DISPLAY_ASPECT_RATIO_IDX = 25;
        private static final int PROP_PREVIEW_VIDEO_PROVIDER_IDX = 26;
        private static final int PROP_BADGES_IDX = 27;
        private static final int PROP_ANALYTICS_DATA_IDX = 28;
        private static final int PROP_REFERENCED_TYPE_IDX = 29;
        private static final int PROP_TRIGGERS_IDX = 30;
        private static final int PROP_WEBLAB_DEEP_LINK_METADATA_IDX = 31;
        private static final int PROP_IGNORE_IMAGE_URL_PARAMS_IDX = 32;

        /**
         * Property name to index, filled once in the static block and only read afterwards. Names
         * missing from it are reported as unknown and skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;
        static {
            sFullFieldToIndex = new HashMap<String, Integer>();
            sFullFieldToIndex.put("type", Integer.valueOf(PROP_TYPE_IDX));
            sFullFieldToIndex.put("text", Integer.valueOf(PROP_TEXT_IDX));
            sFullFieldToIndex.put("ref", Integer.valueOf(PROP_REF_IDX));
            sFullFieldToIndex.put("ttl", Integer.valueOf(PROP_TTL_IDX));
            sFullFieldToIndex.put("expirationTime", Integer.valueOf(PROP_EXP_TIME_IDX));
            sFullFieldToIndex.put("image", Integer.valueOf(PROP_IMAGE_IDX));
            sFullFieldToIndex.put("qualifiedImage", Integer.valueOf(PROP_QUALIFIED_IMAGE_IDX));
            sFullFieldToIndex.put("backgroundImage", Integer.valueOf(PROP_BACKGROUND_IMAGE_IDX));
            sFullFieldToIndex.put(PROP_ITEM_REF, Integer.valueOf(PROP_ITEM_REF_IDX));
            sFullFieldToIndex.put("csId", Integer.valueOf(PROP_CS_ID_IDX));
            sFullFieldToIndex.put("csIdSource", Integer.valueOf(PROP_CS_SOURCE_IDX));
            sFullFieldToIndex.put("metaData", Integer.valueOf(PROP_META_DATA_IDX));
            sFullFieldToIndex.put("tags", Integer.valueOf(PROP_TAGS_IDX));
            sFullFieldToIndex.put("widescreenImage", Integer.valueOf(PROP_WIDESCREEN_IMAGE_IDX));
            sFullFieldToIndex.put("treatments", Integer.valueOf(PROP_TREATMENTS_IDX));
            sFullFieldToIndex.put("description", Integer.valueOf(PROP_DESCRIPTION_IDX));
            sFullFieldToIndex.put("descriptionHeader", Integer.valueOf(PROP_DESCRIPTION_HEADER_IDX));
            sFullFieldToIndex.put("attributes", Integer.valueOf(PROP_ATTRIBUTES_IDX));
            sFullFieldToIndex.put("contentRating", Integer.valueOf(PROP_CONTENT_RATING_IDX));
            sFullFieldToIndex.put("enforcementRating", Integer.valueOf(PROP_ENFORCEMENT_RATING_IDX));
            sFullFieldToIndex.put("previewVideoUrl", Integer.valueOf(PROP_PREVIEW_VIDEO_URL_IDX));
            sFullFieldToIndex.put("adaptivePreviewVideoUrl", Integer.valueOf(PROP_ADAPTIVE_PREVIEW_VIDEO_URL_IDX));
            sFullFieldToIndex.put("previewVideoId", Integer.valueOf(PROP_PREVIEW_VIDEO_ID_IDX));
            sFullFieldToIndex.put("headerText", Integer.valueOf(PROP_HEADER_TEXT_IDX));
            sFullFieldToIndex.put("displayAspectRatio", Integer.valueOf(PROP_DISPLAY_ASPECT_RATIO_IDX));
            sFullFieldToIndex.put("previewVideoProvider", Integer.valueOf(PROP_PREVIEW_VIDEO_PROVIDER_IDX));
            sFullFieldToIndex.put("badges", Integer.valueOf(PROP_BADGES_IDX));
            sFullFieldToIndex.put("analyticsData", Integer.valueOf(PROP_ANALYTICS_DATA_IDX));
            sFullFieldToIndex.put("referencedType", Integer.valueOf(PROP_REFERENCED_TYPE_IDX));
            sFullFieldToIndex.put("triggers", Integer.valueOf(PROP_TRIGGERS_IDX));
            sFullFieldToIndex.put("referenceItemWeblabDeepLinkMetadata",
                    Integer.valueOf(PROP_WEBLAB_DEEP_LINK_METADATA_IDX));
            sFullFieldToIndex.put("ignoreImageUrlParams", Integer.valueOf(PROP_IGNORE_IMAGE_URL_PARAMS_IDX));
        }

        private static Deserializer sInstance;

        /**
         * Lazily creates one shared Deserializer on the first call and returns it afterwards.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ReferenceItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Stays null when the first field is not "type".
            ReferenceItem deserializedReferenceItem = null;

            // the first json token should be the type
            if (jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                String type = jp.nextTextValue();
                // A non-matching type is only logged, and the item is still built with that type.
                // For example, "com.amazon.mediabrowse.retry@1" yields a ReferenceItem holding the
                // retry tag. A non-string type value reads as null and is logged the same way.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                }

                // Moves from the type value onto the next field name or END_OBJECT, which is where
                // the overload below expects to start.
                jp.nextToken(); // advance to the first field after the type

                deserializedReferenceItem = deserialize(type, jp, ctxt);
            } else {
                // No exception is thrown: the caller gets null, and the parser is left on the
                // token read in place of the type field.
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
            }

            return deserializedReferenceItem;
        }

        @Override
        public ReferenceItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            // -1 marks ttl and expirationTime as absent; they also stay -1 when the JSON value is
            // not an integer token.
            int ttl = -1;
            long expirationTime = -1L;

            String image = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImage = null;
            String itemRef = null;
            String csId = null;
            String csIdSource = null;
            Map<String, String> metaData = null;
            List<String> tags = null;
            QualifiedImage widescreenImage = null;
            List<Treatment> treatments = null;
            String description = null;
            String descriptionHeader = null;
            List<Attribute> attributes = null;
            ContentRating contentRating = null;
            String enforcementRating = null;
            String previewVideoUrl = null;
            String adaptivePreviewVideoUrl = null;
            String previewVideoId = null;
            String headerText = null;
            Float displayAspectRatio = null;
            String previewVideoProvider = null;
            Badges badges = null;
            Map<String, String> analyticsData = null;
            ReferencedType referencedType = null;
            Map<String, Action> triggers = null;
            WeblabDeeplinkMetadata weblabDeepLinkMetadata = null;
            // Absent flags read as false, the same as a JSON false.
            boolean ignoreImageUrlParams = false;

            // Each pass starts on a field name, and the case reads that field's value. The loop's
            // nextToken then moves to the next field name, or to END_OBJECT, which ends the loop.
            for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                String fieldName = jp.getCurrentName();
                Integer fieldIndex = sFullFieldToIndex.get(fieldName);

                if (fieldIndex == null) {
                    // Jackson's reportUnknownProperty throws when the context is set to fail on
                    // unknown properties. Otherwise skipNext moves past the value, so the next
                    // nextToken lands on a field name.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                    continue;
                }

                switch (fieldIndex.intValue()) {
                case ReferenceItem.Deserializer.PROP_TEXT_IDX:
                    // nextTextValue returns null when the value is not a JSON string, so "text": 5
                    // leaves text null.
                    text = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_REF_IDX:
                    ref = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_TTL_IDX:
                    // nextIntValue(-1) returns -1 for any non-integer token: "ttl": 300 gives 300,
                    // while "ttl": "300" gives -1.
                    ttl = jp.nextIntValue(-1);
                    break;
                case ReferenceItem.Deserializer.PROP_EXP_TIME_IDX:
                    // The same holds for the long: "expirationTime": 1.5 reads as -1.
                    expirationTime = jp.nextLongValue(-1L);
                    break;
                case ReferenceItem.Deserializer.PROP_IMAGE_IDX:
                    image = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_QUALIFIED_IMAGE_IDX:
                    qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer
                            .getInstance());
                    break;
                case ReferenceItem.Deserializer.PROP_BACKGROUND_IMAGE_IDX:
                    backgroundImage = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_ITEM_REF_IDX:
                    // An itemRef that is absent or not a string stays null and reaches the
                    // constructor's checkRequired.
                    itemRef = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_CS_ID_IDX:
                    csId = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_CS_SOURCE_IDX:
                    csIdSource = jp.nextTextValue();
                    break;
                case PROP_META_DATA_IDX:
                    metaData = SerializationUtils.readStringMap(jp, ctxt);
                    break;
                case PROP_TAGS_IDX:
                    tags = SerializationUtils.readStringArray(jp, ctxt);
                    break;
                case PROP_WIDESCREEN_IMAGE_IDX:
                    widescreenImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer
                            .getInstance());
                    break;
                case PROP_TREATMENTS_IDX:
                    treatments = SerializationUtils.readEnumArray(jp, ctxt, Treatment.class);
                    break;
                case PROP_DESCRIPTION_IDX:
                    description = jp.nextTextValue();
                    break;
                case PROP_DESCRIPTION_HEADER_IDX:
                    descriptionHeader = jp.nextTextValue();
                    break;
                case PROP_ATTRIBUTES_IDX:
                    attributes = SerializationUtils.readEnumArray(jp, ctxt, Attribute.class);
                    break;
                case PROP_CONTENT_RATING_IDX:
                    contentRating = SerializationUtils.readEnum(jp, ctxt, ContentRating.class);
                    break;
                case PROP_ENFORCEMENT_RATING_IDX:
                    enforcementRating = jp.nextTextValue();
                    break;
                case PROP_PREVIEW_VIDEO_URL_IDX:
                    previewVideoUrl = jp.nextTextValue();
                    break;
                case PROP_ADAPTIVE_PREVIEW_VIDEO_URL_IDX:
                    adaptivePreviewVideoUrl = jp.nextTextValue();
                    break;
                case PROP_PREVIEW_VIDEO_ID_IDX:
                    previewVideoId = jp.nextTextValue();
                    break;
                case PROP_HEADER_TEXT_IDX:
                    headerText = jp.nextTextValue();
                    break;
                case PROP_DISPLAY_ASPECT_RATIO_IDX:
                    // displayAspectRatio is a boxed Float, so it stays null when the field is
                    // absent instead of defaulting to zero.
                    displayAspectRatio = SerializationUtils.readFloat(jp, ctxt);
                    break;
                case PROP_PREVIEW_VIDEO_PROVIDER_IDX:
                    previewVideoProvider = jp.nextTextValue();
                    break;
                case PROP_BADGES_IDX:
                    badges = SerializationUtils.readObject(jp, ctxt, Badges.Deserializer.getInstance());
                    break;
                case PROP_ANALYTICS_DATA_IDX:
                    analyticsData = SerializationUtils.readStringMap(jp, ctxt);
                    break;
                case PROP_REFERENCED_TYPE_IDX:
                    referencedType = SerializationUtils.readEnum(jp, ctxt, ReferencedType.class);
                    break;
                case PROP_TRIGGERS_IDX:
                    triggers = SerializationUtils.readStringObjectMap(jp, ctxt, Action.class);
                    break;
                case PROP_WEBLAB_DEEP_LINK_METADATA_IDX:
                    weblabDeepLinkMetadata = SerializationUtils.readObject(jp, ctxt,
                            WeblabDeeplinkMetadata.Deserializer.getInstance());
                    break;
                case PROP_IGNORE_IMAGE_URL_PARAMS_IDX:
                    // Any non-boolean value reads as false.
                    ignoreImageUrlParams = BooleanUtils.toBoolean(jp.nextBooleanValue());
                    break;
                // Reached only by PROP_TYPE_IDX, the one mapped index without its own case.
                default:
                    break;
                }
            }

            // If anything other than END_OBJECT follows the last field, parsing stops with a
            // wrong-token exception instead of returning a partly read item.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Uses the full constructor, unlike the JSON creator, so every field read above
            // reaches the item.
            return new ReferenceItem(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage,
                    widescreenImage, backgroundImage, csId, csIdSource, treatments, description, descriptionHeader,
                    attributes, contentRating, enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl,
                    previewVideoId, headerText, displayAspectRatio, previewVideoProvider, badges, analyticsData,
                    referencedType, itemRef, triggers, weblabDeepLinkMetadata, ignoreImageUrlParams);
        }
    }

}
