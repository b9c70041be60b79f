/*
 * Creates AlexaCapabilityReporter objects from three providers: an Android Context, an
 * ApplicationAgentClient and the RemoteSettings. Unlike the Lazy-based startup factories, it
 * resolves every dependency eagerly inside get. Building a reporter therefore constructs or
 * fetches all three immediately. Each call returns a new reporter.
 */
package com.amazon.tv.launcher.startup;

import android.content.Context;

import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaCapabilityReporter_Factory implements Factory<AlexaCapabilityReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationAgentClient> applicationAgentClientProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public AlexaCapabilityReporter_Factory(Provider<Context> contextProvider,
      Provider<ApplicationAgentClient> applicationAgentClientProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.contextProvider = contextProvider;
    this.applicationAgentClientProvider = applicationAgentClientProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public AlexaCapabilityReporter get() {
    // All three providers are called here, in the order context, agent client, remote settings. A
    // provider failure surfaces from get itself, not later.
    return newInstance(contextProvider.get(), applicationAgentClientProvider.get(), remoteSettingsProvider.get());
  }

  public static AlexaCapabilityReporter_Factory create(Provider<Context> contextProvider,
      Provider<ApplicationAgentClient> applicationAgentClientProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new AlexaCapabilityReporter_Factory(contextProvider, applicationAgentClientProvider, remoteSettingsProvider);
  }

  /**
   * Accepts ready instances and passes them unchanged to the reporter constructor. Argument order
   * must stay context, client, settings.
   */
  public static AlexaCapabilityReporter newInstance(Context context,
      ApplicationAgentClient applicationAgentClient, RemoteSettings remoteSettings) {
    return new AlexaCapabilityReporter(context, applicationAgentClient, remoteSettings);
  }
}
