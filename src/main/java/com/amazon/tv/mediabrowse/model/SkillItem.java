/*
 * Models one browsable item that carries four extra values on top of the shared Item fields: an
 * asin, a skillId, an optional rating and an optional rating count. It moves between three forms:
 * Jackson JSON through the annotated constructor and getters, JSON through the hand-written
 * Serializer and Deserializer pair, and Android Parcels through writeToParcel and CREATOR. Each
 * route ends in the one private constructor. The parcel and JSON writers list the base fields
 * first and the SkillItem fields last, and the parcel read order must match the parcel write order
 * exactly.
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
 * Adds no mutable state. Every SkillItem field is final and is set once in the constructor, so
 * instances can be shared across threads after construction.
 */
public class SkillItem extends Item {

    /**
     * The fully qualified type of the items represented by this item
     */
    public static final String TYPE = "com.amazon.mediabrowse.skillitem@1";

    /**
     * These key names are shared by the constructor annotations, the getters, the Serializer and
     * the Deserializer switch. Renaming one changes the JSON key in all four places at once.
     */
    static final String PROP_ASIN = "asin";

    static final String PROP_RATING = "rating";

    static final String PROP_RATING_COUNT = "ratingCount";

    static final String PROP_SKILL_ID = "skillId";

    //
    // SkillItem attributes and properties
    //

    protected final String mAsin;
    /**
     * Rating and rating count are boxed Integers, so a missing value stays null instead of
     * becoming 0. The equality, JSON and parcel code all handle them as nullable.
     */
    protected final Integer mRating;
    protected final Integer mRatingCount;
    protected final String mSkillId;


    /**
     * Full constructor
     */
    @JsonCreator
    private SkillItem(@JsonProperty("type") final String type, @JsonProperty("text") final String text,
                     @JsonProperty("ref") final String ref, @JsonProperty("ttl") final int ttl,
                     @JsonProperty("expirationTime") final long expirationTime,
                     @JsonProperty("metaData") final Map<String, String> metaData,
                     @JsonProperty("tags") final List<String> tags, @JsonProperty("image") final String image,
                     @JsonProperty("qualifiedImage") final QualifiedImage qualifiedImage,
                     @JsonProperty("widescreenImage") final QualifiedImage widescreenImage,
                     @JsonProperty("backgroundImage") final String backgroundImage, @JsonProperty("csId") final String csId,
                     @JsonProperty("csIdSource") final String csIdSource,
                     @JsonProperty("treatments") final List<Item.Treatment> treatments,
                     @JsonProperty("description") final String description,
                     @JsonProperty("descriptionHeader") final String descriptionHeader,
                     @JsonProperty("attributes") final List<Item.Attribute> attributes,
                     @JsonProperty("contentRating") final ContentRating contentRating,
                     @JsonProperty("enforcementRating") final String enforcementRating,
                     @JsonProperty("previewVideoUrl") final String previewVideoUrl,
                     @JsonProperty("adaptivePreviewVideoUrl") final String adaptivePreviewVideoUrl,
                     @JsonProperty("previewVideoId") final String previewVideoId,
                     @JsonProperty("headerText") final String headerText,
                     @JsonProperty("displayAspectRatio") final Float displayAspectRatio,
                     @JsonProperty("previewVideoProvider") final String previewVideoProvider,
                     @JsonProperty("badges") final Badges badges,
                     @JsonProperty("analyticsData") final Map<String, String> analyticsData,
                     @JsonProperty(PROP_ASIN) final String asin, @JsonProperty(PROP_RATING) final Integer rating,
                     @JsonProperty(PROP_RATING_COUNT) final Integer ratingCount,
                     @JsonProperty(PROP_SKILL_ID) final String skillId) {
        // The base Item fields are passed through in the same order as the parameters above. The
        // JSON deserializer and the parcel creator both reach this constructor positionally, so
        // adding a parameter means updating every call site in the same order.
        super(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage, widescreenImage,
                backgroundImage, csId, csIdSource, treatments, description, descriptionHeader, attributes, contentRating,
                enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId, headerText,
                displayAspectRatio, previewVideoProvider, badges, analyticsData);
        // Only asin and skillId go through checkRequired with their JSON key names. Rating and
        // ratingCount are stored as given, so a null there is a valid state.
        mAsin = checkRequired(asin, PROP_ASIN);
        mRating = rating;
        mRatingCount = ratingCount;
        mSkillId = checkRequired(skillId, PROP_SKILL_ID);
    }

