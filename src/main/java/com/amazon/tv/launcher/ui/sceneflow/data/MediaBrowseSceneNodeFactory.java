/*
 * Chooses and instantiates the scene node class for a cacheable object. create walks an ordered
 * list of model-class to node-class pairs and builds the first match through its no-argument
 * constructor. If no node is built, it returns a plain MediaBrowseSceneNode or null, depending on
 * ignoreUnknownObjects. getInstance creates one shared instance lazily.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.util.Log;
import android.util.Pair;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.MultiChannelScreen;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class MediaBrowseSceneNodeFactory {
    private static final String TAG = "MediaBrowseSceneNodeFactory";

    private static MediaBrowseSceneNodeFactory sFactory;


    // The first matching model type in this list decides which node class is created.
    private final List<Pair<Class, Class>> mOrderedMap = ImmutableList.<Pair<Class, Class>>of(
            new Pair<Class, Class>(MultiChannelScreen.class, MultiChannelScreenTwoDNode.class),
            new Pair<Class, Class>(NavMenuScreen.class, NavMenuScreenSceneNode.class)
    );

    public static MediaBrowseSceneNodeFactory getInstance() {
        if(sFactory == null) {
            sFactory = new MediaBrowseSceneNodeFactory();
        }
        return sFactory;
    }

    public MediaBrowseSceneNode create(CacheableObject cacheableObject, boolean ignoreUnknownObjects) {
        for(Pair<Class, Class> map : mOrderedMap) {
            // isAssignableFrom also matches subclasses of the listed model type.
            if(map.first.isAssignableFrom(cacheableObject.getClass())) {
                try {
                    return (MediaBrowseSceneNode)(map.second.newInstance());
                } catch (InstantiationException | IllegalAccessException e) {
                    // A failed instantiation falls through to the later pairs and then to the
                    // default below.
                    Log.e(TAG, "Failed to create a new instance. Make sure there's a public default constructor implementation.", e);
                }
            }
        }

        if(!ignoreUnknownObjects) {
            return new MediaBrowseSceneNode();
        } else {
            return null;
        }
    }
}
