package com.amazon.tv.launcher.cloverleaf;

import android.content.Context;

import com.amazon.cloverleaf.loader.SceneLoader;

/**
 * Integration layer to the CloverLeaf LoaderCollection library. This is for abstracting the static method from the Java component.
 */
public interface ILoaderCollection {
    /**
     * Lets callers depend on this interface rather than on the static LoaderCollection lookup.
     */
    SceneLoader findLoader(String path, Context context);
}
