/*
 * Models one way of watching a title and converts it between JSON and Android parcels. The nested
 * Deserializer and Serializer handle JSON. writeToParcel and CREATOR handle parcels. The
 * constructor and getters also carry Jackson annotations. Every instance is built by the private
 * constructor, which applies rules that depend on the option type. Duration is kept only for
 * rentals, price is required, optional or dropped by type, and the expiration string becomes a
 * Date only for rented options. The JSON reader gathers each known field into a local with a -1 or
 * null default and builds the object at END_OBJECT. The parcel write and read sequences must list
 * the fields in the same order.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * Object representing a way the user can watch the selected title.
 * Each viewing option refers to some service provider; this class contains the provider id
 * of that provider.
 * Some viewing options may also have priorityRules (@see {@link #getPriorityRules()}).
 * </p>
 */
public class ViewingOption extends BaseMediaBrowseModel {

    /**
     * These names are the JSON keys. The Serializer writes them, the Deserializer's lookup table
     * matches them, and the constructor and getter annotations bind them, so changing one string
     * changes the key on every one of these paths.
     */
    static final String PROP_OPTION_TYPE = "type";
    static final String PROP_PROVIDER = "provider";
    static final String PROP_PROVIDER_ID = "providerId";
    static final String PROP_QUALITY = "quality";
    static final String PROP_DURATION = "duration";
    static final String PROP_EXPIRATION = "expirationDate";
    static final String PROP_PRICE = "price";
    static final String PROP_SUBTITLE_LANGUAGE = "subtitleLanguages";
    static final String PROP_AUDIO_LANGUAGES = "audioLanguages";
    static final String PROP_VIEWING_PROGRESS = "viewingProgress";
    static final String PROP_VIEWING_PROGRESS_PERCENT = "viewingProgressPercent";
    static final String PROP_WATCH_COMPLETED = "watchCompleted";
    static final String PROP_WATCH_STARTED = "watchStarted";
    static final String PROP_RENTAL_STARTED = "rentalStarted";
    static final String PROP_CS_ID = "csId";
    static final String PROP_CS_SOURCE = "csSource";
    static final String PROP_PRIORITY = "priority";
    static final String PROP_PRIORITY_RULES = "priorityRules";
    static final String PROP_OPTION_ID = "optionId";
    static final String PROP_ANALYTICS_DATA = "analyticsData";
    static final String PROP_IS_PLAYABLE = "isPlayable";
    static final String PROP_IS_OWNED = "isOwned";
    static final String PROP_IS_DOLBY_VISION = "isDolbyVision";
    static final String PROP_WEBLAB_DEEP_LINK_METADATA = "viewingOptionWeblabDeepLinkMetadata";
    static final String PROP_ADDITIONAL_APP_LAUNCH_DATA = "additionalAppLaunchData";
    static final String PROP_APP_INTENT_EXTRAS_DATA = "appIntentExtrasData";
    static final String PROP_START_TIME = "startTime";
    static final String PROP_RENTAL_INFO = "rentalInfo";

    /**
     * Log tag used when an expiration string cannot be parsed.
     */
    private static final String TAG = "ViewingOption@2";

    /**
     * Parses RENTED expiration strings with milliseconds and a numeric zone offset such as -0800.
     * SimpleDateFormat keeps mutable state while parsing, which is why the constructor locks on
     * this shared instance around each parse.
     */
    private static final SimpleDateFormat EXPIRATION_FORMATTER =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    /**
     * Enum defining supported option types.
     */
    public static enum OptionType {
        /**
         * Free video with advertisement
         */
        ADVERTISEMENT("advertisement"),
        /**
         * Rentable video.
         */
        RENT("rent"),
        /**
         * For purchase.
         */
        PURCHASE("purchase"),
        /**
         * For SVOD subscription.
         */
        SUBSCRIPTION("subscription"),
        /**
         * Owned.
         */
        OWNED("owned"),
        /**
         * Already rented.
         */
        RENTED("rented"),
        /**
         * Offer of a subscription.
         */
        SUBSCRIPTION_OFFER("subscriptionOffer"),
        /**
         * Rent or purchase.
         */
        TRANSACTION("transaction"),
        /**
         * Played by a comrade provider.
         */
        COMRADE("comrade"),
        /**
         * Live broadcast.
         */
        LIVE("live"),
        /**
         * Already entitled.
         */
        ENTITLED("entitled"),
        /**
         * Launched through an intent uri.
         */
        INTENT_URI("intentUri");

        private final String mJsonString;

        private OptionType(String jsonString) {
            mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }
    }

