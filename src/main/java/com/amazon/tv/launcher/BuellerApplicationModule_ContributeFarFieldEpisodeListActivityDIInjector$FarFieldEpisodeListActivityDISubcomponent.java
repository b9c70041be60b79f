/*
 * Raw AndroidInjector subtype whose empty abstract Builder needs no enclosing instance, being
 * nested in an interface.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector$FarFieldEpisodeListActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
