/*
 * Holds the resource identifier of one layout as a constant.
 */
package com.amazon.tv.sceneflowlibrary;

public final class R$layout {
    public static final int activity_scene = 2131623979;

    private R$layout() {}
}
