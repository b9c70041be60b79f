/*
 * Builds ProfilePageItemPresenterSelector objects on demand from runtime values that cannot be
 * injected up front: a context, presenter styles, a lifecycle observable and remote settings. The
 * factory keeps no state, so Dagger's @Reusable scope may cache and share one instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.content.Context;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import dagger.Reusable;

import javax.inject.Inject;

/**
 * Factory to provide the presenter selector for profile page items
 */

@Reusable
public class ProfilePageItemPresenterSelectorFactory {

    @Inject
    public ProfilePageItemPresenterSelectorFactory() {
    }

    /**
     * Each call returns a new selector that is built from exactly these four arguments.
     */
    public ProfilePageItemPresenterSelector createFor(Context context, SceneNodePresenterStyles styles,
                                                        SceneNodeLifecycleObservable observable,
                                                        RemoteSettings remoteSettings) {
        return new ProfilePageItemPresenterSelector(context, styles, observable, remoteSettings);
    }

}
