/*
 * Declares an interface and an abstract Builder, neither adding fields nor methods to its
 * superclass.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeExternalStorageReceiverInjector$ExternalStorageReceiverSubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
