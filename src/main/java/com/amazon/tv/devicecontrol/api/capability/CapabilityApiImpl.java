/*
 * Requests the platform's endpoint list once. getEndpoints builds an Alexa.Discovery Discover
 * directive and sends it through the shared MessageTransport, with a 2000 ms response timeout and
 * a Gson type token for the reply. A valid reply is wrapped, together with the same transport, in
 * an EndpointsResultImpl and passed to onEvent. A reply that fails validation becomes an
 * INVALID_DATA_RECEIVED error, and transport errors go to onError unchanged.
 */
package com.amazon.tv.devicecontrol.api.capability;

import android.util.Log;

import com.amazon.tv.devicecontrol.api.Error;
import com.amazon.tv.devicecontrol.api.ErrorCode;
import com.amazon.tv.devicecontrol.api.capability.control.endpoint.EndpointsResultImpl;
import com.amazon.tv.devicecontrol.api.capability.control.endpoint.Validator;
import com.amazon.tv.devicecontrol.api.capability.util.DirectiveUtils;
import com.amazon.tv.devicecontrol.api.message.MessageCallback;
import com.amazon.tv.devicecontrol.api.message.MessageRequest;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.commons.capability.DefaultPayload;
import com.amazon.tv.devicecontrol.commons.capability.DirectiveMessage;
import com.amazon.tv.devicecontrol.commons.capability.DiscoveryEndpointPayload;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;
import com.amazon.tv.devicecontrol.commons.capability.Header;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

class CapabilityApiImpl implements CapabilityApi {
    private static final String TAG = "DCSAPI:CapabilityApi";
    /**
     * Response timeout, in milliseconds, that the transport is given for each discovery request.
     */
    private static final long TIMEOUT_INTENT_MESSAGE_IN_MS = 2000;
    private final MessageTransport messageTransport;

    CapabilityApiImpl(MessageTransport messageTransport) {
      this.messageTransport = messageTransport;
    }

    /**
     * A discovery directive needs only a namespace and name in its header; the rest of the message
     * is built by DirectiveUtils.buildDirectiveMessage.
     */
    private DirectiveMessage<DefaultPayload> getDirectiveMessageForDiscoveryDirective() {
        Header header = Header.builder()
                .namespace(Constant.Directive.DISCOVERY_DIRECTIVE_NAMESPACE)
                .name(Constant.Directive.DISCOVERY_DIRECTIVE_NAME).build();

        return DirectiveUtils.buildDirectiveMessage(header);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument DiscoveryEndpointPayload at
     * runtime, so Gson can deserialize the reply into a typed payload rather than an erased one.
     */
    private Type getResponseType() {
        return new TypeToken<DirectiveMessage<DiscoveryEndpointPayload>>() {}.getType();
    }

    private void processDirectiveMessageResponse(DirectiveMessage<DiscoveryEndpointPayload> discoveryEndpointMessage,
                                                 EventCallback<EndpointsResult> eventCallback) {

        // Validation runs before the getEvent().getPayload().getEndpoints() chain, so a malformed
        // reply is reported as an error instead of being read.
        if (Validator.isValidDiscoveryEndpointDirectiveMessage(discoveryEndpointMessage)) {

            List<Endpoint> endpoints = discoveryEndpointMessage.getEvent().getPayload().getEndpoints();
            // The result gets the same messageTransport this instance uses.
            eventCallback.onEvent(new EndpointsResultImpl(endpoints, messageTransport));
        } else {
            // The response failed validation
            Log.w(TAG, "Invalid directive message received.");
            eventCallback.onError(new Error(ErrorCode.INVALID_DATA_RECEIVED));
        }
    }

    @Override
    public void getEndpoints(EventCallback<EndpointsResult> eventCallback) {

        Log.i(TAG, "Requesting endpoints from DCS.");

        // This is the callback for the discovery response
        MessageCallback<DirectiveMessage<DiscoveryEndpointPayload>> endpointsCallback =
            new MessageCallback<DirectiveMessage<DiscoveryEndpointPayload>>() {
                @Override
                public void onError(Error error) {

                    // Transport-level errors reach the caller unchanged, without the
                    // INVALID_DATA_RECEIVED mapping.
                    eventCallback.onError(error);
                }

                @Override
                public void onMessage(DirectiveMessage<DiscoveryEndpointPayload> endpointsMessage) {

                    processDirectiveMessageResponse(endpointsMessage, eventCallback);
                }
            };

        DirectiveMessage directiveMessage = getDirectiveMessageForDiscoveryDirective();

        // The request ties together the discovery payload, the callback adapter, the timeout and
        // the response type that the transport needs to parse the reply.
        MessageRequest<DirectiveMessage<DiscoveryEndpointPayload>> request = MessageRequest
                .<DirectiveMessage<DiscoveryEndpointPayload>>builder()
                .requestPayload(directiveMessage)
                .messageCallback(endpointsCallback)
                .responseTimeoutInMs(TIMEOUT_INTENT_MESSAGE_IN_MS)
                .responseType(getResponseType())
                .build();

        messageTransport.sendMessage(request);
    }

    @Override
    public void registerEndpointsListener(EventCallback<EndpointsResult> processMessageCallback) {
        // Listener registration is not implemented
    }


}
