/*
 * Dagger factory that builds an AlexaHintRepository from six providers. The constructor and
 * create() store the providers. Each get() draws one value from every provider and passes them to
 * newInstance, which calls the repository constructor in the same order. newInstance can also be
 * called directly with ready-made values.
 */
package com.amazon.tv.launcher.alexahint;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.HintFetcherFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaHintRepository_Factory implements Factory<AlexaHintRepository> {
    /**
     * Supplies the application object that the repository receives as its context argument.
     */
    private final Provider<BuellerApplication> contextProvider;
    private final Provider<HintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<FindTabAlexaRotatingPromptsFeature> promptsFeatureProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<RemoteVoiceIconHelper> remoteVoiceIconHelperProvider;
    private final Provider<FindTabAlexaRotatingPromptsParentFeature> rotatingPromptsFeatureProvider;

    /**
     * Parameters follow the repository constructor's order, not the alphabetical order of the
     * fields. create(), get() and newInstance keep that same order, so a change to one must be
     * made in all of them.
     */
    public AlexaHintRepository_Factory(Provider<HintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> rotatingPromptsFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> promptsFeatureProvider, Provider<RemoteVoiceIconHelper> remoteVoiceIconHelperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<BuellerApplication> contextProvider) {
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.rotatingPromptsFeatureProvider = rotatingPromptsFeatureProvider;
        this.promptsFeatureProvider = promptsFeatureProvider;
        this.remoteVoiceIconHelperProvider = remoteVoiceIconHelperProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Nothing is cached here: every call builds a new repository and asks each provider again, so
     * any sharing depends on what the providers return.
     */
    public AlexaHintRepository get() {
        return newInstance(this.hintFetcherFactoryProvider.get(), this.rotatingPromptsFeatureProvider.get(), this.promptsFeatureProvider.get(), this.remoteVoiceIconHelperProvider.get(), this.remoteSettingsProvider.get(), this.contextProvider.get());
    }

    /**
     * Static equivalent of the constructor, adding no checks on the providers.
     */
    public static AlexaHintRepository_Factory create(Provider<HintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> rotatingPromptsFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> promptsFeatureProvider, Provider<RemoteVoiceIconHelper> remoteVoiceIconHelperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<BuellerApplication> contextProvider) {
        return new AlexaHintRepository_Factory(hintFetcherFactoryProvider, rotatingPromptsFeatureProvider, promptsFeatureProvider, remoteVoiceIconHelperProvider, remoteSettingsProvider, contextProvider);
    }

    /**
     * Takes resolved values rather than providers, so no provider lookup happens here.
     */
    public static AlexaHintRepository newInstance(HintFetcherFactory hintFetcherFactory, FindTabAlexaRotatingPromptsParentFeature rotatingPromptsFeature, FindTabAlexaRotatingPromptsFeature promptsFeature, RemoteVoiceIconHelper remoteVoiceIconHelper, RemoteSettings remoteSettings, BuellerApplication context) {
        return new AlexaHintRepository(hintFetcherFactory, rotatingPromptsFeature, promptsFeature, remoteVoiceIconHelper, remoteSettings, context);
    }
}
