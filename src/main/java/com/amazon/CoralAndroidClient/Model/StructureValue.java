package com.amazon.CoralAndroidClient.Model;

import com.amazon.CoralAndroidClient.Exception.NativeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete implementation of Value for structures
 */
public class StructureValue implements Value {

    /** Internal store for structure data */
    private Map mMap;

    /**
     * Constructor
     */
    public StructureValue() {
        // Values are other Value nodes, so toJsonInternal recurses and nested structures become
        // nested JSON objects. Key order in the output follows HashMap iteration, not insertion
        // order.
        mMap = new HashMap<String, Value>();
    }

    /*
     * @see com.amazon.CoralAndroidClient.Model.Value#toJsonInternal()
     */
    @Override
    public Object toJsonInternal() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        Iterator<Map.Entry<String, Value>> mapIterator = mMap.entrySet()
                .iterator();

        while (mapIterator.hasNext()) {
            Map.Entry<String, Value> mapEntry = mapIterator.next();
            jsonObject.put(mapEntry.getKey(),
                    mapEntry.getValue().toJsonInternal());
        }

        return jsonObject;
    }

    /**
     * This method converts a StructureValue into Json object.
     *
     * @return the json object converted from the structure value
     * @throws NativeException
     *             if the json object is invalid.
     */
    public JSONObject toJsonObject() throws NativeException {
        try {
            // The cast holds because toJsonInternal in this class always returns a JSONObject. A
            // JSONException from any nested value is wrapped in a NativeException.
            return (JSONObject) toJsonInternal();
        } catch (JSONException e) {
            throw new NativeException("invalid JSON object", e);
        }
    }
}
