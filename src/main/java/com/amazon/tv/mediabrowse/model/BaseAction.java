/*
 * Abstract base for actions that adds no fields to BasePolymorphicMediaBrowseModel. Its Serializer
 * and Deserializer do no work themselves and forward to the ones held by BaseActionHandler, so any
 * BaseAction reference can be written or read through this one entry point. Equality defers to the
 * base class, and parceling is left to subclasses.
 */
package com.amazon.tv.mediabrowse.model;

import com.amazon.tv.mediabrowse.json.BaseActionHandler;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public abstract class BaseAction extends BasePolymorphicMediaBrowseModel {
    public static class Serializer extends JsonSerializer<BaseAction> {

        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(BaseAction value, JsonGenerator jgen,
                              SerializerProvider serializerProvider) throws IOException {
            // Forwards the value unchanged, null included, to the handler's serializer.
            BaseActionHandler.getInstance().getSerializer().serialize(value, jgen,
                    serializerProvider);
        }
    }

    public static class Deserializer extends JsonDeserializer<BaseAction> {

        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public BaseAction deserialize(JsonParser jp, DeserializationContext
                deserializationContext) throws IOException {
            // The handler's result is cast to BaseAction, so it must be a BaseAction subtype or
            // this call throws ClassCastException.
            return (BaseAction) BaseActionHandler.getInstance().getDeserializer().deserialize(
                    jp, deserializationContext);
        }
    }

    @JsonCreator
    protected BaseAction(@JsonProperty("type") String type) {
        super(type);
    }

    /**
     * Returns false for anything that is not a BaseAction; otherwise the base comparison chosen by
     * compareBaseClass decides, since there are no local fields.
     */
    private boolean equalsWithOptions(Object obj, boolean compareBaseClass) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseAction)) {
            return false;
        }
        if (compareBaseClass) {
            if(!super.equals(obj)) {
                return false;
            }
        } else {
            if(!super.equalsContent(obj)) {
                return false;
            }
        }

        BaseAction baseAction = (BaseAction) obj;

        // No local members to compare

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    // No parcel methods here, because this class is still generic and therefore additional fields
    // will be added in sub classes
}
