// Stand-in for the speech (SIM) client utility library: logging, handed on to android.util.Log.
package amazon.speech.util;

public final class Log {
    private Log() {
    }

    public static int d(String tag, String message) {
        return android.util.Log.d(tag, message);
    }

    public static int i(String tag, String message) {
        return android.util.Log.i(tag, message);
    }

    public static int w(String tag, String message) {
        return android.util.Log.w(tag, message);
    }

    public static int e(String tag, String message) {
        return android.util.Log.e(tag, message);
    }
}
