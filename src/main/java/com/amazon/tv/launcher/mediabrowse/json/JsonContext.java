/*
 * Holds one lazily built ObjectMapper whose module plugs in the polymorphic CacheableObject
 * dispatcher, the PersonItem deserializer and the SmartlistRequestData serializer. It also exposes
 * the contexts that FastJacksonCodec passes to its direct serializer and deserializer calls.
 */
package com.amazon.tv.launcher.mediabrowse.json;

import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.mediabrowse.model.PersonItem;
import com.amazon.tv.launcher.mediabrowse.model.SmartlistRequestData;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

public class JsonContext {
    private static ObjectMapper sObjectMapper;

    public static ObjectMapper getJsonContext() {
        if (sObjectMapper == null) {
            sObjectMapper = new ObjectMapper();
            SimpleModule mediaBrowseModule = new SimpleModule("MediaBrowse");
            mediaBrowseModule.addDeserializer(CacheableObject.class, CacheableObjectHandler.getInstance().getDeserializer());
            mediaBrowseModule.addDeserializer(PersonItem.class, PersonItem.Deserializer.getInstance());
            mediaBrowseModule.addSerializer(SmartlistRequestData.class, SmartlistRequestData.Serializer.getInstance());
            sObjectMapper.registerModule(mediaBrowseModule);
            // Unknown fields are ignored, enums are matched against toString() values, and enum
            // text that matches none becomes null instead of failing the read.
            sObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            sObjectMapper.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
            sObjectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        }

        return sObjectMapper;
    }

    public static DeserializationContext getDeserializationContext() {
        // Reuses the shared mapper's deserialization context, creating the mapper first if needed.
        return getJsonContext().getDeserializationContext();
    }

    public static SerializerProvider getSerializationContext() {
        // Always returns null; FastJacksonCodec passes that null straight into the serializers as
        // the provider.
        return null;
    }
}
