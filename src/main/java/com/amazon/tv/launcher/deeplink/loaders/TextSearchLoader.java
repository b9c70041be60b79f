/*
 * Answers every load at once with a single new text search scene node and ignores the intent. The
 * Object overload casts to Intent, so other input types throw ClassCastException.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Intent;

import com.amazon.tv.sceneflow.scene.SceneNode;

public class TextSearchLoader implements IDeepLinkLoader {
    @Override
    public void stopLoading() {
    }

    public void startLoading(final Intent deepLinkIntent, final ISceneNodeLoaderListener listener) {
        listener.onSuccess(new SceneNode("text_search", "Text Search", "text_search_screen", null));
    }

    @Override
    public void startLoading(final Object input, final ISceneNodeLoaderListener listener) {
        startLoading((Intent) input, listener);
    }
}
