/*
 * Builds a SceneflowTagSelector for Dagger by resolving six feature and settings dependencies from
 * their providers and passing them to the selector's constructor. create() wraps the providers
 * once, and each later get() call resolves every provider again and returns a new selector.
 * newInstance() builds the same object from already-resolved values.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FRComposeFeature;
import com.amazon.tv.launcher.weblab.HomeGridComposeFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneflowTagSelector_Factory implements Factory {
   /**
    * The providers are raw types, so get() must cast each resolved value to the parameter type
    * newInstance expects.
    */
   private final Provider burtonFeatureProvider;
   private final Provider contextualFeaturedRotatorFeatureProvider;
   private final Provider frComposeFeatureProvider;
   private final Provider homeGridComposeFeatureProvider;
   private final Provider jarvisTwoFeatureProvider;
   private final Provider remoteSettingsProvider;

   /**
    * The parameter order (jarvisTwo, contextualFeaturedRotator, frCompose, homeGridCompose,
    * remoteSettings, burton) must stay the same in create, newInstance and the
    * SceneflowTagSelector constructor. The order in which the fields are declared has no effect.
    */
   public SceneflowTagSelector_Factory(
      Provider jarvisTwoFeatureProvider,
      Provider contextualFeaturedRotatorFeatureProvider,
      Provider frComposeFeatureProvider,
      Provider homeGridComposeFeatureProvider,
      Provider remoteSettingsProvider,
      Provider burtonFeatureProvider
   ) {
      this.jarvisTwoFeatureProvider = jarvisTwoFeatureProvider;
      this.contextualFeaturedRotatorFeatureProvider = contextualFeaturedRotatorFeatureProvider;
      this.frComposeFeatureProvider = frComposeFeatureProvider;
      this.homeGridComposeFeatureProvider = homeGridComposeFeatureProvider;
      this.remoteSettingsProvider = remoteSettingsProvider;
      this.burtonFeatureProvider = burtonFeatureProvider;
   }

   public static SceneflowTagSelector_Factory create(
      Provider jarvisTwoFeatureProvider,
      Provider contextualFeaturedRotatorFeatureProvider,
      Provider frComposeFeatureProvider,
      Provider homeGridComposeFeatureProvider,
      Provider remoteSettingsProvider,
      Provider burtonFeatureProvider
   ) {
      return new SceneflowTagSelector_Factory(jarvisTwoFeatureProvider, contextualFeaturedRotatorFeatureProvider,
            frComposeFeatureProvider, homeGridComposeFeatureProvider, remoteSettingsProvider, burtonFeatureProvider);
   }

   /**
    * Skips the providers entirely, so callers that already hold the six dependencies can build a
    * selector directly with the same argument order.
    */
   public static SceneflowTagSelector newInstance(
      JarvisTwoFeature jarvisTwoFeature,
      ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature,
      FRComposeFeature frComposeFeature,
      HomeGridComposeFeature homeGridComposeFeature,
      RemoteSettings remoteSettings,
      BurtonFeature burtonFeature
   ) {
      return new SceneflowTagSelector(jarvisTwoFeature, contextualFeaturedRotatorFeature, frComposeFeature,
            homeGridComposeFeature, remoteSettings, burtonFeature);
   }

   @Override
   public SceneflowTagSelector get() {
      // Each call asks every provider once and constructs a fresh selector, so this factory does
      // not cache anything. Whether the dependencies are shared between calls depends only on the
      // providers.
      return newInstance(
         (JarvisTwoFeature) this.jarvisTwoFeatureProvider.get(),
         (ContextualFeaturedRotatorFeature) this.contextualFeaturedRotatorFeatureProvider.get(),
         (FRComposeFeature) this.frComposeFeatureProvider.get(),
         (HomeGridComposeFeature) this.homeGridComposeFeatureProvider.get(),
         (RemoteSettings) this.remoteSettingsProvider.get(),
         (BurtonFeature) this.burtonFeatureProvider.get()
      );
   }
}
