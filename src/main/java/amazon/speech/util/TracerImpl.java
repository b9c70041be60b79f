/*
 * Fixes a trace level once, at construction, from two system properties, then emits
 * android.os.Trace sections only for calls whose level is at or below it. The newer property wins
 * unless it equals the default, in which case the legacy one is read. When a level above none is
 * set on a non-debug build, app tracing is switched on reflectively through setAppTracingAllowed.
 */
package amazon.speech.util;

import android.os.Trace;

import java.lang.reflect.InvocationTargetException;

/**
 * Tracer class provides convenient wrappers around Trace class so that traces are only
 * emitted at or below the configured level. The trace level is read from the
 * amazon.speech.sim.systrace system property, falling back to amazon.vizzini.debug.systrace.
 */
class TracerImpl implements TraceUtils.Tracer {
    private final int mTraceLevel;
    private static final String TAG = "TracerImpl";

    private static final String SYSTEM_PROP_LEGACY = "amazon.vizzini.debug.systrace";
    private static final String SYSTEM_PROP_CSM = "amazon.speech.sim.systrace";
    private static final int DEFAULT_TRACE_LEVEL = TraceUtils.LOG_LEVEL_NONE;

    TracerImpl() {
        SystemPropertiesHelper sph = new SystemPropertiesHelper();
        int csmTraceLevel = sph.getInt(SYSTEM_PROP_CSM, DEFAULT_TRACE_LEVEL);
        // Example: newer property 2 gives level 2; newer property unset or 0 falls through to the
        // legacy value, say 3. So an explicit 0 on the newer property cannot override a legacy
        // setting.
        mTraceLevel = csmTraceLevel != DEFAULT_TRACE_LEVEL ? csmTraceLevel
                : sph.getInt(SYSTEM_PROP_LEGACY, DEFAULT_TRACE_LEVEL);
        android.util.Log.i(TAG, "trace level = " + mTraceLevel);

        BuildProperties buildProperties = new BuildProperties();
        // Debug builds skip the reflective call, as does a level of none.
        if (mTraceLevel > TraceUtils.LOG_LEVEL_NONE && !buildProperties.isDebugBuild()) {
            enableTraceForReleaseAPK();
        }
    }

    private boolean checkLevel(int level) {
        // With level 2, LOW and MED calls pass and HIGH is dropped; with the default 0, only calls
        // passing level 0 or lower emit.
        return mTraceLevel >= level;
    }

    private void enableTraceForReleaseAPK() {
        String logExceptionErrorString = "Error invoke hidden method";
        try {
            final Class<?> traceClass = Class.forName("android.os.Trace");
            final java.lang.reflect.Method appTraceMethod = traceClass.getDeclaredMethod("setAppTracingAllowed", boolean.class);
            // The receiver is null because setAppTracingAllowed is static.
            appTraceMethod.invoke(null, true);
            android.util.Log.i(TAG, "Enabled traces on release APK");
        } catch (ClassNotFoundException classNotFoundException) {
            logExceptionErrorString = "Trace class not found";
            android.util.Log.e(TAG, logExceptionErrorString, classNotFoundException);
        } catch (NoSuchMethodException noSuchMethodException) {
            logExceptionErrorString = "No setAppTracingAllowed method";
            android.util.Log.e(TAG, logExceptionErrorString, noSuchMethodException);
        } catch (IllegalAccessException illegalAccessException) {
            logExceptionErrorString = "Cannot access setAppTracingAllowed()";
            android.util.Log.e(TAG, logExceptionErrorString, illegalAccessException);
        } catch (InvocationTargetException invocationTargetException) {
            // Keeps the generic message set above; every caught reflection failure is logged and
            // swallowed, so the constructor still completes.
            android.util.Log.e(TAG, logExceptionErrorString, invocationTargetException);
        }
    }

    @Override
    public void traceBegin(String sectionName, int traceLevel) {
        if (checkLevel(traceLevel)) {
            Trace.beginSection(sectionName);
        }
    }

    @Override
    public void traceEnd(int traceLevel) {
        if (checkLevel(traceLevel)) {
            Trace.endSection();
        }
    }
}
