/*
 * Builder is abstract and empty, so a concrete subclass must provide every abstract method
 * inherited from AndroidInjector.Builder.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector$FarFieldCdaDenseListActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
