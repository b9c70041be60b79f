/*
 * Models a live program entry: the base item plus a subtitle, audio and subtitle language lists, a
 * release date and an extended title. It converts the entry to and from an Android Parcel, and to
 * and from JSON through a hand-written Jackson Serializer and Deserializer; Jackson can also build
 * it directly through the annotated private constructor. Every path that builds an item ends in
 * that one constructor, which passes the shared fields to Item and keeps the five extra ones. The
 * Parcel writer and CREATOR depend on one fixed field order. The JSON Serializer writes "type"
 * first because the Deserializer's entry point rejects an object that starts with any other field.
 * Equality comes in two forms, chosen by a flag, and both compare the five extra fields after a
 * base comparison.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Item representing a live program.
 */
public class LiveItem extends Item {

    /** Type of this entity */
    public static final String TYPE = "com.amazon.mediabrowse.liveitem@1";
    
    /**
     * JSON names for the five fields this class adds. They are compile-time constants, which is
     * what lets the Deserializer use them as switch case labels, and they keep the annotations,
     * the reader and the writer on the same spelling.
     */
    static final String PROP_SUBTITLE = "subtitle";
    static final String PROP_AUDIO_LANGUAGES = "audioLanguages";
    static final String PROP_SUBTITLE_LANGUAGES = "subtitleLanguages";
    static final String PROP_RELEASE_DATE = "releaseDate";
    static final String PROP_EXTENDED_TITLE = "extendedTitle";
    
    /**
     * Extra fields are set once in the constructor and may be null when the source omitted them.
     * The lists are kept as the references the caller passed, so the getters return that same
     * list.
     */
    protected final String mSubtitle;
    protected final List<String> mAudioLanguages;
    protected final List<String> mSubtitleLanguages;
    protected final Date mReleaseDate;
    protected final String mExtendedTitle;

    @JsonCreator
    private LiveItem(@JsonProperty("type") String type, @JsonProperty("text") String text,
            @JsonProperty("ref") String ref, @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("metaData") Map<String, String> metaData,
            @JsonProperty("tags") List<String> tags,
            @JsonProperty("image") String image,
            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
            @JsonProperty("widescreenImage") QualifiedImage widescreenImage,
            @JsonProperty("backgroundImage") String backgroundImage,
            @JsonProperty("csId") String csId, @JsonProperty("csIdSource") String csIdSource,
            @JsonProperty("treatments") List<Treatment> treatments,
            @JsonProperty("description") String description,
            @JsonProperty("descriptionHeader") String descriptionHeader,
            @JsonProperty("attributes") List<Attribute> attributes,
            @JsonProperty("contentRating") ContentRating contentRating,
            @JsonProperty("enforcementRating") String enforcementRating,
            @JsonProperty("previewVideoUrl") String previewVideoUrl,
            @JsonProperty("adaptivePreviewVideoUrl") String adaptivePreviewVideoUrl,
            @JsonProperty("previewVideoId") String previewVideoId,
            @JsonProperty("headerText") String headerText,
            @JsonProperty("displayAspectRatio") Float displayAspectRatio,
            @JsonProperty("previewVideoProvider") String previewVideoProvider,
            @JsonProperty("badges") Badges badges,
            @JsonProperty("analyticsData") Map<String, String> analyticsData,
            @JsonProperty(PROP_SUBTITLE) String subtitle,
            @JsonProperty(PROP_AUDIO_LANGUAGES) List<String> audioLanguages,
            @JsonProperty(PROP_SUBTITLE_LANGUAGES) List<String> subtitleLanguages,
            @JsonProperty(PROP_RELEASE_DATE) Date releaseDate,
            @JsonProperty(PROP_EXTENDED_TITLE) String extendedTitle) {

        // All base fields pass through unchanged to Item; only the five trailing arguments are
        // handled here.
        super(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage,
                widescreenImage, backgroundImage, csId, csIdSource, treatments,
                description, descriptionHeader, attributes, contentRating,
                enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId,
                headerText, displayAspectRatio, previewVideoProvider, badges, analyticsData);
        
        mSubtitle = subtitle;
        mAudioLanguages = audioLanguages;
        mSubtitleLanguages = subtitleLanguages;
        mReleaseDate = releaseDate;
        mExtendedTitle = extendedTitle;
    }
    
