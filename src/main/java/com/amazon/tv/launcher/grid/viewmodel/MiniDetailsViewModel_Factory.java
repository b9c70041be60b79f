/*
 * Builds MiniDetailsViewModel instances for Dagger from nine injected providers. They cover two
 * metrics objects, the details repository, video URLs, remote settings, video-preview and audio
 * state, the hint interaction channel and coroutine contexts. The constructor or the static create
 * method stores the providers. Each get() asks every provider once, in parameter order, and passes
 * the nine values to newInstance, which calls the MiniDetailsViewModel constructor.
 * GridViewModel_Factory asks for a MiniDetailsViewModel before any of its other dependencies.
 */
package com.amazon.tv.launcher.grid.viewmodel;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.SystemAudioState;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.grid.domain.MiniDetailsRepository;
import com.amazon.tv.launcher.grid.domain.MiniDetailsVideoUrlProvider;
import com.amazon.tv.launcher.grid.metric.MiniDetailsPreviewVideoMetricalytics;
import com.amazon.tv.launcher.grid.metric.MiniDetailsStaticContentMetricalytics;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniDetailsViewModel_Factory implements Factory<MiniDetailsViewModel> {
  private final Provider<MiniDetailsPreviewVideoMetricalytics> miniDetailsPreviewVideoMetricalyticsProvider;

  private final Provider<MiniDetailsStaticContentMetricalytics> miniDetailsStaticContentMetricalyticsProvider;

  private final Provider<MiniDetailsRepository> miniDetailsRepositoryProvider;

  /**
   * Named like the dependency it wraps: this is a Provider of MiniDetailsVideoUrlProvider, and
   * that inner object is what the view model receives.
   */
  private final Provider<MiniDetailsVideoUrlProvider> miniDetailsVideoUrlProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider;

  private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;

  private final Provider<SystemAudioState> systemAudioStateProvider;

  /**
   * A Provider of a CoroutineContextProvider; as the last parameter, get() requests it after the
   * other eight.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * Keeps the providers as given, with no null checks and no calls to them; a null provider
   * surfaces as a NullPointerException only inside get().
   */
  public MiniDetailsViewModel_Factory(
      Provider<MiniDetailsPreviewVideoMetricalytics> miniDetailsPreviewVideoMetricalyticsProvider,
      Provider<MiniDetailsStaticContentMetricalytics> miniDetailsStaticContentMetricalyticsProvider,
      Provider<MiniDetailsRepository> miniDetailsRepositoryProvider,
      Provider<MiniDetailsVideoUrlProvider> miniDetailsVideoUrlProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<SystemAudioState> systemAudioStateProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.miniDetailsPreviewVideoMetricalyticsProvider = miniDetailsPreviewVideoMetricalyticsProvider;
    this.miniDetailsStaticContentMetricalyticsProvider = miniDetailsStaticContentMetricalyticsProvider;
    this.miniDetailsRepositoryProvider = miniDetailsRepositoryProvider;
    this.miniDetailsVideoUrlProvider = miniDetailsVideoUrlProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.videoPreviewEnabledObserverProvider = videoPreviewEnabledObserverProvider;
    this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
    this.systemAudioStateProvider = systemAudioStateProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public MiniDetailsViewModel get() {
    // Arguments are evaluated left to right, so the preview-video metrics provider is asked first.
    // If any provider throws, those after it are skipped and no view model is created.
    return newInstance(miniDetailsPreviewVideoMetricalyticsProvider.get(), miniDetailsStaticContentMetricalyticsProvider.get(), miniDetailsRepositoryProvider.get(), miniDetailsVideoUrlProvider.get(), remoteSettingsProvider.get(), videoPreviewEnabledObserverProvider.get(), alexaHintViewInteractionChannelProvider.get(), systemAudioStateProvider.get(), coroutineContextProvider.get());
  }

  /**
   * Same parameters and order as the constructor, which it simply calls.
   */
  public static MiniDetailsViewModel_Factory create(
      Provider<MiniDetailsPreviewVideoMetricalytics> miniDetailsPreviewVideoMetricalyticsProvider,
      Provider<MiniDetailsStaticContentMetricalytics> miniDetailsStaticContentMetricalyticsProvider,
      Provider<MiniDetailsRepository> miniDetailsRepositoryProvider,
      Provider<MiniDetailsVideoUrlProvider> miniDetailsVideoUrlProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<SystemAudioState> systemAudioStateProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new MiniDetailsViewModel_Factory(miniDetailsPreviewVideoMetricalyticsProvider, miniDetailsStaticContentMetricalyticsProvider, miniDetailsRepositoryProvider, miniDetailsVideoUrlProvider, remoteSettingsProvider, videoPreviewEnabledObserverProvider, alexaHintViewInteractionChannelProvider, systemAudioStateProvider, coroutineContextProvider);
  }

  /**
   * Builds the view model straight from ready dependencies, bypassing providers. Keep its
   * parameter order matched to both the MiniDetailsViewModel constructor and the argument list in
   * get().
   */
  public static MiniDetailsViewModel newInstance(
      MiniDetailsPreviewVideoMetricalytics miniDetailsPreviewVideoMetricalytics,
      MiniDetailsStaticContentMetricalytics miniDetailsStaticContentMetricalytics,
      MiniDetailsRepository miniDetailsRepository,
      MiniDetailsVideoUrlProvider miniDetailsVideoUrlProvider, RemoteSettings remoteSettings,
      VideoPreviewEnabledObserver videoPreviewEnabledObserver,
      AlexaHintViewInteractionChannel alexaHintViewInteractionChannel,
      SystemAudioState systemAudioState, CoroutineContextProvider coroutineContextProvider) {
    return new MiniDetailsViewModel(miniDetailsPreviewVideoMetricalytics, miniDetailsStaticContentMetricalytics, miniDetailsRepository, miniDetailsVideoUrlProvider, remoteSettings, videoPreviewEnabledObserver, alexaHintViewInteractionChannel, systemAudioState, coroutineContextProvider);
  }
}
