package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.sceneflow.scene.ScenePresenter;

/**
 * Presenter for model 1
 *
 *<p>
 * Extends {@link ScenePresenter}
 */
public class Model1Presenter extends ScenePresenter {
    /**
     * The log tag is the simple class name, so renaming the class changes the tag.
     */
    private static final String TAG = Model1Presenter.class.getSimpleName();
}
