/*
 * Adds no members of its own; callers rely only on AndroidInjector and AndroidInjector.Builder
 * methods.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector$AppOverflowNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
