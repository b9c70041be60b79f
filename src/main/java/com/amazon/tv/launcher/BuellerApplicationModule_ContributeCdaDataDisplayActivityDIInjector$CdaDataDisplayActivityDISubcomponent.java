/*
 * Extends AndroidInjector without a type argument; the nested Builder is implicitly public and
 * static.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector$CdaDataDisplayActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
