package com.amazon.tv.sceneflow.scene;

/**
 * Observer of a scene node's life cycle, registered on a {@link SceneNodeLifecycleObservable}.
 */
public interface ISceneNodeLifeCycleObserver {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
