// Stand-in for the speech (SIM) client library: how sending an event ended, on the device side.
package amazon.speech.simclient.event;

public enum EventResult {
    SUCCESS,
    SUCCESS_NO_CONTENT,
    INVALID_EVENT,
    TIMEOUT,
    INTERNAL_ERROR;

    /** Whether sending the event again may succeed. */
    public boolean isRetryable() {
        return this == TIMEOUT || this == INTERNAL_ERROR;
    }
}
