/*
 * Contract for a type-specific deserializer: it receives the type string already read and a parser
 * positioned past the "type" field, and builds one model from the rest.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public interface IPolymorphicDeserializer<T extends BaseMediaBrowseModel> {
    T deserialize(String type, JsonParser parser, DeserializationContext context) throws IOException;
}
