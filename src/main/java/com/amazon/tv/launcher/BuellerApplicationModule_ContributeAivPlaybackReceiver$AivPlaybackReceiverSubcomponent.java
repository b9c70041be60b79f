/*
 * Raw AndroidInjector subtype whose empty abstract Builder inherits everything from
 * AndroidInjector.Builder.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeAivPlaybackReceiver$AivPlaybackReceiverSubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
