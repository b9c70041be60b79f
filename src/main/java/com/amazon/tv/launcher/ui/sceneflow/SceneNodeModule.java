/*
 * Declares a Dagger module that contributes no bindings.
 */
package com.amazon.tv.launcher.ui.sceneflow;

@dagger.Module
public final class SceneNodeModule {

}
