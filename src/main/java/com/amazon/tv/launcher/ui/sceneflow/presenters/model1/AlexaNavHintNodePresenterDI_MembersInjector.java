/*
 * Fills in the dependencies of an AlexaNavHintNodePresenterDI after it has been built, using one
 * Provider per dependency. The constructor or create stores the eight providers. Each
 * injectMembers call then fetches one value from every provider and hands it to the instance. The
 * first five values go through HintNodePresenterDI_MembersInjector's static helpers; the last
 * three go through this class's own static helpers.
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

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class AlexaNavHintNodePresenterDI_MembersInjector implements MembersInjector<AlexaNavHintNodePresenterDI> {
    /**
     * Providers are kept rather than values so that each injectMembers call asks for a fresh
     * get(); whether that yields a new object or a shared one depends on each provider's scope.
     */
    private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;
    private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;
    private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<AlexaInteractionStateObserver> alexaInteractionStateObserverProvider;

    /**
     * Stores the providers only; nothing is fetched until injectMembers runs, so building the
     * injector has no side effects on the dependencies.
     */
    public AlexaNavHintNodePresenterDI_MembersInjector(Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider, Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<AlexaInteractionStateObserver> alexaInteractionStateObserverProvider) {
        this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
        this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
        this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.alexaInteractionStateObserverProvider = alexaInteractionStateObserverProvider;
    }

    /**
     * Static entry point with the same parameter order as the constructor, which is the order the
     * fields are injected in.
     */
    public static MembersInjector<AlexaNavHintNodePresenterDI> create(Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeature, Provider<LeakCanaryAppWatcher> appWatcher, Provider<IHintFetcherFactory> hintFetcherFactory, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeature, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeature, Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelper, Provider<RemoteSettings> remoteSettings, Provider<AlexaInteractionStateObserver> alexaInteractionStateObserver) {
        return new AlexaNavHintNodePresenterDI_MembersInjector(mOnboardPagesToHintsViewGatingFeature, appWatcher, hintFetcherFactory, findTabAlexaRotatingPromptsParentFeature, findTabAlexaRotatingPromptsFeature, mRemoteVoiceIconHelper, remoteSettings, alexaInteractionStateObserver);
    }

    @Named("async")
    public static void injectMRemoteVoiceIconHelper(AlexaNavHintNodePresenterDI instance, RemoteVoiceIconHelper remoteVoiceIconHelper) {
        instance.mRemoteVoiceIconHelper = remoteVoiceIconHelper;
    }

    /**
     * Goes through the instance's setter, so any logic inside setAlexaInteractionStateObserver
     * runs during injection.
     */
    public static void injectSetAlexaInteractionStateObserver(AlexaNavHintNodePresenterDI instance, AlexaInteractionStateObserver observer) {
        instance.setAlexaInteractionStateObserver(observer);
    }

    /**
     * Like the observer helper, this calls setRemoteSettings rather than assigning a field.
     */
    public static void injectSetRemoteSettings(AlexaNavHintNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    /**
     * Fetches each provider exactly once, in field order: the five values shared with
     * HintNodePresenterDI_MembersInjector first, then the voice icon helper, then remote settings,
     * then the observer.
     */
    @Override
    public void injectMembers(AlexaNavHintNodePresenterDI instance) {
        HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, this.mOnboardPagesToHintsViewGatingFeatureProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, this.hintFetcherFactoryProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, this.findTabAlexaRotatingPromptsFeatureProvider.get());
        injectMRemoteVoiceIconHelper(instance, this.mRemoteVoiceIconHelperProvider.get());
        // Remote settings are set before the interaction observer. A setter that reads another
        // injected member can only see members set earlier in this sequence.
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        injectSetAlexaInteractionStateObserver(instance, this.alexaInteractionStateObserverProvider.get());
    }
}
