/*
 * Builds a fixed main settings SceneNode tree synchronously and ignores the intent. The tree is a
 * root tagged main_settings whose children are, in order, a breadcrumb labelled Settings, a
 * settings grid and a background image node. The listener receives it before startLoading returns,
 * so stopLoading has nothing to cancel.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Intent;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.ArrayList;
import java.util.List;

public class MainSettingsDeepLinkLoader implements IDeepLinkLoader
{
    public void startLoading(Intent input, ISceneNodeLoaderListener callback)
    {
        SceneNode mainSettingsNode = SceneNode.builder()
                .withId("main_settings")
                .withTag("main_settings")
                .withLabel("main_settings").build();

        SceneNode breadcumb = SceneNode.builder()
                .withId("main_settings_breadcrumb")
                .withTag("main_settings_breadcrumb")
                .withLabel("Settings")
                .build();

        SceneNode settingsGrid = SceneNode.builder()
                .withId("main_settings_grid")
                .withTag("main_settings_grid")
                .withLabel("main_settings_grid").build();

        SceneNode background = new SceneNode("navmenu_minidetails_bgimage",
                "Nav Menu Minidetails BackgroundImage",
                "backgroundimage", null);
        // Same hasNavBar=false property that NavMenuScreenPageLoader puts on its background node.
        background.setAdditionalProperty("hasNavBar", false);

        List<SceneNode> nodeList = new ArrayList<>();
        nodeList.add(breadcumb);
        nodeList.add(settingsGrid);
        nodeList.add(background);
        mainSettingsNode.addChildren(nodeList);
        callback.onSuccess(mainSettingsNode);
    }

    @Override
    public void startLoading(Object input, ISceneNodeLoaderListener callback)
    {
        // Unchecked cast: a non-Intent input raises ClassCastException.
        startLoading((Intent)input, callback);
    }

    @Override
    public void stopLoading()
    {

    }
}
