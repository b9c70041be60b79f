/*
 * Builds a fixed recents scene node tree on the calling thread and passes its root straight to the
 * listener's onSuccess. The deep-link intent is never read and onFailure is never called. The
 * Object overload casts its input to Intent and delegates, so any other input type throws
 * ClassCastException.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * IDeepLinkLoader implementation that builds the recents scene node tree locally and returns it
 */
public class RecentLoader implements IDeepLinkLoader {

    private final Context mContext;

    public RecentLoader(final Context context) {
        this.mContext = context;
    }

    /**
     * Nothing to cancel, because startLoading finishes synchronously before it returns.
     */
    @Override
    public void stopLoading() {
    }

    public void startLoading(final Intent deepLinkIntent, final ISceneNodeLoaderListener listener) {
        final SceneNode rootSceneNode = new SceneNode("root_id", "Root", "root", null);
        final SceneNode recentsRowSceneNode = new SceneNode("recents_row_id", "Recents Row", "recents_row", null);
        final SceneNode recentsBreadCrumbSceneNode = new SceneNode("recent_breadcrumb_id", "Recent", "recents_breadcrumb",
                null);
        // The breadcrumb label is a string resource looked up through the constructor's context,
        // so that context must be able to resolve it when loading runs.
        recentsBreadCrumbSceneNode.setAdditionalProperty("breadcrumbText", mContext.getText(2131821352));

        final SceneNode recentsMiniDetailsSceneNode = new SceneNode("recent_mini_details_id", "Recents Mini Details", "recents_mini_details", null);
        final SceneNode recentsBackgroundImageSceneNode = new SceneNode("recent_backgroundimage_id", "Recents Background Image",
                "recents_backgroundimage", null);

        // Children are attached as row, background image, breadcrumb, then mini details, which
        // differs from the order the nodes were created in.
        rootSceneNode.addChild(recentsRowSceneNode);
        rootSceneNode.addChild(recentsBackgroundImageSceneNode);
        rootSceneNode.addChild(recentsBreadCrumbSceneNode);
        rootSceneNode.addChild(recentsMiniDetailsSceneNode);

        listener.onSuccess(rootSceneNode);
    }

    @Override
    public void startLoading(final Object input, final ISceneNodeLoaderListener listener) {
        startLoading((Intent) input, listener);
    }
}