    /**
     * Passed through checkRequired with provider and providerId. The duration, price and
     * expiration rules in the constructor all branch on this value.
     */
    private final OptionType mOptionType;
    private final String mProvider;
    private final String mProviderId;
    private final Quality mQuality;
    /**
     * Holds -1 for every type other than RENT and RENTED, even when a duration was supplied.
     */
    private final int mDuration;
    /**
     * Set only for RENT, PURCHASE and SUBSCRIPTION, and null for every other type.
     */
    private final String mPrice;
    /**
     * The expiration text exactly as received. It is kept so it can be written back out to JSON
     * and to parcels, while the parsed form lives in mExpirationDate. Both fields are null unless
     * the type is RENTED.
     */
    private final String mExpiration;
    /**
     * Derived from mExpiration with EXPIRATION_FORMATTER. It is never serialized itself and is
     * recomputed whenever a parcel is read back.
     */
    private final Date mExpirationDate;
    /**
     * The constructor stores the list object it was given, not a copy, after handing it to
     * removeNulls. The same holds for mAudioLanguages.
     */
    private final List<String> mSubtitleLanguages;
    private final List<String> mAudioLanguages;
    /**
     * Holds -1 when the JSON lacks the field or its value is not an integer, since the
     * Deserializer reads it with nextIntValue(-1).
     */
    private final int mViewingProgress;
    private final int mViewingProgressPercent;
    /**
     * Boxed so that absent (null) stays distinct from false through JSON and parcel round trips.
     * Only the boolean convenience getters collapse null to false.
     */
    private final Boolean mWatchCompleted;
    private final Boolean mWatchStarted;
    private final Boolean mRentalStarted;
    private final String mCsId;
    private final String mCsSource;
    /**
     * Defaults to -1 when absent, like the other int fields read by the Deserializer.
     */
    private final int mPriority;
    private final List<PriorityRule> mPriorityRules;
    // Optional: -1 and null when the server sends none.
    private final int mOptionId;
    /**
     * Written and read as string-to-string maps by SerializationUtils, both for JSON and for
     * parcels. The same holds for the two launch-data maps below.
     */
    private final Map<String, String> mAnalyticsData;
    private final Boolean mIsPlayable;
    private final Boolean mIsOwned;
    private final Boolean mIsDolbyVision;
    private final WeblabDeeplinkMetadata mWeblabDeepLinkMetadata;
    // Handed to the app store when it opens the partner's app page.
    private final Map<String, String> mAdditionalAppLaunchData;
    private final Map<String, String> mAppIntentExtrasData;
    /**
     * Read and written through SerializationUtils date helpers, independently of the expiration
     * string format.
     */
    private final Date mStartTime;
    private final RentalInfo mRentalInfo;



    /**
     * Returns string representation of option, with format:
     * &lt;type&gt;_&lt;provider&gt;@&lt;quality&gt;_&lt;providerId&gt;_&lt;price&gt;
     * @return string representation of option.
     */
    @Override
    public String toString() {
        return String.format("%1$s_%2$s@%3$s_%4$s_%5$s", getOptionType().toString(),
                getProvider(), getQuality(), getProviderId(), getPrice());
    }

    // serialization ------------------------------------------------------------------------------
    public static class Deserializer extends JsonDeserializer<ViewingOption> {

        /**
         * Arbitrary but distinct compile-time constants, so they can serve as case labels in
         * deserialize. A new field needs a new index, a map entry and a case.
         */
        private static final int PROP_OPTION_TYPE_IDX = 1;
        private static final int PROP_PROVIDER_IDX = 2;
        private static final int PROP_PROVIDER_ID_IDX = 3;
        private static final int PROP_QUALITY_IDX = 4;
        private static final int PROP_DURATION_IDX = 5;
        private static final int PROP_EXPIRATION_IDX = 6;
        private static final int PROP_PRICE_IDX = 7;
        private static final int PROP_SUBTITLE_LANGUAGE_IDX = 8;
        private static final int PROP_AUDIO_LANGUAGES_IDX = 9;
        private static final int PROP_VIEWING_PROGRESS_IDX = 10;
        private static final int PROP_VIEWING_PROGRESS_PERCENT_IDX = 11;
        private static final int PROP_WATCH_COMPLETED_IDX = 12;
        private static final int PROP_WATCH_STARTED_IDX = 13;
        private static final int PROP_RENTAL_STARTED_IDX = 14;
        private static final int PROP_CS_ID_IDX = 15;
        private static final int PROP_CS_SOURCE_IDX = 16;
        private static final int PROP_PRIORITY_IDX=17;
        private static final int PROP_PRIORITY_RULES_IDX=18;
        private static final int PROP_OPTION_ID_IDX = 19;
        private static final int PROP_ANALYTICS_DATA_IDX = 20;
        private static final int PROP_IS_PLAYABLE_IDX = 21;
        private static final int PROP_IS_OWNED_IDX = 22;
        private static final int PROP_IS_DOLBY_VISION_IDX = 23;
        private static final int PROP_WEBLAB_DEEP_LINK_METADATA_IDX = 24;
        private static final int PROP_ADDITIONAL_APP_LAUNCH_DATA_IDX = 25;
        private static final int PROP_APP_INTENT_EXTRAS_DATA_IDX = 26;
        private static final int PROP_START_TIME_IDX = 27;
        private static final int PROP_RENTAL_INFO_IDX = 28;

