/*
 * Raw AndroidInjector subtype; the abstract Builder adds no seed or build methods of its own.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeAutoPlaybackServiceInjector$AutoPlaybackServiceSubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
