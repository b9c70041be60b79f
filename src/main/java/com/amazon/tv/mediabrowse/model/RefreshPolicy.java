/*
 * Carries a refresh policy as a list of RefreshPolicyTrigger constants and converts it to and from
 * a Parcel and JSON. The enum-list helpers in SerializationUtils do the conversions:
 * writeEnumLisToParcel with createEnumListFromParcel, and writeEnumArray with readEnumArray. Every
 * path ends in the constructor, which passes the list through checkRequired. equals and
 * equalsContent compare the trigger lists in order, after the matching base-class check.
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
import java.util.List;

import lombok.SneakyThrows;

/**
 * Communicates a refresh policy as a list of expiry triggers.
 */
public class RefreshPolicy extends BaseMediaBrowseModel {

    public static final Parcelable.Creator<RefreshPolicy> CREATOR = new Parcelable.Creator<RefreshPolicy>() {
        @Override
        public RefreshPolicy createFromParcel(Parcel source) {
            // Must read back exactly what writeEnumLisToParcel wrote in writeToParcel.
            return new RefreshPolicy(
                    SerializationUtils.createEnumListFromParcel(source, RefreshPolicyTrigger.class));
        }

        @Override
        public RefreshPolicy[] newArray(int size) {
            return new RefreshPolicy[size];
        }
    };

    public static final String PROP_EXPIRY_TRIGGERS = "expiryTriggers";

    protected final List<RefreshPolicyTrigger> mExpiryTriggers;

    /**
     * <p>
     * Constructs RefreshPolicy.
     * </p>
     * @param expiryTriggers - expiry triggers from {@link RefreshPolicyTrigger}
     */
    @JsonCreator
    public RefreshPolicy(@JsonProperty(value = PROP_EXPIRY_TRIGGERS)
                                 List<RefreshPolicyTrigger> expiryTriggers) {
        mExpiryTriggers = checkRequired(expiryTriggers, PROP_EXPIRY_TRIGGERS);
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
     * The deep flag only picks between super.equals and super.equalsContent. The trigger lists
     * must then hold the same constants in the same order, so [SLEEP, SCREENSAVER] does not equal
     * [SCREENSAVER, SLEEP].
     */
    private boolean equalsWithOptions(Object obj, boolean deep) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshPolicy)) {
            return false;
        }
        if (deep) {
            if (!super.equals(obj)) {
                return false;
            }
        } else {
            if (!super.equalsContent(obj)) {
                return false;
            }
        }
        RefreshPolicy other = (RefreshPolicy) obj;

        if (mExpiryTriggers == null
                ? other.mExpiryTriggers != null
                : !mExpiryTriggers.equals(other.mExpiryTriggers)) {
            return false;
        }
        return true;
    }

    /**
     * Gets the expiry triggers of this policy.
     * @return expiryTriggers - expiry triggers from {@link RefreshPolicyTrigger}
     */
    @JsonProperty(PROP_EXPIRY_TRIGGERS)
    public List<RefreshPolicyTrigger> getExpiryTriggers() {
        return mExpiryTriggers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with createEnumListFromParcel in CREATOR; changing one side alone breaks
        // unparceling.
        SerializationUtils.writeEnumLisToParcel(dest, mExpiryTriggers);
    }

    public static class Serializer extends JsonSerializer<RefreshPolicy> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(RefreshPolicy value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            // A null policy is written as JSON null instead of an object.
            if (value == null) {
                gen.writeNull();
                return;
            }
            gen.writeStartObject();
            // expiryTriggers (required)

            gen.writeFieldName(PROP_EXPIRY_TRIGGERS);
            // The triggers are written as a JSON array by the enum helper in SerializationUtils.
            SerializationUtils.writeEnumArray(value.mExpiryTriggers, gen, serializers);
            gen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<RefreshPolicy> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public RefreshPolicy deserialize(JsonParser p, DeserializationContext ctx) {
            // Accepts a parser that has not started yet, one on START_OBJECT, or one already on
            // the first field name.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            List<RefreshPolicyTrigger> expiryTriggers = null;
            // Each pass reads one field and then steps to the next field name or END_OBJECT; a
            // repeated expiryTriggers field keeps the last array.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = p.getCurrentName();
                switch (propertyName) {
                    case PROP_EXPIRY_TRIGGERS:
                        // Each array element is turned into a RefreshPolicyTrigger by
                        // readEnumArray.
                        expiryTriggers = SerializationUtils.readEnumArray(p, ctx, RefreshPolicyTrigger.class);
                        break;
                    default:
                        // An unknown field is reported to the context and its value skipped,
                        // keeping the loop on field names.
                        ctx.reportUnknownProperty(null, propertyName, this);
                        SerializationUtils.skipNext(p, ctx);
                }
                p.nextToken();
            }
            // Only END_OBJECT may follow the fields; any other token is a wrong-token error.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctx.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }
            // An absent expiryTriggers field reaches the constructor as null and is handled by
            // checkRequired.
            return new RefreshPolicy(expiryTriggers);
        }
    }

    /**
     * Enum for possible refresh triggers.
     */
    public enum RefreshPolicyTrigger {
        TTL__EXPIRED("TTL_EXPIRED"),
        SCREENSAVER("SCREENSAVER"),
        SLEEP("SLEEP"),
        OTHER__CONTENT__CLICK("OTHER_CONTENT_CLICK"),
        SELF__CLICK("SELF_CLICK"),
        TAB__SWITCH("TAB_SWITCH");

        private final String mJsonString;

        RefreshPolicyTrigger(String jsonString) {
            this.mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }
    }
}
