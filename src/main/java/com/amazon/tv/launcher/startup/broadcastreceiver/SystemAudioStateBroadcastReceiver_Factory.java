/*
 * Builds SystemAudioStateBroadcastReceiver instances for Dagger. Unlike the other receiver
 * factories here, it passes the SystemAudioState itself, fetched from its provider on every get(),
 * instead of a Lazy.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import com.amazon.tv.launcher.common.SystemAudioState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemAudioStateBroadcastReceiver_Factory implements Factory<SystemAudioStateBroadcastReceiver> {
  private final Provider<SystemAudioState> systemAudioStateProvider;

  public SystemAudioStateBroadcastReceiver_Factory(
      Provider<SystemAudioState> systemAudioStateProvider) {
    this.systemAudioStateProvider = systemAudioStateProvider;
  }

  /**
   * This method takes a raw Provider and passes it to the typed constructor through an unchecked
   * conversion.
   */
  public static SystemAudioStateBroadcastReceiver_Factory create(
      Provider systemAudioStateProvider) {
    return new SystemAudioStateBroadcastReceiver_Factory(systemAudioStateProvider);
  }

  public static SystemAudioStateBroadcastReceiver newInstance(
      SystemAudioState systemAudioState) {
    return new SystemAudioStateBroadcastReceiver(systemAudioState);
  }

  @Override
  public SystemAudioStateBroadcastReceiver get() {
    return newInstance(systemAudioStateProvider.get());
  }
}
