/*
 * The nested Builder is implicitly static, being declared in an interface, so it needs no
 * enclosing instance.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector$AlexaNavHintNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
