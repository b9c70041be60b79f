/*
 * Dagger module for the season list presenter that adds a ClassExecutorSelector binding, a new
 * SeasonItemExecutorSelector, to the bindings it inherits.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.SeasonItemExecutorSelector;

import dagger.Provides;

@dagger.Module
public class FarFieldSeasonListNodePresenterModule extends FarFieldHorizontalGridViewNodePresenterModule {
    @Provides
    public ClassExecutorSelector provideLaunchExecutorSelector() {
        return new SeasonItemExecutorSelector();
    }
}
