/*
 * Immutable snapshot of settings values: parental-control blocks, a purchase PIN flag, a
 * restricted-mode flag, two confirmation earcon flags, a Wi-Fi ESSID and a wakeword. It is
 * identified as SettingsState in the System namespace. All nine flags are "true"/"false" strings
 * checked in one private constructor, which the deprecated public constructors, Builder.build and
 * Deserializer all reach. The custom Serializer and Deserializer replace field-by-field JSON with
 * a settings array of key/value objects named by the PROP_ constants, so both must change together
 * to keep a round trip working. Builder is the only public path that sets every field.
 */
package com.amazon.superbowltypes.context;

import android.text.TextUtils;
import android.util.Base64;

import com.amazon.superbowltypes.JsonProcessor;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

@JsonSerialize(using = SettingsContext.Serializer.class)
@JsonDeserialize(using = SettingsContext.Deserializer.class)
public class SettingsContext implements IContext {
    public static final String NAME = "SettingsState";
    public static final String NAMESPACE = "System";
    static final String PROP_BLOCK_APPS = "com.amazon.parentalControls.blockApps";
    static final String PROP_BLOCK_MUSIC = "com.amazon.parentalControls.blockMusic";
    static final String PROP_BLOCK_PHOTOS = "com.amazon.parentalControls.blockPhotos";
    static final String PROP_BLOCK_SHOPPING = "com.amazon.parentalControls.blockShopping";
    static final String PROP_BLOCK_VIDEO = "com.amazon.parentalControls.blockVideo";
    static final String PROP_EARCON_SPEECH_CONFIRMATION_KEY = "com.amazon.alexa.earcon.speechConfirmation";
    static final String PROP_EARCON_WAKEWORD_CONFIRMATION_KEY = "com.amazon.alexa.earcon.wakewordConfirmation";
    static final String PROP_ESSID_SETTINGS_KEY = "ro.com.amazon.alexa.wifi.essid";
    /**
     * PROP_SETTINGS, PROP_KEY and PROP_VALUE shape the wire form
     * {"settings":[{"key":...,"value":...}, ...]} rather than naming a setting.
     */
    static final String PROP_KEY = "key";
    static final String PROP_PIN_PROTECT = "com.amazon.parentalControls.requirePinForPurchase";
    static final String PROP_SETTINGS = "settings";
    static final String PROP_VALUE = "value";
    static final String PROP_WAKEWORD_KEY = "com.amazon.alexa.asr.wakeword";
    static final String PROP_YT_RESTRICTED_MODE = " com.amazon.accesscontrol.youtube.enable_restricted_mode";

    /**
     * The nine flag fields hold "true" or "false" as checked by verifyBoolean. mWifiEssid and
     * mWakeword are free-form, but the constructor never leaves either null.
     */
    private final String mBlockApps;
    private final String mBlockMusic;
    private final String mBlockPhotos;
    private final String mBlockShopping;
    private final String mBlockVideo;
    private final String mPinProtected;
    private final String mYTRestrictedMode;
    private final String mWakeWordConfirmationEarcon;
    private final String mSpeechConfirmationEarcon;
    private final String mWifiEssid;
    private final String mWakeword;

    /**
     * This six-argument form supplies "false" for the restricted-mode flag and delegates; the next
     * constructor then defaults the rest.
     */
    @Deprecated
    public SettingsContext(@JsonProperty(PROP_BLOCK_APPS) String blockApps,
                           @JsonProperty(PROP_BLOCK_MUSIC) String blockMusic,
                           @JsonProperty(PROP_BLOCK_PHOTOS) String blockPhotos,
                           @JsonProperty(PROP_BLOCK_SHOPPING) String blockShopping,
                           @JsonProperty(PROP_BLOCK_VIDEO) String blockVideo,
                           @JsonProperty(PROP_PIN_PROTECT) String pinProtected) {
        this(blockApps, blockMusic, blockPhotos, blockShopping, blockVideo,
                pinProtected, "false");
    }

