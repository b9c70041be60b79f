/*
 * Models a TV series media item as a VideoItem plus a list of season refs and an optional
 * Templates value, and converts it between Java objects, JSON and Android Parcels. For JSON
 * output, the nested Serializer streams every field with the type key first. For JSON input, the
 * nested Deserializer requires the type key as the first field, maps each later field name to an
 * index, collects the values in locals and passes them all to the private constructor. Parcels are
 * written by writeToParcel and read back by CREATOR in the same fixed order. The season-refs and
 * templates property names are shared constants, so the annotations, the serializer and the
 * deserializer's lookup table all use the same keys.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.presentation.Templates;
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

/**
 * This class can be used to build JSON representation of TvSeries media.
 */
public class TvSeries extends VideoItem {
    /**
     * Type tag for series items. The one-argument deserialize compares the first field's value
     * against it, but a mismatch is only logged, so items with other tags are still built.
     */
    public static final String  TYPE                        = "com.amazon.mediabrowse.tvseries@1";
    /**
     * Property names used by the constructor annotations, the getter annotations, the Serializer
     * and the Deserializer's lookup table, so changing one here changes that JSON key everywhere
     * at once.
     */
    static final String         PROP_CHILD_SEASON_REFS      = "seasonRefs";
    static final String         PROP_TEMPLATES              = "templates";

    /**
     * Holds the value returned by checkRequired in the constructor; getSeasonRefs hands out this
     * same reference.
     */
    private final List<String> mChildSeasonRefs;
    /**
     * Nothing checks this value, so null is accepted from JSON, from parcels and from the
     * annotation-driven path alike.
     */
    private final Templates mTemplates;

    /**
     * Creates a TvSeries object and validates required fields.
     */
    @SuppressWarnings("unused")
    @JsonCreator
    private TvSeries(@JsonProperty("type") String type,
                     @JsonProperty("text") String text,
                     @JsonProperty("ref") String ref,
                     @JsonProperty("ttl") int ttl,
                     @JsonProperty("expirationTime") long expirationTime,
                     @JsonProperty("description") String description,
                     @JsonProperty("image") String imageUrl,
                     @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
                     @JsonProperty("availableOn") List<AvailableOn> availableOn,
                     @JsonProperty("additionalContent") List<AdditionalContent> additionalContent,
                     @JsonProperty("amazonRating") int amazonRating,
                     @JsonProperty("amazonRatingCount") int amazonRatingCount,
                     @JsonProperty("rvwRef") String reviewsRef,
                     @JsonProperty("runtime") int runtime,
                     @JsonProperty("subtitle") String subtitle,
                     @JsonProperty("simRef") String similarRef,
                     @JsonProperty("vORef") String viewingOptionsRef,
                     @JsonProperty("contributors") String contributorsRef,
                     @JsonProperty("topActors") List<String> topActors,
                     @JsonProperty("topDirectors") List<String> topDirectors,
                     @JsonProperty("contentRating") ContentRating contentRating,
                     @JsonProperty("studio") String studio,
                     @JsonProperty("genreList") List<String> genreList,
                     @JsonProperty("releaseDate") String releaseDate,
                     @JsonProperty("releaseYear") int releaseYear,
                     @JsonProperty("longDescription") String longDescription,
                     @JsonProperty("imdbRating") String imdbRating,
                     @JsonProperty("backgroundImage") String backgroundImageUrl,
                     @JsonProperty(PROP_CHILD_SEASON_REFS) List<String> childSeasonRefs,
                     @JsonProperty("smartlistItemId") String smartlistItemId,
                     @JsonProperty("nURef") String nextUpRef,
                     @JsonProperty("csId") String csId,
                     @JsonProperty("csIdSource") String csSource,
                     @JsonProperty("aivSdkId") String aivSdkId,
                     @JsonProperty(PROP_TEMPLATES) Templates templates
    ) {
        // Every inherited field goes to VideoItem in this exact order. The Deserializer and
        // CREATOR build instances only through this constructor, so a new inherited field must be
        // added here, at both call sites and in both output paths.
        super(type, text, ref, ttl, expirationTime, description, imageUrl, qualifiedImage, availableOn,
                additionalContent, amazonRating, amazonRatingCount, reviewsRef, runtime, subtitle, similarRef,
                viewingOptionsRef, contributorsRef, topActors, topDirectors, contentRating, studio, genreList,
                releaseDate, releaseYear, longDescription, imdbRating, backgroundImageUrl, smartlistItemId,
                nextUpRef, csId, csSource, aivSdkId
        );

        // The season refs are the only field this class itself passes through checkRequired, with
        // the JSON property name as the second argument; the templates are stored without any
        // check.
        mChildSeasonRefs = checkRequired(childSeasonRefs, PROP_CHILD_SEASON_REFS);
        mTemplates = templates;
    }

