/*
 * Holds a fixed list of strings and writes it as a JSON object whose single field, "id", is an
 * array of those strings.
 */
package com.amazon.tv.mediabrowse.model;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestData {
    private final List<String> mRequestData;

    /**
     * The JSON name is "id", although the constant is called PROP_REF; both getRefs and the
     * Serializer use it.
     */
    private static final String PROP_REF = "id";

    public RequestData(List<String> requestData) {
        // The list is copied before being wrapped, so later changes to the caller's list do not
        // show. A null list makes the ArrayList constructor throw NullPointerException.
        mRequestData = Collections.unmodifiableList(new ArrayList<String>(requestData));
    }

    @JsonProperty(PROP_REF)
    protected List<String> getRefs() {
        return mRequestData;
    }

    public static class Serializer extends JsonSerializer<RequestData> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(RequestData value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null RequestData becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            jgen.writeFieldName(PROP_REF);
            SerializationUtils.writeStringArray(value.mRequestData, jgen, provider);

            jgen.writeEndObject();
        }

    }
}
