/*
 * Dagger module that extends the base presenter module and binds the page size to 3.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import dagger.Module;
import dagger.Provides;

@Module
public class FarFieldHorizontalGridViewNodePresenterModule extends FarFieldBaseNodePresenterModule {
    @Provides
    public Integer provideItemsPerPage() {
        return 3;
    }
}
