package com.amazon.CoralAndroidClient.Model;

import org.json.JSONException;

/**
 * A node of a Coral request model that turns itself into its JSON form (an object, array or
 * plain value).
 */
public interface Value {
    Object toJsonInternal() throws JSONException;
}
