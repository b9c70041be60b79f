/*
 * Injectable factory that returns a new Debouncer with the given delay, and optionally a callback,
 * on each call.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.sceneflow.scene.Debouncer;

import javax.inject.Inject;

public class DebouncerFactory {
    @Inject
    public DebouncerFactory() {
    }

    public Debouncer createDebouncer(int delay) {
        return new Debouncer(delay);
    }

    public Debouncer createDebouncer(int delay, Runnable callback) {
        return new Debouncer(delay, callback);
    }
}
