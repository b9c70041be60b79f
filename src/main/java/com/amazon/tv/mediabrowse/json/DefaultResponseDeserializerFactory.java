/*
 * Builds ResponseDeserializer objects from either a stream or an in-memory byte array, passing the
 * source, both callbacks and the Jackson JsonFactory straight to the matching constructor. The
 * factory holds no state, so one instance can serve any number of requests.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.util.ObjectCallback;
import com.fasterxml.jackson.core.JsonFactory;

import java.io.InputStream;

public class DefaultResponseDeserializerFactory implements IResponseDeserializerFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResponseDeserializer createResponseDeserializer(InputStream inputStream,
                                                           ObjectCallback mResponseCallback,
                                                           ObjectCallback mAdditionalCallback,
                                                           JsonFactory factory) {
        // Each call returns a new deserializer, and the two callbacks are handed on unchanged.
        return new ResponseDeserializer(inputStream, mResponseCallback, mAdditionalCallback, factory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResponseDeserializer createResponseDeserializer(byte[] bytes,
                                                           ObjectCallback mResponseCallback,
                                                           ObjectCallback mAdditionalCallback,
                                                           JsonFactory factory) {
        // The byte-array overload differs only in the source type given to the constructor.
        return new ResponseDeserializer(bytes, mResponseCallback, mAdditionalCallback, factory);
    }
}
