package com.amazon.tv.launcher.util;

import com.amazon.tv.sceneflow.scene.Scene;

/**
 * Observer told whether the nav scene was presented or could not be created.
 */
public interface INavSceneController$INavSceneObserver {

  /**
   * Called when the scene is ready/presented.
   */
  void onReady(final Scene mainScene);

  /**
   * Called when the scene cannot be created and presented.
   * @param errorMessage an error message
   */
  void onFailure(final String errorMessage);
}
