/*
 * Holds a video item whose JSON type tag is TYPE as a subclass of VideoItem, and converts it
 * between JSON, a Java object and an Android Parcel. JSON comes in through Deserializer, which
 * requires "type" as the first key, collects every known key into locals and then calls the
 * private constructor. Serializer writes the same keys back with "type" first, so its output can
 * be read again. Parcel transport goes through writeToParcel and CREATOR, which must handle the
 * fields in one identical order. VideoItem stores the fields and decides equality; this class adds
 * only a class check.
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
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.commons.lang3.BooleanUtils;

/** 
 * A deserialized shortformat JSON data model.
 */
public class ShortItem extends VideoItem
{
    /**
     * Type tag the Deserializer compares with the "type" key of incoming JSON. A different value
     * is only logged. The object keeps the value actually read, not this constant, and Serializer
     * writes that value back.
     */
    public static final String TYPE = "com.amazon.mediabrowse.shortform@1";

    /**
     * Rebuilds a ShortItem from a Parcel filled by writeToParcel. A Parcel carries no field names,
     * so each read below must match the write at the same position in writeToParcel, in both kind
     * and order. Swapping two reads of the same kind silently puts values in the wrong fields. A
     * read of the wrong kind shifts every later read.
     */
    public static final Parcelable.Creator<ShortItem> CREATOR = new Parcelable.Creator<ShortItem>()
    {
        @Override
        public ShortItem createFromParcel(Parcel source)
        {
            // The reads begin with the three core strings and the two time values, mirroring the
            // first five writes in writeToParcel.
            String arg_type = source.readString();
            String arg_text = source.readString();
            String arg_ref = source.readString();
            int arg_ttl = source.readInt();
            long arg_expirationTime = source.readLong();
            // Maps and the other nullable or composite values use paired SerializationUtils
            // helpers, and each read helper must meet the write helper that produced it. For
            // example, readStringMapFromParcel here pairs with writeStringMapToParcel for
            // mMetaData.
            Map<String, String> arg_metaData = SerializationUtils.readStringMapFromParcel(source);
            List<String> arg_tags = source.createStringArrayList();
            String arg_image = source.readString();
            // Both images are read with QualifiedImage's class loader so the Parcel can create
            // that Parcelable type. The two reads follow the order of the two writeParcelable
            // calls.
            QualifiedImage arg_qualifiedImage = (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader());
            QualifiedImage arg_widescreenImage = (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader());
            String arg_backgroundImage = source.readString();
            String arg_csId = source.readString();
            String arg_csIdSource = source.readString();
            // Enum lists and the single enum go through SerializationUtils with the enum class
            // passed in, so the helper can rebuild constants of that type.
            List<Treatment> arg_treatments = SerializationUtils.createEnumListFromParcel(source, Treatment.class);
            String arg_description = source.readString();
            String arg_descriptionHeader = source.readString();
            List<Attribute> arg_attributes = SerializationUtils.createEnumListFromParcel(source, Attribute.class);
            ContentRating arg_contentRating = SerializationUtils.readEnumFromParcel(
                source,
                ContentRating.class
            );
            String arg_enforcementRating = source.readString();
            String arg_previewVideoUrl = source.readString();
            String arg_adaptivePreviewVideoUrl = source.readString();
            String arg_previewVideoId = source.readString();
            String arg_headerText = source.readString();
            // Boxed Float, Integer and Date values have their own SerializationUtils read helpers
            // instead of readFloat or readInt. They match the corresponding write helpers in
            // writeToParcel.
            Float arg_displayAspectRatio = SerializationUtils.readFloatFromParcel(source);
            String arg_previewVideoProvider = source.readString();
            Badges arg_badges = (Badges) source.readParcelable(Badges.class.getClassLoader());
            Map<String, String> arg_analyticsData = SerializationUtils.readStringMapFromParcel(source);
            // Typed lists are rebuilt with each element type's CREATOR, matching writeTypedList in
            // writeToParcel.
            List<AvailableOn> arg_availableOn = source.createTypedArrayList(AvailableOn.CREATOR);
            List<AdditionalContent> arg_additionalContent = source.createTypedArrayList(AdditionalContent.CREATOR);
            Integer arg_amazonRating = SerializationUtils.readIntegerFromParcel(source);
            Integer arg_amazonRatingCount = SerializationUtils.readIntegerFromParcel(source);
            String arg_rvwRef = source.readString();
            int arg_runtime = source.readInt();
            int arg_runtimeSecs = source.readInt();
            String arg_subtitle = source.readString();
            String arg_simRef = source.readString();
            String arg_vORef = source.readString();
            String arg_contributors = source.readString();
            List<String> arg_topActors = source.createStringArrayList();
            List<String> arg_topDirectors = source.createStringArrayList();
            String arg_studio = source.readString();
            List<String> arg_genreList = source.createStringArrayList();
            // Parcel has no Date read of its own, so this helper pairs with writeDateToParcel of
            // mReleaseDateParsed.
            Date arg_releaseDate = SerializationUtils.readDateFromParcel(source);
            int arg_releaseYear = source.readInt();
            String arg_longDescription = source.readString();
            String arg_imdbRating = source.readString();
            Integer arg_imdbRatingCount = SerializationUtils.readIntegerFromParcel(source);
            String arg_smartlistItemId = source.readString();
            String arg_nURef = source.readString();
            String arg_aivSdkId = source.readString();
            String arg_aivGti = source.readString();
            // The boolean travels as an int. writeToParcel stores 1 for true and 0 for false, and
            // only 1 reads back as true.
            boolean arg_hasXrayData = source.readInt() == 1;
            String arg_offersRef = source.readString();
            String arg_imdbBadge = source.readString();
            String arg_watchlistRef = source.readString();

            // Argument order follows the private constructor's parameter list, which is also the
            // order of the reads above.
            return new ShortItem(
                arg_type,
                arg_text,
                arg_ref,
                arg_ttl,
                arg_expirationTime,
                arg_metaData,
                arg_tags,
                arg_image,
                arg_qualifiedImage,
                arg_widescreenImage,
                arg_backgroundImage,
                arg_csId,
                arg_csIdSource,
                arg_treatments,
                arg_description,
                arg_descriptionHeader,
                arg_attributes,
                arg_contentRating,
                arg_enforcementRating,
                arg_previewVideoUrl,
                arg_adaptivePreviewVideoUrl,
                arg_previewVideoId,
                arg_headerText,
                arg_displayAspectRatio,
                arg_previewVideoProvider,
                arg_badges,
                arg_analyticsData,
                arg_availableOn,
                arg_additionalContent,
                arg_amazonRating,
                arg_amazonRatingCount,
                arg_rvwRef,
                arg_runtime,
                arg_runtimeSecs,
                arg_subtitle,
                arg_simRef,
                arg_vORef,
                arg_contributors,
                arg_topActors,
                arg_topDirectors,
                arg_studio,
                arg_genreList,
                arg_releaseDate,
                arg_releaseYear,
                arg_longDescription,
                arg_imdbRating,
                arg_imdbRatingCount,
                arg_smartlistItemId,
                arg_nURef,
                arg_aivSdkId,
                arg_aivGti,
                arg_hasXrayData,
                arg_offersRef,
                arg_imdbBadge,
                arg_watchlistRef
            );
        }

        @Override
        public ShortItem[] newArray(int size)
        {
            // Parcel uses this when unmarshalling arrays; the slots start null and are filled by
            // createFromParcel.
            return new ShortItem[size];
        }
    };

