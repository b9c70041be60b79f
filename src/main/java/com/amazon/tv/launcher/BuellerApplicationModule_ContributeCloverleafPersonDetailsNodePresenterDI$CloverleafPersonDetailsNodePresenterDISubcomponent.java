/*
 * Any inject or build call on these types runs code inherited from AndroidInjector or supplied by
 * an implementation.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI$CloverleafPersonDetailsNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
