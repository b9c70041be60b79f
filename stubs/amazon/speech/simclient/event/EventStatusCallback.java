// Stand-in for the speech (SIM) client library: told how sending an event ended.
package amazon.speech.simclient.event;

public interface EventStatusCallback {
    void onResult(EventResult eventResult, AVSEventResult avsEventResult);
}