    /**
     * Defaults both earcon flags to "false" and forwards to the nine-argument form.
     */
    @Deprecated
    public SettingsContext(@JsonProperty(PROP_BLOCK_APPS) String blockApps,
                           @JsonProperty(PROP_BLOCK_MUSIC) String blockMusic,
                           @JsonProperty(PROP_BLOCK_PHOTOS) String blockPhotos,
                           @JsonProperty(PROP_BLOCK_SHOPPING) String blockShopping,
                           @JsonProperty(PROP_BLOCK_VIDEO) String blockVideo,
                           @JsonProperty(PROP_PIN_PROTECT) String pinProtected,
                           @JsonProperty(PROP_YT_RESTRICTED_MODE) String YTRestrictedMode) {
        this(blockApps, blockMusic, blockPhotos, blockShopping, blockVideo,
                pinProtected, YTRestrictedMode, "false", "false");
    }

    /**
     * Supplies the Base64 encoding of an empty byte array as the ESSID and "" as the wakeword, the
     * same defaults Builder starts with.
     */
    @Deprecated
    public SettingsContext(@JsonProperty(PROP_BLOCK_APPS) String blockApps,
                           @JsonProperty(PROP_BLOCK_MUSIC) String blockMusic,
                           @JsonProperty(PROP_BLOCK_PHOTOS) String blockPhotos,
                           @JsonProperty(PROP_BLOCK_SHOPPING) String blockShopping,
                           @JsonProperty(PROP_BLOCK_VIDEO) String blockVideo,
                           @JsonProperty(PROP_PIN_PROTECT) String pinProtected,
                           @JsonProperty(PROP_YT_RESTRICTED_MODE) String YTRestrictedMode,
                           @JsonProperty(PROP_EARCON_WAKEWORD_CONFIRMATION_KEY) String wakeWordEnabled,
                           @JsonProperty(PROP_EARCON_SPEECH_CONFIRMATION_KEY) String speechEnabled) {
        this(blockApps, blockMusic, blockPhotos, blockShopping, blockVideo,
                pinProtected, YTRestrictedMode, wakeWordEnabled, speechEnabled,
                Base64.encodeToString("".getBytes(), Base64.NO_WRAP), "");
    }

    /**
     * Every field is assigned and checked here, and every other constructor, Builder.build and
     * Deserializer end here. All eleven parameters are Strings, so swapping two arguments still
     * compiles; keep the order in step with the callers.
     */
    private SettingsContext(@JsonProperty(PROP_BLOCK_APPS) String blockApps,
                            @JsonProperty(PROP_BLOCK_MUSIC) String blockMusic,
                            @JsonProperty(PROP_BLOCK_PHOTOS) String blockPhotos,
                            @JsonProperty(PROP_BLOCK_SHOPPING) String blockShopping,
                            @JsonProperty(PROP_BLOCK_VIDEO) String blockVideo,
                            @JsonProperty(PROP_PIN_PROTECT) String pinProtected,
                            @JsonProperty(PROP_YT_RESTRICTED_MODE) String YTRestrictedMode,
                            @JsonProperty(PROP_EARCON_WAKEWORD_CONFIRMATION_KEY) String wakeWordEnabled,
                            @JsonProperty(PROP_EARCON_SPEECH_CONFIRMATION_KEY) String speechEnabled,
                            @JsonProperty(PROP_ESSID_SETTINGS_KEY) String wifiEssid,
                            @JsonProperty(PROP_WAKEWORD_KEY) String wakeword) {
        mBlockApps = verifyBoolean(blockApps);
        mBlockMusic = verifyBoolean(blockMusic);
        mBlockPhotos = verifyBoolean(blockPhotos);
        mBlockShopping = verifyBoolean(blockShopping);
        mBlockVideo = verifyBoolean(blockVideo);
        mPinProtected = verifyBoolean(pinProtected);
        mYTRestrictedMode = verifyBoolean(YTRestrictedMode);
        mWakeWordConfirmationEarcon = verifyBoolean(wakeWordEnabled);
        mSpeechConfirmationEarcon = verifyBoolean(speechEnabled);
        // A null or empty ESSID is replaced with the Base64 encoding of an empty byte array, so
        // getWifiEssid never returns null. Any non-empty value is stored as given, with no check
        // that it is valid Base64.
        mWifiEssid = TextUtils.isEmpty(wifiEssid) ? Base64.encodeToString("".getBytes(), Base64.NO_WRAP) : wifiEssid;
        // Null becomes "". That lets equals call getWakeword().equals without a null check, and
        // lets a wakeword entry left out by Serializer come back as "" through Deserializer.
        mWakeword = wakeword == null ? "" : wakeword;
    }

