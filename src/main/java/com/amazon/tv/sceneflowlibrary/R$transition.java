/*
 * Holds the resource identifier of one transition as a constant.
 */
package com.amazon.tv.sceneflowlibrary;

public final class R$transition {
    public static final int image_transition = 2132017152;

    private R$transition() {}
}
