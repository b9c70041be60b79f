// Stand-in for the platform's tracing extension: hands on to android.os.Trace.
package amazon.os;

import android.os.Trace;

public final class AmazonTrace {
    private AmazonTrace() {
    }

    public static void asyncTraceBegin(long tag, String name, int cookie) {
        Trace.beginAsyncSection(name, cookie);
    }

    public static void asyncTraceEnd(long tag, String name, int cookie) {
        Trace.endAsyncSection(name, cookie);
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