    @JsonCreator
    private ShortItem(
        @JsonProperty(value = "type") String type,
        @JsonProperty(value = "text") String text,
        @JsonProperty(value = "ref") String ref,
        @JsonProperty(value = "ttl", required = false) int ttl,
        @JsonProperty(value = "expirationTime", required = false) long expirationTime,
        @JsonProperty(value = "metaData", required = false) Map<String, String> metaData,
        @JsonProperty(value = "tags", required = false) List<String> tags,
        @JsonProperty(value = "image", required = false) String image,
        @JsonProperty(value = "qualifiedImage", required = false) QualifiedImage qualifiedImage,
        @JsonProperty(value = "widescreenImage", required = false) QualifiedImage widescreenImage,
        @JsonProperty(value = "backgroundImage", required = false) String backgroundImage,
        @JsonProperty(value = "csId", required = false) String csId,
        @JsonProperty(value = "csIdSource", required = false) String csIdSource,
        @JsonProperty(value = "treatments", required = false) List<Treatment> treatments,
        @JsonProperty(value = "description", required = false) String description,
        @JsonProperty(value = "descriptionHeader", required = false) String descriptionHeader,
        @JsonProperty(value = "attributes", required = false) List<Attribute> attributes,
        @JsonProperty(value = "contentRating", required = false) ContentRating contentRating,
        @JsonProperty(value = "enforcementRating", required = false) String enforcementRating,
        @JsonProperty(value = "previewVideoUrl", required = false) String previewVideoUrl,
        @JsonProperty(value = "adaptivePreviewVideoUrl", required = false) String adaptivePreviewVideoUrl,
        @JsonProperty(value = "previewVideoId", required = false) String previewVideoId,
        @JsonProperty(value = "headerText", required = false) String headerText,
        @JsonProperty(value = "displayAspectRatio", required = false) Float displayAspectRatio,
        @JsonProperty(value = "previewVideoProvider", required = false) String previewVideoProvider,
        @JsonProperty(value = "badges", required = false) Badges badges,
        @JsonProperty(value = "analyticsData", required = false) Map<String, String> analyticsData,
        @JsonProperty(value = "availableOn", required = false) List<AvailableOn> availableOn,
        @JsonProperty(value = "additionalContent", required = false) List<AdditionalContent> additionalContent,
        @JsonProperty(value = "amazonRating", required = false) Integer amazonRating,
        @JsonProperty(value = "amazonRatingCount", required = false) Integer amazonRatingCount,
        @JsonProperty(value = "rvwRef", required = false) String rvwRef,
        @JsonProperty(value = "runtime") int runtime,
        @JsonProperty(value = "runtimeSecs") int runtimeSecs,
        @JsonProperty(value = "subtitle", required = false) String subtitle,
        @JsonProperty(value = "simRef", required = false) String simRef,
        @JsonProperty(value = "vORef", required = false) String vORef,
        @JsonProperty(value = "contributors", required = false) String contributors,
        @JsonProperty(value = "topActors", required = false) List<String> topActors,
        @JsonProperty(value = "topDirectors", required = false) List<String> topDirectors,
        @JsonProperty(value = "studio", required = false) String studio,
        @JsonProperty(value = "genreList", required = false) List<String> genreList,
        @JsonProperty(value = "releaseDate", required = false) Date releaseDate,
        @JsonProperty(value = "releaseYear") int releaseYear,
        @JsonProperty(value = "longDescription", required = false) String longDescription,
        @JsonProperty(value = "imdbRating", required = false) String imdbRating,
        @JsonProperty(value = "imdbRatingCount", required = false) Integer imdbRatingCount,
        @JsonProperty(value = "smartlistItemId", required = false) String smartlistItemId,
        @JsonProperty(value = "nURef", required = false) String nURef,
        @JsonProperty(value = "aivSdkId", required = false) String aivSdkId,
        @JsonProperty(value = "aivGti", required = false) String aivGti,
        @JsonProperty(value = "hasXrayData") boolean hasXrayData,
        @JsonProperty(value = "offersRef", required = false) String offersRef,
        @JsonProperty(value = "imdbBadge", required = false) String imdbBadge,
        @JsonProperty(value = "watchlistRef", required = false) String watchlistRef
    )
    {
        // Several VideoItem field names differ from the JSON keys. Serializer writes mReviewsRef
        // under "rvwRef", mSimilarRef under "simRef", mViewingOptionsRef under "vORef", mNextUpRef
        // under "nURef" and mReleaseDateParsed under "releaseDate". Use those pairs when tracing a
        // value through the class.
        super(
            type,
            text,
            ref,
            ttl,
            expirationTime,
            metaData,
            tags,
            image,
            qualifiedImage,
            widescreenImage,
            backgroundImage,
            csId,
            csIdSource,
            treatments,
            description,
            descriptionHeader,
            attributes,
            contentRating,
            enforcementRating,
            previewVideoUrl,
            adaptivePreviewVideoUrl,
            previewVideoId,
            headerText,
            displayAspectRatio,
            previewVideoProvider,
            badges,
            analyticsData,
            availableOn,
            additionalContent,
            amazonRating,
            amazonRatingCount,
            rvwRef,
            runtime,
            runtimeSecs,
            subtitle,
            simRef,
            vORef,
            contributors,
            topActors,
            topDirectors,
            studio,
            genreList,
            releaseDate,
            releaseYear,
            longDescription,
            imdbRating,
            imdbRatingCount,
            smartlistItemId,
            nURef,
            aivSdkId,
            aivGti,
            hasXrayData,
            offersRef,
            imdbBadge,
            watchlistRef
        );
    }

