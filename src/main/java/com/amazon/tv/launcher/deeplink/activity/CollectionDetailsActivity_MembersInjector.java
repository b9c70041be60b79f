/*
 * Static helpers that fill a CollectionDetailsActivity by writing its view-model factory, image
 * loader, click handler and craft-experience flow straight into its fields, which therefore cannot
 * be private.
 */
package com.amazon.tv.launcher.deeplink.activity;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.common.ClickActionHandler;

import dagger.MembersInjector;

import javax.inject.Named;

import kotlinx.coroutines.flow.StateFlow;

public abstract class CollectionDetailsActivity_MembersInjector implements MembersInjector<CollectionDetailsActivity> {
  public static void injectViewModelFactory(CollectionDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(CollectionDetailsActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectClickActionHandler(CollectionDetailsActivity instance,
      ClickActionHandler clickActionHandler) {
    instance.clickActionHandler = clickActionHandler;
  }

  /**
   * The qualifier picks the StateFlow<Boolean> binding registered under this name, so a Boolean
   * flow bound without it or under another name is not supplied here.
   */
  @Named("IsCraftExperienceEnabled")
  public static void injectIsCraftExperienceEnabled(CollectionDetailsActivity instance,
      StateFlow<Boolean> isCraftExperienceEnabled) {
    instance.isCraftExperienceEnabled = isCraftExperienceEnabled;
  }
}
