/*
 * Marker-like raw AndroidInjector subtype whose Builder inherits every member from
 * AndroidInjector.Builder unchanged.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector$CdaGridNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
