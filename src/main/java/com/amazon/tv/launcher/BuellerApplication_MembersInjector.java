/*
 * Hands a TraceUtil to a BuellerApplication through its setter, as the static hook Dagger's member
 * injection calls.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.tracing.TraceUtil;

import dagger.MembersInjector;

/**
 * Injects members into the {@link BuellerApplication}.
 */
public abstract class BuellerApplication_MembersInjector implements MembersInjector<BuellerApplication> {

    public static void injectSetTraceUtil(BuellerApplication application, TraceUtil util) {
        application.setTraceUtil(util);
    }
}
