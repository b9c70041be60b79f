/*
 * Abstract base for screen-type models whose kind comes from a JSON "type" string passed to the
 * base class. Both equality checks delegate to the base comparison. The nested Jackson serializer
 * and deserializer each pass the work to the ScreenTypeHandler singleton.
 */
package com.amazon.tv.mediabrowse.model;

import com.amazon.tv.mediabrowse.json.ScreenTypeHandler;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public abstract class ScreenType extends BasePolymorphicMediaBrowseModel {
    /**
     * Jackson calls this constructor with the "type" property, and subclasses pass their own type
     * string.
     */
    @JsonCreator
    protected ScreenType(@JsonProperty("type") String type) {
        super(type);
    }

    /**
     * Returns true for the same instance and false for null or any non-ScreenType. Otherwise the
     * flag chooses between the base equals and equalsContent, and no fields of this class are
     * compared.
     */
    private boolean equalsWithOptions(Object other, boolean contentOnly) {
        if (this == other) return true;
        if (other instanceof ScreenType) {
            if (!contentOnly && !super.equals(other)) return false;
            if (contentOnly && !super.equalsContent(other)) return false;
            ScreenType that = (ScreenType)other;
            return true;
        }
        return false;
    }

    @Override public boolean equals(Object other) {
        return equalsWithOptions(other, false );
    }

    @Override public boolean equalsContent(Object other) {
        return equalsWithOptions(other, true);
    }



    // --------
    // Jackson
    public static class Serializer extends JsonSerializer<ScreenType> {
        private static Serializer sInstance;
        /**
         * Creates the instance on the first call and returns that same object on later calls.
         */
        public static Serializer getInstance() {
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override public void serialize(ScreenType screenType, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
            ScreenTypeHandler.getInstance().getSerializer().serialize(screenType, generator, serializerProvider);
        }
    }

    public static class Deserializer  extends JsonDeserializer<ScreenType> {
        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (sInstance == null) sInstance = new Deserializer();
            return sInstance;
        }

        @Override public ScreenType deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            // The handler's result is cast, so any value that is not a ScreenType throws
            // ClassCastException here.
            return (ScreenType) ScreenTypeHandler.getInstance().getDeserializer().deserialize(jsonParser, deserializationContext);
        }
    }
}
