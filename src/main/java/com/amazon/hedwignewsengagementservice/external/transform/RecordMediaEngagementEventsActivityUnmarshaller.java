/*
 * Turns the JSON text returned for the RecordMediaEngagementEvents call into client objects. A
 * success body becomes a RecordMediaEngagementEventsResponse through Gson, and an error body
 * becomes a service exception chosen by its "__type" field. Parse failures in either path are
 * wrapped in NativeException. The Gson passed to the public constructor is shared by every call.
 */
package com.amazon.hedwignewsengagementservice.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.CoralUnknownException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.hedwignewsengagementservice.AccessDeniedException;
import com.amazon.hedwignewsengagementservice.DependencyException;
import com.amazon.hedwignewsengagementservice.InternalException;
import com.amazon.hedwignewsengagementservice.external.RecordMediaEngagementEventsResponse;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordMediaEngagementEventsActivityUnmarshaller implements Unmarshaller  {
    private final Gson gson;

    @SuppressWarnings("unused")
    private RecordMediaEngagementEventsActivityUnmarshaller()
    {
        this.gson = null;
    }

    public RecordMediaEngagementEventsActivityUnmarshaller(Gson gson)
    {
        this.gson = gson;
    }

    @Override
    public final ClientOutput UnmarshalOutput(String output) throws NativeException {
        // Catching Exception means any Gson failure, such as malformed JSON or a type mismatch,
        // reaches the caller only as NativeException.
        try {
            return gson.fromJson(output, RecordMediaEngagementEventsResponse.class);
        } catch (Exception e) {
            throw new NativeException(e);
        }
    }

    @Override
    public final CoralException UnmarshalException(String output) throws NativeException {
        try {
            JSONObject jsonObject = new JSONObject(output);
            // getString throws JSONException when "__type" is absent, which becomes
            // NativeException below; "message" is optional and stays empty when missing.
            final String typeOfException = jsonObject.getString("__type");
            String message = "";
            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }
            // Matching by suffix lets a namespaced type such as "ns#InternalException" map to
            // InternalException; the checks run in this order and the first match wins.
            if (typeOfException.endsWith("InternalException")) {
                return new InternalException(message);
            }
            else if (typeOfException.endsWith("DependencyException")) {
                return new DependencyException(message);
            }
            else if (typeOfException.endsWith("AccessDeniedException")) {
                return new AccessDeniedException(message);
            }
            // An unrecognised type keeps both the type name and the full raw body.
            return new CoralUnknownException(typeOfException, output);
        } catch (JSONException e) {
            throw new NativeException(e);
        }
    }
}
