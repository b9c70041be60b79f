/*
 * Wraps one write-payload string for sending as JSON. It has no Parcel or reading path, and its
 * Serializer writes an object with exactly one key, mbWritePayload, whose value is JSON null when
 * the payload is null.
 */
package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Request data carrying the write payload of an action button
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
public class ActionButtonRequestData {

    private static final String PROP_MB_WRITE_PAYLOAD = "mbWritePayload";
    
    private final String mMbWritePayload;
    
    public ActionButtonRequestData(String mbWritePayload) {
        this.mMbWritePayload = mbWritePayload;
    }

    // The getter is protected but annotated, so Jackson's annotation-driven mapping exposes the
    // payload under the same key the Serializer writes.
    @SuppressWarnings("unused")
    @JsonProperty(PROP_MB_WRITE_PAYLOAD)
    protected String getMbWritePayload() {
        return mMbWritePayload;
    }

    public static class Serializer extends JsonSerializer<ActionButtonRequestData> {
        private static Serializer sInstance;

        @SuppressWarnings("WeakerAccess")
        public static Serializer getInstance() {  if (sInstance == null) sInstance = new Serializer(); return sInstance;  }

        @Override
        public void serialize(ActionButtonRequestData object, JsonGenerator jgen, SerializerProvider sp) throws IOException {
            if (object == null) { jgen.writeNull(); return; }
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_MB_WRITE_PAYLOAD);
            jgen.writeString(object.mMbWritePayload);
            jgen.writeEndObject();
        }
    }
}