    /**
     * Accepts only exact lowercase "true" or "false". A key missing from a deserialized array
     * arrives as null and fails here with NullPointerException, so an array lacking any of the
     * nine flag keys cannot be read.
     */
    private String verifyBoolean(String value) {
        if (!value.equals("true") && !value.equals("false")) {
            throw new IllegalArgumentException("Values provided must be \"true\" or \"false\"!");
        }
        return value;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        // Comparing with getClass, unlike the instanceof checks in the other contexts, means a
        // subclass instance never equals a SettingsContext.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final SettingsContext that = (SettingsContext) object;

        // Returns true only when all eleven fields match. The getters on that cannot return null,
        // because the constructor guarantees non-null values.
        return !(!that.getBlockApps().equals(mBlockApps)
                || !that.getBlockMusic().equals(mBlockMusic)
                || !that.getBlockPhotos().equals(mBlockPhotos)
                || !that.getBlockShopping().equals(mBlockShopping)
                || !that.getBlockVideo().equals(mBlockVideo)
                || !that.getPinProtected().equals(mPinProtected)
                || !that.getYTRestrictedMode().equals(mYTRestrictedMode)
                || !that.getSpeechConfirmationEarcon().equals(mSpeechConfirmationEarcon)
                || !that.getWakeWordConfirmationEarcon().equals(mWakeWordConfirmationEarcon)
                || !that.getWifiEssid().equals(mWifiEssid)
                || !that.getWakeword().equals(mWakeword));
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal objects always get equal
        // hash codes.
        return Arrays.hashCode(new Object[] {mBlockApps, mBlockMusic, mBlockPhotos, mBlockShopping,
                mBlockVideo, mPinProtected, mYTRestrictedMode, mSpeechConfirmationEarcon,
                mWakeWordConfirmationEarcon, mWifiEssid, mWakeword});
    }

    @JsonProperty(PROP_BLOCK_APPS)
    public String getBlockApps() {
        return mBlockApps;
    }

    @JsonProperty(PROP_BLOCK_MUSIC)
    public String getBlockMusic() {
        return mBlockMusic;
    }

    @JsonProperty(PROP_BLOCK_PHOTOS)
    public String getBlockPhotos() {
        return mBlockPhotos;
    }

    @JsonProperty(PROP_BLOCK_SHOPPING)
    public String getBlockShopping() {
        return mBlockShopping;
    }

    @JsonProperty(PROP_BLOCK_VIDEO)
    public String getBlockVideo() {
        return mBlockVideo;
    }

    @JsonProperty(PROP_PIN_PROTECT)
    public String getPinProtected() {
        return mPinProtected;
    }

    @JsonProperty(PROP_EARCON_SPEECH_CONFIRMATION_KEY)
    public String getSpeechConfirmationEarcon() {
        return mSpeechConfirmationEarcon;
    }

    @JsonProperty(PROP_EARCON_WAKEWORD_CONFIRMATION_KEY)
    public String getWakeWordConfirmationEarcon() {
        return mWakeWordConfirmationEarcon;
    }

    @JsonProperty(PROP_WAKEWORD_KEY)
    public String getWakeword() {
        return mWakeword;
    }

    @JsonProperty(PROP_ESSID_SETTINGS_KEY)
    public String getWifiEssid() {
        return mWifiEssid;
    }

