// Stand-in for the speech (SIM) client utility library: emits device events (name, count, tags); there is no device event service here, so events go to
// the log under the package name set for this app.
package amazon.speech.util;

import java.util.Arrays;

public final class DeviceEventEmitter {
    private static final DeviceEventEmitter INSTANCE = new DeviceEventEmitter();
    private volatile String mPackageName = "";

    private DeviceEventEmitter() {
    }

    public static DeviceEventEmitter get() {
        return INSTANCE;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void emitEvent(String eventName, int count, String... tags) {
        android.util.Log.i("DeviceEvent", mPackageName + " " + eventName + " " + count + " " + Arrays.toString(tags));
    }
}
