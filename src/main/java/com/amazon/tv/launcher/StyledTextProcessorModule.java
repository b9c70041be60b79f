/*
 * Dagger module that supplies one styled-text processor built around the shared image loader.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class StyledTextProcessorModule {

    /**
     * Scoped as a singleton, so every consumer in the component shares one processor and the
     * lifecycle observable created with it.
     */
    @Provides
    @Singleton
    public StyledTextProcessor provideStyledTextProcessor(ImageLoader imageLoader) {
        return new StyledTextProcessor(imageLoader, new SceneNodeLifecycleObservable());
    }
}