    /**
     * Shared body of equals and equalsContent. It returns false for any object that is not a
     * LiveItem, lets the flag pick the base comparison, then compares the five extra fields
     * null-safely: two nulls count as equal, null against non-null does not. Lists compare element
     * by element in order, so [en, fr] differs from [fr, en].
     */
    private boolean equalsWithOptions(Object o, boolean checkRefField) {
        if (this == o)
            return true;

        if (!(o instanceof LiveItem))
            return false;

        // With the flag set, base equality comes from super.equals; with it clear, from
        // super.equalsContent. Exactly one of these two checks runs.
        if (checkRefField && !super.equals(o))
            return false;

        if (!checkRefField && !super.equalsContent(o))
            return false;

        // The cast cannot fail here because the instanceof check above already passed.
        LiveItem myEntity = (LiveItem) o;

        if (mSubtitle != null ? !mSubtitle.equals(myEntity.mSubtitle) : myEntity.mSubtitle != null)
            return false;

        if (mAudioLanguages != null ? !mAudioLanguages.equals(myEntity.mAudioLanguages)
                : myEntity.mAudioLanguages != null)
            return false;

        if (mSubtitleLanguages != null ? !mSubtitleLanguages.equals(myEntity.mSubtitleLanguages)
                : myEntity.mSubtitleLanguages != null)
            return false;

        if (mReleaseDate != null ? !mReleaseDate.equals(myEntity.mReleaseDate)
                : myEntity.mReleaseDate != null)
            return false;

        if (mExtendedTitle != null ? !mExtendedTitle.equals(myEntity.mExtendedTitle)
                : myEntity.mExtendedTitle != null)
            return false;

        return true;
    }

