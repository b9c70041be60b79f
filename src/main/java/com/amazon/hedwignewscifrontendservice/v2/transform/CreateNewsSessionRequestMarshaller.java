package com.amazon.hedwignewscifrontendservice.v2.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientRequest;
import com.amazon.CoralAndroidClient.ClientBase.Marshaller;
import com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionRequest;
import com.google.gson.Gson;

/**
 * Marshaller for Java clients, responsible for marshalling CreateNewsSession
 *
 */
public class CreateNewsSessionRequestMarshaller implements Marshaller {

    /** Json Library */
    private final Gson gson;

    /**
     * Disable no arg constructor.
     *
     */
    private CreateNewsSessionRequestMarshaller() {
        // Unreachable from outside; every usable instance gets its Gson from the public
        // constructor.
        this.gson = null;
    }

    /**
     * Initialize a new CreateNewsSessionRequestMarshaller, using the specified Json library
     *
     * @param json
     *            the Json library to use
     *
     */
    public CreateNewsSessionRequestMarshaller(Gson json) {
        gson = json;
    }

    @Override
    public ClientRequest marshal(ClientInput input) {
        // Throws ClassCastException for any other ClientInput type.
        return marshal((CreateNewsSessionRequest) input);
    }

    public ClientRequest marshal(CreateNewsSessionRequest request) {
        String jsonPayload = null;
        // A null request is sent with a null payload instead of being serialized.
        if (request != null) {
            jsonPayload = gson.toJson(request);
        }
        // This fully qualified operation name travels with the payload and selects the remote
        // call.
        return new ClientRequest(
                "com.amazon.hedwignewscifrontendservice.v2.HedwigNewsCIFrontEndServiceV2.CreateNewsSession",
                jsonPayload);
    }
}
