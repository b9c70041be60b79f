/*
 * Builds a compact JSON key that identifies either a media-browse item or a smartlist screen, and
 * parses such keys back into objects. Instances come from an Item (its type string chooses
 * episode, season or movie, and episodes and seasons also keep their series ref), from a smartlist
 * global list, or from create(), which runs the nested Deserializer. getCmsKey runs the nested
 * Serializer through the shared Jackson JsonFactory and caches the resulting string until
 * startWatching changes the watched flag. The serialized form begins with a version field, and the
 * deserializer rejects input whose first field is not that version or whose value differs from it.
 */
package com.amazon.tv.launcher.cms;

import android.util.Log;

import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

/**
 * CMS Key for Media Browse Items
 */
public final class MbCmsKey {
    /**
     * Written as the first field of each key; create() returns null for any other number, so
     * changing it makes keys written with the old number unreadable.
     */
    private static final int sVersion = 1;
    private static final String TAG = MbCmsKey.class.getSimpleName();
    private static final String PROP_SMARTLIST_KEY = "smartlistKey";
    private static final String PROP_REF = "ref";
    private static final String PROP_SERIES_REF = "seriesRef";
    private static final String PROP_STARTED_WATCHING = "hasStartedWatching";
    private static final String PROP_RECENT_ITEM_TYPE = "recentItemType";
    private static final String PROP_MB_CMS_KEY_VERSION = "version";
    /**
     * Still recognised when reading so that keys carrying this field parse; its value is read and
     * dropped, and the serializer never writes it.
     */
    @Deprecated
    private static final String PROP_IS_SEASON = "isSeason";
    /**
     * Pre-encoded field name passed to nextFieldName, which both advances the parser and checks
     * the name in one call.
     */
    private static final SerializedString PROP_VERSION_SERIALIZED = new SerializedString(PROP_MB_CMS_KEY_VERSION);
    private static final JsonFactory sFactory = new JsonFactory();

    private final String mRecentItemType;
    private final String mSmartlistRef;
    private final String mRef;
    private final String mSeriesRef;
    /**
     * Holds the last serialized key and is reset to null whenever a serialized field changes, so
     * the next getCmsKey call rebuilds it.
     */
    private String mCachedCmsKey = null;
    private boolean mHasStartedWatching;

    /**
     * An episode item yields the episode type plus its series ref, and a season yields the season
     * type plus its series ref. Any other type string, including an unknown one, is treated as a
     * movie with no series ref. The casts rely on the type string matching the item's class, and
     * the smartlist ref stays null so the serializer omits it.
     */
    MbCmsKey(Item item) {
        if ("com.amazon.mediabrowse.tvepisode@1".equals(item.getType())) {
            mRecentItemType = "com.amazon.tv.launcher.local.cms.episode";
        } else if ("com.amazon.mediabrowse.tvseason@1".equals(item.getType())) {
            mRecentItemType = "com.amazon.tv.launcher.local.cms.season";
        } else {
            mRecentItemType = "com.amazon.tv.launcher.local.cms.movie";
        }

        mSmartlistRef = null;
        mRef = item.getRef();
        if ("com.amazon.mediabrowse.tvepisode@1".equals(item.getType())) {
            mSeriesRef = ((TvEpisode) item).getSeriesRef();
        } else if ("com.amazon.mediabrowse.tvseason@1".equals(item.getType())) {
            mSeriesRef = ((TvSeason) item).getSeriesRef();
        } else {
            mSeriesRef = null;
        }

        mHasStartedWatching = false;
    }

    private MbCmsKey(String recentItemType, String smartlistRef, String ref, String seriesRef,
                     boolean hasStartedWatching) {
        this.mRecentItemType = recentItemType;
        this.mSmartlistRef = smartlistRef;
        this.mRef = ref;
        this.mSeriesRef = seriesRef;
        this.mHasStartedWatching = hasStartedWatching;
    }

    /**
     * Smartlist keys carry only the screen ref; ref and series ref are null, so neither is
     * written.
     */
    MbCmsKey(SmartlistManager.GlobalList globalList) {
        this("com.amazon.tv.launcher.local.cms.smartlist", globalList.getScreenRef(), null, null, false);
    }

