/*
 * Client for the CreateNewsSession call. It pairs the request marshaller with the response
 * unmarshaller, and both use this client's Gson instance.
 */
package com.amazon.hedwignewscifrontendservice.v2.api;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionRequest;
import com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionResponse;
import com.amazon.hedwignewscifrontendservice.v2.transform.CreateNewsSessionActivityUnmarshaller;
import com.amazon.hedwignewscifrontendservice.v2.transform.CreateNewsSessionRequestMarshaller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class HedwigNewsCIFrontEndServiceV2ClientImp extends ClientBase {
    private final Gson gson;

    /**
     * Falls back to a default Gson with no custom adapters or naming policy.
     */
    public HedwigNewsCIFrontEndServiceV2ClientImp() {
        this(new GsonBuilder().create());
    }

    public HedwigNewsCIFrontEndServiceV2ClientImp(Gson gson) {
        super();
        this.gson = gson;
    }

    /**
     * Fresh marshaller and unmarshaller objects are built for each call. The result is cast to
     * CreateNewsSessionResponse, the type the unmarshaller's UnmarshalOutput produces. Service
     * errors surface as the CoralException subclasses that UnmarshalException picks.
     */
    public CreateNewsSessionResponse createNewsSession(
            CreateNewsSessionRequest request) throws CoralException,
            NativeException {
        return (CreateNewsSessionResponse) invoke(request,
                new CreateNewsSessionRequestMarshaller(gson),
                new CreateNewsSessionActivityUnmarshaller(gson), null);
    }
}
