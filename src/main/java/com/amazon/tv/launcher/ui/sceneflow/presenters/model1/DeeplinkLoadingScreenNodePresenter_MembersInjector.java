/*
 * Supplies a DeeplinkLoadingScreenNodePresenter with its VoiceSearchLatencyFeature: each
 * injectMembers call takes the feature from a Provider and passes it to the presenter's setter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.weblab.VoiceSearchLatencyFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeeplinkLoadingScreenNodePresenter_MembersInjector implements MembersInjector<DeeplinkLoadingScreenNodePresenter> {
    private final Provider<VoiceSearchLatencyFeature> featureProvider;

    public DeeplinkLoadingScreenNodePresenter_MembersInjector(Provider<VoiceSearchLatencyFeature> featureProvider) {
        this.featureProvider = featureProvider;
    }

    public static MembersInjector<DeeplinkLoadingScreenNodePresenter> create(Provider<VoiceSearchLatencyFeature> featureProvider) {
        return new DeeplinkLoadingScreenNodePresenter_MembersInjector(featureProvider);
    }

    /**
     * Takes a value from the Provider anew on every call. A null Provider given to the constructor
     * fails here with a NullPointerException.
     */
    @Override
    public void injectMembers(DeeplinkLoadingScreenNodePresenter instance) {
        injectSetVoiceSearchLatencyFeature(instance, this.featureProvider.get());
    }

    public static void injectSetVoiceSearchLatencyFeature(DeeplinkLoadingScreenNodePresenter instance, VoiceSearchLatencyFeature feature) {
        instance.setVoiceSearchLatencyFeature(feature);
    }
}
