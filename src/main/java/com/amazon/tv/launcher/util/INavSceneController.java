package com.amazon.tv.launcher.util;

import com.amazon.tv.sceneflow.scene.Scene;

public interface INavSceneController {
    /**
     * Scene-load callback: onReady receives the loaded scene, and onFailure receives a status
     * message.
     */
    public static interface INavSceneObserver {

        /**
         * This method is called when the scene is ready
         *
         * @param scene
         */
        public void onReady(Scene scene);

        /**
         * This method is called on failure to load the scene
         *
         * @param message status description
         */
        public void onFailure(String message);
    }
}
