/*
 * Holds one ObjectMapper for the whole process, created at class load and returned by both the
 * static getter and the interface method.
 */
package com.amazon.tv.launcher.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ObjectMapperFactory implements IObjectMapperFactory {
    private static final ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * Get the shared ObjectMapper.
     */
    public static ObjectMapper getObjectMapper() {
        return mObjectMapper;
    }

    @Override
    public ObjectMapper objectMapper() {
        return mObjectMapper;
    }
}