    /**
     * Shared body of equals and equalsContent; compare chooses whether the superclass's full
     * equals or its equalsContent decides. ShortItem declares no fields of its own, so after the
     * class check the result comes entirely from VideoItem.
     */
    private boolean equalsWithOptions(Object o, boolean compare)
    {
        // Identity short-cut: an object always equals itself in both modes without calling into
        // VideoItem.
        if (this == o) return true;
        // Also rejects null, since instanceof is false for null. It rejects a VideoItem of any
        // other class too, even if every inherited field matches.
        if (!(o instanceof ShortItem)) return false;

        // Exactly one of these two checks runs, chosen by compare. For example, equalsContent(o)
        // passes false, so only super.equalsContent(o) is consulted.
        if (compare && !super.equals(o)) return false;
        if (!compare && !super.equalsContent(o)) return false;

        ShortItem that = (ShortItem) o;

        return true;
    }

    /**
     * Full equality as VideoItem.equals defines it, limited to other ShortItem instances.
     */
    @Override
    public boolean equals(Object o)
    {
        return this.equalsWithOptions(o, true);
    }

    /**
     * Content equality as VideoItem.equalsContent defines it, limited to other ShortItem
     * instances.
     */
    @Override
    public boolean equalsContent(Object o)
    {
        return this.equalsWithOptions(o, false);
    }

