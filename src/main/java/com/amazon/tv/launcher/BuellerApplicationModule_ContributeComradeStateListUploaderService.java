/*
 * Dagger module that declares ComradeStateUploaderServiceSubcomponent, which Dagger creates
 * through its Subcomponent.Factory. The Factory's inherited create takes the instance to inject
 * and returns its injector. Raw AndroidInjector types are used throughout, so that instance is
 * typed Object.
 */
package com.amazon.tv.launcher;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Per-service injector. Its Builder adds nothing beyond AndroidInjector.Builder.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeComradeStateListUploaderService {
    private BuellerApplicationModule_ContributeComradeStateListUploaderService() {
    }

    @Subcomponent
    public interface ComradeStateUploaderServiceSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

      public abstract class Builder extends AndroidInjector.Builder {
      }
    }
}
