/*
 * Dagger module binding the IHintFetcherFactory interface to HintFetcherFactory, so injecting the
 * interface yields that implementation.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.util.HintFetcherFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;

import dagger.Binds;

@dagger.Module
public abstract class AlexaHintsModule {
    @Binds
    abstract IHintFetcherFactory bindsHintFetcherFactory(HintFetcherFactory hintFetcherFactory);
}
