/*
 * Declares only a type: the interface and its Builder carry no fields, defaults or logic.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector$BaseDeepLinkActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
