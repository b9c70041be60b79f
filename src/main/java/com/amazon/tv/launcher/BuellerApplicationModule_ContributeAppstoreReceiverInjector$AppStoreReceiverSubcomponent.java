/*
 * Empty interface over raw AndroidInjector; its Builder stays abstract, so something else must
 * implement it.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeAppstoreReceiverInjector$AppStoreReceiverSubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