    /**
     * Writes every field in the fixed order that CREATOR.createFromParcel reads them back. flags
     * is passed on to the nested Parcelables so they see the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The type string is stored as it was read, so an item whose JSON carried a non-matching
        // type keeps that value across the Parcel.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeString(mImage);
        // The nested Parcelables may be null here. createFromParcel reads each one with
        // readParcelable at the same position.
        dest.writeParcelable(mQualifiedImage, flags);
        dest.writeParcelable(mWidescreenImage, flags);
        dest.writeString(mBackgroundImage);
        dest.writeString(mCsId);
        dest.writeString(mCsIdSource);
        // Pairs with createEnumListFromParcel in CREATOR, which needs Treatment.class to rebuild
        // the constants.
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
        dest.writeTypedList(mAvailableOn);
        dest.writeTypedList(mAdditionalContent);
        SerializationUtils.writeIntegerToParcel(dest, mAmazonRating);
        SerializationUtils.writeIntegerToParcel(dest, mAmazonRatingCount);
        // From here the field names no longer mirror the parcel argument names: mReviewsRef pairs
        // with arg_rvwRef, mSimilarRef with arg_simRef, mViewingOptionsRef with arg_vORef and
        // mContributorsRef with arg_contributors.
        dest.writeString(mReviewsRef);
        dest.writeInt(mRuntime);
        dest.writeInt(mRuntimeSecs);
        dest.writeString(mSubtitle);
        dest.writeString(mSimilarRef);
        dest.writeString(mViewingOptionsRef);
        dest.writeString(mContributorsRef);
        dest.writeStringList(mTopActors);
        dest.writeStringList(mTopDirectors);
        dest.writeString(mStudio);
        dest.writeStringList(mGenreList);
        // The parsed Date is what travels. On the read side, readDateFromParcel passes it to the
        // constructor as releaseDate.
        SerializationUtils.writeDateToParcel(dest, mReleaseDateParsed);
        dest.writeInt(mReleaseYear);
        dest.writeString(mLongDescription);
        dest.writeString(mImdbRating);
        SerializationUtils.writeIntegerToParcel(dest, mImdbRatingCount);
        dest.writeString(mSmartlistItemId);
        dest.writeString(mNextUpRef);
        dest.writeString(mAivSdkId);
        dest.writeString(mAivGti);
        // Encoded as 1 or 0 because createFromParcel compares the int it reads with 1.
        dest.writeInt(mHasXrayData ? 1 : 0);
        dest.writeString(mOffersRef);
        dest.writeString(mImdbBadge);
        dest.writeString(mWatchlistRef);
    }

    /**
     * Hand-written Jackson serializer that emits every field under its JSON key, in an order the
     * Deserializer can read back.
     */
    public static class Serializer extends JsonSerializer<ShortItem>
    {
        /**
         * Lazily created shared instance. The serializer keeps no per-call state, so one instance
         * serves every call.
         */
        private static Serializer sInstance = null;

