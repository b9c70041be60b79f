/*
 * Declares a Dagger Android injector subcomponent, whose nested abstract Builder Dagger implements
 * to create it.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributesTextSearchNodePeekPresenter$TextSearchNodePeekPresenterDISubcomponent extends AndroidInjector {
  abstract class Builder extends AndroidInjector.Builder {}
}
