/*
 * Writes a Response as the JSON envelope ResponseDeserializer reads: an object with the "type"
 * marker string, then "response" and "additional" arrays. A null Response becomes JSON null.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Response;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

public class ResponseSerializer {
    public void serialize(Response<? extends CacheableObject> value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            jgen.writeFieldName("type");
            jgen.writeString("com.amazon.mediabrowse.response@1");
            jgen.writeFieldName("response");
            writeCacheableArray(value.getResponse(), jgen, provider);
            jgen.writeFieldName("additional");
            writeCacheableArray(value.getAdditional(), jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes each element through the shared CacheableObjectHandler serializer in list order
     * between array brackets, so an empty list gives [].
     */
    private void writeCacheableArray(List<? extends CacheableObject> value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeStartArray();
        for (CacheableObject co: value) {
            CacheableObjectHandler.getInstance().getSerializer().serialize(co, jgen, provider);
        }
        jgen.writeEndArray();
    }
}
