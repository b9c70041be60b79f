/*
 * Builds a Scene from a resource id within a given context.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.sceneflow.scene.Scene;

public interface ISceneCreatorFactory {
    Scene createFromResourceId(Context context, Integer id);
}
