/*
 * Converts stored media-browse payloads between raw bytes and CacheableObject using a streaming
 * Jackson parser and generator from the supplied factory. The per-type dispatchers from
 * CacheableObjectHandler do the field-level work, and reading can first dump the payload to the
 * log when a runtime setting asks for it.
 */
package com.amazon.tv.launcher.mediabrowse.json;

import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.mediabrowse.http.JsonProcessor;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;

import java.io.IOException;
import java.io.OutputStream;

public class FastJacksonCodec implements IMediaBrowseCodec {
    private static final String TAG = FastJacksonCodec.class.getSimpleName();
    private final JsonFactory mFactory;
    private final JsonDeserializer<CacheableObject> mDeserializer;
    private final JsonSerializer<CacheableObject> mSerializer;

    public FastJacksonCodec(JsonFactory factory) {
        this.mFactory = factory;
        this.mDeserializer = CacheableObjectHandler.getInstance().getDeserializer();
        this.mSerializer = CacheableObjectHandler.getInstance().getSerializer();
    }

    public <T extends CacheableObject> T loadFromBytes(byte[] data) throws IOException {
        // The payload is decoded to a UTF-8 string only when JSON logging is on, so normal loads
        // avoid the extra copy.
        if (BuellerSettings.getInstance().getLogJson()) {
            if (Utils.isSafeLoggable(TAG, 3)) {
                Log.d(TAG, "loadFromBytes " + data.length);
            }

            String sJsonData = new String(data, "UTF-8");
            JsonProcessor.logJson(sJsonData);
        }

        JsonParser parser = this.mFactory.createParser(data);

        CacheableObject cacheableObject;
        try {
            // Moves the parser onto the opening START_OBJECT token; the dispatcher steps past it
            // to reach the leading "type" field.
            parser.nextToken();
            cacheableObject = this.mDeserializer.deserialize(parser, JsonContext.getDeserializationContext());
        } finally {
            parser.close();
        }

        // Unchecked cast: a wrong T surfaces as ClassCastException where the caller assigns it,
        // and a null from a skipped object passes through.
        return (T)cacheableObject;
    }

    public void writeToStream(OutputStream stream, CacheableObject value) throws IOException {
        JsonGenerator gen = this.mFactory.createGenerator(stream);

        try {
            // JsonContext.getSerializationContext() returns null, so the per-type serializer
            // receives a null provider.
            this.mSerializer.serialize(value, gen, JsonContext.getSerializationContext());
            gen.flush();
        } finally {
            gen.close();
        }

    }
}
