// Stand-in for the platform's build extension: the device model, read from android.os.Build.
package amazon.os;

public final class Build {
    public static final String MODEL = android.os.Build.MODEL;

    private Build() {
    }
}
