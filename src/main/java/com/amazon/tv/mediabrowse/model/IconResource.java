/*
 * Serves as the abstract base for icon resources, which are distinguished by a type string passed
 * to the polymorphic base class. Equality here adds no fields, so both modes rest entirely on the
 * base-class check the flag selects. JSON conversion is handed off completely: the nested
 * Serializer and Deserializer each forward to the instances that IconResourceHandler supplies.
 */
package com.amazon.tv.mediabrowse.model;

import com.amazon.tv.mediabrowse.json.IconResourceHandler;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public abstract class IconResource extends BasePolymorphicMediaBrowseModel
{
    /**
     * The type string is passed straight to the base class; this class holds no fields of its own.
     */
    @JsonCreator
    protected IconResource(@JsonProperty("type") final String type)
    {
        super(type);
    }

    /**
     * With no fields to compare, the result is decided by identity, the instanceof test and the
     * base-class check the flag picks.
     */
    private boolean equalsWithOptions(final Object obj, final boolean alsoCompareObjectId)
    {
        if (this == obj) { return true; }
        if (!(obj instanceof IconResource)) { return false; }
        if (alsoCompareObjectId && !super.equals(obj)) { return false; }
        if (!alsoCompareObjectId && !super.equalsContent(obj)) { return false; }

        final IconResource otherIconResource = (IconResource) obj;

        return true;
    }
    
    @Override
    public boolean equals(final Object obj)
    {
        return equalsWithOptions(obj, true);
    }
    
    @Override
    public boolean equalsContent(final Object obj)
    {
        return equalsWithOptions(obj, false);
    }

    public static class Serializer extends JsonSerializer<IconResource>
    {
        /**
         * Creates the serializer on the first call and returns that same object afterwards.
         */
        public static Serializer getInstance()
        {
            if (sInstance == null) { sInstance = new Serializer(); }
            return sInstance;
        }

        @Override
        public void serialize(final IconResource value, final JsonGenerator jg, final SerializerProvider sp) throws IOException
        {
            // Delegates to the serializer the handler supplies, including when value is null.
            IconResourceHandler.getInstance().getSerializer().serialize(value, jg, sp);
        }

        private static Serializer sInstance;
    }

    public static class Deserializer extends JsonDeserializer<IconResource>
    {
        public static Deserializer getInstance()
        {
            if (sInstance == null) { sInstance = new Deserializer(); }
            return sInstance;
        }

        @Override
        public IconResource deserialize(final JsonParser parser, final DeserializationContext dc) throws IOException
        {
            // Forwards the parser and context unchanged, then casts the handler's result to
            // IconResource.
            return (IconResource) IconResourceHandler.getInstance().getDeserializer().deserialize(parser, dc);
        }

        private static Deserializer sInstance;
    }
}
