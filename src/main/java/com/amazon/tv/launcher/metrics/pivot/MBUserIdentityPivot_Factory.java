/*
 * Builds MBUserIdentityPivot objects from providers of the request context manager, the non-member
 * mode source and a data point factory. get() resolves all three on each call and passes them to
 * newInstance(), which calls the pivot's constructor. That constructor reads the manager's current
 * request context right away. Each pivot also adds itself as a context listener when its first
 * data point is built.
 */
package com.amazon.tv.launcher.metrics.pivot;

import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.nonmember.NonMemberMode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MBUserIdentityPivot_Factory implements Factory<MBUserIdentityPivot> {
    private final Provider<MBRequestContextManager> contextManagerProvider;

    private final Provider<NonMemberMode> nonMemberModeProvider;

    private final Provider<IDataPointFactory> dataPointFactoryProvider;

    public MBUserIdentityPivot_Factory(Provider<MBRequestContextManager> contextManagerProvider,
            Provider<NonMemberMode> nonMemberModeProvider,
            Provider<IDataPointFactory> dataPointFactoryProvider) {
        this.contextManagerProvider = contextManagerProvider;
        this.nonMemberModeProvider = nonMemberModeProvider;
        this.dataPointFactoryProvider = dataPointFactoryProvider;
    }

    @Override
    public MBUserIdentityPivot get() {
        // Building a pivot here captures whatever request context the manager holds at this
        // moment; a null one makes getDataPoint() return null until a context change arrives.
        return newInstance(contextManagerProvider.get(), nonMemberModeProvider.get(), dataPointFactoryProvider.get());
    }

    public static MBUserIdentityPivot_Factory create(
            Provider<MBRequestContextManager> contextManagerProvider,
            Provider<NonMemberMode> nonMemberModeProvider,
            Provider<IDataPointFactory> dataPointFactoryProvider) {
        return new MBUserIdentityPivot_Factory(contextManagerProvider, nonMemberModeProvider,
                dataPointFactoryProvider);
    }

    public static MBUserIdentityPivot newInstance(MBRequestContextManager contextManager,
            NonMemberMode nonMemberMode, IDataPointFactory dataPointFactory) {
        // Bypasses the providers for callers that already hold the three dependencies.
        return new MBUserIdentityPivot(contextManager, nonMemberMode, dataPointFactory);
    }
}
