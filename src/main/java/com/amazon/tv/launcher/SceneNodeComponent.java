/*
 * Dagger subcomponent offering members injection for nine scene node types. Its builder takes no
 * inputs, so all bindings come from the parent component.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCDASubNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCdaSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.MultiChannelScreenTwoDNode;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.data.StaticCdaSubNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.VideoItemDetailsNode;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode;

import dagger.Subcomponent;

/**
 * Component that knows how to inject the scene flow nodes.
 */
@Subcomponent
public interface SceneNodeComponent {
    void inject(DynamicCdaSceneNode sceneNode);
    void inject(StaticCdaSubNavNode sceneNode);
    void inject(DynamicCDASubNavNode sceneNode);
    void inject(SearchResultsNode sceneNode);
    void inject(FarfieldSearchResultsNode sceneNode);
    void inject(MultiChannelScreenTwoDNode sceneNode);
    void inject(VideoItemDetailsNode sceneNode);
    void inject(FilterableCdaNavNode sceneNode);
    void inject(NavMenuScreenSceneNode sceneNode);

    @Subcomponent.Builder
    interface Builder {
        SceneNodeComponent build();
    }
}
