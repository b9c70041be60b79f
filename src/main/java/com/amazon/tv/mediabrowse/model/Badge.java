/*
 * Holds an immutable badge description (style, location, text, type, visibility window and two
 * colors) and moves it between an Android Parcel, Jackson JSON and Java equality checks. Every
 * instance comes from the private constructor, which the Jackson creator annotation, the Parcel
 * CREATOR and the hand-written Deserializer all call, so every path passes the location through
 * checkRequired. The Parcel writer and reader must keep the same field order, and the Serializer
 * and Deserializer share the PROP_ field names. Nested TimeWindow and Color values are handed to
 * those classes' own serializers, deserializers and Parcel code.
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
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class Badge extends BaseMediaBrowseModel
{
    /**
     * JSON field names shared by the annotated getters, the creator constructor, the Serializer
     * and the Deserializer's switch, so changing a constant renames that field in every path at
     * once.
     */
    final static String PROP_BADGE_STYLE      = "badgeStyle";
    final static String PROP_BADGE_LOCATION   = "badgeLocation";
    final static String PROP_BADGE_TEXT       = "badgeText";
    final static String PROP_BADGE_TYPE       = "badgeType";
    final static String PROP_VISIBILITY_WINDOW  = "visibilityWindow";
    final static String PROP_BADGE_COLOR        = "badgeColor";
    final static String PROP_BADGE_FONT_COLOR   = "badgeFontColor";

    /**
     * Badge positions; each constant carries its JSON text, which here is the same as the
     * constant's name.
     */
    public enum BadgeLocation
    {
        TS  ( "TS"  ),
        TC  ( "TC"  ),
        TE  ( "TE"  ),
        CS  ( "CS"  ),
        CE  ( "CE"  ),
        BS  ( "BS"  ),
        BC  ( "BC"  ),
        BE  ( "BE"  );

        private final String mJsonString;

        private BadgeLocation( String jsonString )
        {
            mJsonString = jsonString;
        }

        @JsonValue
        @Override
        public String toString()
        {
            return mJsonString;
        }
    }

    /**
     * All seven fields are final and set once in the constructor; only mBadgeLocation goes through
     * checkRequired, and the other six are stored as given and may be null.
     */
    protected final String mBadgeStyle;
    protected final BadgeLocation mBadgeLocation;
    protected final String mBadgeText;
    protected final String mBadgeType;
    protected final TimeWindow mVisibilityWindow;
    protected final Color mBadgeColor;
    protected final Color mBadgeFontColor;

    /**
     * Single construction point for the Jackson creator, the Parcel CREATOR and the hand-written
     * Deserializer; each parameter is bound to its PROP_ field name.
     */
    @JsonCreator
    private Badge( @JsonProperty( PROP_BADGE_STYLE ) String badgeStyle,
                   @JsonProperty( PROP_BADGE_LOCATION ) BadgeLocation badgeLocation,
                   @JsonProperty( PROP_BADGE_TEXT ) String badgeText,
                   @JsonProperty( PROP_BADGE_TYPE ) String badgeType,
                   @JsonProperty( PROP_VISIBILITY_WINDOW ) TimeWindow visibilityWindow,
                   @JsonProperty( PROP_BADGE_COLOR ) Color badgeColor,
                   @JsonProperty( PROP_BADGE_FONT_COLOR ) Color badgeFontColor )
    {
        mBadgeStyle = badgeStyle;
        mBadgeLocation = checkRequired( badgeLocation, PROP_BADGE_LOCATION );
        mBadgeText = badgeText;
        mBadgeType = badgeType;
        mVisibilityWindow = visibilityWindow;
        mBadgeColor = badgeColor;
        mBadgeFontColor = badgeFontColor;
    }

    /**
     * Shared body of equals and equalsContent: checkBase picks whether the base class is compared
     * with super.equals or super.equalsContent, then the seven fields are compared pairwise, where
     * two nulls count as equal and null against non-null as different. Two badges that differ only
     * in badgeText pass every earlier check and return false at the text comparison.
     */
    private boolean equalsWithOptions( Object o, boolean checkBase )
    {
        if ( this == o ) return true;
        if ( !( o instanceof Badge ) ) return false;
        if ( checkBase && !super.equals( o ) ) return false;
        if ( !checkBase && !super.equalsContent( o ) ) return false;

        Badge badge = ( Badge ) o;

        if ( mBadgeStyle != null ? !mBadgeStyle.equals( badge.mBadgeStyle ) : badge.mBadgeStyle != null )
            return false;
        if ( mBadgeLocation != null ? !mBadgeLocation.equals( badge.mBadgeLocation ) : badge.mBadgeLocation != null )
            return false;
        if ( mBadgeText != null ? !mBadgeText.equals( badge.mBadgeText ) : badge.mBadgeText != null ) return false;
        if ( mBadgeType != null ? !mBadgeType.equals( badge.mBadgeType ) : badge.mBadgeType != null ) return false;
        if ( mVisibilityWindow != null ? !mVisibilityWindow.equals( badge.mVisibilityWindow ) : badge.mVisibilityWindow != null )
            return false;
        if ( mBadgeColor != null ? !mBadgeColor.equals( badge.mBadgeColor ) : badge.mBadgeColor != null )
            return false;
        return mBadgeFontColor != null ? mBadgeFontColor.equals( badge.mBadgeFontColor ) : badge.mBadgeFontColor == null;

    }

    @Override
    public boolean equals( Object o )
    {
        // Full equality: uses the base class's equals and then compares every badge field.
        return equalsWithOptions( o, true );
    }

    @Override
    public boolean equalsContent( Object o )
    {
        // Same field comparison, but the base class part uses equalsContent instead of equals.
        return equalsWithOptions( o, false );
    }

    @JsonProperty( PROP_BADGE_COLOR )
    public Color getBadgeColor()
    {
        return mBadgeColor;
    }

    @JsonProperty( PROP_BADGE_FONT_COLOR )
    public Color getBadgeFontColor()
    {
        return mBadgeFontColor;
    }

    @JsonProperty( PROP_BADGE_LOCATION )
    public BadgeLocation getBadgeLocation()
    {
        return mBadgeLocation;
    }

    @JsonProperty( PROP_BADGE_STYLE )
    public String getBadgeStyle()
    {
        return mBadgeStyle;
    }

    @JsonProperty( PROP_BADGE_TEXT )
    public String getBadgeText()
    {
        return mBadgeText;
    }

    @JsonProperty( PROP_BADGE_TYPE )
    public String getBadgeType()
    {
        return mBadgeType;
    }

    @JsonProperty( PROP_VISIBILITY_WINDOW )
    public TimeWindow getVisibilityWindow()
    {
        return mVisibilityWindow;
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
        // This write order must match the argument order read back in CREATOR.createFromParcel:
        // style, location, text, type, window, color, font color. Reordering either side shifts
        // values into the wrong fields without any error.
        dest.writeString( mBadgeStyle );
        // The enum is written through SerializationUtils and must be read back with the matching
        // readEnumFromParcel call.
        SerializationUtils.writeEnumToParcel( dest, mBadgeLocation );
        dest.writeString( mBadgeText );
        dest.writeString( mBadgeType );
        dest.writeParcelable( mVisibilityWindow, flags );
        dest.writeParcelable( mBadgeColor, flags );
        dest.writeParcelable( mBadgeFontColor, flags );
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR field
     * that generates instances of your Parcelable class from a Parcel.
     */
    public final static Parcelable.Creator<Badge> CREATOR = new Parcelable.Creator<Badge>()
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
        public Badge createFromParcel( Parcel source )
        {
            // Reads in the exact order writeToParcel wrote; the two Color reads go to badgeColor
            // and then badgeFontColor by position alone.
            return new Badge(
                source.readString(),
                SerializationUtils.readEnumFromParcel( source, BadgeLocation.class ),
                source.readString(),
                source.readString(),
                source.readParcelable( TimeWindow.class.getClassLoader() ),
                source.readParcelable( Color.class.getClassLoader() ),
                source.readParcelable( Color.class.getClassLoader() )
            );
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry initialized to null.
         */
        @Override
        public Badge[] newArray( int size )
        {
            return new Badge[size];
        }
    };

    /**************************
     * JSON Serialization.
     **************************/
    public static class Serializer extends JsonSerializer<Badge>
    {
        /**
         * Created on the first getInstance call and reused afterward; the Serializer holds no
         * per-call state.
         */
        private static Serializer sInstance;

        public static Serializer getInstance()
        {
            if ( sInstance == null )
                sInstance = new Serializer();

            return sInstance;
        }

        @Override
        public void serialize( Badge value,
                               JsonGenerator jgen,
                               SerializerProvider provider ) throws IOException, JsonProcessingException
        {
            // A null badge becomes JSON null instead of an object.
            if ( value == null )
            {
                jgen.writeNull();
            }
            else
            {
                // Writes all seven fields in a fixed order on every call, including fields whose
                // value is null.
                jgen.writeStartObject();
                jgen.writeFieldName( PROP_BADGE_STYLE );
                jgen.writeString( value.mBadgeStyle );
                jgen.writeFieldName( PROP_BADGE_LOCATION );
                SerializationUtils.writeEnum( value.mBadgeLocation, jgen, provider );
                jgen.writeFieldName( PROP_BADGE_TEXT );
                jgen.writeString( value.mBadgeText );
                jgen.writeFieldName( PROP_BADGE_TYPE );
                jgen.writeString( value.mBadgeType );
                jgen.writeFieldName( PROP_VISIBILITY_WINDOW );
                // Nested values are written by calling the TimeWindow and Color serializer
                // singletons directly, not through the provider.
                TimeWindow.Serializer.getInstance().serialize( value.mVisibilityWindow, jgen, provider );
                jgen.writeFieldName( PROP_BADGE_COLOR );
                Color.Serializer.getInstance().serialize( value.mBadgeColor, jgen, provider );
                jgen.writeFieldName( PROP_BADGE_FONT_COLOR );
                Color.Serializer.getInstance().serialize( value.mBadgeFontColor, jgen, provider );
                jgen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<Badge>
    {
        private static Deserializer sInstance;

        public static Deserializer getInstance()
        {
            if ( sInstance == null )
                sInstance = new Deserializer();

            return sInstance;
        }

        @Override
        public Badge deserialize( JsonParser parser,
                                  DeserializationContext ctxt ) throws IOException, JsonProcessingException
        {
            // Accepts a parser placed before any token, on START_OBJECT, or already on the first
            // field name; these two checks bring it to the first FIELD_NAME, or to END_OBJECT for
            // an empty object.
            if ( parser.getCurrentToken() == null )
                parser.nextToken();
            if ( parser.getCurrentToken() == JsonToken.START_OBJECT )
                parser.nextToken();

            // Fields missing from the JSON stay null and reach the constructor that way.
            String badgeStyle = null;
            BadgeLocation badgeLocation = null;
            String badgeText = null;
            String badgeType = null;
            TimeWindow visibilityWindow = null;
            Color badgeColor = null;
            Color badgeFontColor = null;

            // Each case leaves the parser on the field's value, and the nextToken at the end of
            // the loop moves to the next FIELD_NAME or to END_OBJECT, which ends the loop. Trace
            // for {"badgeText":"New"}: FIELD_NAME badgeText, nextTextValue moves to the string and
            // returns New, then nextToken reaches END_OBJECT.
            while ( parser.getCurrentToken() == JsonToken.FIELD_NAME )
            {
                final String fieldName = parser.getCurrentName();

                switch( fieldName )
                {
                    case PROP_BADGE_STYLE:
                        // nextTextValue moves to the value and returns its text, or null when the
                        // value is not a string token.
                        badgeStyle = parser.nextTextValue();
                        break;

                    case PROP_BADGE_LOCATION:
                        badgeLocation = SerializationUtils.readEnum(
                            parser, ctxt, BadgeLocation.class
                        );
                        break;

                    case PROP_BADGE_TEXT:
                        badgeText = parser.nextTextValue();
                        break;

                    case PROP_BADGE_TYPE:
                        badgeType = parser.nextTextValue();
                        break;

                    case PROP_VISIBILITY_WINDOW:
                        // Nested objects are read with the TimeWindow and Color deserializer
                        // singletons through SerializationUtils.readObject.
                        visibilityWindow = SerializationUtils.readObject(
                            parser, ctxt, TimeWindow.Deserializer.getInstance()
                        );
                        break;

                    case PROP_BADGE_COLOR:
                        badgeColor = SerializationUtils.readObject(
                            parser, ctxt, Color.Deserializer.getInstance()
                        );
                        break;

                    case PROP_BADGE_FONT_COLOR:
                        badgeFontColor = SerializationUtils.readObject(
                            parser, ctxt, Color.Deserializer.getInstance()
                        );
                        break;

                    default:
                        // An unknown name is reported to the context and its value is skipped, so
                        // the next field name still lines up for the loop.
                        ctxt.reportUnknownProperty( null, fieldName, this );
                        SerializationUtils.skipNext( parser, ctxt );
                }

                parser.nextToken();
            }

            // Any token other than END_OBJECT after the field loop, such as a stray value, raises
            // a wrong-token exception instead of returning a partial badge.
            if ( parser.getCurrentToken() != JsonToken.END_OBJECT )
                throw ctxt.wrongTokenException( parser, JsonToken.END_OBJECT, null );

            return new Badge( badgeStyle,
                              badgeLocation,
                              badgeText,
                              badgeType,
                              visibilityWindow,
                              badgeColor,
                              badgeFontColor );
        }
    }
}
