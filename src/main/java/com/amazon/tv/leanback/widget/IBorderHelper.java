/*
 * Contract for playing a click animation on a bordered view, given a callback for afterwards.
 */
package com.amazon.tv.leanback.widget;

public interface IBorderHelper {
    void playClickAnimation(IBorderedView iBorderedView, Runnable runnable);
}