    /**
     * Annotated getter for Jackson's annotation-driven path; the nested Serializer reads the field
     * directly and does not call it.
     */
    @JsonProperty(PROP_CHILD_SEASON_REFS)
    public List<String> getSeasonRefs() {
        return mChildSeasonRefs;
    }

    /**
     * Like getSeasonRefs, this is only for the annotation path; the nested Serializer reads
     * mTemplates directly.
     */
    @JsonProperty(PROP_TEMPLATES)
    public Templates getTemplates() {
        return mTemplates;
    }

    @Override
    public String toString() {
        // Wraps the inherited getTitle value in quotes after a marker; for example, a title of
        // Pilot gives @TvSeries "Pilot".
        return "@TvSeries \"" + getTitle() + "\"";
    }

    /**
     * Hand-written streaming serializer that writes every field, including null strings and -1
     * numbers, instead of leaving absent ones out.
     */
    public static class Serializer extends JsonSerializer<TvSeries> {
        private static Serializer sInstance;

        /**
         * Creates one instance on the first call and returns that same instance afterwards; the
         * serializer itself holds no per-call state.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes one JSON object whose keys follow the private constructor's parameter order, from
         * type through templates.
         */
        @Override
        public void serialize(TvSeries value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null series becomes a bare JSON null instead of an object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();

            // The Deserializer's one-argument entry point only accepts the type key in first
            // position, so this write must stay first.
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

            jgen.writeFieldName("description");
            jgen.writeString(value.mDescription);

            jgen.writeFieldName("image");
            jgen.writeString(value.mImageUrl);

            // Nested values are delegated to their own shared serializers, which get the same
            // generator and provider and write straight after the field name.
            jgen.writeFieldName("qualifiedImage");
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

            // Lists go through SerializationUtils helpers together with the element serializer,
            // and those helpers decide how a null list is written.
            jgen.writeFieldName("availableOn");
            SerializationUtils.writeArray(value.mAvailableOn, jgen, provider,
                    AvailableOn.Serializer.getInstance());

            jgen.writeFieldName("additionalContent");
            SerializationUtils.writeArray(value.mAdditionalContent, jgen, provider,
                    AdditionalContent.Serializer.getInstance());

            jgen.writeFieldName("amazonRating");
            jgen.writeNumber(value.mAmazonRating);

            jgen.writeFieldName("amazonRatingCount");
            jgen.writeNumber(value.mAmazonRatingCount);

            jgen.writeFieldName("rvwRef");
            jgen.writeString(value.mReviewsRef);

            jgen.writeFieldName("runtime");
            jgen.writeNumber(value.mRuntime);

            jgen.writeFieldName("subtitle");
            jgen.writeString(value.mSubtitle);

            jgen.writeFieldName("simRef");
            jgen.writeString(value.mSimilarRef);

            jgen.writeFieldName("vORef");
            jgen.writeString(value.mViewingOptionsRef);

            jgen.writeFieldName("contributors");
            jgen.writeString(value.mContributorsRef);

            jgen.writeFieldName("topActors");
            SerializationUtils.writeStringArray(value.mTopActors, jgen, provider);

            jgen.writeFieldName("topDirectors");
            SerializationUtils.writeStringArray(value.mTopDirectors, jgen, provider);

            jgen.writeFieldName("contentRating");
            // The content rating is written by the enum helper and read back by readEnum in the
            // Deserializer, so the two must agree on the encoding.
            SerializationUtils.writeEnum(value.mContentRating, jgen, provider);

            jgen.writeFieldName("studio");
            jgen.writeString(value.mStudio);

            jgen.writeFieldName("genreList");
            SerializationUtils.writeStringArray(value.mGenreList, jgen, provider);

            jgen.writeFieldName("releaseDate");
            jgen.writeString(value.mReleaseDate);

            jgen.writeFieldName("releaseYear");
            jgen.writeNumber(value.mReleaseYear);

            jgen.writeFieldName("longDescription");
            jgen.writeString(value.mLongDescription);

            jgen.writeFieldName("imdbRating");
            jgen.writeString(value.mImdbRating);

            jgen.writeFieldName("backgroundImage");
            jgen.writeString(value.mBackgroundImageUrl);

            // Using the shared constant keeps this key identical to the one the lookup table and
            // the constructor annotation expect.
            jgen.writeFieldName(PROP_CHILD_SEASON_REFS);
            SerializationUtils.writeStringArray(value.mChildSeasonRefs, jgen, provider);

            jgen.writeFieldName("smartlistItemId");
            jgen.writeString(value.mSmartlistItemId);

            jgen.writeFieldName("nURef");
            jgen.writeString(value.mNextUpRef);

            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);