        /**
         * Filled once in the static block and only read afterwards. A key missing from it makes
         * deserialize treat that field as unknown and skip its value.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex =
            new HashMap<String, Integer>();

        static {
            sFullFieldToIndex.put(PROP_OPTION_TYPE, PROP_OPTION_TYPE_IDX);
            sFullFieldToIndex.put(PROP_PROVIDER, PROP_PROVIDER_IDX);
            sFullFieldToIndex.put(PROP_PROVIDER_ID, PROP_PROVIDER_ID_IDX);
            sFullFieldToIndex.put(PROP_QUALITY, PROP_QUALITY_IDX);
            sFullFieldToIndex.put(PROP_DURATION, PROP_DURATION_IDX);
            sFullFieldToIndex.put(PROP_EXPIRATION, PROP_EXPIRATION_IDX);
            sFullFieldToIndex.put(PROP_PRICE, PROP_PRICE_IDX);
            sFullFieldToIndex.put(PROP_SUBTITLE_LANGUAGE, PROP_SUBTITLE_LANGUAGE_IDX);
            sFullFieldToIndex.put(PROP_AUDIO_LANGUAGES, PROP_AUDIO_LANGUAGES_IDX);
            sFullFieldToIndex.put(PROP_VIEWING_PROGRESS, PROP_VIEWING_PROGRESS_IDX);
            sFullFieldToIndex.put(PROP_VIEWING_PROGRESS_PERCENT, PROP_VIEWING_PROGRESS_PERCENT_IDX);
            sFullFieldToIndex.put(PROP_WATCH_COMPLETED, PROP_WATCH_COMPLETED_IDX);
            sFullFieldToIndex.put(PROP_WATCH_STARTED, PROP_WATCH_STARTED_IDX);
            sFullFieldToIndex.put(PROP_RENTAL_STARTED, PROP_RENTAL_STARTED_IDX);
            sFullFieldToIndex.put(PROP_CS_ID, PROP_CS_ID_IDX);
            sFullFieldToIndex.put(PROP_CS_SOURCE, PROP_CS_SOURCE_IDX);
            sFullFieldToIndex.put(PROP_PRIORITY,PROP_PRIORITY_IDX);
            sFullFieldToIndex.put(PROP_PRIORITY_RULES,PROP_PRIORITY_RULES_IDX);
            sFullFieldToIndex.put(PROP_OPTION_ID, PROP_OPTION_ID_IDX);
            sFullFieldToIndex.put(PROP_ANALYTICS_DATA, PROP_ANALYTICS_DATA_IDX);
            sFullFieldToIndex.put(PROP_IS_PLAYABLE, PROP_IS_PLAYABLE_IDX);
            sFullFieldToIndex.put(PROP_IS_OWNED, PROP_IS_OWNED_IDX);
            sFullFieldToIndex.put(PROP_IS_DOLBY_VISION, PROP_IS_DOLBY_VISION_IDX);
            sFullFieldToIndex.put(PROP_WEBLAB_DEEP_LINK_METADATA, PROP_WEBLAB_DEEP_LINK_METADATA_IDX);
            sFullFieldToIndex.put(PROP_ADDITIONAL_APP_LAUNCH_DATA, PROP_ADDITIONAL_APP_LAUNCH_DATA_IDX);
            sFullFieldToIndex.put(PROP_APP_INTENT_EXTRAS_DATA, PROP_APP_INTENT_EXTRAS_DATA_IDX);
            sFullFieldToIndex.put(PROP_START_TIME, PROP_START_TIME_IDX);
            sFullFieldToIndex.put(PROP_RENTAL_INFO, PROP_RENTAL_INFO_IDX);
        }

        /**
         * Created lazily on first request and then reused for every call. It holds no per-parse
         * state, since deserialize keeps everything in locals.
         */
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ViewingOption deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Each local starts at the value the object gets when its field is absent: null for
            // objects and -1 for ints. If a key repeats, the last occurrence wins because each
            // case simply overwrites its local.
            OptionType optionType = null;
            String provider = null;
            String providerId = null;
            Quality quality = null;
            int duration = -1;
            String expiration = null;
            String price = null;
            List<String> subtitleLanguages = null;
            List<String> audioLanguages = null;
            int viewingProgress = -1;
            int viewingProgressPercent = -1;
            Boolean watchCompleted = null;
            Boolean watchStarted = null;
            Boolean rentalStarted = null;
            String csId = null;
            String csSource = null;
            int priority = -1;
            List<PriorityRule> priorityRules = null;
            int optionId = -1;
            Map<String, String> analyticsData = null;
            Boolean isPlayable = null;
            Boolean isOwned = null;
            Boolean isDolbyVision = null;
            WeblabDeeplinkMetadata weblabDeepLinkMetadata = null;
            Map<String, String> additionalAppLaunchData = null;
            Map<String, String> appIntentExtrasData = null;
            Date startTime = null;
            RentalInfo rentalInfo = null;

            String field;
            Integer fieldIdx;