    @JsonProperty(PROP_YT_RESTRICTED_MODE)
    public String getYTRestrictedMode() {
        return mYTRestrictedMode;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    static class Deserializer extends JsonDeserializer<SettingsContext> {
        /**
         * A scratch map that one deserializer instance reuses across calls. deserialize is
         * synchronized and clears the map first, so values from one document never leak into the
         * next.
         */
        private Map<String, String> mValuesMap = new TreeMap<>();

        @Override
        public synchronized SettingsContext deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
            mValuesMap.clear();
            // Reads the whole object as a tree with the shared mapper. If the settings field is
            // absent, get returns null and settings.size() throws NullPointerException. A
            // non-array value fails the cast with ClassCastException.
            final JsonNode allSettings = JsonProcessor.getObjectMapper().readTree(parser);
            final ArrayNode settings = (ArrayNode) allSettings.get(PROP_SETTINGS);

            for (int i = 0; i < settings.size(); i++) {
                final JsonNode setting = settings.get(i);
                // A repeated key overwrites the earlier entry, and keys other than the eleven
                // constants are stored but never read. A missing key or value field throws
                // NullPointerException, and a non-text value makes textValue return null.
                final String key = setting.get(PROP_KEY).textValue();

                mValuesMap.put(key, setting.get(PROP_VALUE).textValue());
            }

            // Keys absent from the array come back as null. For the ESSID and the wakeword the
            // constructor substitutes defaults, while for the nine flags verifyBoolean rejects
            // null.
            return new SettingsContext(
                    mValuesMap.get(PROP_BLOCK_APPS),
                    mValuesMap.get(PROP_BLOCK_MUSIC),
                    mValuesMap.get(PROP_BLOCK_PHOTOS),
                    mValuesMap.get(PROP_BLOCK_SHOPPING),
                    mValuesMap.get(PROP_BLOCK_VIDEO),
                    mValuesMap.get(PROP_PIN_PROTECT),
                    mValuesMap.get(PROP_YT_RESTRICTED_MODE),
                    mValuesMap.get(PROP_EARCON_WAKEWORD_CONFIRMATION_KEY),
                    mValuesMap.get(PROP_EARCON_SPEECH_CONFIRMATION_KEY),
                    mValuesMap.get(PROP_ESSID_SETTINGS_KEY),
                    mValuesMap.get(PROP_WAKEWORD_KEY));
        }
    }

