/*
 * Implements the tracer by handing each section and async-span call directly to AmazonTrace.
 * Construction may first switch on app tracing through android.os.Trace, which lets traces show up
 * from release builds.
 */
package com.amazon.tv.launcher.util.tracing;

import amazon.os.AmazonTrace;

import com.amazon.tv.sysappsinternal.SystemPropertyUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * Tracer backed by AmazonTrace. When the amazon.launcher.debug.systrace property is set,
 * app tracing is also allowed on release builds.
 */
public class AmazonTracer implements ITracer {
    public AmazonTracer() {
        this(false);
    }

    /**
     * Passing true skips the property lookup entirely, so no reflection happens; the public
     * constructor passes false. The property defaults to 0, so an unset, zero or negative value
     * leaves tracing settings unchanged.
     */
    AmazonTracer(boolean skip) {
        // Only enable release tracing when the system property is set and it was not skipped
        if (SystemPropertyUtil.getIntProperty("amazon.launcher.debug.systrace", 0) > 0 && !skip) {
            enableTraceForReleaseAPK();
        }
    }

    private void enableTraceForReleaseAPK() {
        try {
            // The method is looked up by name through reflection rather than called directly.
            final Class traceClass = Class.forName("android.os.Trace");
            final Method setAppTracingAllowed = traceClass.getDeclaredMethod("setAppTracingAllowed", Boolean.TYPE);
            // The receiver is null because setAppTracingAllowed is static. Each failure below is
            // only logged, so construction still completes and the forwarding methods work as
            // before.
            setAppTracingAllowed.invoke(null, true);
            Timber.i("Enabled traces on release APK");
        } catch(ClassNotFoundException e) {
            Timber.e("Trace class not found", e);
        } catch(NoSuchMethodException e) {
            Timber.e("No setAppTracingAllowed method", e);
        } catch (IllegalAccessException e) {
            Timber.e("Cannot access setAppTracingAllowed()", e);
        } catch (InvocationTargetException e) {
            Timber.e("Error invoke hidden method", e);
        }
    }

    @Override
    public void asyncTraceBegin(long type, String name, int cookie) {
        AmazonTrace.asyncTraceBegin(type, name, cookie);
    }

    @Override
    public void asyncTraceEnd(long type, String name, int cookie) {
        AmazonTrace.asyncTraceEnd(type, name, cookie);
    }

    @Override
    public void beginSection(String name) {
        AmazonTrace.beginSection(name);
    }

    @Override
    public void endSection() {
        AmazonTrace.endSection();
    }
}