        /**
         * Returns the shared instance, creating it on the first call.
         */
        public static Serializer getInstance()
        {
            if (sInstance == null)
            {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(ShortItem value, JsonGenerator gen, SerializerProvider serializers) throws IOException
        {
            // A null item becomes a JSON null rather than an empty object, so a caller serializing
            // an optional ShortItem needs no null check of its own.
            if (value == null)
            {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            // "type" must be the first key, because Deserializer.deserialize(JsonParser, ...)
            // returns null when the first key is anything else.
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
            // Maps, string arrays, enums, boxed numbers and dates go through SerializationUtils
            // writers. The matching SerializationUtils readers in the Deserializer consume their
            // output.
            SerializationUtils.writeStringMap(value.mMetaData, gen);

            gen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, gen, serializers);

            gen.writeFieldName("image");
            gen.writeString(value.mImage);

            gen.writeFieldName("qualifiedImage");
            // Nested objects delegate to their own serializers' shared instances, which write
            // straight into this generator as the value of the field just named.
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, gen, serializers);

            gen.writeFieldName("widescreenImage");
            QualifiedImage.Serializer.getInstance().serialize(value.mWidescreenImage, gen, serializers);

            gen.writeFieldName("backgroundImage");
            gen.writeString(value.mBackgroundImage);

            gen.writeFieldName("csId");
            gen.writeString(value.mCsId);

            gen.writeFieldName("csIdSource");
            gen.writeString(value.mCsIdSource);

            gen.writeFieldName("treatments");
            SerializationUtils.writeEnumArray(value.mTreatments, gen, serializers);

            gen.writeFieldName("description");
            gen.writeString(value.mDescription);

            gen.writeFieldName("descriptionHeader");
            gen.writeString(value.mDescriptionHeader);

            gen.writeFieldName("attributes");
            SerializationUtils.writeEnumArray(value.mAttributes, gen, serializers);

            gen.writeFieldName("contentRating");
            SerializationUtils.writeEnum(value.mContentRating, gen, serializers);

            gen.writeFieldName("enforcementRating");
            gen.writeString(value.mEnforcementRating);

            gen.writeFieldName("previewVideoUrl");
            gen.writeString(value.mPreviewVideoUrl);

            gen.writeFieldName("adaptivePreviewVideoUrl");
            gen.writeString(value.mAdaptivePreviewVideoUrl);

            gen.writeFieldName("previewVideoId");
            gen.writeString(value.mPreviewVideoId);

            gen.writeFieldName("headerText");
            gen.writeString(value.mHeaderText);

            gen.writeFieldName("displayAspectRatio");
            // The boxed Float goes to writeFloat instead of gen.writeNumber, so a null value
            // reaches the helper rather than being unboxed here.
            SerializationUtils.writeFloat(value.mDisplayAspectRatio, gen, serializers);

            gen.writeFieldName("previewVideoProvider");
            gen.writeString(value.mPreviewVideoProvider);

            gen.writeFieldName("badges");
            Badges.Serializer.getInstance().serialize(value.mBadges, gen, serializers);

            gen.writeFieldName("analyticsData");
            SerializationUtils.writeStringMap(value.mAnalyticsData, gen);

            gen.writeFieldName("availableOn");
            // Object arrays take the element serializer as an argument, so writeArray can apply it
            // to each element.
            SerializationUtils.writeArray(value.mAvailableOn, gen, serializers, AvailableOn.Serializer.getInstance());

            gen.writeFieldName("additionalContent");
            SerializationUtils.writeArray(
                value.mAdditionalContent,
                gen,
                serializers,
                AdditionalContent.Serializer.getInstance()
            );

            gen.writeFieldName("amazonRating");
            SerializationUtils.writeInteger(value.mAmazonRating, gen, serializers);

            gen.writeFieldName("amazonRatingCount");
            SerializationUtils.writeInteger(value.mAmazonRatingCount, gen, serializers);

            gen.writeFieldName("rvwRef");
            gen.writeString(value.mReviewsRef);

            gen.writeFieldName("runtime");
            // Primitive ints are written as they are. A -1 default from missing JSON is therefore
            // written back as -1 rather than left out.
            gen.writeNumber(value.mRuntime);

            gen.writeFieldName("runtimeSecs");
            gen.writeNumber(value.mRuntimeSecs);

            gen.writeFieldName("subtitle");
            gen.writeString(value.mSubtitle);

            gen.writeFieldName("simRef");
            gen.writeString(value.mSimilarRef);

            gen.writeFieldName("vORef");
            gen.writeString(value.mViewingOptionsRef);

            gen.writeFieldName("contributors");
            gen.writeString(value.mContributorsRef);

            gen.writeFieldName("topActors");
            SerializationUtils.writeStringArray(value.mTopActors, gen, serializers);

            gen.writeFieldName("topDirectors");
            SerializationUtils.writeStringArray(value.mTopDirectors, gen, serializers);

            gen.writeFieldName("studio");
            gen.writeString(value.mStudio);

            gen.writeFieldName("genreList");
            SerializationUtils.writeStringArray(value.mGenreList, gen, serializers);

            gen.writeFieldName("releaseDate");
            // The parsed Date is written under "releaseDate", the key the Deserializer hands to
            // readDate.
            SerializationUtils.writeDate(value.mReleaseDateParsed, gen);

            gen.writeFieldName("releaseYear");
            gen.writeNumber(value.mReleaseYear);

            gen.writeFieldName("longDescription");
            gen.writeString(value.mLongDescription);

            gen.writeFieldName("imdbRating");
            gen.writeString(value.mImdbRating);

            gen.writeFieldName("imdbRatingCount");
            SerializationUtils.writeInteger(value.mImdbRatingCount, gen, serializers);

            gen.writeFieldName("smartlistItemId");
            gen.writeString(value.mSmartlistItemId);

            gen.writeFieldName("nURef");
            gen.writeString(value.mNextUpRef);

            gen.writeFieldName("aivSdkId");
            gen.writeString(value.mAivSdkId);

            gen.writeFieldName("aivGti");
            gen.writeString(value.mAivGti);

            gen.writeFieldName("hasXrayData");
            // Written as a JSON boolean, which the Deserializer reads back with nextBooleanValue.
            gen.writeBoolean(value.mHasXrayData);

            gen.writeFieldName("offersRef");
            gen.writeString(value.mOffersRef);

            gen.writeFieldName("imdbBadge");
            gen.writeString(value.mImdbBadge);

            gen.writeFieldName("watchlistRef");
            gen.writeString(value.mWatchlistRef);

            // Closes the object opened by writeStartObject; the Deserializer requires END_OBJECT
            // after the last key.
            gen.writeEndObject();
        }
    }