    public String getType() {
        return mRecentItemType;
    }

    public String getSeriesRef() {
        return mSeriesRef;
    }

    public boolean hasStartedWatching() {
        return mHasStartedWatching;
    }

    /**
     * Only the change from false to true clears the cache, because hasStartedWatching is written
     * only when it is true; repeated calls keep the cached key.
     */
    public void startWatching() {
        if (!mHasStartedWatching) {
            mCachedCmsKey = null;
            mHasStartedWatching = true;
        }
    }

    /**
     * Returns the cached JSON when present; otherwise it serializes this key. If serialization
     * fails, the error is logged and whatever reached the stream is returned, possibly an empty
     * string, and only a non-empty result is cached, so a failed attempt is retried on the next
     * call. For example, a movie with ref "r1" gives
     * {"version":1,"recentItemType":"com.amazon.tv.launcher.local.cms.movie","ref":"r1"}.
     */
    public String getCmsKey() {
        String cmsKey;

        if (mCachedCmsKey != null) {
            cmsKey = mCachedCmsKey;
        } else {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final JsonSerializer<MbCmsKey> jsonSerializer = Serializer.getInstance();
            JsonGenerator generator = null;

            try {
                generator = sFactory.createGenerator(outputStream);
                jsonSerializer.serialize(this, generator, JsonContext.getSerializationContext());
                // The generator buffers its output, so it must be flushed before the stream is
                // read or the stream may still be empty.
                generator.flush();
            } catch (JsonProcessingException jsonError) {
                Log.e(TAG, "Failed to process MB CMS key creation.");
            } catch (IOException e) {
                Log.e(TAG, "Failed to create MB CMS key due to IO exception.");
            } finally {
                // Reading the stream in finally means a partial or empty string is returned, not
                // null, when serialization throws.
                cmsKey = outputStream.toString();
                IOUtils.closeQuietly(generator);
                IOUtils.closeQuietly(outputStream);
            }

            if (cmsKey != null && !cmsKey.isEmpty()) {
                mCachedCmsKey = cmsKey;
            }
        }

        return cmsKey;
    }

    public String getSmartlistRef() {
        return mSmartlistRef;
    }

    String getRef() {
        return mRef;
    }

    /**
     * Parses a key produced by getCmsKey. It returns null, with the error logged, when parsing
     * throws or the version check fails, and it closes the parser in every case.
     */
    static MbCmsKey create(String jsonString) {
        JsonParser jsonParser = null;
        final JsonDeserializer<MbCmsKey> deserializer = Deserializer.getInstance();
        try {
            jsonParser = sFactory.createParser(jsonString);
            return deserializer.deserialize(jsonParser, JsonContext.getDeserializationContext());
        } catch (JsonParseException jsonError) {
            Log.e(TAG, "Failed to parse json string.");
        } catch (JsonProcessingException jsonError) {
            Log.e(TAG, "Failed to process json string.");
        } catch (IOException e) {
            Log.e(TAG, "Failed parsing because of IO exception.");
        } finally {
            IOUtils.closeQuietly(jsonParser);
        }
        return null;
    }

    private static class Serializer extends JsonSerializer<MbCmsKey> {

        private static Serializer sInstance;

