/*
 * Nested Builder is public, static and abstract, and defines nothing beyond what
 * AndroidInjector.Builder declares.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector$ContextMenuHintNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
