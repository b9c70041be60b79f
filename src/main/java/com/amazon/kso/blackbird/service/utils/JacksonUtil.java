package com.amazon.kso.blackbird.service.utils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Utility class for handling Jackson related actions
 */
@Keep
public class JacksonUtil {

    /**
     * One mapper is shared by every caller, so any configuration change here affects all
     * serialization and parsing through it.
     */
    private static final ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * Returns the static ObjectMapper object carrying out all deserialization actions
     *
     * @return Static ObjectMapper
     */
    public static ObjectMapper getObjectMapper() {
        return mObjectMapper;
    }
}
