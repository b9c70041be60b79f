/*
 * Holds one lazily built ObjectMapper configured for MediaBrowse models, and hands out the
 * contexts that the codecs pass to the custom deserializers and serializers.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.SmartlistRequestData;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

public class JsonContext {
    private static ObjectMapper sObjectMapper = null;

    /**
     * Builds the mapper on the first call and reuses it. The module sends any CacheableObject
     * target to the polymorphic handler and sends PersonItem directly to its own deserializer.
     */
    public static ObjectMapper getJsonContext() {
        if (null == sObjectMapper) {
            sObjectMapper = new ObjectMapper();

            SimpleModule module = new SimpleModule("MediaBrowse");
            module.addDeserializer(CacheableObject.class, CacheableObjectHandler.getInstance().getDeserializer());
            module.addDeserializer(PersonItem.class, PersonItem.Deserializer.getInstance());

            module.addSerializer(SmartlistRequestData.class, SmartlistRequestData.Serializer.getInstance());

            sObjectMapper.registerModule(module);

            // Ignore fields that the client doesn't know about.
            sObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Enums are matched on their toString() text rather than on the constant name.
            sObjectMapper.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
            // Read unknown enum values as null instead of failing.
            sObjectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        }

        return sObjectMapper;
    }

    public static DeserializationContext getDeserializationContext() {
        return getJsonContext().getDeserializationContext();
    }

    /**
     * Always returns null, so any serializer handed this provider must not call methods on it.
     */
    public static SerializerProvider getSerializationContext() {
        return null;
    }
}
