// Stand-in for the speech (SIM) client library: whether a client call could be handed to the service.
package amazon.speech.simclient.common;

public enum InvocationStatus {
    SUCCESS,
    INVALID_INPUT,
    REMOTE_EXCEPTION
}
