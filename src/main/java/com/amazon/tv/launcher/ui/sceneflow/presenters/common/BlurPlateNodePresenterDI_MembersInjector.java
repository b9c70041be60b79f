/*
 * Supplies the presenter's four dependencies by calling its package-private setters. The
 * constructor, or the create factory, stores one Provider per dependency, and injectMembers pulls
 * a value from each and passes it through the static inject helpers. The presenter triggers this
 * from onAttach through AndroidSupportInjection.inject, so the feature fields read by
 * getBlurViewLayoutId are set before its view is built.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FRComposeFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlurPlateNodePresenterDI_MembersInjector implements MembersInjector<BlurPlateNodePresenterDI> {
  /**
   * Providers are stored instead of values, so each injection asks them again; whether instances
   * are shared depends on each Provider's binding.
   */
  private final Provider<JarvisTwoFeature> jarvisTwoFeatureProvider;

  private final Provider<FRComposeFeature> frComposeFeatureProvider;

  private final Provider<ContextualFeaturedRotatorFeature> contextualFRFeatureProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  public BlurPlateNodePresenterDI_MembersInjector(
      Provider<JarvisTwoFeature> jarvisTwoFeatureProvider,
      Provider<FRComposeFeature> frComposeFeatureProvider,
      Provider<ContextualFeaturedRotatorFeature> contextualFRFeatureProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider) {
    this.jarvisTwoFeatureProvider = jarvisTwoFeatureProvider;
    this.frComposeFeatureProvider = frComposeFeatureProvider;
    this.contextualFRFeatureProvider = contextualFRFeatureProvider;
    this.appWatcherProvider = appWatcherProvider;
  }

  public static MembersInjector<BlurPlateNodePresenterDI> create(
      Provider<JarvisTwoFeature> jarvisTwoFeatureProvider,
      Provider<FRComposeFeature> frComposeFeatureProvider,
      Provider<ContextualFeaturedRotatorFeature> contextualFRFeatureProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider) {
    return new BlurPlateNodePresenterDI_MembersInjector(jarvisTwoFeatureProvider, frComposeFeatureProvider, contextualFRFeatureProvider, appWatcherProvider);
  }

  /**
   * Calls get() on every provider once per instance. The order is JarvisTwoFeature,
   * FRComposeFeature, ContextualFeaturedRotatorFeature, then LeakCanaryAppWatcher.
   */
  @Override
  public void injectMembers(BlurPlateNodePresenterDI instance) {
    injectSetJarvisTwoFeature(instance, jarvisTwoFeatureProvider.get());
    injectSetFRComposeFeature(instance, frComposeFeatureProvider.get());
    injectSetContextualFRFeature(instance, contextualFRFeatureProvider.get());
    injectSetAppWatcher(instance, appWatcherProvider.get());
  }

  /**
   * These static helpers let callers set a single member with an already-obtained value. They work
   * only because this class shares the presenter's package, where its setters are visible.
   */
  public static void injectSetJarvisTwoFeature(BlurPlateNodePresenterDI instance,
      JarvisTwoFeature jarvisTwoFeature) {
    instance.setJarvisTwoFeature(jarvisTwoFeature);
  }

  public static void injectSetFRComposeFeature(BlurPlateNodePresenterDI instance,
      FRComposeFeature frComposeFeature) {
    instance.setFRComposeFeature(frComposeFeature);
  }

  public static void injectSetContextualFRFeature(BlurPlateNodePresenterDI instance,
      ContextualFeaturedRotatorFeature contextualFRFeature) {
    instance.setContextualFRFeature(contextualFRFeature);
  }

  public static void injectSetAppWatcher(BlurPlateNodePresenterDI instance,
      LeakCanaryAppWatcher appWatcher) {
    instance.setAppWatcher(appWatcher);
  }
}
