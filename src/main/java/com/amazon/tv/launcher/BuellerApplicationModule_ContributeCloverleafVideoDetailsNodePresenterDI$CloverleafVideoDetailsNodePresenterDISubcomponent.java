/*
 * Raw AndroidInjector subtype, so inject accepts any Object; Builder extends
 * AndroidInjector.Builder without adding members.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeCloverleafVideoDetailsNodePresenterDI$CloverleafVideoDetailsNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
