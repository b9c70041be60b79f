/*
 * Describes an icon resource named by two string keys, a plain icon key and a badged icon key,
 * tagged with a type string that is handed to the IconResource base class. Instances come only
 * from the private constructor, which the Jackson creator annotation, the Parcel CREATOR and the
 * Deserializer reach, and both keys pass through checkRequired there. JSON output always puts the
 * "type" field first, and the Deserializer's object entry point depends on that: it reads the type
 * and then passes control to the type-aware overload, which reads the remaining fields. Parcel
 * writing and reading share one fixed field order.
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
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class BadgedLocalIconResource extends IconResource
{
    /**
     * Type tag this class expects; the Deserializer compares the incoming "type" value against it,
     * but on a mismatch it only logs and keeps the incoming value.
     */
    public static final String TYPE = "com.amazon.mediabrowse.badgedLocalIconResource@1";

    final static String PROP_ICON_KEY = "iconKey";
    final static String PROP_BADGED_ICON_KEY = "badgedIconKey";

    protected final String mIconKey;
    protected final String mBadgedIconKey;

    /**
     * The type goes to the base class rather than being stored here; the mType read by
     * writeToParcel and the Serializer is inherited.
     */
    @JsonCreator
    private BadgedLocalIconResource( @JsonProperty( "type" ) String type,
                                     @JsonProperty( PROP_ICON_KEY ) String iconKey,
                                     @JsonProperty( PROP_BADGED_ICON_KEY ) String badgedIconKey ) {
        super( type );
        mIconKey = checkRequired( iconKey, PROP_ICON_KEY );
        mBadgedIconKey = checkRequired( badgedIconKey, PROP_BADGED_ICON_KEY );
    }

    /**
     * Same pattern as other models: checkBase picks super.equals or super.equalsContent, then both
     * keys are compared with null-safe equality, where two nulls are equal.
     */
    private boolean equalsWithOptions( Object o, boolean checkBase )
    {
        if ( this == o ) return true;
        if ( !( o instanceof BadgedLocalIconResource ) ) return false;
        if ( checkBase && !super.equals( o ) ) return false;
        if ( !checkBase && !super.equalsContent( o ) ) return false;

        BadgedLocalIconResource that = ( BadgedLocalIconResource ) o;

        if ( mIconKey != null ? !mIconKey.equals( that.mIconKey ) : that.mIconKey != null ) return false;
        return mBadgedIconKey != null ? mBadgedIconKey.equals( that.mBadgedIconKey ) : that.mBadgedIconKey == null;

    }

    @Override
    public boolean equals( Object o )
    {
        return equalsWithOptions( o, true );
    }

    @Override
    public boolean equalsContent( Object o )
    {
        return equalsWithOptions( o, false );
    }

    @JsonProperty( PROP_BADGED_ICON_KEY )
    public String getBadgedIconKey()
    {
        return mBadgedIconKey;
    }

    @JsonProperty( PROP_ICON_KEY )
    public String getIconKey()
    {
        return mIconKey;
    }

    /*****************************
     * Parcelable Interface
     ****************************/

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The order type, icon key, badged icon key must match the three readString calls in
        // createFromParcel, and the type comes first just as it does in JSON.
        dest.writeString( mType );
        dest.writeString( mIconKey );
        dest.writeString( mBadgedIconKey );
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR field
     * that generates instances of your Parcelable class from a Parcel.
     */
    public final static Parcelable.Creator<BadgedLocalIconResource> CREATOR = new Parcelable.Creator<BadgedLocalIconResource>()
    {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link #writeToParcel(android.os.Parcel, int)}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public BadgedLocalIconResource createFromParcel( Parcel source )
        {
            // Arguments map by position to type, iconKey and badgedIconKey, so they must keep
            // writeToParcel's order.
            return new BadgedLocalIconResource(
                source.readString(),
                source.readString(),
                source.readString()
            );
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry initialized to null.
         */
        @Override
        public BadgedLocalIconResource[] newArray( int size )
        {
            return new BadgedLocalIconResource[size];
        }
    };

    /**************************
     * JSON Serialization.
     **************************/
    public static class Serializer extends JsonSerializer<BadgedLocalIconResource>
    {
        /**
         * Created on the first getInstance call and reused; the serializer holds no per-call
         * state.
         */
        private static Serializer sInstance;

        public static Serializer getInstance()
        {
            if ( sInstance == null )
                sInstance = new Serializer();

            return sInstance;
        }

        @Override
        public void serialize( BadgedLocalIconResource value,
                               JsonGenerator jgen,
                               SerializerProvider provider ) throws IOException, JsonProcessingException
        {
            if ( value == null )
            {
                jgen.writeNull();
            }
            else
            {
                jgen.writeStartObject();

                // "type" is written first because the single-argument deserialize returns null
                // unless "type" is the first field it meets.
                jgen.writeFieldName( "type" );
                jgen.writeString( value.mType );
                jgen.writeFieldName( PROP_ICON_KEY );
                jgen.writeString( value.mIconKey );
                jgen.writeFieldName( PROP_BADGED_ICON_KEY );
                jgen.writeString( value.mBadgedIconKey );

                jgen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<BadgedLocalIconResource> implements IPolymorphicDeserializer
    {
        private static Deserializer sInstance;

        public static Deserializer getInstance()
        {
            if ( sInstance == null )
                sInstance = new Deserializer();

            return sInstance;
        }

        /**
         * Object entry point: moves the parser to the first field, requires that field to be
         * "type", reads its value, steps to the next token and passes control to the type-aware
         * overload. For {"type":T,"iconKey":"a","badgedIconKey":"b"} the overload starts on
         * FIELD_NAME iconKey and reads both keys.
         */
        @Override
        public BadgedLocalIconResource deserialize( JsonParser parser, DeserializationContext ctxt ) throws IOException, JsonProcessingException
        {
            if ( parser.getCurrentToken() == null )
                parser.nextToken();
            if ( parser.getCurrentToken() ==  JsonToken.START_OBJECT)
                parser.nextToken();

            // This let's us work with polymorphic resources/entities
            if ( parser.getCurrentToken() == JsonToken.FIELD_NAME && parser.getCurrentName().equals( "type" ) )
            {
                final String type = parser.nextTextValue();

                // A mismatched type is logged but not rejected; the object is still built with the
                // type that was received.
                if ( !type.equals( TYPE ) ) {
                    Log.e( SerializationUtils.TAG, "BadgedLocalIconResource - Unexpected type: " + type + " - Was expecting: " + TYPE );
                }

                parser.nextToken();

                return deserialize( type, parser, ctxt );
            }

            // When the first field is not "type", an error is logged and null is returned, leaving
            // the parser where it stopped.
            Log.e( SerializationUtils.TAG, "BadgedLocalIconResource - 'type' is required as first parameter. Got '" + parser.getCurrentName() + "'" );

            return null;
        }

        /**
         * Type-aware entry point from IPolymorphicDeserializer, called above with the type already
         * read and the parser past it; the start checks also accept a parser at or before the
         * object's start.
         */
        @Override
        public BadgedLocalIconResource deserialize( String type,
                                 JsonParser parser,
                                 DeserializationContext ctxt ) throws IOException, JsonProcessingException
        {
            if ( parser.getCurrentToken() == null )
                parser.nextToken();
            if ( parser.getCurrentToken() == JsonToken.START_OBJECT )
                parser.nextToken();

            // Keys missing from the JSON stay null here and are then passed to checkRequired in
            // the constructor.
            String iconKey = null;
            String badgedIconKey = null;

            // Each case leaves the parser on the field's value, and the nextToken at the end of
            // the loop moves to the next field name or to END_OBJECT.
            while ( parser.getCurrentToken() == JsonToken.FIELD_NAME )
            {
                final String fieldName = parser.getCurrentName();

                switch( fieldName )
                {
                    case PROP_ICON_KEY:
                        iconKey = parser.nextTextValue();
                        break;

                    case PROP_BADGED_ICON_KEY:
                        badgedIconKey = parser.nextTextValue();
                        break;

                    default:
                        // An unknown field is reported to the context and its value is skipped so
                        // the loop stays aligned on field names.
                        ctxt.reportUnknownProperty( null, fieldName, this );
                        SerializationUtils.skipNext( parser, ctxt );
                }

                parser.nextToken();
            }

            // Anything but END_OBJECT after the fields raises a wrong-token exception instead of
            // building a partial resource.
            if ( parser.getCurrentToken() != JsonToken.END_OBJECT )
                throw ctxt.wrongTokenException( parser, JsonToken.END_OBJECT, null );

            return new BadgedLocalIconResource( type, iconKey, badgedIconKey );
        }
    }
}
