/*
 * A static helper that sets a RemoteSettings on an AppRecencyReceiver through its injected setter.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

public abstract class AppRecencyReceiver_MembersInjector implements MembersInjector<AppRecencyReceiver> {
  public static void injectSetRemoteSettings(AppRecencyReceiver instance, RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }
}
