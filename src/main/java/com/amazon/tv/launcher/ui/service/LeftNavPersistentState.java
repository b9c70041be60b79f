/*
 * Holds a menu name and MenuState pair and converts it to and from a JSON object with version,
 * menuName and menuState fields. The serializer writes null for a null value and otherwise writes
 * the three fields in that order, always stamping the current version. The deserializer requires
 * version as the first field and refuses versions newer than the current one. It accepts the other
 * two fields in any order, passes unknown ones to reportUnknownProperty and then skips them, and
 * returns null rather than throwing when the version is missing or too new or a value is absent.
 * Each converter is a lazily created shared instance.
 */
package com.amazon.tv.launcher.ui.service;

import android.util.Log;

import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

/**
 * A representation of the state of the LeftNav.
 */
class LeftNavPersistentState {

    private static final String TAG = LeftNavPersistentState.class.getSimpleName();

    private static final String PROP_VERSION = "version";
    private static final String PROP_MENU_NAME = "menuName";
    private static final String PROP_MENU_STATE = "menuState";
    /**
     * Pre-encoded form of the version field name, so nextFieldName can match the first field
     * directly.
     */
    private static final SerializedString PROP_VERSION_SERIALIZED = new SerializedString(
        PROP_VERSION);

    /**
     * Written into every saved object, and the deserializer accepts stored versions up to this
     * value, so raising it makes readers with a lower value reject newly written data.
     */
    private static final int VERSION = 1;

    private String mMenuName;
    private MenuState mMenuState;

    LeftNavPersistentState(String menuName, MenuState menuState) {
        super();
        this.mMenuName = menuName;
        this.mMenuState = menuState;
    }

    void setMenuName(String menuName) {
        this.mMenuName = menuName;
    }

    String getMenuName() {
        return mMenuName;
    }

    void setMenuState(MenuState menuState) {
        this.mMenuState = menuState;
    }

    MenuState getMenuState() {
        return mMenuState;
    }

    static class Serializer extends JsonSerializer<LeftNavPersistentState> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(LeftNavPersistentState value, JsonGenerator jgen,
                SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

                jgen.writeFieldName(PROP_VERSION);
                jgen.writeNumber(VERSION);

                jgen.writeFieldName(PROP_MENU_NAME);
                jgen.writeString(value.mMenuName);

                jgen.writeFieldName(PROP_MENU_STATE);
                SerializationUtils.writeEnum(value.mMenuState, jgen, provider);

                jgen.writeEndObject();
            }
        }
    }

    static class Deserializer extends JsonDeserializer<LeftNavPersistentState> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public LeftNavPersistentState deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String menuName = null;
            MenuState menuState = null;

            // Moves onto the object's opening token so that nextFieldName reads the first field
            // name.
            jp.nextToken();

            if (!jp.nextFieldName(PROP_VERSION_SERIALIZED)) {
                Log.e(TAG, "Version is required as first field name.");
            } else {

                // A version value that is not an integer reads as the default 0, which passes the
                // check below; for example, "version": "x" is treated as version 0, and 0 ≤ 1.
                int version = jp.nextIntValue(0);
                if (version > VERSION) {
                    Log.e(TAG, "got unexpected version " + version + ", expected " + VERSION + " or lower");
                } else {
                    // Steps past the version value onto the next field name or the end of the
                    // object.
                    jp.nextToken();

                    // Each pass starts on a field name, and the nextToken at the bottom moves from
                    // the just-read value to the following name or to END_OBJECT.
                    while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                        final String fieldName = jp.getCurrentName();
                        if (PROP_MENU_NAME.equals(fieldName)) {
                            // nextTextValue yields null for a non-string value, so "menuName": 5
                            // counts as missing and the whole result becomes null.
                            menuName = jp.nextTextValue();
                        } else if (PROP_MENU_STATE.equals(fieldName)) {
                            menuState = SerializationUtils.readEnum(jp, ctxt, MenuState.class);
                        } else {
                            ctxt.reportUnknownProperty(null, fieldName, this);
                            SerializationUtils.skipNext(jp, ctxt);
                        }

                        jp.nextToken();
                    }

                    // Throws instead of returning null, so an object that does not close properly
                    // after its fields surfaces as an exception to the caller.
                    if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                        throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT,
                                null);
                    }
                    // isEmpty treats both a null and an empty name as missing.
                    if (StringUtils.isEmpty(menuName) || menuState == null) {
                        Log.e(TAG, "got invalid or missing data when deserializing");
                    } else {
                        return new LeftNavPersistentState(menuName, menuState);
                    }
                }
            }
            // Shared null result for a missing or too-new version and for absent values, each
            // already logged above.
            return null;
        }
    }

}
