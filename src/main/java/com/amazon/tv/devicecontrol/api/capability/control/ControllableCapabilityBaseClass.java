/*
 * Supplies the shared plumbing for capability implementations. At construction it picks, from the
 * endpoint's capability list, the entry whose interface and type equal the values the subclass
 * returns. executeOperation turns an OperationRequest into a directive addressed by the endpoint's
 * id and cookie. It attaches an adapter that maps any reply to DirectiveCallback.onSuccess and
 * errors to onError, applies the subclass timeout, and hands the request to the transport.
 */
package com.amazon.tv.devicecontrol.api.capability.control;

import com.amazon.tv.devicecontrol.api.Error;
import com.amazon.tv.devicecontrol.api.capability.DirectiveCallback;
import com.amazon.tv.devicecontrol.api.capability.control.request.OperationRequest;
import com.amazon.tv.devicecontrol.api.capability.util.DirectiveUtils;
import com.amazon.tv.devicecontrol.api.message.MessageCallback;
import com.amazon.tv.devicecontrol.api.message.MessageRequest;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.commons.capability.Capability;
import com.amazon.tv.devicecontrol.commons.capability.DefaultPayload;
import com.amazon.tv.devicecontrol.commons.capability.DirectiveMessage;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;
import com.amazon.tv.devicecontrol.commons.capability.EndpointId;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * This class is the base class of every capability interface.
 * Use this class to create implementations of Controllable Capability interfaces.
 * This class provides implementations for all functionality common to capability interfaces.
 * Access to the parent endpoint and its description is provided in this class. A method to send
 * a request and expecting an empty response is implemented here. Currently, access to the message
 * transport is done inside the capabilities.
 */
public abstract class ControllableCapabilityBaseClass implements ControllableCapability{

    protected Capability capability;

    protected Endpoint endpoint;

    private MessageTransport messageTransport;

    public ControllableCapabilityBaseClass(Endpoint endpoint, MessageTransport messageTransport) {
        this.endpoint = endpoint;
        this.messageTransport = messageTransport;
        // populateCapability calls the abstract getters from this constructor, before any subclass
        // field initializers run, so those getters must return values that do not depend on
        // subclass instance fields.
        populateCapability();
    }

    private void populateCapability() {

        capability = null;

        // Both the interface and the type must match. If several entries match, the last one is
        // kept, and if none match, capability stays null.
        for (Capability capability : endpoint.getCapabilities()) {
            // equals is called on the subclass's value, so getCapabilityInterface and
            // getCapabilityType must not return null.
            if (getCapabilityInterface().equals(capability.getCapabilityInterface())
                    && getCapabilityType().equals(capability.getType())) {
                this.capability = capability;
            }
        }
    }

    protected abstract String getCapabilityInterface();

    protected abstract String getCapabilityType();

    /**
     * The directive is addressed with the endpoint's id plus its cookie.
     */
    protected EndpointId constructEndpoint() {
        return EndpointId.builder()
                .endpointId(endpoint.getEndpointId())
                .cookie(endpoint.getCookie()).build();
    }

    @Override
    public void executeOperation(OperationRequest operationRequest) {
        // The result is not returned here; it arrives through the DirectiveCallback carried by
        // operationRequest.
        messageTransport.sendMessage(getMessageRequest(operationRequest));
    }

    @Override
    public Capability getCapability() {
        return capability;
    }

    @Override
    public Endpoint getEndpoint() {
        return endpoint;
    }

    protected abstract Long getLongTimeoutInMs();

    protected MessageCallback<DirectiveMessage> getMessageCallback(DirectiveCallback directiveCallback) {

        MessageCallback<DirectiveMessage> directiveMessageCallback = new MessageCallback<DirectiveMessage>() {

            @Override
            public void onError(Error error) {

                directiveCallback.onError(error);
            }

            // Any reply counts as success, and its content is not inspected.
            @Override
            public void onMessage(DirectiveMessage message) {
                directiveCallback.onSuccess();
            }
        };

        return directiveMessageCallback;
    }

    protected MessageRequest<DirectiveMessage> getMessageRequest(OperationRequest operationRequest) {

        MessageRequest <DirectiveMessage> request = MessageRequest.<DirectiveMessage>builder()
                .requestPayload(getRequestDirectiveMessage(operationRequest))
                .messageCallback(getMessageCallback(operationRequest.getCallback()))
                .responseTimeoutInMs(getLongTimeoutInMs())
                .responseType(getResponseType())
                .build();

        return request;
    }

    protected DirectiveMessage getRequestDirectiveMessage(OperationRequest operationRequest) {

        DirectiveMessage directiveMessage = DirectiveUtils.buildDirectiveMessageForOperation(
                operationRequest.getOperation(),
                constructEndpoint(),
                operationRequest.getPayload());

        return directiveMessage;
    }

    /**
     * By default the reply is parsed with a DefaultPayload payload; subclasses can override this
     * to parse a different payload.
     */
    protected Type getResponseType() {

        return new TypeToken<DirectiveMessage<DefaultPayload>>() {}.getType();
    }
}
