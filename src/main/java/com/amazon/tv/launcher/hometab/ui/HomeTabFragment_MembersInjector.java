/*
 * Assigns the ViewModelProvider.Factory straight into the fragment's field, which therefore cannot
 * be private.
 */
package com.amazon.tv.launcher.hometab.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class HomeTabFragment_MembersInjector implements MembersInjector<HomeTabFragment> {
  public static void injectViewModelFactory(HomeTabFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
