/*
 * Models a cacheable browse menu: the inherited cache fields (type, text, ref, ttl, expiration
 * time, metadata, tags) plus required navigation bar data and an optional map of triggered
 * treatments. Parcels write and read these nine values in one fixed order. JSON reading happens in
 * two stages. The first deserialize requires "type" as the first key and logs a mismatch against
 * TYPE. It then hands the remaining keys to the overload that takes an already-read type. The
 * Serializer writes "type" first, so its output satisfies that first stage.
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

public class BrowseMenu extends CacheableObject {
    /**
     * Expected value of the "type" key. A different value is only logged during deserialization;
     * it is still passed to the constructor unchanged.
     */
    public static final String TYPE = "com.amazon.mediabrowse.browsemenu@3";

    static final String PROP_DATA = "data";

    /**
     * JSON key for the treatments map. Unlike data, this value is not passed through checkRequired
     * and may be null.
     */
    static final String PROP_WEBLAB_TREATMENTS_TRIGGERED = "weblabTreatmentsTriggered";

    /**
     * The reads follow writeToParcel's order exactly: three strings, an int, a long, a string map,
     * a string list, the NavBarData parcelable, then the second string map. The two maps use the
     * same SerializationUtils helper in both directions.
     */
    public static final Parcelable.Creator<BrowseMenu> CREATOR = new Parcelable.Creator<BrowseMenu>() {
        @Override
        public BrowseMenu createFromParcel(Parcel parcel) {
            return new BrowseMenu(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readLong(), SerializationUtils.readStringMapFromParcel(parcel),
                    parcel.createStringArrayList(),
                    (NavBarData) parcel.readParcelable(NavBarData.class.getClassLoader()),
                    SerializationUtils.readStringMapFromParcel(parcel));
        }

        @Override
        public BrowseMenu[] newArray(int size) {
            return new BrowseMenu[size];
        }
    };

    /**
     * Represents data used to render the navigation bar.
     *
     */
    protected final NavBarData mData;

    /**
     * A map of weblab treatments that have been triggered.
     */
    protected final Map<String, String> mWeblabTreatmentsTriggered;

    /**
     * The seven inherited values go straight to the superclass. Only data is checked with
     * checkRequired; the treatments map is stored as given.
     */
    @JsonCreator
    private BrowseMenu(@JsonProperty("type") String type,
            @JsonProperty("text") String text, @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("metaData") Map<String, String> metaData,
            @JsonProperty("tags") List<String> tags,
            @JsonProperty(PROP_DATA) NavBarData data,
            @JsonProperty(PROP_WEBLAB_TREATMENTS_TRIGGERED) Map<String, String> weblabTreatmentsTriggered) {
        super(type, text, ref, ttl, expirationTime, metaData, tags);
        mData = checkRequired(data, PROP_DATA);
        mWeblabTreatmentsTriggered = weblabTreatmentsTriggered;
    }

    /**
     * matchParentProperties switches between super.equals and super.equalsContent for the
     * inherited fields. Then data and the treatments map are compared null-safely, so two menus
     * whose maps are both null count as equal.
     */
    private boolean equalsWithOptions(Object obj, boolean matchParentProperties) {
        boolean eq;
        if (this == obj) {
            eq = true;
        } else if (!(obj instanceof BrowseMenu)) {
            eq = false;
        } else if (matchParentProperties && !super.equals(obj)) {
            eq = false;
        } else if (!matchParentProperties && !super.equalsContent(obj)) {
            eq = false;
        } else {
            BrowseMenu other = (BrowseMenu) obj;

            eq = (mData == null ? other.mData == null : mData.equals(other.mData)) &&

                    (mWeblabTreatmentsTriggered == null ? other.mWeblabTreatmentsTriggered == null
                            : mWeblabTreatmentsTriggered.equals(other.mWeblabTreatmentsTriggered));
        }
        return eq;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     *
     * Getter property: data
     * <dl>
     * <dt>description</dt>
     * <dd>Represents data used to render the navigation bar.</dd>
     * </dl>
     * 
     * @return the value of data.
     */
    @JsonProperty(PROP_DATA)
    public NavBarData getData() {
        return mData;
    }

    /**
     *
     * Getter property: weblabTreatmentsTriggered
     * <dl>
     * <dt>description</dt>
     * <dd>A map of weblab treatments that have been triggered.</dd>
     * </dl>
     * 
     * @return the value of weblabTreatmentsTriggered.
     */
    @JsonProperty(PROP_WEBLAB_TREATMENTS_TRIGGERED)
    public Map<String, String> getWeblabTreatmentsTriggered() {
        return mWeblabTreatmentsTriggered;
    }

    /**
     * The inherited fields are written first, in the same positions createFromParcel reads them.
     * Adding a field requires the same insertion on both sides.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(mText);
        out.writeString(mRef);
        out.writeInt(mTtl);
        out.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(out, mMetaData);
        out.writeStringList(mTags);
        out.writeParcelable(mData, flags);
        SerializationUtils.writeStringMapToParcel(out, mWeblabTreatmentsTriggered);
    }

    static public class Deserializer extends JsonDeserializer<BrowseMenu> implements
            IPolymorphicDeserializer {

        private static Deserializer sInstance = null;

        /**
         * Returns one shared Deserializer, creating it on the first call.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public BrowseMenu deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Moves past a leading null token and START_OBJECT so that the check below sees the
            // first key.
            if (p.getCurrentToken() == null)
                p.nextToken();
            if (p.getCurrentToken() == JsonToken.START_OBJECT)
                p.nextToken();
            // "type" must be the very first key. If any other key comes first, an error is logged
            // and null is returned without reading the rest of the object. For
            // {"type":"x","data":{...}} the type "x" is logged as unexpected but parsing still
            // continues.
            if (p.getCurrentToken() == JsonToken.FIELD_NAME && p.getCurrentName().equals("type")) {
                String type = p.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "BrowseMenu - Unexpected type: " + type
                            + " - Was expecting: " + TYPE);
                }
                // Steps from the type value to the next key, so the overload starts its loop on a
                // FIELD_NAME or on END_OBJECT.
                p.nextToken();
                return deserialize(type, p, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "BrowseMenu - 'type' is required as first parameter. Got '"
                        + p.getCurrentName() + "'");
                return null;
            }
        }

        /**
         * Entry point for callers that have already read the type. The leading null and
         * START_OBJECT checks let it also start outside the object.
         */
        @Override
        public BrowseMenu deserialize(String type, JsonParser p, DeserializationContext ctxt)
                throws IOException {
            if (p.getCurrentToken() == null)
                p.nextToken();
            if (p.getCurrentToken() == JsonToken.START_OBJECT)
                p.nextToken();

            String text = null;
            String ref = null;
            // -1 marks a missing or non-integer ttl and expiration time. The nextIntValue and
            // nextLongValue calls below fall back to that same -1.
            int ttl = -1;
            long expirationTime = -1;
            Map<String, String> metaData = null;
            List<String> tags = null;
            NavBarData data = null;
            Map<String, String> weblabTreatmentsTriggered = null;
            String fieldName;
            // Each case consumes its value, and the nextToken at the end of the pass lands on the
            // next key. A second "type" key has no case here, so it goes to the default branch and
            // is reported as unknown.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                fieldName = p.getCurrentName();
                switch (fieldName) {
                case "text":
                    text = p.nextTextValue();
                    break;
                case "ref":
                    ref = p.nextTextValue();
                    break;
                case "ttl":
                    ttl = p.nextIntValue(-1);
                    break;
                case "expirationTime":
                    expirationTime = p.nextLongValue(-1L);
                    break;
                case "metaData":
                    metaData = SerializationUtils.readStringMap(p, ctxt);
                    break;
                case "tags":
                    tags = SerializationUtils.readStringArray(p, ctxt);
                    break;
                case PROP_DATA:
                    // NavBarData is parsed by its own Deserializer through readObject. A missing
                    // data key leaves this null for checkRequired in the constructor.
                    data = SerializationUtils.readObject(p, ctxt, NavBarData.Deserializer.getInstance());
                    break;
                case PROP_WEBLAB_TREATMENTS_TRIGGERED:
                    weblabTreatmentsTriggered = SerializationUtils.readStringMap(p, ctxt);
                    break;
                default:
                    // The unknown key is reported, and skipNext then consumes its whole value so
                    // the loop stays on key tokens.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(p, ctxt);
                    break;
                }
                p.nextToken();
            }

            // After the last key, only the closing brace is accepted.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            return new BrowseMenu(type, text, ref, ttl, expirationTime, metaData, tags, data,
                    weblabTreatmentsTriggered);
        }
    }

    static public class Serializer extends JsonSerializer<BrowseMenu> {

        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(BrowseMenu value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            // A null menu is written as JSON null.
            if (value == null) {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            // "type" is written first because the first deserialize stage rejects an object whose
            // first key is anything else.
            gen.writeFieldName("type");
            gen.writeString(value.mType);

            gen.writeFieldName("text");
            gen.writeString(value.mText);

            gen.writeFieldName("ref");
            gen.writeString(value.mRef);

            gen.writeFieldName("ttl");
            gen.writeNumber(value.mTtl);

            // Numbers are written as stored. A -1 read from missing input round-trips as -1 rather
            // than being omitted.
            gen.writeFieldName("expirationTime");
            gen.writeNumber(value.mExpirationTime);

            gen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, gen);

            gen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, gen, serializers);

            gen.writeFieldName(PROP_DATA);
            // Nested navigation data is written inline by NavBarData's own Serializer, matching
            // the Deserializer's readObject call.
            NavBarData.Serializer.getInstance().serialize(value.mData, gen, serializers);

            gen.writeFieldName(PROP_WEBLAB_TREATMENTS_TRIGGERED);
            // The map is written even when it is null. How a null map is emitted depends on
            // writeStringMap.
            SerializationUtils.writeStringMap(value.mWeblabTreatmentsTriggered, gen);

            gen.writeEndObject();
        }
    }
}
