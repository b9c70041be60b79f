package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.util.ObjectCallback;
import com.fasterxml.jackson.core.JsonFactory;

import java.io.InputStream;

/**
 * JSON response deserializer factory interface
 */
public interface IResponseDeserializerFactory {

    /**
     * Creates new response deserializer
     *
     * @param inputStream JSON source
     * @param factory     JSON parser factory
     * @return new {@link ResponseDeserializer} object
     */
    ResponseDeserializer createResponseDeserializer(InputStream inputStream, ObjectCallback mResponseCallback, ObjectCallback mAdditionalCallback, JsonFactory factory);

    /**
     * Creates new response deserializer
     *
     * @param bytes   JSON source
     * @param factory JSON parser factory
     * @return new {@link ResponseDeserializer} object
     */
    ResponseDeserializer createResponseDeserializer(byte[] bytes, ObjectCallback mResponseCallback, ObjectCallback mAdditionalCallback, JsonFactory factory);
}
