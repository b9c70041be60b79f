/*
 * Because AndroidInjector is raw here, the inherited inject method takes Object and performs no
 * compile-time type check.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector$FarFieldSearchListNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
