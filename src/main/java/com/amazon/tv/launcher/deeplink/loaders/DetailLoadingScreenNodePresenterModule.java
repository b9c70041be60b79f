package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI;

import dagger.Module;
import dagger.Provides;

/**
 * This class is a Dagger module that depends on a component of A Detail LoadingScreenPresenter.
 * The module fetches the Activity dependency from the Presenter, and makes it available for injection. This way,
 * Classes with subcomponents that should be bound to the lifecycle of DetailLoadingScreenNodePresenter can depend
 * on the Activity bound to the DetailLoadingScreenNodePresenter.
 */
@Module
public class DetailLoadingScreenNodePresenterModule {
    @Provides
    public Context provideActivityContext(DetailLoadingScreenNodePresenterDI presenter) {
        return presenter.getActivity();
    }
}
