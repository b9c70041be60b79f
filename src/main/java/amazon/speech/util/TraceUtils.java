/*
 * Static trace entry points forwarding to one Tracer built at class load; a traceBegin and its
 * traceEnd should pass the same level so sections stay paired.
 */
package amazon.speech.util;

public class TraceUtils {

    /** Logging levels to use with traceBegin(), traceEnd(). */
    public static final int LOG_LEVEL_NONE = 0;
    public static final int LOG_LEVEL_LOW = 1;
    public static final int LOG_LEVEL_MED = 2;
    public static final int LOG_LEVEL_HIGH = 3;
    /**
     * Private and set only here, so every call reaches TracerImpl.
     */
    private static Tracer sTracer = new TracerImpl();

    public interface Tracer {
        void traceBegin(String sectionName, int traceLevel);
        void traceEnd(int traceLevel);
    }

    public static void traceBegin(String sectionName, int traceLevel) {
        sTracer.traceBegin(sectionName, traceLevel);
    }

    public static void traceEnd(int traceLevel) {
        sTracer.traceEnd(traceLevel);
    }
}
