package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

/**
 * Per-service injector. Its Builder adds nothing beyond AndroidInjector.Builder.
 */
public interface BuellerApplicationModule_ContributeComradeStateListUploaderService$ComradeStateUploaderServiceSubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
