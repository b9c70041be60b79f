/*
 * Passes every findLoader call straight to the XML instance of LoaderCollection with the same path
 * and context, keeping no state of its own.
 */
package com.amazon.tv.launcher.cloverleaf;

import android.content.Context;

import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;

/**
 * Implementation of ILoaderCollection to get an XMLSceneLoader
 */
public class XMLLoaderCollection implements ILoaderCollection {

    @Override
    public SceneLoader findLoader(String path, Context context) {
        return LoaderCollection.getXMLInstance().findLoader(path, context);
    }
}