    /**
     * Hand-written Jackson deserializer that reads one ShortItem object key by key. The entry
     * point taking only a parser requires "type" as the first key. The overload taking actualType
     * serves IPolymorphicDeserializer callers that have already read the type.
     */
    public static class Deserializer extends JsonDeserializer<ShortItem> implements IPolymorphicDeserializer
    {
        /**
         * Lazily created shared instance. All parse state lives in locals of deserialize, so
         * nothing is kept between calls.
         */
        private static Deserializer sInstance = null;

        public static Deserializer getInstance()
        {
            if (sInstance == null)
            {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        /**
         * Entry point for a standalone JSON object: it checks the leading "type" key, then
         * delegates the remaining keys to the overload below.
         */
        @Override
        public ShortItem deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException
        {
            // Accepts a parser that has not been advanced yet (null current token) and one already
            // on START_OBJECT, leaving both on the first key. For {"type":"t","text":"x"}, a fresh
            // parser moves to START_OBJECT and then to the FIELD_NAME "type".
            if (parser.getCurrentToken() == null) parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();

            // Only a first key named "type" is accepted. An empty object {}, or one whose first
            // key is "text", falls to the else branch and yields null.
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME && parser.getCurrentName().equals("type"))
            {
                // nextTextValue moves onto the value and returns it only if it is a JSON string. A
                // number or null there yields null, which then fails the equals check below and is
                // logged.
                String actualType = parser.nextTextValue();
                String expectedType = TYPE;

                // A mismatch is logged but not rejected; parsing continues and the object keeps
                // actualType.
                if (!expectedType.equals(actualType))
                {
                    Log.e(
                        SerializationUtils.TAG,
                        "ShortItem - Unexpected type: " + actualType + " - Was expecting: " + expectedType
                    );
                }

                // Steps past the type value onto the next key or END_OBJECT. The overload below
                // leaves either token where it is, because its opening checks advance only on null
                // or START_OBJECT.
                parser.nextToken();
                // actualType, not TYPE, is passed on, so a logged mismatch still produces a
                // ShortItem that carries the unexpected type.
                return deserialize(actualType, parser, ctxt);
            }
            else
            {
                // A missing or misplaced type is reported through the log and signalled to the
                // caller by a null return, not by an exception.
                Log.e(
                    SerializationUtils.TAG,
                    "ShortItem - 'type' is required as first parameter. Got '" + parser.getCurrentName() + "'"
                );
                return null;
            }
        }

        @SneakyThrows
        @Override
        public ShortItem deserialize(String actualType, JsonParser parser, DeserializationContext ctxt)
        {
            // Same positioning as the overload above. A polymorphic caller may hand over the
            // parser before the object, on START_OBJECT, or on the first key after "type".
            if (parser.getCurrentToken() == null) parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();

            // The type comes from the caller. A "type" key met inside the loop is not one of the
            // switch cases and goes to the default branch.
            String type = actualType;
            String text = null;
            String ref = null;

            // optional values that are non-null by default
            int ttl = -1;
            long expirationTime = -1;

            // Reference-typed values start null, so an absent key reaches the constructor as null.
            Map<String, String> metaData = null;
            List<String> tags = null;
            String image = null;
            QualifiedImage qualifiedImage = null;
            QualifiedImage widescreenImage = null;
            String backgroundImage = null;
            String csId = null;
            String csIdSource = null;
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
            List<AvailableOn> availableOn = null;
            List<AdditionalContent> additionalContent = null;
            Integer amazonRating = null;
            Integer amazonRatingCount = null;
            String rvwRef = null;
            // runtime, runtimeSecs and releaseYear share the -1 default. After parsing, -1 means
            // the key was absent or its value was not a JSON integer.
            int runtime = -1;
            int runtimeSecs = -1;
            String subtitle = null;
            String simRef = null;
            String vORef = null;
            String contributors = null;
            List<String> topActors = null;
            List<String> topDirectors = null;
            String studio = null;
            List<String> genreList = null;
            Date releaseDate = null;
            int releaseYear = -1;
            String longDescription = null;
            String imdbRating = null;
            Integer imdbRatingCount = null;
            String smartlistItemId = null;
            String nURef = null;
            String aivSdkId = null;
            String aivGti = null;
            // Absent means false. A present value that is not a JSON boolean also gives false,
            // since nextBooleanValue then returns null and BooleanUtils.toBoolean(null) is false.
            boolean hasXrayData = false;
            String offersRef = null;
            String imdbBadge = null;
            String watchlistRef = null;

            // Each iteration starts on a FIELD_NAME. The case must leave the parser on the last
            // token of its value, and the loop's nextToken then moves to the next key. The loop
            // stops at the first token that is not a key, which for a well-formed object is
            // END_OBJECT. A key seen twice is simply assigned again, so the last occurrence wins.
            for (;
                parser.getCurrentToken() == JsonToken.FIELD_NAME;
                parser.nextToken())
            {
                switch (parser.getCurrentName())
                {
                case "text":
                    text = parser.nextTextValue();
                    break;
                case "ref":
                    ref = parser.nextTextValue();
                    break;
                case "ttl":
                    // nextIntValue(-1) returns the number only when the next token is a JSON
                    // integer. "ttl":300 gives 300, while "ttl":"300" or "ttl":null give -1, the
                    // same as a missing key.
                    ttl = parser.nextIntValue(-1);
                    break;
                case "expirationTime":
                    // nextLongValue(-1) works the same way: "expirationTime":1.5 is not an integer
                    // token and yields -1.
                    expirationTime = parser.nextLongValue(-1);
                    break;
                case "metaData":
                    // Maps and arrays go to SerializationUtils readers together with ctxt. Like
                    // the direct nextXValue calls, each must end on its value's last token to keep
                    // the loop aligned.
                    metaData = SerializationUtils.readStringMap(parser, ctxt);
                    break;
                case "tags":
                    tags = SerializationUtils.readStringArray(parser, ctxt);
                    break;
                case "image":
                    image = parser.nextTextValue();
                    break;
                case "qualifiedImage":
                    // Nested objects are parsed by the nested type's shared Deserializer through
                    // readObject, the counterpart of the Serializer's delegation for the same key.
                    qualifiedImage = SerializationUtils.readObject(
                        parser,
                        ctxt,
                        QualifiedImage.Deserializer.getInstance());
                    break;
                case "widescreenImage":
                    widescreenImage = SerializationUtils.readObject(
                        parser,
                        ctxt,
                        QualifiedImage.Deserializer.getInstance());
                    break;
                case "backgroundImage":
                    backgroundImage = parser.nextTextValue();
                    break;
                case "csId":
                    csId = parser.nextTextValue();
                    break;
                case "csIdSource":
                    csIdSource = parser.nextTextValue();
                    break;
                case "treatments":
                    // Enum arrays and the single enum pass the enum class, so the helper can map
                    // JSON values to constants of that type.
                    treatments = SerializationUtils.readEnumArray(parser, ctxt, Treatment.class);
                    break;
                case "description":
                    description = parser.nextTextValue();
                    break;
                case "descriptionHeader":
                    descriptionHeader = parser.nextTextValue();
                    break;
                case "attributes":
                    attributes = SerializationUtils.readEnumArray(parser, ctxt, Attribute.class);
                    break;
                case "contentRating":
                    contentRating = SerializationUtils.readEnum(parser, ctxt, ContentRating.class);
                    break;
                case "enforcementRating":
                    enforcementRating = parser.nextTextValue();
                    break;
                case "previewVideoUrl":
                    previewVideoUrl = parser.nextTextValue();
                    break;
                case "adaptivePreviewVideoUrl":
                    adaptivePreviewVideoUrl = parser.nextTextValue();
                    break;
                case "previewVideoId":
                    previewVideoId = parser.nextTextValue();
                    break;
                case "headerText":
                    headerText = parser.nextTextValue();
                    break;
                case "displayAspectRatio":
                    // The boxed Float stays null when the key is absent, unlike the primitive
                    // fields, which fall back to -1.
                    displayAspectRatio = SerializationUtils.readFloat(parser, ctxt);
                    break;
                case "previewVideoProvider":
                    previewVideoProvider = parser.nextTextValue();
                    break;
                case "badges":
                    badges = SerializationUtils.readObject(parser, ctxt, Badges.Deserializer.getInstance());
                    break;
                case "analyticsData":
                    analyticsData = SerializationUtils.readStringMap(parser, ctxt);
                    break;
                case "availableOn":
                    availableOn = SerializationUtils.readArray(parser, ctxt, AvailableOn.Deserializer.getInstance());
                    break;
                case "additionalContent":
                    additionalContent = SerializationUtils.readArray(parser, ctxt, AdditionalContent.Deserializer.getInstance());
                    break;
                case "amazonRating":
                    amazonRating = SerializationUtils.readInteger(parser, ctxt);
                    break;
                case "amazonRatingCount":
                    amazonRatingCount = SerializationUtils.readInteger(parser, ctxt);
                    break;
                case "rvwRef":
                    rvwRef = parser.nextTextValue();
                    break;
                case "runtime":
                    runtime = parser.nextIntValue(-1);
                    break;
                case "runtimeSecs":
                    runtimeSecs = parser.nextIntValue(-1);
                    break;
                case "subtitle":
                    subtitle = parser.nextTextValue();
                    break;
                case "simRef":
                    simRef = parser.nextTextValue();
                    break;
                case "vORef":
                    vORef = parser.nextTextValue();
                    break;
                case "contributors":
                    contributors = parser.nextTextValue();
                    break;
                case "topActors":
                    topActors = SerializationUtils.readStringArray(parser, ctxt);
                    break;
                case "topDirectors":
                    topDirectors = SerializationUtils.readStringArray(parser, ctxt);
                    break;
                case "studio":
                    studio = parser.nextTextValue();
                    break;
                case "genreList":
                    genreList = SerializationUtils.readStringArray(parser, ctxt);
                    break;
                case "releaseDate":
                    releaseDate = SerializationUtils.readDate(parser, ctxt);
                    break;
                case "releaseYear":
                    // Same rule as ttl: "releaseYear":2019.0 is a float token, so releaseYear
                    // stays -1.
                    releaseYear = parser.nextIntValue(-1);
                    break;
                case "longDescription":
                    longDescription = parser.nextTextValue();
                    break;
                case "imdbRating":
                    imdbRating = parser.nextTextValue();
                    break;
                case "imdbRatingCount":
                    imdbRatingCount = SerializationUtils.readInteger(parser, ctxt);
                    break;
                case "smartlistItemId":
                    smartlistItemId = parser.nextTextValue();
                    break;
                case "nURef":
                    nURef = parser.nextTextValue();
                    break;
                case "aivSdkId":
                    aivSdkId = parser.nextTextValue();
                    break;
                case "aivGti":
                    aivGti = parser.nextTextValue();
                    break;
                case "hasXrayData":
                    hasXrayData = BooleanUtils.toBoolean(parser.nextBooleanValue());
                    break;
                case "offersRef":
                    offersRef = parser.nextTextValue();
                    break;
                case "imdbBadge":
                    imdbBadge = parser.nextTextValue();
                    break;
                case "watchlistRef":
                    watchlistRef = parser.nextTextValue();
                    break;
                default:
                    // An unrecognised key is reported to ctxt with this deserializer as the
                    // source. skipNext then moves past its value so that the loop's nextToken
                    // lands on the next key instead of inside the skipped value.
                    ctxt.reportUnknownProperty(null, parser.getCurrentName(), this);
                    SerializationUtils.skipNext(parser, ctxt);
                    break;
                }
            }

            // After the last key the parser must be on END_OBJECT. Any other token, for example
            // one left by a case that read less than its whole value, ends parsing with an
            // exception from ctxt instead of returning a partial item.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT)
            {
                throw ctxt.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            // Same argument order as the constructor and CREATOR. The defaults set above fill
            // every key the JSON did not contain.
            return new ShortItem(
                type,
                text,
                ref,
                ttl,
                expirationTime,
                metaData,
                tags,
                image,
                qualifiedImage,
                widescreenImage,
                backgroundImage,
                csId,
                csIdSource,
                treatments,
                description,
                descriptionHeader,
                attributes,
                contentRating,
                enforcementRating,
                previewVideoUrl,
                adaptivePreviewVideoUrl,
                previewVideoId,
                headerText,
                displayAspectRatio,
                previewVideoProvider,
                badges,
                analyticsData,
                availableOn,
                additionalContent,
                amazonRating,
                amazonRatingCount,
                rvwRef,
                runtime,
                runtimeSecs,
                subtitle,
                simRef,
                vORef,
                contributors,
                topActors,
                topDirectors,
                studio,
                genreList,
                releaseDate,
                releaseYear,
                longDescription,
                imdbRating,
                imdbRatingCount,
                smartlistItemId,
                nURef,
                aivSdkId,
                aivGti,
                hasXrayData,
                offersRef,
                imdbBadge,
                watchlistRef
            );
        }
    }
}
