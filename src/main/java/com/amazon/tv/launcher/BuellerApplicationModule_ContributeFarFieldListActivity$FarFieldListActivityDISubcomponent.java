/*
 * Empty raw AndroidInjector subtype; its abstract Builder inherits every member unchanged.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeFarFieldListActivity$FarFieldListActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
