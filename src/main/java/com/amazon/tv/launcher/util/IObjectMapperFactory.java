package com.amazon.tv.launcher.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Interface for object mapper creation.
 */
public interface IObjectMapperFactory {
    /**
     * Supplies the Jackson ObjectMapper used for JSON mapping.
     */
    public ObjectMapper objectMapper();
}
