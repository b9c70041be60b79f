/*
 * Static helpers that pass each dependency to an RvpCalDirectiveReceiver by calling its
 * package-private @Inject setters, which only code in the same package can reach. Each helper sets
 * one field and keeps no state, so the order in which they are called does not matter.
 */
package com.amazon.tv.launcher.rvpcal;

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;

import dagger.MembersInjector;

public abstract class RvpCalDirectiveReceiver_MembersInjector implements MembersInjector<RvpCalDirectiveReceiver> {
    public static void injectSetAutoPlaybackServiceIntentBuilder(RvpCalDirectiveReceiver instance, IAutoPlaybackServiceIntentBuilder autoplaybackServiceIntentBuilder) {
        instance.setAutoPlaybackServiceIntentBuilder(autoplaybackServiceIntentBuilder);
    }

    public static void injectSetDirectiveClient(RvpCalDirectiveReceiver instance, DirectiveClient client) {
        instance.setDirectiveClient(client);
    }

    public static void injectSetMetricsReporter(RvpCalDirectiveReceiver instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }
}
