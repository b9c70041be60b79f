// Stand-in for the speech (SIM) client library: how sending an event ended, as the voice service answered.
package amazon.speech.simclient.event;

public enum AVSEventResult {
    SUCCESS,
    SUCCESS_NO_CONTENT,
    BAD_REQUEST,
    TIMEDOUT,
    INTERNAL_ERROR
}
