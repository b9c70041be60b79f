/*
 * Empty raw AndroidInjector subtype with an abstract Builder that has no members of its own.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeComradeService$ComradeServiceSubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
