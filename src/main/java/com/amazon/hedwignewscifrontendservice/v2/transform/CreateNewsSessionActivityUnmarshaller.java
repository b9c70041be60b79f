/*
 * Turns service replies into objects. Success bodies become CreateNewsSessionResponse through
 * Gson. Error bodies are matched by the suffix of their __type into a typed exception, which is
 * returned rather than thrown. Parse failures in either path are rethrown as NativeException.
 */
package com.amazon.hedwignewscifrontendservice.v2.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.CoralUnknownException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.hedwignewscifrontendservice.AccessDeniedException;
import com.amazon.hedwignewscifrontendservice.BadRequestException;
import com.amazon.hedwignewscifrontendservice.InternalException;
import com.amazon.hedwignewscifrontendservice.ServiceTimeoutException;
import com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionResponse;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmarshaller for Java clients, responsible for unmarshalling CreateNewsSession
 *
 */
public class CreateNewsSessionActivityUnmarshaller implements Unmarshaller {
    /** Json Library */
    private final Gson gson;

    /**
     * Disable no arg constructor.
     *
     */
    private CreateNewsSessionActivityUnmarshaller() {
        // Private, so callers must supply a Gson through the public constructor.
        this.gson = null;
    }

    /**
     * Initialize a new CreateNewsSessionActivityUnmarshaller, using the specified Json library
     *
     * @param json
     *            the Json library to use
     *
     */
    public CreateNewsSessionActivityUnmarshaller(Gson json) {
        gson = json;
    }

    @Override
    public CoralException UnmarshalException(String resultString)
            throws NativeException {
        try {
            // resultString must be a JSON object; malformed text throws JSONException, which is
            // rethrown as NativeException below.
            JSONObject errorJson = new JSONObject(resultString);
            // __type is required. getString throws when it is absent, so a body without it becomes
            // a NativeException, not an unknown error.
            String type = errorJson.getString("__type");
            // message is optional and defaults to an empty string.
            String msg = "";
            if (errorJson.has("message")) {
                msg = errorJson.getString("message");
            }
            // Matches by suffix, so a namespace-qualified name works: "a.b.BadRequestException"
            // takes the BadRequestException branch. None of the four names is a suffix of another,
            // so branch order does not change the result.
            if (type.endsWith("InternalException")) {
                return new InternalException(msg);
            } else if (type.endsWith("AccessDeniedException")) {
                return new AccessDeniedException(msg);
            } else if (type.endsWith("BadRequestException")) {
                return new BadRequestException(msg);
            } else if (type.endsWith("ServiceTimeoutException")) {
                return new ServiceTimeoutException(msg);
            } else {
                // Unrecognized types keep both the type name and the full raw body for the caller.
                return new CoralUnknownException(type, resultString);
            }
        } catch (JSONException e) {
            throw new NativeException(e);
        }
    }

    @Override
    public ClientOutput UnmarshalOutput(String resultString)
            throws NativeException {
        try {
            // Gson maps JSON keys onto the response's field names. Keys with no matching field are
            // ignored, and absent keys leave those fields null.
            return gson.fromJson(resultString,
                    CreateNewsSessionResponse.class);
        } catch (Exception e) {
            throw new NativeException(e);
        }
    }
}