            // The parser must already be positioned on the first field name, past START_OBJECT,
            // when this is called. An empty object starts on END_OBJECT and skips the loop
            // entirely, leaving every value at its default.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                field = jp.getCurrentName();
                // Turns the key into a small int so the switch below can dispatch on it. An
                // unknown key yields null.
                fieldIdx = sFullFieldToIndex.get(field);
                if (fieldIdx == null) {
                    // Lets the context decide how to treat the unknown key. If it returns, the
                    // key's value is skipped so the next token is again a field name or
                    // END_OBJECT.
                    ctxt.reportUnknownProperty(null, field, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx) {
                        case PROP_OPTION_TYPE_IDX:
                            optionType = SerializationUtils.readEnum(jp, ctxt, OptionType.class);
                            break;
                        case PROP_PROVIDER_IDX:
                            // Jackson's nextTextValue advances to the value and returns null when
                            // that value is not a JSON string. A number or nested object given for
                            // a text field therefore becomes null here.
                            provider = jp.nextTextValue();
                            break;
                        case PROP_PROVIDER_ID_IDX:
                            providerId = jp.nextTextValue();
                            break;
                        case PROP_QUALITY_IDX:
                            quality = SerializationUtils.readEnum(jp, ctxt, Quality.class);
                            break;
                        case PROP_DURATION_IDX:
                            // Returns -1 when the value is not a JSON integer. For example,
                            // "duration":"90" (a string) leaves duration at -1.
                            duration = jp.nextIntValue(-1);
                            break;
                        case PROP_EXPIRATION_IDX:
                            // Kept as raw text. The constructor does the date parsing, and only
                            // for RENTED options.
                            expiration = jp.nextTextValue();
                            break;
                        case PROP_PRICE_IDX:
                            price = jp.nextTextValue();
                            break;
                        case PROP_SUBTITLE_LANGUAGE_IDX:
                            subtitleLanguages = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_AUDIO_LANGUAGES_IDX:
                            audioLanguages = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_VIEWING_PROGRESS_IDX:
                            viewingProgress = jp.nextIntValue(-1);
                            break;
                        case PROP_VIEWING_PROGRESS_PERCENT_IDX:
                            viewingProgressPercent = jp.nextIntValue(-1);
                            break;
                        case PROP_WATCH_COMPLETED_IDX:
                            watchCompleted = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_WATCH_STARTED_IDX:
                            watchStarted = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_RENTAL_STARTED_IDX:
                            rentalStarted = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                        case PROP_CS_SOURCE_IDX:
                            csSource = jp.nextTextValue();
                            break;
                        case PROP_PRIORITY_IDX:
                            priority = jp.nextIntValue(-1);
                            break;
                        case PROP_PRIORITY_RULES_IDX:
                            // Each array element is read with PriorityRule's own deserializer.
                            priorityRules = SerializationUtils.readArray(jp,
                                    ctxt, PriorityRule.Deserializer.getInstance());
                            break;
                        case PROP_OPTION_ID_IDX:
                            optionId = jp.nextIntValue(-1);
                            break;
                        case PROP_ANALYTICS_DATA_IDX:
                            analyticsData = SerializationUtils.readStringMap(jp, ctxt);
                            break;
                        case PROP_IS_PLAYABLE_IDX:
                            isPlayable = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_IS_OWNED_IDX:
                            isOwned = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_IS_DOLBY_VISION_IDX:
                            isDolbyVision = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_WEBLAB_DEEP_LINK_METADATA_IDX:
                            weblabDeepLinkMetadata = SerializationUtils.readObject(jp, ctxt,
                                    WeblabDeeplinkMetadata.Deserializer.getInstance());
                            break;
                        case PROP_ADDITIONAL_APP_LAUNCH_DATA_IDX:
                            additionalAppLaunchData = SerializationUtils.readStringMap(jp, ctxt);
                            break;
                        case PROP_APP_INTENT_EXTRAS_DATA_IDX:
                            appIntentExtrasData = SerializationUtils.readStringMap(jp, ctxt);
                            break;
                        case PROP_START_TIME_IDX:
                            // Reads startTime through the SerializationUtils date helper,
                            // separately from the expiration text format.
                            startTime = SerializationUtils.readDate(jp, ctxt);
                            break;
                        case PROP_RENTAL_INFO_IDX:
                            rentalInfo = SerializationUtils.readObject(jp, ctxt,
                                    RentalInfo.Deserializer.getInstance());
                            break;
                        default:
                            break;
                    }
                }
                // Moves past the value just consumed, onto the next field name or the closing
                // END_OBJECT, which is what the loop condition tests.
                jp.nextToken();
            }

