// Stand-in for the speech (SIM) client utility library: whether this is a debug (userdebug/eng) build of the device software.
package amazon.speech.util;

public class BuildProperties {
    public boolean isDebugBuild() {
        return !"user".equals(android.os.Build.TYPE);
    }
}
