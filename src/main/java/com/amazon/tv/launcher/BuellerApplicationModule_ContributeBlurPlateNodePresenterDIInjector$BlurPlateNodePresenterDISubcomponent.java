/*
 * The abstract Builder cannot be instantiated directly; a concrete subclass must supply its
 * inherited abstract methods.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector$BlurPlateNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
