/*
 * Carries three optional smartlist capability flags and converts them to and from Jackson JSON and
 * an Android Parcel. Boolean reading and writing in both the JSON and parcel paths goes through
 * SerializationUtils helpers, which receive the nullable Boolean values as they are. Unlike the
 * screen and channel models, the Deserializer handles no type field. It starts on the first field
 * name, fills whichever of the three keys appear in any order, and builds the object once it
 * reaches END_OBJECT.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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

/**
 * Holds three optional capability flags. They are Boolean, not boolean, so a field absent from the
 * JSON stays null instead of becoming false.
 */
public class SmartlistActions extends BaseMediaBrowseModel {
    /**
     * JSON keys shared by the constructor annotations, the Serializer and the Deserializer's field
     * map.
     */
    private static final String PROP_ADD_SUPPORTED = "isAddSupported";
    private static final String PROP_REMOVE_SUPPORTED = "isRemoveSupported";
    private static final String PROP_NAVIGATE_TO_DETAIL_PAGE_SUPPORTED = "isNavigateToDetailPageSupported";

    private final Boolean mIsAddSupported;
    private final Boolean mIsRemoveSupported;
    private final Boolean mIsNavigateToDetailPageSupported;

    /**
     * Stores the flags as given, with no required check, so any or all of them may be null.
     */
    @JsonCreator
    private SmartlistActions(
            @JsonProperty(PROP_ADD_SUPPORTED) Boolean addSupported,
            @JsonProperty(PROP_REMOVE_SUPPORTED) Boolean removeSupported,
            @JsonProperty(PROP_NAVIGATE_TO_DETAIL_PAGE_SUPPORTED) Boolean navigateToDetailPageSupported) {
        mIsAddSupported = addSupported;
        mIsRemoveSupported = removeSupported;
        mIsNavigateToDetailPageSupported = navigateToDetailPageSupported;
    }

    /**
     * May return null when the flag was absent, as can the other two getters; unboxing null into a
     * boolean throws NullPointerException, so callers must check first.
     */
    public Boolean getIsAddSupported() {
        return mIsAddSupported;
    }

    public Boolean getIsRemoveSupported() {
        return mIsRemoveSupported;
    }

    public Boolean getIsNavigateToDetailPageSupported() {
        return mIsNavigateToDetailPageSupported;
    }

    public static final Parcelable.Creator<SmartlistActions> CREATOR =
            new Parcelable.Creator<SmartlistActions>() {
                public SmartlistActions createFromParcel(Parcel parcel) {
                    // The reads are the add, remove and navigate-to-detail-page flags, matching
                    // writeToParcel. Both sides go through SerializationUtils and must stay
                    // symmetric.
                    return new SmartlistActions(SerializationUtils.readBooleanFromParcel(parcel),
                            SerializationUtils.readBooleanFromParcel(parcel),
                            SerializationUtils.readBooleanFromParcel(parcel));
                }

                public SmartlistActions[] newArray(int i) {
                    return new SmartlistActions[i];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror CREATOR: add flag, remove flag, then navigate flag.
        SerializationUtils.writeBooleanToParcel(dest, mIsAddSupported);
        SerializationUtils.writeBooleanToParcel(dest, mIsRemoveSupported);
        SerializationUtils.writeBooleanToParcel(dest, mIsNavigateToDetailPageSupported);
    }

    public static class Serializer extends JsonSerializer<SmartlistActions> {

        private static Serializer sInstance;

        /**
         * Built on the first call and reused; the Serializer keeps no per-call state.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(SmartlistActions smartlistActions, JsonGenerator jsonGenerator,
                SerializerProvider serializers)
                throws IOException {
            if (smartlistActions == null) {
                jsonGenerator.writeNull();
            } else {
                // All three keys are written even when a flag is null; what appears for a null
                // value is decided by SerializationUtils.writeBoolean.
                jsonGenerator.writeStartObject();

                jsonGenerator.writeFieldName(SmartlistActions.PROP_ADD_SUPPORTED);
                SerializationUtils.writeBoolean(smartlistActions.mIsAddSupported, jsonGenerator, serializers);

                jsonGenerator.writeFieldName(SmartlistActions.PROP_REMOVE_SUPPORTED);
                SerializationUtils.writeBoolean(smartlistActions.mIsRemoveSupported, jsonGenerator, serializers);

                jsonGenerator.writeFieldName(SmartlistActions.PROP_NAVIGATE_TO_DETAIL_PAGE_SUPPORTED);
                SerializationUtils.writeBoolean(smartlistActions.mIsNavigateToDetailPageSupported, jsonGenerator, serializers);

                jsonGenerator.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<SmartlistActions> {

        /**
         * Switch selectors starting at 1, each tying one JSON key to the local variable it fills.
         */
        private static final int PROP_ADD_SUPPORTED_IDX = 1;
        private static final int PROP_REMOVE_SUPPORTED_IDX = 2;
        private static final int PROP_NAVIGATE_TO_DETAIL_PAGE_SUPPORTED_IDX = 3;

        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();

        static {
            sFullFieldToIndex.put(PROP_ADD_SUPPORTED, PROP_ADD_SUPPORTED_IDX);
            sFullFieldToIndex.put(PROP_REMOVE_SUPPORTED, PROP_REMOVE_SUPPORTED_IDX);
            sFullFieldToIndex.put(PROP_NAVIGATE_TO_DETAIL_PAGE_SUPPORTED, PROP_NAVIGATE_TO_DETAIL_PAGE_SUPPORTED_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Expects the parser to be on the first field name already, or on END_OBJECT for an empty
         * object, which yields three null flags. Each readBoolean call must leave the parser on
         * its value token so that the nextToken after the switch reaches the next field. For
         * {"isAddSupported":true}, the add flag comes from readBoolean and the other two stay
         * null.
         */
        public SmartlistActions deserialize(
                JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            Boolean addSupported = null;
            Boolean removeSupported = null;
            Boolean navigateToDetailPageSupported = null;
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String nextField = jp.getCurrentName();
                Integer idx = sFullFieldToIndex.get(nextField);

                if (idx == null) {
                    // Throws when the context fails on unknown properties; otherwise the value is
                    // skipped and the loop goes on.
                    ctxt.reportUnknownProperty(null, nextField, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    // A key that appears twice is read twice, and the later value wins.
                    switch (idx) {
                        case PROP_ADD_SUPPORTED_IDX:
                            addSupported = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_REMOVE_SUPPORTED_IDX:
                            removeSupported = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_NAVIGATE_TO_DETAIL_PAGE_SUPPORTED_IDX:
                            navigateToDetailPageSupported = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                    }
                }
                jp.nextToken(); // advance to the next field name or END_OBJECT
            }
            // A token other than END_OBJECT, such as an unconsumed value, throws rather than
            // returning partly read flags.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            SmartlistActions smartlistActions = new SmartlistActions(addSupported, removeSupported, navigateToDetailPageSupported);
            return smartlistActions;
        }
    }
}
