/*
 * No members beyond those inherited; inject comes from AndroidInjector and builder methods from
 * AndroidInjector.Builder.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector$FarFieldDenseListNodePresenterDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
