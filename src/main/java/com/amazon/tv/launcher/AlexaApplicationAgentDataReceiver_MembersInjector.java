/*
 * Dagger members injector for AlexaApplicationAgentDataReceiver: it resolves a
 * VoiceSearchLatencyFeature from the held provider and passes it to the receiver's setter, for
 * instances that Dagger did not construct itself.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.weblab.VoiceSearchLatencyFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlexaApplicationAgentDataReceiver_MembersInjector implements MembersInjector<AlexaApplicationAgentDataReceiver> {
    private Provider<VoiceSearchLatencyFeature> featureProvider;

    public AlexaApplicationAgentDataReceiver_MembersInjector(Provider<VoiceSearchLatencyFeature> featureProvider) {
        this.featureProvider = featureProvider;
    }

    public static MembersInjector<AlexaApplicationAgentDataReceiver> create(Provider<VoiceSearchLatencyFeature> featureProvider) {
        return new AlexaApplicationAgentDataReceiver_MembersInjector(featureProvider);
    }

    @Override
    public final void injectMembers(AlexaApplicationAgentDataReceiver instance) {
        // Calls get() on every injection, so whether receivers share one feature object depends on
        // how the provider is scoped.
        instance.setVoiceSearchLatencyFeature(this.featureProvider.get());
    }

    /**
     * Static form for a value that is already resolved; it skips the provider.
     */
    public static void injectSetVoiceSearchLatencyFeature(AlexaApplicationAgentDataReceiver instance, VoiceSearchLatencyFeature voiceSearchLatencyFeature) {
        instance.setVoiceSearchLatencyFeature(voiceSearchLatencyFeature);
    }
}
