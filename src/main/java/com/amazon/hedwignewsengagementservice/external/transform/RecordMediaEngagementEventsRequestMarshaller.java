/*
 * Serialises a RecordMediaEngagementEventsRequest to JSON with the supplied Gson and wraps it in a
 * ClientRequest that names the RecordMediaEngagementEvents operation.
 */
package com.amazon.hedwignewsengagementservice.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientRequest;
import com.amazon.CoralAndroidClient.ClientBase.Marshaller;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.hedwignewsengagementservice.external.RecordMediaEngagementEventsRequest;
import com.google.gson.Gson;

public final class RecordMediaEngagementEventsRequestMarshaller implements Marshaller {

    private final Gson gson;

    @SuppressWarnings("unused")
    private RecordMediaEngagementEventsRequestMarshaller()
    {
        this.gson = null;
    }

    public RecordMediaEngagementEventsRequestMarshaller(Gson gson)
    {
        this.gson = gson;
    }

    @Override
    public final ClientRequest marshal(ClientInput input) throws NativeException {
        // Any other ClientInput type fails here with ClassCastException; a null input passes the
        // cast and gives a null payload instead of an error.
        RecordMediaEngagementEventsRequest inputRequest = (RecordMediaEngagementEventsRequest)input;
        String payload = (inputRequest != null) ? gson.toJson(inputRequest) : null;
        // The operation name is fixed, so this marshaller serves only this one call.
        return new ClientRequest("com.amazon.hedwignewsengagementservice.external.HedwigNewsEngagementServiceExternal.RecordMediaEngagementEvents", payload);
    }
}