        /**
         * Creates one shared serializer on first use and returns it on each later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes version and recentItemType first, in that order, because the deserializer
         * requires version as the first field. Optional refs are omitted when null and
         * hasStartedWatching only when true, so an absent field reads back as null or false.
         */
        @Override
        public void serialize(MbCmsKey mbCmsKey, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
                throws IOException, JsonProcessingException {
            if (mbCmsKey == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartObject();

                jsonGenerator.writeFieldName(PROP_MB_CMS_KEY_VERSION);
                jsonGenerator.writeNumber(sVersion);

                jsonGenerator.writeFieldName(PROP_RECENT_ITEM_TYPE);
                jsonGenerator.writeString(mbCmsKey.mRecentItemType);

                if (mbCmsKey.mSmartlistRef != null) {
                    jsonGenerator.writeFieldName(PROP_SMARTLIST_KEY);
                    jsonGenerator.writeString(mbCmsKey.mSmartlistRef);
                }

                if (mbCmsKey.mRef != null) {
                    jsonGenerator.writeFieldName(PROP_REF);
                    jsonGenerator.writeString(mbCmsKey.mRef);
                }

                if (mbCmsKey.mSeriesRef != null) {
                    jsonGenerator.writeFieldName(PROP_SERIES_REF);
                    jsonGenerator.writeString(mbCmsKey.mSeriesRef);
                }

                if (mbCmsKey.mHasStartedWatching) {
                    jsonGenerator.writeFieldName(PROP_STARTED_WATCHING);
                    jsonGenerator.writeBoolean(mbCmsKey.mHasStartedWatching);
                }

                jsonGenerator.writeEndObject();
            }
        }
    }

    private static class Deserializer extends JsonDeserializer<MbCmsKey> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public MbCmsKey deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
                throws IOException, JsonProcessingException {
            MbCmsKey mbCmsKey = null;
            // Moves onto START_OBJECT; nextFieldName then steps to the first field and checks that
            // it is "version".
            jsonParser.nextToken();
            if (!jsonParser.nextFieldName(PROP_VERSION_SERIALIZED)) {
                Log.e(TAG, "Version is required as first field name.");
            } else {
                // nextIntValue returns the default 0 when the next token is not an int, and 0 then
                // fails the version check.
                int version = jsonParser.nextIntValue(0);
                if (version != sVersion) {
                    Log.e(TAG, "got unexpected version " + version + ", expected " + sVersion);
                } else {
                    // Steps to the next field name, or to END_OBJECT if version was the only
                    // field.
                    jsonParser.nextToken();
                    String recentItemType = null;
                    String smartlistRef = null;
                    String ref = null;
                    String seriesRef = null;
                    boolean hasStartedWatching = false;

                    // Each branch's next*Value call consumes the field's value, and the nextToken
                    // after the chain moves to the following field name; the loop stops at the
                    // first token that is not a field name. Fields may appear in any order after
                    // version, a repeated field keeps its last value, and a missing recentItemType
                    // leaves the type null.
                    while (jsonParser.getCurrentToken() == JsonToken.FIELD_NAME) {
                        final String fieldName = jsonParser.getCurrentName();
                        if (PROP_RECENT_ITEM_TYPE.equals(fieldName)) {
                            recentItemType = jsonParser.nextTextValue();
                        } else if (PROP_SMARTLIST_KEY.equals(fieldName)) {
                            smartlistRef = jsonParser.nextTextValue();
                        } else if (PROP_REF.equals(fieldName)) {
                            ref = jsonParser.nextTextValue();
                        } else if (PROP_SERIES_REF.equals(fieldName)) {
                            seriesRef = jsonParser.nextTextValue();
                        } else if (PROP_STARTED_WATCHING.equals(fieldName)) {
                            hasStartedWatching = jsonParser.nextBooleanValue();
                        } else if (PROP_IS_SEASON.equals(fieldName)) {
                            // The value is consumed only to keep the parser positioned at the end
                            // of this field.
                            jsonParser.nextBooleanValue();
                        } else {
                            // Unknown fields go to the context's unknown-property handling, and
                            // whether that throws depends on how the context is set up. Otherwise
                            // the value is skipped so the loop resumes at the next field name.
                            deserializationContext.reportUnknownProperty(null, fieldName, this);
                            SerializationUtils.skipNext(jsonParser, deserializationContext);
                        }
                        jsonParser.nextToken();
                    }

                    // Any token other than END_OBJECT here raises a wrong-token error, which
                    // create() catches as a processing error and turns into null.
                    if (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
                        throw deserializationContext.wrongTokenException(jsonParser, JsonToken.END_OBJECT, null);
                    }
                    mbCmsKey = new MbCmsKey(recentItemType, smartlistRef, ref, seriesRef, hasStartedWatching);
                }
            }
            return mbCmsKey;
        }
    }

}
