package com.amazon.alexa.androidapplicationagent.spi;

/**
 * Applications should implement this interface to receive data from the Alexa service
 */
public interface DataReceiver {
    void onReceiveData(String id, String data, Boolean shouldAcknowledge);

    /**
     * hintId may be null, and payload may be an empty string.
     */
    void onReceiveDirective(String namespace, String name, String payloadVersion, String endpointId, String payload, String ackId, Boolean shouldAcknowledge, String hintId);

}
