/*
 * Injectable factory that builds a new ResumedStateDebouncer on each request, passing its three
 * arguments to the debouncer's constructor unchanged.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.sceneflow.scene.ResumedStateDebouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Inject;

public class ResumedStateDebourcerFactory {

    /**
     * The class has no dependencies, so injection needs only this empty constructor.
     */
    @Inject
    public ResumedStateDebourcerFactory() {
    }

    public ResumedStateDebouncer createDebouncer(int debounceTime, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Runnable onActionTaken) {
        return new ResumedStateDebouncer(debounceTime, sceneNodeLifecycleObservable, onActionTaken);

    }

}
