/*
 * Holds one provider priority rule (a criteria value, a provider string and an int priority) and
 * moves it between objects, JSON and Android parcels. Serializer writes the three fields as a JSON
 * object keyed by the PROP_ names. Deserializer reads them back in any order through a
 * name-to-index map, then calls the private constructor, which the Parcelable CREATOR also uses.
 * The field order in writeToParcel must match the read order in CREATOR, and the deserializer must
 * be started on the object's first field name.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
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
import java.util.HashMap;

/**
 * A priority rule for a Provider item
 */
public class PriorityRule extends BaseMediaBrowseModel {

    /**
     * Priority rule criteria
     */
    public static enum Criteria {
        /**
         * Criteria is the user is entitled to this provider
         */
        ENTITLED("entitled"),

        /**
         * Criteria is the user is not entitled to this provider
         */
        NOT("not");

        private final String mJsonString;

        private Criteria(String mJsonString) {
            this.mJsonString = mJsonString;
        }

        @Override @JsonValue
        public String toString() {
            return mJsonString;
        }
    }

    private static final String PROP_CRITERIA = "criteria";
    private static final String PROP_PROVIDER = "provider";
    private static final String PROP_PRIORITY = "priority";

    /**
     * May be null: unlike the other two fields it is not passed through checkRequired.
     */
    private final Criteria mCriteria;
    private final String mProvider;
    private final int mPriority;

    /**
     * Creates a provider priority rule.
     * @param criteria criteria for selection
     * @param provider provider that implies the conditions of the criteria
     * @param priority priority of the provider
     */
    @JsonCreator
    private PriorityRule(@JsonProperty(PROP_CRITERIA) Criteria criteria,
                         @JsonProperty(PROP_PROVIDER) String provider,
                         @JsonProperty(PROP_PRIORITY) int priority) {
        mCriteria = criteria;
        mProvider = checkRequired(provider, PROP_PROVIDER);
        // The deserializer passes -1 here when the priority field is absent or not an integer.
        mPriority = checkRequired(priority, PROP_PRIORITY);
    }

    /**
     * Get criteria for selection
     * @return the criteria
     */
    @JsonProperty(PROP_CRITERIA)
    public Criteria getCriteria() {
        return mCriteria;
    }

    /**
     * Get Provider
     * @return provider
     */
    @JsonProperty(PROP_PROVIDER)
    public String getProvider() {
        return mProvider;
    }

    /**
     * Get Priority
     * @return priority
     */
    @JsonProperty(PROP_PRIORITY)
    public int getPriority() {
        return mPriority;
    }

    /**
     * Writes criteria, provider and priority in that order; CREATOR reads them back in the same
     * order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        SerializationUtils.writeEnumToParcel(pc, mCriteria);
        pc.writeString(mProvider);
        pc.writeInt(mPriority);
    }

    /**
     * Serialize PriorityRule
     */
    public static class Serializer extends JsonSerializer<PriorityRule> {
        /**
         * Created lazily on the first getInstance call and reused afterward.
         */
        private static Serializer sInstance;

        /**
         * Obtain an instance of the Serializer
         * @return the instance
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(PriorityRule value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // The deserializer looks each key up by name, so this write order is not something it
            // relies on.
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_CRITERIA);
            SerializationUtils.writeEnum(value.mCriteria, jgen, provider);
            jgen.writeFieldName(PROP_PROVIDER);
            jgen.writeString(value.mProvider);
            jgen.writeFieldName(PROP_PRIORITY);
            jgen.writeNumber(value.mPriority);
            jgen.writeEndObject();
        }
    }

    /**
     * Deserialize PriorityRule
     */
    public static class Deserializer extends JsonDeserializer<PriorityRule> {
        private static Deserializer sInstance;
        /**
         * Maps each known JSON key to a small index so the read loop can switch on an int; any key
         * not in the map counts as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer> ();

        private static final int PROP_CRITERIA_IDX = 1;
        private static final int PROP_PROVIDER_IDX = 2;
        private static final int PROP_PRIORITY_IDX = 3;

        static {
            sFullFieldToIndex.put(PROP_CRITERIA, PROP_CRITERIA_IDX);
            sFullFieldToIndex.put(PROP_PROVIDER, PROP_PROVIDER_IDX);
            sFullFieldToIndex.put(PROP_PRIORITY, PROP_PRIORITY_IDX);
        }

        /**
         * Obtain an instance of the Deserializer
         * @return the instance
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }
        @Override
        public PriorityRule deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Locals start at null or -1, so a field missing from the JSON reaches the constructor
            // as that value.
            Criteria criteria = null;
            String provider = null;
            int priority = -1;

            // Requires the parser to sit on the first field name, or on END_OBJECT for an empty
            // object; each pass handles one name/value pair and ends by stepping to the next
            // token.
            while(jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                Integer index = sFullFieldToIndex.get(fieldName);
                if (index == null) {
                    // Unknown field: report it and skip its value
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else  {
                    switch(index.intValue()) {
                    case PROP_CRITERIA_IDX:
                        criteria = SerializationUtils.readEnum(jp, ctxt, Criteria.class);
                        break;
                    case PROP_PROVIDER_IDX:
                        // nextTextValue returns the string only if the next token is a string
                        // value, otherwise null.
                        provider = jp.nextTextValue();
                        break;
                    case PROP_PRIORITY_IDX:
                        // Yields -1 if the value is not an integer token, e.g. "priority": "5"
                        // gives -1.
                        priority = jp.nextIntValue(-1);
                        break;
                    }
                }
                // Moves off the value just read to the next field name or the closing END_OBJECT.
                jp.nextToken();
            }
            // The loop stops on the first token that is not a field name; anything but END_OBJECT
            // there means the object was malformed, so an exception is thrown.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new PriorityRule(criteria, provider, priority);
        }

    }

    public static final Parcelable.Creator<PriorityRule> CREATOR = new Parcelable.Creator<PriorityRule>() {
        @Override
        public PriorityRule createFromParcel(Parcel pc) {
            // Reads in the order writeToParcel wrote: criteria, provider, priority.
            return new PriorityRule(SerializationUtils.readEnumFromParcel(pc, Criteria.class),
                    pc.readString(),
                    pc.readInt());
        }

        @Override
        public PriorityRule[] newArray(int size) {
            return new PriorityRule[size];
        }

    };
}
