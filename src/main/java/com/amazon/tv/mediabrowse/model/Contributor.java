/*
 * Contributor is an immutable credit entry in which name and role are required, while ref and
 * character name may be null. Like the other model classes, it converts through Jackson
 * annotations, a streaming Deserializer and Serializer, and a Parcel, and all three routes share
 * one validating constructor. Unlike the polymorphic models, its JSON carries no "type" field, so
 * its Deserializer starts straight on the first property. equals and hashCode cover all four
 * fields.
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

public class Contributor extends BaseMediaBrowseModel {
    static final String PROP_REF = "ref";
    static final String PROP_NAME = "name";
    static final String PROP_ROLE = "role";
    static final String PROP_CHARACTER_NAME = "characterName";

    /**
     * Role - enumeration
     */
    public enum Role {
        ACTOR("actor"), DIRECTOR("director"), PRODUCER("producer");

        private final String mJsonString;

        private Role(final String jsonString) {
            this.mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }
    };

    @JsonCreator
    private Contributor(@JsonProperty(PROP_REF) String ref,
                        @JsonProperty(PROP_NAME) String name,
                        @JsonProperty(PROP_ROLE) Role role,
                        @JsonProperty(PROP_CHARACTER_NAME) String characterName) {
        mRef = ref;
        // name and role are checked under their JSON property names, while ref and characterName
        // are stored without any check.
        mName = checkRequired(name, PROP_NAME);
        mRole = checkRequired(role, PROP_ROLE);
        mCharacterName = characterName;
    }

    @JsonProperty(PROP_REF)
    public String getRef() {
        return mRef;
    }

    public Role getRole() {
        return mRole;
    }

    public String getName() {
        return mName;
    }

    public String getCharacterName() {
        return mCharacterName;
    }

    private final String mRef;
    private final String mName;
    private final Role mRole;
    private final String mCharacterName;

    /**
     * The getClass comparison means an instance of a subclass is never equal to a plain
     * Contributor. Roles are compared by reference, which is correct for enum constants.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contributor that = (Contributor) o;

        if (mCharacterName != null ? !mCharacterName.equals(that.mCharacterName) :
                that.mCharacterName != null)
            return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (mRef != null ? !mRef.equals(that.mRef) : that.mRef != null) return false;
        if (mRole != that.mRole) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds in the same four fields as equals, using the usual multiplier of 31, and
        // a null field contributes 0. For example, if ref and characterName are both null, the
        // result is 31 * (31 * (31 * 0 + name.hashCode()) + role.hashCode()) + 0.
        int result = mRef != null ? mRef.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mRole != null ? mRole.hashCode() : 0);
        result = 31 * result + (mCharacterName != null ? mCharacterName.hashCode() : 0);
        return result;
    }

    /**
     * The write order of ref, name, role and characterName is the read order CREATOR depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRef);
        dest.writeString(mName);
        SerializationUtils.writeEnumToParcel(dest, mRole);
        dest.writeString(mCharacterName);
    }

    public static final Parcelable.Creator<Contributor> CREATOR = new Parcelable.Creator<Contributor>() {
        @Override
        public Contributor createFromParcel(Parcel source) {
            return new Contributor(source.readString(),
                                   source.readString(),
                                   SerializationUtils.readEnumFromParcel(source, Role.class),
                                   source.readString());
        }

        @Override
        public Contributor[] newArray(int size) {
            return new Contributor[size];
        }
    };

    public static class Deserializer extends JsonDeserializer<Contributor> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (null == sInstance) sInstance = new Deserializer();
            return sInstance;
        }

        // Cache property name to index for faster checks
        private static final int PROP_REF_IDX = 1;
        private static final int PROP_NAME_IDX = 2;
        private static final int PROP_ROLE_IDX = 3;
        private static final int PROP_CHARACTER_NAME_IDX = 4;

        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();
        static {
            sFullFieldToIndex.put(PROP_REF, PROP_REF_IDX);
            sFullFieldToIndex.put(PROP_NAME, PROP_NAME_IDX);
            sFullFieldToIndex.put(PROP_ROLE, PROP_ROLE_IDX);
            sFullFieldToIndex.put(PROP_CHARACTER_NAME, PROP_CHARACTER_NAME_IDX);
        }

        /**
         * No "type" field is expected here. The current token must already be the first
         * FIELD_NAME, or END_OBJECT for an empty object, because this method does not advance
         * before the loop. An empty object leaves name and role null for the constructor's check.
         */
        @Override
        public Contributor deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            String ref = null;
            String name = null;
            Role role = null;
            String characterName = null;

            while(jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldname = jp.getCurrentName();

                // Find out if it's a field we know about
                Integer idx = sFullFieldToIndex.get(fieldname);
                if(idx == null) {
                    // An unknown property is reported, which can throw depending on Jackson's
                    // settings. Otherwise its value is skipped.
                    ctxt.reportUnknownProperty(null, fieldname, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else switch(idx) {
                    case PROP_REF_IDX:
                        ref = jp.nextTextValue();
                        break;
                    case PROP_NAME_IDX:
                        name = jp.nextTextValue();
                        break;
                    case PROP_ROLE_IDX:
                        role = SerializationUtils.readEnum(jp, ctxt, Role.class);
                        break;
                    case PROP_CHARACTER_NAME_IDX:
                        characterName = jp.nextTextValue();
                        break;
                }

                // This steps past the value just read, onto the next field name or the closing
                // brace.
                jp.nextToken();
            }

            // Any token other than the closing brace after the last field is treated as malformed
            // input.
            if(jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new Contributor(ref, name, role, characterName);
        }

    }

    public static class Serializer extends JsonSerializer<Contributor> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (null == sInstance) sInstance = new Serializer();
            return sInstance;
        }

        /**
         * All four properties are always written, with nulls as JSON null. The field names are the
         * same constants the Deserializer maps, so the output reads back in.
         */
        @Override
        public void serialize(Contributor value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                jgen.writeFieldName(PROP_REF);
                jgen.writeString(value.mRef);
                jgen.writeFieldName(PROP_NAME);
                jgen.writeString(value.mName);
                jgen.writeFieldName(PROP_ROLE);
                SerializationUtils.writeEnum(value.mRole, jgen, provider);
                jgen.writeFieldName(PROP_CHARACTER_NAME);
                jgen.writeString(value.mCharacterName);
                jgen.writeEndObject();
            }
        }
    }
}
