/*
 * Static helpers that give an AivPlaybackReceiver its helper and its PlaybackManager by calling
 * the receiver's own setters; each call changes only the instance passed in and returns nothing.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.MembersInjector;

public abstract class AivPlaybackReceiver_MembersInjector implements MembersInjector<AivPlaybackReceiver> {
  public static void injectSetAivPlaybackReceiverHelper(AivPlaybackReceiver instance,
      AivPlaybackReceiver.IAivPlaybackReceiverHelper helper) {
    instance.setAivPlaybackReceiverHelper(helper);
  }

  public static void injectSetPlaybackManager(AivPlaybackReceiver instance, PlaybackManager manager) {
    instance.setPlaybackManager(manager);
  }
}
