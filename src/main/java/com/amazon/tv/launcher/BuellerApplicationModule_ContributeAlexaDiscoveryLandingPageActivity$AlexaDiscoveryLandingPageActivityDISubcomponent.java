/*
 * Extends AndroidInjector with no type argument, so the inherited inject method accepts any
 * Object.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity$AlexaDiscoveryLandingPageActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
