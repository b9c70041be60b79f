// Stand-in for the speech (SIM) client library: how adding a device context ended.
package amazon.speech.simclient.context;

public enum DeviceContextAddResult {
    SUCCESS,
    INVALID_INPUT,
    INTERNAL_ERROR
}
