/*
 * Dagger factory that builds an AlexaHintViewModel from five providers. The constructor and
 * create() keep the providers, and get() resolves each once. It passes the values to newInstance,
 * which hands them to the view-model constructor in the same order. newInstance also accepts ready
 * values without any provider.
 */
package com.amazon.tv.launcher.alexahint.viewmodel;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.alexahint.AlexaHintRepository;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserverKt;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaHintViewModel_Factory implements Factory<AlexaHintViewModel> {
    /**
     * The repository is resolved through its own provider on each get().
     */
    private final Provider<AlexaHintRepository> alexaHintRepositoryProvider;
    private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;
    private final Provider<AlexaInteractionStateObserverKt> alexaInteractionStateObserverProvider;
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Parameter order matches the view-model constructor, not the alphabetical field order.
     * create(), get() and newInstance follow the same order, so any reordering must be mirrored in
     * all four places.
     */
    public AlexaHintViewModel_Factory(Provider<AlexaHintRepository> alexaHintRepositoryProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<AlexaInteractionStateObserverKt> alexaInteractionStateObserverProvider) {
        this.alexaHintRepositoryProvider = alexaHintRepositoryProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.alexaInteractionStateObserverProvider = alexaInteractionStateObserverProvider;
    }

    /**
     * Each call yields a new view model with freshly resolved dependencies; nothing is cached, so
     * scoping is left to the providers and the caller.
     */
    public AlexaHintViewModel get() {
        return newInstance(this.alexaHintRepositoryProvider.get(), this.coroutineContextProvider.get(), this.alexaHintViewInteractionChannelProvider.get(), this.remoteSettingsProvider.get(), this.alexaInteractionStateObserverProvider.get());
    }

    /**
     * Static equivalent of the constructor; it adds no checks on the providers.
     */
    public static AlexaHintViewModel_Factory create(Provider<AlexaHintRepository> alexaHintRepositoryProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<AlexaInteractionStateObserverKt> alexaInteractionStateObserverProvider) {
        return new AlexaHintViewModel_Factory(alexaHintRepositoryProvider, coroutineContextProvider, alexaHintViewInteractionChannelProvider, remoteSettingsProvider, alexaInteractionStateObserverProvider);
    }

    /**
     * Uses already-resolved values, so it can build a view model without any provider.
     */
    public static AlexaHintViewModel newInstance(AlexaHintRepository alexaHintRepository, CoroutineContextProvider coroutineContextProvider, AlexaHintViewInteractionChannel alexaHintViewInteractionChannel, RemoteSettings remoteSettings, AlexaInteractionStateObserverKt alexaInteractionStateObserver) {
        return new AlexaHintViewModel(alexaHintRepository, coroutineContextProvider, alexaHintViewInteractionChannel, remoteSettings, alexaInteractionStateObserver);
    }
}
