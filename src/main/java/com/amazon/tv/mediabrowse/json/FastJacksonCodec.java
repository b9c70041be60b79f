/*
 * Reads and writes CacheableObject values by running the shared CacheableObjectHandler
 * deserializer and serializer directly on parsers and generators from the supplied JsonFactory,
 * rather than through an ObjectMapper read or write.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.CacheableObject;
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
        mFactory = factory;
        // Both delegates come from the same handler instance, so they share its type registry.
        mDeserializer = CacheableObjectHandler.getInstance().getDeserializer();
        mSerializer = CacheableObjectHandler.getInstance().getSerializer();
    }

    @Override
    public <T extends CacheableObject> T loadFromBytes(byte[] data) throws IOException {
        JsonParser parser = mFactory.createParser(data);
        try {
            // Moves the new parser onto its first token, normally START_OBJECT, which the
            // polymorphic deserializer expects to find before it reads the "type" field.
            parser.nextToken();
            return (T) mDeserializer.deserialize(parser, JsonContext.getDeserializationContext());
        } finally {
            parser.close();
        }
    }

    @Override
    public void writeToStream(OutputStream stream, CacheableObject value) throws IOException {
        JsonGenerator gen = mFactory.createGenerator(stream);
        try {
            mSerializer.serialize(value, gen, JsonContext.getSerializationContext());
            // Pushes buffered output to the stream before close. In both methods the finally block
            // closes the parser or generator even when reading or writing throws.
            gen.flush();
        } finally {
            gen.close();
        }
    }
}
