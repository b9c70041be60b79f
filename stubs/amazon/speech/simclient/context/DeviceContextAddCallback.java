// Stand-in for the speech (SIM) client library: told how adding one device context ended.
package amazon.speech.simclient.context;

public interface DeviceContextAddCallback {
    void onFinished(DeviceContextAddResult result);
}
