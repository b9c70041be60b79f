/*
 * Sets the two injected fields of a SkillConnectionService from a pair of providers. injectMembers
 * takes one value from each provider per call and passes it to the static setters, which write the
 * package-visible fields directly; those setters can also be called alone to set a single field.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.SkillLaunchExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkillConnectionService_MembersInjector implements MembersInjector<SkillConnectionService> {
    private final Provider<SkillLaunchExecutor> mSkillLaunchExecutorProvider;
    private final Provider<IMetricsReporter> mMetricsReporterProvider;

    public SkillConnectionService_MembersInjector(Provider<SkillLaunchExecutor> skillLaunchExecutorProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.mSkillLaunchExecutorProvider = skillLaunchExecutorProvider;
        this.mMetricsReporterProvider = metricsReporterProvider;
    }

    public static MembersInjector<SkillConnectionService> create(Provider<SkillLaunchExecutor> skillLaunchExecutorProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new SkillConnectionService_MembersInjector(skillLaunchExecutorProvider, metricsReporterProvider);
    }

    @Override
    public void injectMembers(SkillConnectionService instance) {
        // Each injection asks both providers again, so whether the service gets a shared or a new
        // instance depends on each provider's scope.
        injectMSkillLaunchExecutor(instance, this.mSkillLaunchExecutorProvider.get());
        injectMMetricsReporter(instance, this.mMetricsReporterProvider.get());
    }

    /**
     * Direct assignment works only because the field is package-private and this class sits in the
     * same package.
     */
    public static void injectMSkillLaunchExecutor(SkillConnectionService instance, SkillLaunchExecutor skillLaunchExecutor) {
        instance.mSkillLaunchExecutor = skillLaunchExecutor;
    }

    public static void injectMMetricsReporter(SkillConnectionService instance, IMetricsReporter iMetricsReporter) {
        instance.mMetricsReporter = iMetricsReporter;
    }
}