            jgen.writeFieldName("csIdSource");
            jgen.writeString(value.mCsSource);

            jgen.writeFieldName("aivSdkId");
            jgen.writeString(value.mAivSdkId);

            // Templates are written last, matching their place in the constructor and in the
            // parcel layout.
            jgen.writeFieldName(PROP_TEMPLATES);
            Templates.Serializer.getInstance().serialize(value.mTemplates, jgen, provider);

            // After the null check every field above is written unconditionally, so each
            // serialized series carries the same set of keys.
            jgen.writeEndObject();
        }
    }

    /**
     * Streaming deserializer that maps each field name to an integer index and switches on it. The
     * two-argument deserialize, from IPolymorphicDeserializer, takes a type string the caller has
     * already consumed.
     */
    public static class Deserializer extends JsonDeserializer<TvSeries>
            implements IPolymorphicDeserializer<TvSeries> {
        private static Deserializer sInstance;

        /**
         * Same lazy shared-instance pattern as Serializer.getInstance.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Indices 1 through 35, one per JSON key. They only need to be distinct, since they serve
         * both as switch labels and as values in the lookup table.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_DESCRIPTION_IDX = 6;
        private static final int PROP_IMAGE_IDX = 7;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 8;
        private static final int PROP_AVAILABLE_ON_IDX = 9;
        private static final int PROP_ADDITIONAL_CONTENT_IDX = 10;
        private static final int PROP_AMAZON_RATING_IDX = 11;
        private static final int PROP_AMAZON_RATING_COUNT_IDX = 12;
        private static final int PROP_REVIEWS_REF_IDX = 13;
        private static final int PROP_RUNTIME_IDX = 14;
        private static final int PROP_SUBTITLE_IDX = 15;
        private static final int PROP_SIMILAR_REF_IDX = 16;
        private static final int PROP_VIEWING_OPTIONS_REF_IDX = 17;
        private static final int PROP_CONTRIBUTORS_REF_IDX = 18;
        private static final int PROP_TOP_ACTORS_IDX = 19;
        private static final int PROP_TOP_DIRECTORS_IDX = 20;
        private static final int PROP_CONTENT_RATING_IDX = 21;
        private static final int PROP_STUDIO_IDX = 22;
        private static final int PROP_GENRE_LIST_IDX = 23;
        private static final int PROP_RELEASE_DATE_IDX = 24;
        private static final int PROP_RELEASE_YEAR_IDX = 25;
        private static final int PROP_LONG_DESCRIPTION_IDX = 26;
        private static final int PROP_IMDB_RATING_IDX = 27;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 28;
        private static final int PROP_CHILD_SEASON_REFS_IDX = 29;
        private static final int PROP_SMARTLIST_ITEM_ID_IDX = 30;
        private static final int PROP_NEXT_UP_REF_IDX = 31;
        private static final int PROP_CS_ID_IDX = 32;
        private static final int PROP_CS_SOURCE_IDX = 33;
        private static final int PROP_AIV_SDK_IDX = 34;
        private static final int PROP_TEMPLATES_IDX = 35;

        /**
         * Filled once in the static block and only read afterwards. A name missing from this table
         * is treated as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();

        static {
            // Keys must exactly match the names the Serializer writes, including short forms such
            // as rvwRef and nURef; a typo here would make that field unknown on input.
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put("description", PROP_DESCRIPTION_IDX);
            sFullFieldToIndex.put("image", PROP_IMAGE_IDX);
            sFullFieldToIndex.put("qualifiedImage", PROP_QUALIFIED_IMAGE_IDX);
            sFullFieldToIndex.put("availableOn", PROP_AVAILABLE_ON_IDX);
            sFullFieldToIndex.put("additionalContent", PROP_ADDITIONAL_CONTENT_IDX);
            sFullFieldToIndex.put("amazonRating", PROP_AMAZON_RATING_IDX);
            sFullFieldToIndex.put("amazonRatingCount", PROP_AMAZON_RATING_COUNT_IDX);
            sFullFieldToIndex.put("rvwRef", PROP_REVIEWS_REF_IDX);
            sFullFieldToIndex.put("runtime", PROP_RUNTIME_IDX);
            sFullFieldToIndex.put("subtitle", PROP_SUBTITLE_IDX);
            sFullFieldToIndex.put("simRef", PROP_SIMILAR_REF_IDX);
            sFullFieldToIndex.put("vORef", PROP_VIEWING_OPTIONS_REF_IDX);
            sFullFieldToIndex.put("contributors", PROP_CONTRIBUTORS_REF_IDX);
            sFullFieldToIndex.put("topActors", PROP_TOP_ACTORS_IDX);
            sFullFieldToIndex.put("topDirectors", PROP_TOP_DIRECTORS_IDX);
            sFullFieldToIndex.put("contentRating", PROP_CONTENT_RATING_IDX);
            sFullFieldToIndex.put("studio", PROP_STUDIO_IDX);
            sFullFieldToIndex.put("genreList", PROP_GENRE_LIST_IDX);
            sFullFieldToIndex.put("releaseDate", PROP_RELEASE_DATE_IDX);
            sFullFieldToIndex.put("releaseYear", PROP_RELEASE_YEAR_IDX);
            sFullFieldToIndex.put("longDescription", PROP_LONG_DESCRIPTION_IDX);
            sFullFieldToIndex.put("imdbRating", PROP_IMDB_RATING_IDX);
            sFullFieldToIndex.put("backgroundImage", PROP_BACKGROUND_IMAGE_IDX);
            // The shared constants keep these two keys in step with the Serializer and the
            // annotations.
            sFullFieldToIndex.put(PROP_CHILD_SEASON_REFS, PROP_CHILD_SEASON_REFS_IDX);
            sFullFieldToIndex.put("smartlistItemId", PROP_SMARTLIST_ITEM_ID_IDX);
            sFullFieldToIndex.put("nURef", PROP_NEXT_UP_REF_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
            sFullFieldToIndex.put("aivSdkId", PROP_AIV_SDK_IDX);
            sFullFieldToIndex.put(PROP_TEMPLATES, PROP_TEMPLATES_IDX);
        }

        /**
         * Expects the parser to sit just before the object's first field, so that the
         * nextFieldName call below reads the first key.
         */
        @Override
        public TvSeries deserialize(JsonParser jp, DeserializationContext ctx) throws IOException {
            // nextFieldName advances one token and is true only for a field named by
            // PROP_TYPE_SER. Any other first key, or an empty object, is logged and yields null
            // without the rest of the object being read.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG,
                        "TvSeries - Type is required as first parameter.");
                return null;
            }

            // Advances onto the value and returns its text when that value is a JSON string.
            String type = jp.nextTextValue();
            // A mismatched tag is only logged and parsing carries on. For example, a tag ending in
            // @2 still yields a TvSeries whose type is that string.
            if (!type.equals(TvSeries.TYPE)) {
                Log.e(SerializationUtils.TAG,
                        "TvSeries - Unexpected type: " + type
                                + " - Was expecting: " + TvSeries.TYPE);
            }

            // Steps past the type value onto the next key, or onto END_OBJECT if the object holds
            // only type. This is the position the two-argument deserialize expects.
            jp.nextToken();
            return deserialize(type, jp, ctx);
        }

        /**
         * Starts with the parser on the first remaining field name. Each case is expected to leave
         * the parser on the last token of its value, so that the nextToken at the bottom of the
         * loop lands on the next key.
         */
        @Override
        public TvSeries deserialize(String type, JsonParser jp, DeserializationContext ctx) throws IOException {
            // Absent fields keep these defaults: null for strings, lists and objects, and -1 for
            // numbers. A field that appears twice keeps the later value.
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            String description = null;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            List<AvailableOn> availableOn = null;
            List<AdditionalContent> additionalContent = null;
            int amazonRating = -1;
            int amazonRatingCount = -1;
            String reviewsRef = null;
            int runtime = -1;
            String subtitle = null;
            String similarRef = null;
            String viewingOptionsRef = null;
            String contributorsRef = null;
            List<String> topActors = null;
            List<String> topDirectors = null;
            ContentRating contentRating = null;
            String studio = null;
            List<String> genreList = null;
            String releaseDate = null;
            int releaseYear = -1;
            String longDescription = null;
            String imdbRating = null;
            String backgroundImageUrl = null;
            List<String> childSeasonRefs = null;
            String smartlistItemId = null;
            String nextUpRef = null;
            String csId = null;
            String csSource = null;
            String aivSdkId = null;
            Templates templates = null;

            // Stops at the first token that is not a key; for a well-formed object that token is
            // END_OBJECT, which is checked after the loop.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = jp.getCurrentName();
                // Unknown names get null from the map, and that case is handled before the switch,
                // since switching on a null Integer would throw when it is unboxed.
                final Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (fieldIdx == null) {
                    // Jackson's reportUnknownProperty throws when the context is set to fail on
                    // unknown properties; otherwise it returns and skipNext moves past the value.
                    ctx.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctx);
                } else {
                    switch (fieldIdx) {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        // nextIntValue returns the default -1 when the next token is not an
                        // integer, so a ttl sent as the string "30" still ends as -1, the same as
                        // an absent ttl.
                        case PROP_TTL_IDX:
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                        case PROP_DESCRIPTION_IDX:
                            description = jp.nextTextValue();
                            break;
                        case PROP_IMAGE_IDX:
                            imageUrl = jp.nextTextValue();
                            break;
                        case PROP_QUALIFIED_IMAGE_IDX:
                            // Object-valued and array-valued fields hand the parser to
                            // SerializationUtils together with the matching shared deserializer.
                            qualifiedImage = SerializationUtils.readObject(jp, ctx,
                                    QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_AVAILABLE_ON_IDX:
                            availableOn = SerializationUtils.readArray(jp, ctx,
                                    AvailableOn.Deserializer.getInstance());
                            break;
                        case PROP_ADDITIONAL_CONTENT_IDX:
                            additionalContent = SerializationUtils.readArray(jp, ctx,
                                    AdditionalContent.Deserializer.getInstance());
                            break;
                        case PROP_AMAZON_RATING_IDX:
                            amazonRating = jp.nextIntValue(-1);
                            break;
                        case PROP_AMAZON_RATING_COUNT_IDX:
                            amazonRatingCount = jp.nextIntValue(-1);
                            break;
                        case PROP_REVIEWS_REF_IDX:
                            reviewsRef = jp.nextTextValue();
                            break;
                        case PROP_RUNTIME_IDX:
                            runtime = jp.nextIntValue(-1);
                            break;
                        case PROP_SUBTITLE_IDX:
                            subtitle = jp.nextTextValue();
                            break;
                        case PROP_SIMILAR_REF_IDX:
                            similarRef = jp.nextTextValue();
                            break;
                        case PROP_VIEWING_OPTIONS_REF_IDX:
                            viewingOptionsRef = jp.nextTextValue();
                            break;
                        case PROP_CONTRIBUTORS_REF_IDX:
                            contributorsRef = jp.nextTextValue();
                            break;
                        case PROP_TOP_ACTORS_IDX:
                            topActors = SerializationUtils.readStringArray(jp, ctx);
                            break;
                        case PROP_TOP_DIRECTORS_IDX:
                            topDirectors = SerializationUtils.readStringArray(jp, ctx);
                            break;
                        case PROP_CONTENT_RATING_IDX:
                            contentRating = SerializationUtils.readEnum(jp, ctx, ContentRating.class);
                            break;
                        case PROP_STUDIO_IDX:
                            studio = jp.nextTextValue();
                            break;
                        case PROP_GENRE_LIST_IDX:
                            genreList = SerializationUtils.readStringArray(jp, ctx);
                            break;
                        case PROP_RELEASE_DATE_IDX:
                            releaseDate = jp.nextTextValue();
                            break;
                        case PROP_RELEASE_YEAR_IDX:
                            releaseYear = jp.nextIntValue(-1);
                            break;
                        case PROP_LONG_DESCRIPTION_IDX:
                            longDescription = jp.nextTextValue();
                            break;
                        case PROP_IMDB_RATING_IDX:
                            imdbRating = jp.nextTextValue();
                            break;
                        case PROP_BACKGROUND_IMAGE_IDX:
                            backgroundImageUrl = jp.nextTextValue();
                            break;
                        // Read like the other string lists. If this key is absent, null reaches
                        // the constructor and checkRequired handles it there.
                        case PROP_CHILD_SEASON_REFS_IDX:
                            childSeasonRefs = SerializationUtils.readStringArray(jp, ctx);
                            break;
                        case PROP_SMARTLIST_ITEM_ID_IDX:
                            smartlistItemId = jp.nextTextValue();
                            break;
                        case PROP_NEXT_UP_REF_IDX:
                            nextUpRef = jp.nextTextValue();
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                        case PROP_CS_SOURCE_IDX:
                            csSource = jp.nextTextValue();
                            break;
                        case PROP_AIV_SDK_IDX:
                            aivSdkId = jp.nextTextValue();
                            break;
                        case PROP_TEMPLATES_IDX:
                            templates = SerializationUtils.readObject(jp, ctx,
                                    Templates.Deserializer.getInstance());
                            break;
                    }
                }
                // Moves from the value just consumed to the next key or to the end of the object.
                jp.nextToken();
            }

            // Any other token here, such as a bare value where a key should be, aborts with
            // Jackson's wrong-token exception instead of returning a partly filled series.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctx.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Arguments must follow the private constructor's order, which also matches the
            // Serializer's key order. Type is either the caller's value or the one read by the
            // one-argument entry point.
            return new TvSeries(type, text, ref, ttl, expirationTime, description, imageUrl,
                    qualifiedImage, availableOn, additionalContent, amazonRating, amazonRatingCount,
                    reviewsRef, runtime, subtitle, similarRef, viewingOptionsRef, contributorsRef,
                    topActors, topDirectors, contentRating, studio, genreList, releaseDate,
                    releaseYear, longDescription, imdbRating, backgroundImageUrl, childSeasonRefs,
                    smartlistItemId, nextUpRef, csId, csSource, aivSdkId, templates);
        }
    }

    /**
     * Writes every field in constructor parameter order. CREATOR reads them back by position, so
     * adding, removing or reordering a write here without the same change in CREATOR shifts every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the matching readString returns null for it.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
        // writeParcelable stores the class name ahead of the object, so readParcelable can rebuild
        // it with the class loader passed in CREATOR; a null value is read back as null.
        dest.writeParcelable(mQualifiedImage, flags);
        // writeTypedList records a null list as length -1, which createTypedArrayList turns back
        // into null, so null and empty lists stay distinct across the parcel.
        dest.writeTypedList(mAvailableOn);
        dest.writeTypedList(mAdditionalContent);
        dest.writeInt(mAmazonRating);
        dest.writeInt(mAmazonRatingCount);
        dest.writeString(mReviewsRef);
        dest.writeInt(mRuntime);
        dest.writeString(mSubtitle);
        dest.writeString(mSimilarRef);
        dest.writeString(mViewingOptionsRef);
        dest.writeString(mContributorsRef);
        dest.writeStringList(mTopActors);
        dest.writeStringList(mTopDirectors);
        // Written by a SerializationUtils helper that is paired with readEnumFromParcel in
        // CREATOR, so both must use the same encoding.
        SerializationUtils.writeEnumToParcel(dest, mContentRating);
        dest.writeString(mStudio);
        dest.writeStringList(mGenreList);
        dest.writeString(mReleaseDate);
        dest.writeInt(mReleaseYear);
        dest.writeString(mLongDescription);
        dest.writeString(mImdbRating);
        dest.writeString(mBackgroundImageUrl);
        // createStringArrayList rebuilds this list in the matching slot, and the constructor runs
        // checkRequired on it again when reading.
        dest.writeStringList(mChildSeasonRefs);
        dest.writeString(mSmartlistItemId);
        dest.writeString(mNextUpRef);
        dest.writeString(mCsId);
        dest.writeString(mCsSource);
        dest.writeString(mAivSdkId);
        // Templates fill the final slot, matching the last constructor argument.
        dest.writeParcelable(mTemplates, flags);
    }

    /**
     * Parcelable factory that Android uses to rebuild a series from a parcel and to allocate
     * arrays of series.
     */
    public static final Parcelable.Creator<TvSeries> CREATOR = new Parcelable.Creator<TvSeries>() {
        // Java evaluates constructor arguments left to right, so the reads below happen in
        // parameter order. Each read must have the same type and position as its write; for
        // example, the fourth read is readInt because mTtl is the fourth value written.
        @Override
        public TvSeries createFromParcel(Parcel in) {
            // Read order must match writeToParcel
            return new TvSeries(
                    in.readString(), in.readString(), in.readString(), in.readInt(), in.readLong(),
                    in.readString(), in.readString(),
                    in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.createTypedArrayList(AvailableOn.CREATOR),
                    in.createTypedArrayList(AdditionalContent.CREATOR),
                    in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.createStringArrayList(),
                    in.createStringArrayList(),
                    SerializationUtils.<ContentRating>readEnumFromParcel(in, ContentRating.class),
                    in.readString(), in.createStringArrayList(), in.readString(), in.readInt(),
                    in.readString(), in.readString(), in.readString(),
                    in.createStringArrayList(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(),
                    in.readParcelable(Templates.class.getClassLoader())
            );
        }

        // Returns an array of the requested size with every slot null, as the Parcelable contract
        // expects.
        @Override
        public TvSeries[] newArray(int size) {
            return new TvSeries[size];
        }
    };

}
