/*
 * Declares an AndroidInjector with no type argument and an abstract Builder that inherits all its
 * behaviour.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI$DetailLoadingScreenNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
