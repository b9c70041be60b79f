package com.amazon.tv.launcher.common;

/**
 * Defines the scene node labels.
 */
public enum SceneNodeLabel {
    /**
     * Declared in this order, so FR has ordinal 0 and HOME ordinal 1; reordering changes both.
     */
    FR,

    HOME,
}