    /**
     * Writes {"settings":[...]} with one {"key","value"} object per setting, the shape
     * Deserializer reads back. The entry order is fixed here, with shopping before photos, but it
     * does not affect reading because Deserializer collects entries into a map.
     */
    static class Serializer extends JsonSerializer<SettingsContext> {
        @Override
        public void serialize(final SettingsContext value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
            gen.writeStartObject();
            gen.writeFieldName(PROP_SETTINGS);
            gen.writeStartArray();
            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_BLOCK_APPS);
            gen.writeStringField(PROP_VALUE, value.getBlockApps());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_BLOCK_MUSIC);
            gen.writeStringField(PROP_VALUE, value.getBlockMusic());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_BLOCK_SHOPPING);
            gen.writeStringField(PROP_VALUE, value.getBlockShopping());
            gen.writeEndObject();


            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_BLOCK_PHOTOS);
            gen.writeStringField(PROP_VALUE, value.getBlockPhotos());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_BLOCK_VIDEO);
            gen.writeStringField(PROP_VALUE, value.getBlockVideo());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_PIN_PROTECT);
            gen.writeStringField(PROP_VALUE, value.getPinProtected());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_YT_RESTRICTED_MODE);
            gen.writeStringField(PROP_VALUE, value.getYTRestrictedMode());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_EARCON_WAKEWORD_CONFIRMATION_KEY);
            gen.writeStringField(PROP_VALUE, value.getWakeWordConfirmationEarcon());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_EARCON_SPEECH_CONFIRMATION_KEY);
            gen.writeStringField(PROP_VALUE, value.getSpeechConfirmationEarcon());
            gen.writeEndObject();

            gen.writeStartObject();
            gen.writeStringField(PROP_KEY, PROP_ESSID_SETTINGS_KEY);
            gen.writeStringField(PROP_VALUE, value.getWifiEssid());
            gen.writeEndObject();

            // The wakeword entry is written only when it is non-empty. For example, a default
            // Builder context serializes to ten entries (nine flags plus the ESSID) and no
            // wakeword. Reading that back, Deserializer gets null for PROP_WAKEWORD_KEY and the
            // constructor restores "".
            final String wakeword = value.getWakeword();
            if (wakeword != null && !wakeword.isEmpty()) {
                gen.writeStartObject();
                gen.writeStringField(PROP_KEY, PROP_WAKEWORD_KEY);
                gen.writeStringField(PROP_VALUE, wakeword);
                gen.writeEndObject();
            }

            gen.writeEndArray();
            gen.writeEndObject();
        }
    }

    /**
     * Holds the settings as real booleans, and build converts each one with Boolean.toString. That
     * can only yield "true" or "false", so build never fails verifyBoolean. Every flag defaults to
     * false.
     */
    public static final class Builder {
        private boolean mShouldBlockApps;
        private boolean mShouldBlockMusic;
        private boolean mShouldBlockPhotos;
        private boolean mShouldBlockShopping;
        private boolean mShouldBlockVideo;
        private boolean mPinProtectionEnabled;
        private boolean mYTRestrictedMode;
        private boolean mWakeWordConfirmationEarconEnabled;
        private boolean mSpeechConfirmationEarconEnabled;
        private String mSsidWifi;
        private String mWakeword;

        public Builder() {
            mShouldBlockApps = false;
            mShouldBlockMusic = false;
            mShouldBlockPhotos = false;
            mShouldBlockShopping = false;
            mShouldBlockVideo = false;
            mPinProtectionEnabled = false;
            mYTRestrictedMode = false;
            mWakeWordConfirmationEarconEnabled = false;
            mSpeechConfirmationEarconEnabled = false;
            // This default ESSID matches the one the nine-argument constructor supplies.
            mSsidWifi = Base64.encodeToString("".getBytes(), Base64.NO_WRAP);
            mWakeword = "";
        }

        /**
         * Each call creates a new immutable SettingsContext, so the Builder can be changed and
         * built again without affecting earlier results.
         */
        public SettingsContext build() {
            return new SettingsContext(Boolean.toString(mShouldBlockApps),
                    Boolean.toString(mShouldBlockMusic),
                    Boolean.toString(mShouldBlockPhotos),
                    Boolean.toString(mShouldBlockShopping),
                    Boolean.toString(mShouldBlockVideo),
                    Boolean.toString(mPinProtectionEnabled),
                    Boolean.toString(mYTRestrictedMode),
                    Boolean.toString(mWakeWordConfirmationEarconEnabled),
                    Boolean.toString(mSpeechConfirmationEarconEnabled),
                    mSsidWifi,
                    mWakeword);
        }

        /**
         * No encoding happens here; the string is stored as given. A null or empty value falls
         * back to the default ESSID in the constructor.
         */
        public Builder setBase64EncodedWifiEssid(String essid) {
            mSsidWifi = essid;
            return this;
        }

        /**
         * Null is allowed here; the constructor stores it as "".
         */
        public Builder setWakeword(String wakeword) {
            mWakeword = wakeword;
            return this;
        }

        public Builder shouldBlockApps(boolean shouldBlockApps) {
            mShouldBlockApps = shouldBlockApps;
            return this;
        }

        public Builder shouldBlockMusic(boolean shouldBlockMusic) {
            mShouldBlockMusic = shouldBlockMusic;
            return this;
        }

        public Builder shouldBlockPhotos(boolean shouldBlockPhotos) {
            mShouldBlockPhotos = shouldBlockPhotos;
            return this;
        }

        public Builder shouldBlockShopping(boolean shouldBlockShopping) {
            mShouldBlockShopping = shouldBlockShopping;
            return this;
        }

        public Builder shouldBlockVideo(boolean shouldBlockVideo) {
            mShouldBlockVideo = shouldBlockVideo;
            return this;
        }

        public Builder shouldEnablePinProtection(boolean shouldEnablePinProtection) {
            mPinProtectionEnabled = shouldEnablePinProtection;
            return this;
        }

        public Builder shouldEnableSpeechConfirmationEarcon(boolean shouldEnableSpeechConfirmationEarcon) {
            mSpeechConfirmationEarconEnabled = shouldEnableSpeechConfirmationEarcon;
            return this;
        }

        public Builder shouldEnableWakewordConfirmationEarcon(boolean shouldEnableWakewordConfirmationEarcon) {
            mWakeWordConfirmationEarconEnabled = shouldEnableWakewordConfirmationEarcon;
            return this;
        }

        /**
         * Sets the flag stored as mYTRestrictedMode, which is serialized under
         * PROP_YT_RESTRICTED_MODE.
         */
        public Builder shouldEnableYoutubeRestriction(boolean shouldEnableYoutubeRestriction) {
            mYTRestrictedMode = shouldEnableYoutubeRestriction;
            return this;
        }
    }
}
