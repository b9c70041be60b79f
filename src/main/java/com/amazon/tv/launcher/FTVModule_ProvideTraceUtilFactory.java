/*
 * Supplies a TraceUtil from the static FTVModule.provideTraceUtil, which needs no inputs, so one
 * factory instance with no state serves every caller.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.tracing.TraceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideTraceUtilFactory implements Factory<TraceUtil> {
    /**
     * Returned by every create() call; with no fields, one instance serves all.
     */
    private static final FTVModule_ProvideTraceUtilFactory INSTANCE = new FTVModule_ProvideTraceUtilFactory();

    @Override // javax.inject.Provider
    public final TraceUtil get() {
        return (TraceUtil) Preconditions.checkNotNull(FTVModule.provideTraceUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TraceUtil> create() {
        return INSTANCE;
    }
}