    @Override
    public boolean equals(final Object o){
        // Strict equality delegates the base comparison to Item.equals. The SkillItem-specific
        // comparison is shared with equalsContent.
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(final Object o){
        // Content equality uses the base class's equalsContent for the Item part but compares the
        // four SkillItem fields exactly as equals does.
        return equalsWithOptions(o, false);
    }

    /**
     * The flag chooses only which base-class comparison runs. For example, equalsContent passes
     * false, so two items can pass super.equalsContent while still failing on a different asin
     * below.
     */
    private boolean equalsWithOptions(final Object o, final boolean useBaseEquals){
        if (this == o) {
            return true;
        }

        // The check uses instanceof rather than a class comparison, so any SkillItem subclass
        // instance can pass here. A null argument fails this check and returns false.
        if (!(o instanceof SkillItem)) {
            return false;
        }

        // The base comparison runs before the cast, so the Item fields are checked first. The four
        // SkillItem fields are compared only once those match.
        if(useBaseEquals){
            if(!super.equals(o)){
                return false;
            }
        } else if(!super.equalsContent(o)){
            return false;
        }

        SkillItem that = (SkillItem) o;

        // Each of the four checks is null-safe. Two nulls count as equal, and one null against a
        // non-null value counts as different.
        if (mAsin != null ? !mAsin.equals(that.mAsin) : that.mAsin != null) {
            return false;
        }
        if (mRating != null ? !mRating.equals(that.mRating) : that.mRating != null) {
            return false;
        }
        if (mRatingCount != null ? !mRatingCount.equals(that.mRatingCount) : that.mRatingCount != null) {
            return false;
        }
        if (mSkillId != null ? !mSkillId.equals(that.mSkillId) : that.mSkillId != null) {
            return false;
        }

        return true;
    }

    @JsonProperty(PROP_ASIN)
    public String getAsin() {
        return mAsin;
    }

    @JsonProperty(PROP_RATING)
    public Integer getRating() {
        return mRating;
    }

    @JsonProperty(PROP_RATING_COUNT)
    public Integer getRatingCount() {
        return mRatingCount;
    }

    @JsonProperty(PROP_SKILL_ID)
    public String getSkillId() {
        return mSkillId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a wire format. CREATOR.createFromParcel reads the values back
        // positionally in exactly this sequence, so a field moved or added in one method and not
        // the other shifts every later value.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeString(mImage);
        dest.writeParcelable(mQualifiedImage, flags);
        dest.writeParcelable(mWidescreenImage, flags);
        dest.writeString(mBackgroundImage);
        dest.writeString(mCsId);
        dest.writeString(mCsIdSource);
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
        // SkillItem's own values are appended after all base Item values. They are read back last,
        // in the same asin, rating, ratingCount, skillId order.
        dest.writeString(mAsin);
        // The nullable Integers go through SerializationUtils helpers rather than Parcel.writeInt.
        // The matching readIntegerFromParcel calls in CREATOR must stay paired with these writes.
        SerializationUtils.writeIntegerToParcel(dest, mRating);
        SerializationUtils.writeIntegerToParcel(dest, mRatingCount);
        dest.writeString(mSkillId);
    }

    /**
     * Android uses CREATOR to rebuild SkillItem instances from a Parcel. It calls the private
     * constructor directly, so a parcel-built item passes through the same checkRequired calls as
     * a JSON-built one.
     */
    public static final Parcelable.Creator<SkillItem> CREATOR = new Parcelable.Creator<SkillItem>() {
        @Override
        public SkillItem createFromParcel(final Parcel source) {
            // The arguments are evaluated left to right, which is what makes this positional read
            // line up with writeToParcel. The two QualifiedImage reads, for example, restore
            // qualifiedImage and then widescreenImage in their written order.
            return new SkillItem(source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readLong(),
                    SerializationUtils.readStringMapFromParcel(source),
                    source.createStringArrayList(),
                    source.readString(),
                    (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader()),
                    (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader()),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    SerializationUtils.createEnumListFromParcel(source, Item.Treatment.class),
                    source.readString(),
                    source.readString(),
                    SerializationUtils.createEnumListFromParcel(source, Item.Attribute.class),
                    (ContentRating) SerializationUtils.readEnumFromParcel(source, ContentRating.class),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    SerializationUtils.readFloatFromParcel(source),
                    source.readString(),
                    (Badges) source.readParcelable(Badges.class.getClassLoader()),
                    SerializationUtils.readStringMapFromParcel(source),
                    source.readString(),
                    SerializationUtils.readIntegerFromParcel(source),
                    SerializationUtils.readIntegerFromParcel(source),
                    source.readString()
            );
        }

        @Override
        public SkillItem[] newArray(final int size) {
            return new SkillItem[size];
        }
    };

    /**
     * Writes a SkillItem as a JSON object with every field present, including those whose value is
     * null. The field order matches writeToParcel.
     */
    public static class Serializer extends JsonSerializer<SkillItem> {

        private static Serializer sInstance;

        /**
         * The instance is created lazily on first call and then reused. It holds no per-call
         * state, because every value it needs comes in through serialize's arguments.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(final SkillItem value, final JsonGenerator jg, final SerializerProvider provider)
                throws IOException {
            // A null SkillItem becomes a JSON null rather than an empty object. The nested
            // QualifiedImage and Badges serializers are handed possibly null values in the same
            // way.
            if (value == null) {
                jg.writeNull();
                return;
            }

            // "type" is written as the first field on purpose.
            // Deserializer.deserialize(JsonParser, ...) rejects an object whose first field is
            // anything else.
            jg.writeStartObject();

            //
            // Properties of Item
            //

            jg.writeFieldName("type");
            // The Jackson generator writes a JSON null for a null String, so an absent text or ref
            // still appears as an explicit key.
            jg.writeString(value.mType);

            jg.writeFieldName("text");
            jg.writeString(value.mText);

            jg.writeFieldName("ref");
            jg.writeString(value.mRef);

            jg.writeFieldName("ttl");
            jg.writeNumber(value.mTtl);

            jg.writeFieldName("expirationTime");
            jg.writeNumber(value.mExpirationTime);

            jg.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, jg);

            jg.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, jg, provider);

            jg.writeFieldName("image");
            jg.writeString(value.mImage);

            jg.writeFieldName("qualifiedImage");
            // Nested images are written through their own serializer singletons, producing nested
            // objects under these keys.
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jg, provider);

            jg.writeFieldName("widescreenImage");
            QualifiedImage.Serializer.getInstance().serialize(value.mWidescreenImage, jg, provider);

            jg.writeFieldName("backgroundImage");
            jg.writeString(value.mBackgroundImage);

            jg.writeFieldName("csId");
            jg.writeString(value.mCsId);

            jg.writeFieldName("csIdSource");
            jg.writeString(value.mCsIdSource);

            jg.writeFieldName("treatments");
            SerializationUtils.writeEnumArray(value.mTreatments, jg, provider);

            jg.writeFieldName("description");
            jg.writeString(value.mDescription);

            jg.writeFieldName("descriptionHeader");
            jg.writeString(value.mDescriptionHeader);

            jg.writeFieldName("attributes");
            SerializationUtils.writeEnumArray(value.mAttributes, jg, provider);

            jg.writeFieldName("contentRating");
            SerializationUtils.writeEnum(value.mContentRating, jg, provider);

            jg.writeFieldName("enforcementRating");
            jg.writeString(value.mEnforcementRating);

            jg.writeFieldName("previewVideoUrl");
            jg.writeString(value.mPreviewVideoUrl);

            jg.writeFieldName("adaptivePreviewVideoUrl");
            jg.writeString(value.mAdaptivePreviewVideoUrl);

            jg.writeFieldName("previewVideoId");
            jg.writeString(value.mPreviewVideoId);

            jg.writeFieldName("headerText");
            jg.writeString(value.mHeaderText);

            jg.writeFieldName("displayAspectRatio");
            SerializationUtils.writeFloat(value.mDisplayAspectRatio, jg, provider);

            jg.writeFieldName("previewVideoProvider");
            jg.writeString(value.mPreviewVideoProvider);

            jg.writeFieldName("badges");
            Badges.Serializer.getInstance().serialize(value.mBadges, jg, provider);

            jg.writeFieldName("analyticsData");
            SerializationUtils.writeStringMap(value.mAnalyticsData, jg);

            // Properties of SkillItem

            jg.writeFieldName(PROP_ASIN);
            // The SkillItem fields come after all Item fields, using the shared PROP_ keys the
            // Deserializer switch matches on.
            jg.writeString(value.mAsin);

            jg.writeFieldName(PROP_RATING);
            // Rating and ratingCount go through SerializationUtils.writeInteger instead of
            // writeNumber, because writeNumber(int) would unbox a null Integer and fail.
            SerializationUtils.writeInteger(value.mRating, jg, provider);

            jg.writeFieldName(PROP_RATING_COUNT);
            SerializationUtils.writeInteger(value.mRatingCount, jg, provider);

            jg.writeFieldName(PROP_SKILL_ID);
            jg.writeString(value.mSkillId);

            jg.writeEndObject();
        }
    }

    /**
     * Reads the object layout that Serializer writes. As an IPolymorphicDeserializer it can also
     * be entered at the second deserialize method with a type that the caller has already read.
     */
    public static class Deserializer extends JsonDeserializer<SkillItem> implements IPolymorphicDeserializer {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public SkillItem deserialize(JsonParser jp, DeserializationContext context) throws IOException {
            // Parse the type
            JsonToken current = jp.getCurrentToken();
            // The parser may start before the object, on START_OBJECT, or already on a field.
            // These two steps advance it onto the first field name in each of those cases.
            if (current == null) {
                current = jp.nextToken();
            }
            if (current == JsonToken.START_OBJECT) {
                current = jp.nextToken();
            }
            // "type" must be the first key. For example, {"text":"a","type":"..."} is logged and
            // yields null rather than an exception.
            if (current != JsonToken.FIELD_NAME || !jp.getCurrentName().equals("type")) {
                Log.e(SerializationUtils.TAG, "SkillItem - 'type' is required as first parameter. Got '"
                        + jp.getCurrentName() + "'");
                return null;
            }

            // A type value different from TYPE is logged but does not stop parsing. The unexpected
            // value is still passed on and stored in the item.
            String type = jp.nextTextValue();
            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "SkillItem - Unexpected type: " + type + " - Was expecting: " + TYPE);
            }
            // This moves past the type value onto the next field name or END_OBJECT, which is the
            // position the second deserialize method expects to loop from.
            jp.nextToken();

            // From here on, parsing is the same as for a caller that resolved the type elsewhere.
            return deserialize(type, jp, context);
        }

        @Override
        @SneakyThrows
        public SkillItem deserialize(String type, JsonParser jp, DeserializationContext context) {
            // This repeats the start-position handling, so the method works whether it is called
            // from above, positioned on a field, or called directly at the object's start.
            JsonToken current = jp.getCurrentToken();
            if (current == null) {
                current = jp.nextToken();
            }
            if (current == JsonToken.START_OBJECT) {
                current = jp.nextToken();
            }

            // Properties of Item
            String text = null;
            String ref = null;
            // -1 is the default for ttl and expirationTime when their keys are absent. Nullable
            // fields default to null.
            int ttl = -1;
            long expirationTime = -1;
            Map<String, String> metaData = null;
            List<String> tags = null;
            String image = null;
            QualifiedImage qualifiedImage = null;
            QualifiedImage widescreenImage = null;
            String backgroundImage = null;
            String csId = null;
            String csIdSource = null;
            List<Item.Treatment> treatments = null;
            String description = null;
            String descriptionHeader = null;
            List<Item.Attribute> attributes = null;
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

            // Properties of SkillItem
            String asin = null;
            Integer rating = null;
            Integer ratingCount = null;
            String skillId = null;

            // Each pass handles one field. Every case leaves the parser on that field's value, and
            // the nextToken at the bottom then moves to the next field name. The loop ends on any
            // other token.
            while (current == JsonToken.FIELD_NAME) {
                String property = jp.getCurrentName();

                switch (property) {
                    //
                    // Properties of Item
                    //
                    case "text": {
                        text = jp.nextTextValue();
                        break;
                    }
                    case "ref": {
                        ref = jp.nextTextValue();
                        break;
                    }
                    case "ttl": {
                        // nextIntValue(-1) returns -1 when the next token is not an integer, so
                        // "ttl":"5" yields -1 rather than 5. expirationTime works the same way
                        // below.
                        ttl = jp.nextIntValue(-1);
                        break;
                    }
                    case "expirationTime": {
                        expirationTime = jp.nextLongValue(-1);
                        break;
                    }
                    case "metaData": {
                        metaData = SerializationUtils.readStringMap(jp, context);
                        break;
                    }
                    case "tags": {
                        tags = SerializationUtils.readStringArray(jp, context);
                        break;
                    }
                    case "image": {
                        image = jp.nextTextValue();
                        break;
                    }
                    case "qualifiedImage": {
                        // readObject receives the nested deserializer explicitly. The cast relies
                        // on QualifiedImage.Deserializer returning a QualifiedImage.
                        qualifiedImage = (QualifiedImage) SerializationUtils.readObject(jp, context, QualifiedImage.Deserializer.getInstance());
                        break;
                    }
                    case "widescreenImage": {
                        widescreenImage = (QualifiedImage) SerializationUtils.readObject(jp, context, QualifiedImage.Deserializer.getInstance());
                        break;
                    }
                    case "backgroundImage": {
                        backgroundImage = jp.nextTextValue();
                        break;
                    }
                    case "csId": {
                        csId = jp.nextTextValue();
                        break;
                    }
                    case "csIdSource": {
                        csIdSource = jp.nextTextValue();
                        break;
                    }
                    case "treatments": {
                        treatments = SerializationUtils.readEnumArray(jp, context, Item.Treatment.class);
                        break;
                    }
                    case "description": {
                        description = jp.nextTextValue();
                        break;
                    }
                    case "descriptionHeader": {
                        descriptionHeader = jp.nextTextValue();
                        break;
                    }
                    case "attributes": {
                        attributes = SerializationUtils.readEnumArray(jp, context, Item.Attribute.class);
                        break;
                    }
                    case "contentRating": {
                        contentRating = (ContentRating) SerializationUtils.readEnum(jp, context, ContentRating.class);
                        break;
                    }
                    case "enforcementRating": {
                        enforcementRating = jp.nextTextValue();
                        break;
                    }
                    case "previewVideoUrl": {
                        previewVideoUrl = jp.nextTextValue();
                        break;
                    }
                    case "adaptivePreviewVideoUrl": {
                        adaptivePreviewVideoUrl = jp.nextTextValue();
                        break;
                    }
                    case "previewVideoId": {
                        previewVideoId = jp.nextTextValue();
                        break;
                    }
                    case "headerText": {
                        headerText = jp.nextTextValue();
                        break;
                    }
                    case "displayAspectRatio": {
                        displayAspectRatio = SerializationUtils.readFloat(jp, context);
                        break;
                    }
                    case "previewVideoProvider": {
                        previewVideoProvider = jp.nextTextValue();
                        break;
                    }
                    case "badges": {
                        badges = (Badges) SerializationUtils.readObject(jp, context, Badges.Deserializer.getInstance());
                        break;
                    }
                    case "analyticsData": {
                        analyticsData = SerializationUtils.readStringMap(jp, context);
                        break;
                    }

                    //
                    // Properties of SkillItem
                    //
                    case PROP_ASIN: {
                        // nextTextValue returns null for a non-string token. For example,
                        // "asin":42 leaves asin null, and the constructor then runs checkRequired
                        // on that null.
                        asin = jp.nextTextValue();
                        break;
                    }
                    case PROP_RATING: {
                        // Integer fields use SerializationUtils.readInteger, which pairs with
                        // writeInteger in the Serializer.
                        rating = SerializationUtils.readInteger(jp, context);
                        break;
                    }
                    case PROP_RATING_COUNT: {
                        ratingCount = SerializationUtils.readInteger(jp, context);
                        break;
                    }
                    case PROP_SKILL_ID: {
                        skillId = jp.nextTextValue();
                        break;
                    }

                    default: {
                        // Unknown keys, including a second "type" key that appears later, are
                        // reported to the context. Whether that throws depends on the context's
                        // settings; otherwise skipNext is called so that the nextToken below can
                        // reach the following field.
                        context.reportUnknownProperty(null, property, this);
                        SerializationUtils.skipNext(jp, context);
                        break;
                    }
                }
                // After each field, the parser must land on either the next FIELD_NAME or
                // END_OBJECT for the loop condition and the check below to work.
                current = jp.nextToken();
            }
            // Any token other than END_OBJECT after the fields, such as a stray array start,
            // raises a wrong-token exception. @SneakyThrows lets it escape without a throws
            // clause.
            if (current != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Keys missing from the JSON keep their defaults: null, or -1 for ttl and
            // expirationTime. The constructor's checkRequired calls apply to asin and skillId
            // only.
            return new SkillItem(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage, widescreenImage,
                    backgroundImage, csId, csIdSource, treatments, description, descriptionHeader, attributes, contentRating,
                    enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId, headerText, displayAspectRatio,
                    previewVideoProvider, badges, analyticsData, asin, rating, ratingCount, skillId);
        }
    }
}
