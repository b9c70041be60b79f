/*
 * AndroidInjector is extended raw here; the Builder nested inside the interface is implicitly
 * static and public.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector$FarFieldDenseListActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
