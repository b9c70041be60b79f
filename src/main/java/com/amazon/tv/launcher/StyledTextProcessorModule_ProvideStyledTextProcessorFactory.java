/*
 * Factory that adapts the module's styled-text provider method to a Provider, pulling the image
 * loader from its own provider.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.util.StyledTextProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StyledTextProcessorModule_ProvideStyledTextProcessorFactory implements Factory<StyledTextProcessor> {
  private final StyledTextProcessorModule module;

  private final Provider<ImageLoader> imageLoaderProvider;

  public StyledTextProcessorModule_ProvideStyledTextProcessorFactory(
      StyledTextProcessorModule module, Provider<ImageLoader> imageLoaderProvider) {
    this.module = module;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public StyledTextProcessor get() {
    // The image loader is fetched on every get(), and this class builds a new processor each time.
    // Singleton reuse comes from the scoped wrapper the component places around this factory.
    return provideStyledTextProcessor(module, imageLoaderProvider.get());
  }

  public static StyledTextProcessorModule_ProvideStyledTextProcessorFactory create(
      StyledTextProcessorModule module, Provider<ImageLoader> imageLoaderProvider) {
    return new StyledTextProcessorModule_ProvideStyledTextProcessorFactory(module, imageLoaderProvider);
  }

  public static StyledTextProcessor provideStyledTextProcessor(
      StyledTextProcessorModule instance, ImageLoader imageLoader) {
    // Rejects a null from the module with a NullPointerException carrying this message, because
    // the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideStyledTextProcessor(imageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