    /**
     * Full equality, including whatever super.equals compares for the base fields.
     */
    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }
    
    /**
     * Content equality, using super.equalsContent for the base part and the same extra-field
     * checks as equals.
     */
    @Override
    public boolean equalsContent(Object o) {
      return equalsWithOptions(o, false);
    }
    
    @JsonProperty(PROP_AUDIO_LANGUAGES)
    public List<String> getAudioLanguages() {
        return mAudioLanguages;
    }

    @JsonProperty(PROP_EXTENDED_TITLE)
    public String getExtendedTitle() {
        return mExtendedTitle;
    }
    
    @JsonProperty(PROP_RELEASE_DATE)
    public Date getReleaseDate() {
        return mReleaseDate;
    }

    @JsonProperty(PROP_SUBTITLE)
    public String getSubtitle() {
        return mSubtitle;
    }

    @JsonProperty(PROP_SUBTITLE_LANGUAGES)
    public List<String> getSubtitleLanguages() {
        return mSubtitleLanguages;
    }

    @JsonIgnore
    public ContentRating getContentRating() {
        return mContentRating;
    }
    
    /**
     * Writes every field in one fixed order that createFromParcel reads back by position. A Parcel
     * carries no field names, so any change here must be mirrored at the same position in CREATOR,
     * or every later field is read misaligned.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(mText);
        out.writeString(mRef);
        out.writeInt(mTtl);
        out.writeLong(mExpirationTime);
        // Maps, enum lists, enums, the nullable Float and the Date go through SerializationUtils
        // helpers, and each is paired with a matching read helper in CREATOR.
        SerializationUtils.writeStringMapToParcel(out, mMetaData);
        out.writeStringList(mTags);
        out.writeString(mImage);
        // Nested parcelables are written with the same flags and read back with their own class's
        // loader.
        out.writeParcelable(mQualifiedImage, flags);
        out.writeParcelable(mWidescreenImage, flags);
        out.writeString(mBackgroundImage);
        out.writeString(mCsId);
        out.writeString(mCsIdSource);
        SerializationUtils.writeEnumLisToParcel(out, mTreatments);
        out.writeString(mDescription);
        out.writeString(mDescriptionHeader);
        SerializationUtils.writeEnumLisToParcel(out, mAttributes);
        SerializationUtils.writeEnumToParcel(out, mContentRating);
        out.writeString(mEnforcementRating);
        out.writeString(mPreviewVideoUrl);
        out.writeString(mAdaptivePreviewVideoUrl);
        out.writeString(mPreviewVideoId);
        out.writeString(mHeaderText);
        SerializationUtils.writeFloatToParcel(out, mDisplayAspectRatio);
        out.writeString(mPreviewVideoProvider);
        out.writeParcelable(mBadges, flags);
        SerializationUtils.writeStringMapToParcel(out, mAnalyticsData);
        // The five LiveItem-specific fields follow all the base fields, in the same order as the
        // trailing constructor parameters.
        out.writeString(mSubtitle);
        out.writeStringList(mAudioLanguages);
        out.writeStringList(mSubtitleLanguages);
        SerializationUtils.writeDateToParcel(out, mReleaseDate);
        out.writeString(mExtendedTitle);
    }

    /**
     * Rebuilds a LiveItem from a Parcel that writeToParcel filled.
     */
    public static final Parcelable.Creator<LiveItem> CREATOR = new Parcelable.Creator<LiveItem>() {
        @Override
        public LiveItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote them. The trailing comments name the constructor parameter each
            // read fills.
            return new LiveItem(in.readString(), // type
                    in.readString(), // text
                    in.readString(), // ref
                    in.readInt(), // ttl
                    in.readLong(), // expirationTime
                    SerializationUtils.readStringMapFromParcel(in), // metaData
                    in.createStringArrayList(), // tags
                    in.readString(), // image
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()), // qualifiedImage
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()), // widescreenImage
                    in.readString(), // backgroundImage
                    in.readString(), // csId
                    in.readString(), // csIdSource
                    SerializationUtils.createEnumListFromParcel(in, Treatment.class), // treatments
                    in.readString(), // description
                    in.readString(), // descriptionHeader
                    SerializationUtils.createEnumListFromParcel(in, Attribute.class), // attributes
                    SerializationUtils.readEnumFromParcel(in, ContentRating.class), // contentRating
                    in.readString(), // enforcementRating
                    in.readString(), // previewVideoUrl
                    in.readString(), // adaptivePreviewVideoUrl
                    in.readString(), // previewVideoId
                    in.readString(), // headerText
                    SerializationUtils.readFloatFromParcel(in), // displayAspectRatio
                    in.readString(), // previewVideoProvider
                    in.readParcelable(Badges.class.getClassLoader()), // badges
                    SerializationUtils.readStringMapFromParcel(in), // analyticsData
                    in.readString(), // subtitle
                    in.createStringArrayList(), // audioLanguages
                    in.createStringArrayList(), // subtitleLanguages
                    SerializationUtils.readDateFromParcel(in), // releaseDate
                    in.readString()); // extendedTitle
            }

            // Required by Parcelable.Creator; returns an array of nulls of the requested length.
            @Override
            public LiveItem[] newArray(int size) {
                return new LiveItem[size];
            }
        };

    /**
     * Streaming reader that maps each JSON field by name to a constructor argument instead of
     * relying on annotations.
     */
    public static class Deserializer extends JsonDeserializer<LiveItem> implements
            IPolymorphicDeserializer {

        /**
         * Shared instance, created on the first getInstance call. The class has no instance
         * fields, so one instance serves every call.
         */
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public LiveItem deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException, JsonProcessingException {
            // A null current token means the parser has not started, so one advance moves it onto
            // the first token.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            // Steps past the opening brace so that the current token is the first field name.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // The object must start with the type field, and the Serializer always writes it
            // first. A mismatched type is only logged; parsing then goes on as a LiveItem, with
            // the type string stored as given.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "LiveItem - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Moves from the type value to the next field name or END_OBJECT, the position the
                // second deserialize expects.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                // Any other first field, or a first token that is not a field name, returns null
                // after logging the name seen; no exception is thrown.
                Log.e(SerializationUtils.TAG, "LiveItem - 'type' is required as first parameter. Got '"
                        + jp.getCurrentName() + "'");
                return null;
            }
        }

        /**
         * Reads the rest of an object whose type is already known. Fields may come in any order,
         * each local keeps its default until its field is seen, and a repeated field keeps the
         * last value read.
         */
        @Override
        public LiveItem deserialize(String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException, JsonProcessingException {
            String text = null;
            String ref = null;
            // Missing ttl and expirationTime default to -1; every object-typed field defaults to
            // null.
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
            String subtitle = null;
            List<String> audioLanguages = null;
            List<String> subtitleLanguages = null;
            Date releaseDate = null;
            String extendedTitle = null;

            // Same start-of-object handling as the other entry point, so this method also works
            // when called on a fresh parser or while positioned on an opening brace.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Each pass starts on a field name and the case consumes that field's value. The
            // nextToken at the bottom then moves to the next name or to END_OBJECT, which ends the
            // loop.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldname = jp.getCurrentName();
                switch (fieldname) {
                    case "text":
                        // nextTextValue advances to the value and returns null when it is not a
                        // JSON string, so a JSON null leaves the field null.
                        text = jp.nextTextValue();
                        break;

                    case "ref":
                        ref = jp.nextTextValue();
                        break;

                    case "ttl":
                        // nextIntValue returns the given -1 when the next token is not an integer,
                        // so "ttl": null reads the same as an absent ttl.
                        ttl = jp.nextIntValue(-1);
                        break;

                    case "expirationTime":
                        expirationTime = jp.nextLongValue(-1);
                        break;

                    case "metaData":
                        metaData = SerializationUtils.readStringMap(jp, ctxt);
                        break;

                    case "tags":
                        tags = SerializationUtils.readStringArray(jp, ctxt);
                        break;

                    case "image":
                        image = jp.nextTextValue();
                        break;

                    case "qualifiedImage":
                        // Nested objects are read through the matching type's shared Deserializer,
                        // handed to SerializationUtils.readObject.
                        qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                        break;

                    case "widescreenImage":
                        widescreenImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                        break;

                    case "backgroundImage":
                        backgroundImage = jp.nextTextValue();
                        break;

                    case "csId":
                        csId = jp.nextTextValue();
                        break;

                    case "csIdSource":
                        csIdSource = jp.nextTextValue();
                        break;

                    case "treatments":
                        treatments = SerializationUtils.readEnumArray(jp, ctxt, Treatment.class);
                        break;

                    case "description":
                        description = jp.nextTextValue();
                        break;

                    case "descriptionHeader":
                        descriptionHeader = jp.nextTextValue();
                        break;

                    case "attributes":
                        attributes = SerializationUtils.readEnumArray(jp, ctxt, Attribute.class);
                        break;

                    case "contentRating":
                        contentRating = SerializationUtils.readEnum(jp, ctxt, ContentRating.class);
                        break;

                    case "enforcementRating":
                        enforcementRating = jp.nextTextValue();
                        break;

                    case "previewVideoUrl":
                        previewVideoUrl = jp.nextTextValue();
                        break;

                    case "adaptivePreviewVideoUrl":
                        adaptivePreviewVideoUrl = jp.nextTextValue();
                        break;

                    case "previewVideoId":
                        previewVideoId = jp.nextTextValue();
                        break;

                    case "headerText":
                        headerText = jp.nextTextValue();
                        break;

                    case "displayAspectRatio":
                        displayAspectRatio = SerializationUtils.readFloat(jp, ctxt);
                        break;

                    case "previewVideoProvider":
                        previewVideoProvider = jp.nextTextValue();
                        break;

                    case "badges":
                        badges = SerializationUtils.readObject(jp, ctxt, Badges.Deserializer.getInstance());
                        break;

                    case "analyticsData":
                        analyticsData = SerializationUtils.readStringMap(jp, ctxt);
                        break;

                    // Constant labels route the five LiveItem fields, spelled the same as in the
                    // Serializer and the annotations.
                    case PROP_SUBTITLE:
                        subtitle = jp.nextTextValue();
                        break;

                    case PROP_AUDIO_LANGUAGES:
                        audioLanguages = SerializationUtils.readStringArray(jp, ctxt);
                        break;

                    case PROP_SUBTITLE_LANGUAGES:
                        subtitleLanguages = SerializationUtils.readStringArray(jp, ctxt);
                        break;

                    case PROP_RELEASE_DATE:
                        releaseDate = SerializationUtils.readDate(jp, ctxt);
                        break;

                    case PROP_EXTENDED_TITLE:
                        extendedTitle = jp.nextTextValue();
                        break;

                    default:
                        // Unknown names go through Jackson's unknown-property handling, which
                        // throws when the context is set to fail on unknown properties. Otherwise
                        // the value is skipped and parsing continues.
                        ctxt.reportUnknownProperty(null, fieldname, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }

                jp.nextToken();
            }

            // After the loop the parser must sit on the closing brace. Anything else, such as a
            // value where a field name belongs, raises a wrong-token exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Same positional argument order as CREATOR and the @JsonCreator parameters.
            return new LiveItem(type, text, ref, ttl, expirationTime, metaData, tags, image,
                    qualifiedImage, widescreenImage, backgroundImage, csId, csIdSource,
                    treatments, description, descriptionHeader, attributes, contentRating,
                    enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId,
                    headerText, displayAspectRatio, previewVideoProvider, badges, analyticsData,
                    subtitle, audioLanguages, subtitleLanguages, releaseDate, extendedTitle);
        }

    }

    /**
     * Writes a LiveItem as one JSON object whose field names match the Deserializer's cases, so
     * the output reads back through it.
     */
    public static class Serializer extends JsonSerializer<LiveItem> {

        private static Serializer sInstance;

        /**
         * Shared instance, created on the first call; like the Deserializer, it has no instance
         * fields.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(LiveItem value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException, JsonProcessingException {
            // A null item becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

                // type is written first because Deserializer.deserialize(JsonParser, ...) returns
                // null when the first field is anything else.
                jgen.writeFieldName("type");
                jgen.writeString(value.mType);

                // Every field is written even when its value is null. Jackson's writeString emits
                // a JSON null for a null string, and the Deserializer's nextTextValue maps that
                // back to null.
                jgen.writeFieldName("text");
                jgen.writeString(value.mText);

                jgen.writeFieldName("ref");
                jgen.writeString(value.mRef);

                jgen.writeFieldName("ttl");
                // An absent ttl or expirationTime is read as -1, and -1 is written back here as a
                // plain number, so the default survives a round trip.
                jgen.writeNumber(value.mTtl);

                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);

                jgen.writeFieldName("metaData");
                SerializationUtils.writeStringMap(value.mMetaData, jgen);

                jgen.writeFieldName("tags");
                SerializationUtils.writeStringArray(value.mTags, jgen, provider);

                jgen.writeFieldName("image");
                jgen.writeString(value.mImage);

                jgen.writeFieldName("qualifiedImage");
                // Nested images and badges go through their own types' shared Serializers on the
                // same generator, so each is written in place as this field's value.
                QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

                jgen.writeFieldName("widescreenImage");
                QualifiedImage.Serializer.getInstance().serialize(value.mWidescreenImage, jgen, provider);

                jgen.writeFieldName("backgroundImage");
                jgen.writeString(value.mBackgroundImage);

                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);

                jgen.writeFieldName("csIdSource");
                jgen.writeString(value.mCsIdSource);

                jgen.writeFieldName("treatments");
                SerializationUtils.writeEnumArray(value.mTreatments, jgen, provider);

                jgen.writeFieldName("description");
                jgen.writeString(value.mDescription);

                jgen.writeFieldName("descriptionHeader");
                jgen.writeString(value.mDescriptionHeader);

                jgen.writeFieldName("attributes");
                SerializationUtils.writeEnumArray(value.mAttributes, jgen, provider);

                jgen.writeFieldName("contentRating");
                // contentRating is written by writeEnum and read back by readEnum in the
                // Deserializer.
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

                // The LiveItem-specific fields come last, after all the base fields, in the same
                // order as the Parcel layout.
                jgen.writeFieldName(PROP_SUBTITLE);
                jgen.writeString(value.mSubtitle);

                jgen.writeFieldName(PROP_AUDIO_LANGUAGES);
                SerializationUtils.writeStringArray(value.mAudioLanguages, jgen, provider);

                jgen.writeFieldName(PROP_SUBTITLE_LANGUAGES);
                SerializationUtils.writeStringArray(value.mSubtitleLanguages, jgen, provider);

                jgen.writeFieldName(PROP_RELEASE_DATE);
                // releaseDate uses writeDate here and readDate in the Deserializer, so the JSON
                // date form matches what is read back.
                SerializationUtils.writeDate(value.mReleaseDate, jgen);

                jgen.writeFieldName(PROP_EXTENDED_TITLE);
                jgen.writeString(value.mExtendedTitle);

                // Closes the object opened above; the Deserializer requires this END_OBJECT after
                // its field loop.
                jgen.writeEndObject();
            }
        }

    }
    
}
