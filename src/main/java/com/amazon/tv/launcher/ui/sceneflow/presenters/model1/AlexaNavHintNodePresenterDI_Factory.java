/*
 * Dagger factory that builds AlexaNavHintNodePresenterDI with its no-argument constructor and then
 * fills its members from eight providers. Members declared by HintNodePresenterDI are injected
 * first, then this subclass's icon helper, remote settings and interaction state observer, so all
 * are set before get returns. Each get call asks every provider again, so separate presenters
 * share only what the providers themselves share.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserver;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaNavHintNodePresenterDI_Factory implements Factory<AlexaNavHintNodePresenterDI> {
    /**
     * Callers and create must follow the constructor's parameter order, which differs from the
     * field order here.
     */
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<AlexaInteractionStateObserver> alexaInteractionStateObserverProvider;
    private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;
    private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;
    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;

    public AlexaNavHintNodePresenterDI_Factory(Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider, Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<AlexaInteractionStateObserver> alexaInteractionStateObserverProvider) {
        this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
        this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
        this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.alexaInteractionStateObserverProvider = alexaInteractionStateObserverProvider;
    }

    @Override
    public AlexaNavHintNodePresenterDI get() {
        // newInstance only constructs; everything below supplies the injected members.
        AlexaNavHintNodePresenterDI instance = newInstance();
        // Members from HintNodePresenterDI go in first, in base-class-first order.
        HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, this.mOnboardPagesToHintsViewGatingFeatureProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, this.hintFetcherFactoryProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, this.findTabAlexaRotatingPromptsFeatureProvider.get());
        // Subclass members: the async icon helper field, then the two setter methods.
        AlexaNavHintNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(instance, this.mRemoteVoiceIconHelperProvider.get());
        AlexaNavHintNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        AlexaNavHintNodePresenterDI_MembersInjector.injectSetAlexaInteractionStateObserver(instance, this.alexaInteractionStateObserverProvider.get());
        return instance;
    }

    /**
     * Static entry point taking the same parameters, in the same order, as the constructor.
     */
    public static AlexaNavHintNodePresenterDI_Factory create(Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider, Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<AlexaInteractionStateObserver> alexaInteractionStateObserverProvider) {
        return new AlexaNavHintNodePresenterDI_Factory(mOnboardPagesToHintsViewGatingFeatureProvider, appWatcherProvider, hintFetcherFactoryProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider, mRemoteVoiceIconHelperProvider, remoteSettingsProvider, alexaInteractionStateObserverProvider);
    }

    /**
     * Plain constructor call; the result has no injected members, so its remote settings, icon
     * helper and observer fields stay null until set.
     */
    public static AlexaNavHintNodePresenterDI newInstance() {
        return new AlexaNavHintNodePresenterDI();
    }
}
