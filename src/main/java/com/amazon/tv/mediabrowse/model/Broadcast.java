/*
 * Holds a broadcast description made of a URI and a required permission, and moves it through
 * Android parcels and JSON. The private constructor is the single entry point: the Parcelable
 * creator, Jackson's annotated creator path and the hand-written Deserializer all end in it, so
 * both values always pass through checkRequired. The Deserializer walks parser tokens field by
 * field, and the Serializer writes the same two keys back. Equality can either include or ignore
 * the inherited base properties, depending on which of equals and equalsContent is called.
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

public class Broadcast extends BaseMediaBrowseModel
{
    /**
     * JSON key for the URI. The annotated constructor, the getter, the Deserializer switch and the
     * Serializer all share it, so renaming it changes the key on both read and write.
     */
    static final String PROP_URI = "uri";

    static final String PROP_PERMISSION = "permission";

    /**
     * Reads the two strings in the order writeToParcel writes them: uri first, then permission.
     * Reordering either side would silently swap the two fields.
     */
    public static final Parcelable.Creator<Broadcast> CREATOR = new Parcelable.Creator<Broadcast>()
    {
        @Override
        public Broadcast createFromParcel(Parcel parcel)
        {
            return new Broadcast(parcel.readString(), parcel.readString());
        }

        @Override
        public Broadcast[] newArray(int size)
        {
            return new Broadcast[size];
        }
    };

    /**
     * URI of the data representing the broadcast.
     */
    protected final String mUri;

    /**
     * Permission required to initiate the broadcast.
     */
    protected final String mPermission;

    /**
     * Each value is passed through checkRequired together with its property name. Parcel and JSON
     * input therefore both reach the same requirement check.
     */
    @JsonCreator
    private Broadcast(@JsonProperty(PROP_URI) String uri,
                      @JsonProperty(PROP_PERMISSION) String permission)
    {
        mUri = checkRequired(uri, PROP_URI);
        mPermission = checkRequired(permission, PROP_PERMISSION);
    }

    /**
     * For the inherited state, matchParentProperties chooses between super.equals and
     * super.equalsContent. Only when that check passes are uri and permission compared,
     * null-safely. The same reference returns true at once, and any object that is not a Broadcast
     * returns false.
     */
    private boolean equalsWithOptions(Object obj, boolean matchParentProperties)
    {
        boolean eq;
        if (this == obj)
        {
            eq = true;
        } else if (!(obj instanceof Broadcast))
        {
            eq = false;
        } else if(matchParentProperties && !super.equals(obj))
        {
            eq = false;
        } else if (!matchParentProperties && !super.equalsContent(obj))
        {
            eq = false;
        }
        else
        {
            Broadcast other = (Broadcast) obj;

            eq = (mUri == null ?
                  other.mUri == null :
                  mUri.equals(other.mUri)) &&

                 (mPermission == null ?
                  other.mPermission == null :
                  mPermission.equals(other.mPermission));
        }
        return eq;
    }

    @Override
    public boolean equals(Object obj)
    {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj)
    {
        return equalsWithOptions(obj, false);
    }

    /**
     * 
     * Getter property: permission
     * @return the value of permission.
     */
    @JsonProperty(PROP_PERMISSION)
    public String getPermission()
    {
        return mPermission;
    }

    /**
     * 
     * Getter property: uri
     * @return the value of uri.
     */
    @JsonProperty(PROP_URI)
    public String getUri()
    {
        return mUri;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(mUri);
        out.writeString(mPermission);
    }

    static public class Deserializer extends JsonDeserializer<Broadcast> {

        private static Deserializer sInstance = null;

        /**
         * Creates one Deserializer on the first call and returns that same instance afterwards.
         */
        public static Deserializer getInstance()
        {
            if (sInstance == null)
            {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Broadcast deserialize(JsonParser p, DeserializationContext ctxt) throws
                                                                                IOException
        {
            // Accepts a parser that is before the object, on START_OBJECT, or already on the first
            // field name. After these steps the current token is the first FIELD_NAME, or
            // END_OBJECT for an empty object.
            if (p.getCurrentToken() == null) p.nextToken();
            if (p.getCurrentToken() == JsonToken.START_OBJECT) p.nextToken();

            String uri = null;
            String permission = null;
            String fieldName;
            // On each pass, nextTextValue moves onto the value and returns its text only if it is
            // a JSON string, otherwise null. The nextToken at the end of the pass then moves to
            // the next field name or to END_OBJECT. For {"uri":"u","permission":"p"} the loop runs
            // twice and stops on END_OBJECT.
            while(p.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                fieldName = p.getCurrentName();
                switch(fieldName)
                {
                    case PROP_URI:
                        uri = p.nextTextValue();
                        break;
                    case PROP_PERMISSION:
                        permission = p.nextTextValue();
                        break;
                    default:
                        // After an unknown key is reported, skipNext consumes its value so that
                        // the following nextToken lands on the next key, not inside the skipped
                        // value.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(p, ctxt);
                        break;
                }
                p.nextToken();
            }

            // The loop stops on any token that is not a field name, and only END_OBJECT is
            // accepted at that point.
            if (p.getCurrentToken() != JsonToken.END_OBJECT)
            {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            // A key that never appeared leaves its variable null, and the constructor's
            // checkRequired receives that null.
            return new Broadcast(uri, permission);
        }
    }

    static public class Serializer extends JsonSerializer<Broadcast> {

        private static Serializer sInstance = null;

        public static Serializer getInstance()
        {
            if (sInstance == null)
            {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Broadcast value, JsonGenerator gen, SerializerProvider serializers) throws IOException
        {
            // A null Broadcast is written as JSON null rather than an empty object.
            if (value == null)
            {
                gen.writeNull();
                return;
            }

            // Writes the same two keys the Deserializer switches on, so the output can be read
            // back by it.
            gen.writeStartObject();

            gen.writeFieldName(PROP_URI);
            gen.writeString(value.mUri);

            gen.writeFieldName(PROP_PERMISSION);
            gen.writeString(value.mPermission);

            gen.writeEndObject();
        }
    }
}