            // Any token other than END_OBJECT at this point means the object did not close as
            // expected. A context exception is thrown instead of building a half-read object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // All values go through the constructor's type rules. For example, a "purchase"
            // carrying "duration":90 ends with getDuration() returning -1.
            return new ViewingOption(optionType, provider, providerId, quality, duration,
                    expiration, price, subtitleLanguages, audioLanguages, viewingProgress,
                    viewingProgressPercent, watchCompleted, watchStarted, rentalStarted,
                    csId, csSource, priority, priorityRules, optionId, analyticsData, isPlayable,
                    isOwned, isDolbyVision, weblabDeepLinkMetadata, additionalAppLaunchData,
                    appIntentExtrasData, startTime, rentalInfo);
        }
    }

    public static class Serializer extends JsonSerializer<ViewingOption> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ViewingOption value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null option is written as a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
            } else {
                // Writes every field in a fixed order, including nulls and -1 placeholders, so
                // absent values appear explicitly. The Deserializer accepts keys in any order.
                jgen.writeStartObject();
                jgen.writeFieldName(PROP_OPTION_TYPE);
                SerializationUtils.writeEnum(value.mOptionType, jgen, provider);
                jgen.writeFieldName(PROP_PROVIDER);
                jgen.writeString(value.mProvider);
                jgen.writeFieldName(PROP_PROVIDER_ID);
                jgen.writeString(value.mProviderId);
                jgen.writeFieldName(PROP_QUALITY);
                SerializationUtils.writeEnum(value.mQuality, jgen, provider);
                jgen.writeFieldName(PROP_DURATION);
                // -1 for non-rental types, matching the constructor's normalization.
                jgen.writeNumber(value.mDuration);
                jgen.writeFieldName(PROP_EXPIRATION);
                // Writes the text as it was received, not the parsed Date, so the Deserializer and
                // constructor can parse it again.
                jgen.writeString(value.mExpiration);
                jgen.writeFieldName(PROP_PRICE);
                jgen.writeString(value.mPrice);
                jgen.writeFieldName(PROP_SUBTITLE_LANGUAGE);
                SerializationUtils.writeStringArray(value.mSubtitleLanguages, jgen, provider);
                jgen.writeFieldName(PROP_AUDIO_LANGUAGES);
                SerializationUtils.writeStringArray(value.mAudioLanguages, jgen, provider);
                jgen.writeFieldName(PROP_VIEWING_PROGRESS);
                jgen.writeNumber(value.mViewingProgress);
                jgen.writeFieldName(PROP_VIEWING_PROGRESS_PERCENT);
                jgen.writeNumber(value.mViewingProgressPercent);
                jgen.writeFieldName(PROP_WATCH_COMPLETED);
                SerializationUtils.writeBoolean(value.mWatchCompleted, jgen, provider);
                jgen.writeFieldName(PROP_WATCH_STARTED);
                SerializationUtils.writeBoolean(value.mWatchStarted, jgen, provider);
                jgen.writeFieldName(PROP_RENTAL_STARTED);
                SerializationUtils.writeBoolean(value.mRentalStarted, jgen, provider);
                jgen.writeFieldName(PROP_CS_ID);
                jgen.writeString(value.mCsId);
                jgen.writeFieldName(PROP_CS_SOURCE);
                jgen.writeString(value.mCsSource);
                jgen.writeFieldName(PROP_PRIORITY);
                jgen.writeNumber(value.mPriority);
                jgen.writeFieldName(PROP_PRIORITY_RULES);
                // Each rule is written by PriorityRule's own serializer through
                // SerializationUtils.writeArray.
                SerializationUtils.writeArray(value.mPriorityRules, jgen, provider, PriorityRule.Serializer.getInstance());
                jgen.writeFieldName(PROP_OPTION_ID);
                jgen.writeNumber(value.mOptionId);
                jgen.writeFieldName(PROP_ANALYTICS_DATA);
                SerializationUtils.writeStringMap(value.mAnalyticsData, jgen);
                jgen.writeFieldName(PROP_IS_PLAYABLE);
                SerializationUtils.writeBoolean(value.mIsPlayable, jgen, provider);
                jgen.writeFieldName(PROP_IS_OWNED);
                SerializationUtils.writeBoolean(value.mIsOwned, jgen, provider);
                jgen.writeFieldName(PROP_IS_DOLBY_VISION);
                SerializationUtils.writeBoolean(value.mIsDolbyVision, jgen, provider);
                jgen.writeFieldName(PROP_WEBLAB_DEEP_LINK_METADATA);
                // Delegated straight to the nested type's serializer, which also receives the
                // value when it is null.
                WeblabDeeplinkMetadata.Serializer.getInstance().serialize(value.mWeblabDeepLinkMetadata,
                        jgen, provider);
                jgen.writeFieldName(PROP_ADDITIONAL_APP_LAUNCH_DATA);
                SerializationUtils.writeStringMap(value.mAdditionalAppLaunchData, jgen);
                jgen.writeFieldName(PROP_APP_INTENT_EXTRAS_DATA);
                SerializationUtils.writeStringMap(value.mAppIntentExtrasData, jgen);
                jgen.writeFieldName(PROP_START_TIME);
                SerializationUtils.writeDate(value.mStartTime, jgen);
                jgen.writeFieldName(PROP_RENTAL_INFO);
                // Like the metadata above, the rental info is written by its own serializer.
                RentalInfo.Serializer.getInstance().serialize(value.mRentalInfo, jgen, provider);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Also exposes this constructor to annotation-driven Jackson binding. Any binding path, as
     * well as the nested Deserializer and CREATOR, ends here, so the rules below apply to every
     * instance.
     */
    @JsonCreator
    private ViewingOption(@JsonProperty(PROP_OPTION_TYPE) OptionType optionType,
                          @JsonProperty(PROP_PROVIDER) String provider,
                          @JsonProperty(PROP_PROVIDER_ID) String providerId,
                          @JsonProperty(PROP_QUALITY) Quality quality,
                          @JsonProperty(PROP_DURATION) int duration,
                          @JsonProperty(PROP_EXPIRATION) String expiration,
                          @JsonProperty(PROP_PRICE) String price,
                          @JsonProperty(PROP_SUBTITLE_LANGUAGE) List<String> subtitleLanguages,
                          @JsonProperty(PROP_AUDIO_LANGUAGES) List<String> audioLanguages,
                          @JsonProperty(PROP_VIEWING_PROGRESS) int viewingProgress,
                          @JsonProperty(PROP_VIEWING_PROGRESS_PERCENT)
                              int viewingProgressPercent,
                          @JsonProperty(PROP_WATCH_COMPLETED) Boolean watchCompleted,
                          @JsonProperty(PROP_WATCH_STARTED) Boolean watchStarted,
                          @JsonProperty(PROP_RENTAL_STARTED) Boolean rentalStarted,
                          @JsonProperty(PROP_CS_ID) String csId,
                          @JsonProperty(PROP_CS_SOURCE) String csSource,
                          @JsonProperty(PROP_PRIORITY) int priority,
                          @JsonProperty(PROP_PRIORITY_RULES) List<PriorityRule> priorityRules,
                          @JsonProperty(PROP_OPTION_ID) int optionId,
                          @JsonProperty(PROP_ANALYTICS_DATA) Map<String, String> analyticsData,
                          @JsonProperty(PROP_IS_PLAYABLE) Boolean isPlayable,
                          @JsonProperty(PROP_IS_OWNED) Boolean isOwned,
                          @JsonProperty(PROP_IS_DOLBY_VISION) Boolean isDolbyVision,
                          @JsonProperty(PROP_WEBLAB_DEEP_LINK_METADATA)
                              WeblabDeeplinkMetadata weblabDeepLinkMetadata,
                          @JsonProperty(PROP_ADDITIONAL_APP_LAUNCH_DATA)
                              Map<String, String> additionalAppLaunchData,
                          @JsonProperty(PROP_APP_INTENT_EXTRAS_DATA)
                              Map<String, String> appIntentExtrasData,
                          @JsonProperty(PROP_START_TIME) Date startTime,
                          @JsonProperty(PROP_RENTAL_INFO) RentalInfo rentalInfo) {
        // These three are checked with checkRequired for every option type, while the later checks
        // depend on the type.
        mOptionType = checkRequired(optionType, PROP_OPTION_TYPE);
        mProvider = checkRequired(provider, PROP_PROVIDER);
        mProviderId = checkRequired(providerId, PROP_PROVIDER_ID);
        mQuality = quality;
        // A RENT or RENTED option has its duration checked with checkRequired. Every other type
        // stores -1, discarding any supplied value.
        if (mOptionType == OptionType.RENT || mOptionType == OptionType.RENTED) {
            mDuration = checkRequired(duration, PROP_DURATION);
        } else {
            mDuration = -1;
        }
        // RENT and PURCHASE require a price, SUBSCRIPTION takes one if given, and every other type
        // drops it to null.
        if (mOptionType == OptionType.RENT || mOptionType == OptionType.PURCHASE) {
            mPrice = checkRequired(price, PROP_PRICE);
        } else if (mOptionType == OptionType.SUBSCRIPTION) {
            mPrice = price;
        } else {
            mPrice = null;
        }
        // Only RENTED options keep an expiration. For any other type the string is discarded and
        // both expiration fields are null.
        if (mOptionType == OptionType.RENTED) {
            Date expirationDate = null;
            if (checkRequired(expiration, PROP_EXPIRATION) != null) {
                try {
                    // Locks the shared formatter because parse mutates its internal state, and
                    // concurrent constructions would otherwise interfere.
                    synchronized (EXPIRATION_FORMATTER) {
                        expirationDate = EXPIRATION_FORMATTER.parse(expiration);
                    }
                } catch (ParseException e) {
                    // A malformed string is logged rather than thrown, which leaves expirationDate
                    // null.
                    Log.e(TAG, "Viewing option in invalid date format!", e);
                }
            }
            // Both a missing string and an unparseable one reach this line with a null date, so
            // checkRequired sees them the same way.
            mExpirationDate = checkRequired(expirationDate, PROP_EXPIRATION);
            mExpiration = expiration;
        } else {
            mExpirationDate = null;
            mExpiration = null;
        }
        mSubtitleLanguages = subtitleLanguages;
        // A null list is kept as null. A non-null list is handed to removeNulls and then stored as
        // that same object.
        if (mSubtitleLanguages != null) {
            removeNulls(mSubtitleLanguages);
        }
        mAudioLanguages = audioLanguages;
        if (mAudioLanguages != null) {
            removeNulls(mAudioLanguages);
        }
        // The remaining values are stored exactly as received, so -1 and null keep meaning
        // "absent" as set by the Deserializer.
        mViewingProgress = viewingProgress;
        mViewingProgressPercent = viewingProgressPercent;
        mWatchCompleted = watchCompleted;
        mWatchStarted = watchStarted;
        mRentalStarted = rentalStarted;
        mCsId = csId;
        mCsSource = csSource;
        mPriority = priority;
        mPriorityRules = priorityRules;
        mOptionId = optionId;
        mAnalyticsData = analyticsData;
        mIsPlayable = isPlayable;
        mIsOwned = isOwned;
        mIsDolbyVision = isDolbyVision;
        mWeblabDeepLinkMetadata = weblabDeepLinkMetadata;
        mAdditionalAppLaunchData = additionalAppLaunchData;
        mAppIntentExtrasData = appIntentExtrasData;
        mStartTime = startTime;
        mRentalInfo = rentalInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The write order here must match the read order in CREATOR.createFromParcel exactly.
        // Adding, removing or reordering one field on only one side shifts every later read.
        SerializationUtils.writeEnumToParcel(pc, mOptionType);
        pc.writeString(mProvider);
        pc.writeString(mProviderId);
        SerializationUtils.writeEnumToParcel(pc, mQuality);
        pc.writeInt(mDuration);
        // Stores the expiration text, so reading the parcel runs the constructor's RENTED parsing
        // again to rebuild the Date.
        pc.writeString(mExpiration);
        pc.writeString(mPrice);
        // Android writes a null list as a marker that createStringArrayList reads back as null, so
        // null and empty stay distinct.
        pc.writeStringList(mSubtitleLanguages);
        pc.writeStringList(mAudioLanguages);
        pc.writeInt(mViewingProgress);
        pc.writeInt(mViewingProgressPercent);
        SerializationUtils.writeBooleanToParcel(pc, mWatchCompleted);
        SerializationUtils.writeBooleanToParcel(pc, mWatchStarted);
        SerializationUtils.writeBooleanToParcel(pc, mRentalStarted);
        pc.writeString(mCsId);
        pc.writeString(mCsSource);
        pc.writeInt(mPriority);
        // Each rule is flattened through its own Parcelable implementation and rebuilt with
        // PriorityRule.CREATOR.
        pc.writeTypedList(mPriorityRules);
        pc.writeInt(mOptionId);
        SerializationUtils.writeStringMapToParcel(pc, mAnalyticsData);
        SerializationUtils.writeBooleanToParcel(pc, mIsPlayable);
        SerializationUtils.writeBooleanToParcel(pc, mIsOwned);
        SerializationUtils.writeBooleanToParcel(pc, mIsDolbyVision);
        // The class name goes into the parcel with the object, and the read side passes the
        // matching class loader.
        pc.writeParcelable(mWeblabDeepLinkMetadata, flags);
        SerializationUtils.writeStringMapToParcel(pc, mAdditionalAppLaunchData);
        SerializationUtils.writeStringMapToParcel(pc, mAppIntentExtrasData);
        SerializationUtils.writeDateToParcel(pc, mStartTime);
        pc.writeParcelable(mRentalInfo, flags);
        }

    /**
     * @return type of option.
     */
    public OptionType getOptionType() {
        return mOptionType;
    }


    /**
     * @return string containing service provider where the content can be watched.
     */
    public String getProvider() {
        return mProvider;
    }


    /**
     * @return id of the service provider
     */
    public String getProviderId() {
        return mProviderId;
    }


    /**
     * @return available quality of the content
     */
    public Quality getQuality() {
        return mQuality;
    }


    /**
     * @return for RENT and RENTED options, the rental duration
     */
    public int getDuration() {
        return mDuration;
    }


    /**
     * @return for RENT and PURCHASE options, the price of the video; for SUBSCRIPTION
     * options, an optional price
     */
    public String getPrice() {
        return mPrice;
    }


    /**
     * @return for rented movies, expiration date
     */
    @JsonIgnore
    public Date getExpirationDate() {
        // Excluded from annotation-driven JSON, so only the raw string form is emitted under the
        // expiration key.
        return mExpirationDate;
    }

    /**
     * @return for rented movies, expiration date as received
     */
    @JsonProperty(PROP_EXPIRATION)
    public String getExpiration() {
        return mExpiration;
    }

    /**
     * @return the languages of available subtitles.
     */
    public List<String> getSubtitleLanguages() {
        return mSubtitleLanguages;
    }

    /**
     * @return viewing progress in milliseconds
     */
    @JsonProperty(PROP_VIEWING_PROGRESS)
    public int getProgressMS() {
        // The annotation binds this getter to the "viewingProgress" key even though the method
        // name differs.
        return mViewingProgress;
    }

    /**
     * @return For watched video, some percent of progress
     */
    @JsonProperty(PROP_VIEWING_PROGRESS_PERCENT)
    public int getProgressPercent() {
        return mViewingProgressPercent;
    }

    /**
     * @return For watched video, some flag indicating completed state
     */
    public Boolean getWatchCompleted() {
        return mWatchCompleted;
    }

    /**
     * @return For watched video, some flag indicating progressed state
     */
    public Boolean getWatchStarted() {
        return mWatchStarted;
    }

    /**
     * @return flag indicating whether the rental has started
     */
    public Boolean getRentalStarted() {
        return mRentalStarted;
    }

    /**
     * @return the languages of available audio tracks.
     */
    public List<String> getAudioLanguages() {
        return mAudioLanguages;
    }

    /**
     * @return click stream id
     */
    @JsonProperty(PROP_CS_ID)
    public String getClickStreamId() {
        return mCsId;
    }

    /**
     * @return Source of clickstreamId (String)
     */
    @JsonProperty(PROP_CS_SOURCE)
    public String getClickStreamIdSource() {
        return mCsSource;
    }

    /**
     * @return priority of this viewing option
     */
    @JsonProperty(PROP_PRIORITY)
    public int getPriority() {
        return mPriority;
    }

    /**
     * @return provider specific priority rules
     */
    @JsonProperty(PROP_PRIORITY_RULES)
    public List<PriorityRule> getPriorityRules() {
        return mPriorityRules;
    }

    /**
     * @return the id of this option among the item's options, or -1 when the server sends none
     */
    @JsonProperty(PROP_OPTION_ID)
    public int getOptionId() {
        return mOptionId;
    }

    /**
     * @return click stream data of this option, or null
     */
    @JsonProperty(PROP_ANALYTICS_DATA)
    public Map<String, String> getAnalyticsData() {
        return mAnalyticsData;
    }

    /** An option the server does not mark playable is not. */
    @JsonProperty(PROP_IS_PLAYABLE)
    public boolean getIsPlayable() {
        // Declared as a primitive boolean, so annotation-driven output writes false for both an
        // explicit false and an absent value.
        return Boolean.TRUE.equals(mIsPlayable);
    }

    /** An option the server does not mark owned is not. */
    @JsonProperty(PROP_IS_OWNED)
    public boolean getIsOwned() {
        return Boolean.TRUE.equals(mIsOwned);
    }

    /** An option the server does not mark Dolby Vision is not. */
    @JsonProperty(PROP_IS_DOLBY_VISION)
    public boolean getIsDolbyVision() {
        return Boolean.TRUE.equals(mIsDolbyVision);
    }

    /**
     * @return the viewing progress percent, as {@link #getProgressPercent()}, or null when the
     * server sends none (-1)
     */
    @JsonIgnore
    public Integer getProgressPercentage() {
        // A server-sent -1 cannot be told apart from an absent value, and both come back as null.
        return mViewingProgressPercent == -1 ? null : mViewingProgressPercent;
    }

    /**
     * @return whether watching is completed, as {@link #getWatchCompleted()}; absent counts as not
     */
    @JsonIgnore
    public boolean getHasCompletedWatching() {
        // Returns false for both null and an explicit false, whereas getWatchCompleted keeps them
        // apart.
        return Boolean.TRUE.equals(mWatchCompleted);
    }

    /**
     * @return the weblab whose treatment picks this option's deep link, or null
     */
    @JsonProperty(PROP_WEBLAB_DEEP_LINK_METADATA)
    public WeblabDeeplinkMetadata getViewingOptionWeblabDeepLinkMetadata() {
        return mWeblabDeepLinkMetadata;
    }

    @JsonProperty(PROP_ADDITIONAL_APP_LAUNCH_DATA)
    public Map<String, String> getAdditionalAppLaunchData() {
        return mAdditionalAppLaunchData;
    }

    /**
     * @return extras for the intent that launches the partner app, or null
     */
    @JsonProperty(PROP_APP_INTENT_EXTRAS_DATA)
    public Map<String, String> getAppIntentExtrasData() {
        return mAppIntentExtrasData;
    }

    /**
     * @return when the option's viewing window (of getDuration() seconds) starts, or null
     */
    @JsonProperty(PROP_START_TIME)
    public Date getStartTime() {
        return mStartTime;
    }

    @JsonProperty(PROP_RENTAL_INFO)
    public RentalInfo getRentalInfo() {
        return mRentalInfo;
    }

    /**
     * The Parcelable factory that Android uses to rebuild options from a parcel. Every read goes
     * through the private constructor, so the type rules run again on the way in.
     */
    public static final Parcelable.Creator<ViewingOption> CREATOR
        = new Parcelable.Creator<ViewingOption>() {

        @Override
        public ViewingOption createFromParcel(Parcel pc) {
            // The arguments are evaluated left to right, so each read consumes the next value in
            // the order writeToParcel wrote it.
            return new ViewingOption(
                SerializationUtils.readEnumFromParcel(pc, OptionType.class),
                pc.readString(),
                pc.readString(),
                SerializationUtils.readEnumFromParcel(pc, Quality.class),
                pc.readInt(),
                pc.readString(),
                pc.readString(),
                pc.createStringArrayList(),
                pc.createStringArrayList(),
                pc.readInt(),
                pc.readInt(),
                SerializationUtils.readBooleanFromParcel(pc),
                SerializationUtils.readBooleanFromParcel(pc),
                SerializationUtils.readBooleanFromParcel(pc),
                pc.readString(),
                pc.readString(),
                pc.readInt(),
                pc.createTypedArrayList(PriorityRule.CREATOR),
                pc.readInt(),
                SerializationUtils.readStringMapFromParcel(pc),
                SerializationUtils.readBooleanFromParcel(pc),
                SerializationUtils.readBooleanFromParcel(pc),
                SerializationUtils.readBooleanFromParcel(pc),
                (WeblabDeeplinkMetadata) pc.readParcelable(WeblabDeeplinkMetadata.class.getClassLoader()),
                SerializationUtils.readStringMapFromParcel(pc),
                SerializationUtils.readStringMapFromParcel(pc),
                SerializationUtils.readDateFromParcel(pc),
                (RentalInfo) pc.readParcelable(RentalInfo.class.getClassLoader())
            );
        }

        // Allocates an empty array for Android to fill when it unparcels arrays of options.
        @Override
        public ViewingOption[] newArray(int size) {
            return new ViewingOption[size];
        }
    };
}
