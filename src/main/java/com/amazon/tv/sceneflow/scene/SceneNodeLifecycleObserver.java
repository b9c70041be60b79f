package com.amazon.tv.sceneflow.scene;

/**
 * An {@link ISceneNodeLifeCycleObserver} that ignores every event; subclasses override the ones they need.
 */
public class SceneNodeLifecycleObserver implements ISceneNodeLifeCycleObserver {
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
