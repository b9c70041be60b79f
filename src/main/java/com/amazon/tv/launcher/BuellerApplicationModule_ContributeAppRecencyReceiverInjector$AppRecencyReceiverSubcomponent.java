/*
 * Declares a raw AndroidInjector and an abstract Builder that declares nothing beyond its
 * superclass.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeAppRecencyReceiverInjector$AppRecencyReceiverSubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
