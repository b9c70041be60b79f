package com.amazon.firecard.deviceagent;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Ends the card device agent's "process" after a test: its static state (the app component, the
 * bootstrap flag and cached statements of the first database) is cleared, as a new process would
 * start, so the next test's application start bootstraps the agent again on its own files.
 */
public class CdaProcessReset extends ExternalResource {

    private static void clear(String className, String fieldName, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Override
    protected void after() {
        try {
            clear("com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder", "sAppComponent", null);
            clear("com.amazon.firecard.deviceagent.dagger.CdaAndroidBootstrap", "bootstrapped", false);
            clear("com.amazon.firecard.deviceagent.producer.ProducersDao", "insertSql", null);
            clear("com.amazon.firecard.deviceagent.producer.ProducersDao", "deleteSql", null);
            clear("com.amazon.firecard.utility.metrics.DcmMetricsManager", "singleInstance", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
