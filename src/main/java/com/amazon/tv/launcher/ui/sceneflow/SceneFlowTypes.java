/*
 * Builds name-to-class lookup tables for the scene-flow library from two fixed arrays, one of
 * scene node classes and one of presenter classes. sceneNodeTypes and presenterTypes each pass one
 * array to byName, which keys every class by its simple name in a new HashMap. Nothing is cached:
 * each call allocates a new map, so a caller may change the map it receives without affecting
 * later calls. The presenter array mixes node presenters with fragment classes, and they all share
 * one key space within their map.
 */
package com.amazon.tv.launcher.ui.sceneflow;

import java.util.HashMap;

/**
 * The launcher's scene node and presenter classes, each under its simple class name (as the
 * scene-flow core registers its own), for SceneFlowLibrary.init. Jackson reads "@type" only on
 * SceneNode and ScenePresenter (their @JsonTypeInfo), so those names count for the node types and
 * the ScenePresenter subclasses; a criteria's "response" names a node presenter by its full class
 * name (ScenePresenter.getResponse).
 */
public final class SceneFlowTypes {
    /**
     * The 21 node classes come from two packages, data and farfield.data. Because the map keys
     * drop the package, two classes with the same simple name in different packages would collide,
     * and the later one in this array would replace the earlier one. Apart from such a collision,
     * the order of entries has no effect on the resulting map.
     */
    private static final Class<?>[] SCENE_NODES = {
            com.amazon.tv.launcher.ui.sceneflow.data.AarSubNavNode.class,
            com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaHintNode.class,
            com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaNavHintNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.CdaMultiRowNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.CdaNavNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.CdaRecommendationRowNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.DynamicCDASubNavNode.class,
            com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.FilmographyNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.GridRetryNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.LandingPageNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.LandingPageSingleListNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseSceneNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.MultiChannelScreenTwoDNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.PersonItemNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.StaticCdaSubNavNode.class,
            com.amazon.tv.launcher.ui.sceneflow.data.VideoItemDetailsNode.class
    };

    /**
     * The 66 presenter entries come from the common, model1 and graph presenter packages and from
     * several feature packages that contribute fragments. Pairs such as
     * ContextMenuHintNodePresenter and ContextMenuHintNodePresenterDI have different simple names,
     * so both keys exist side by side. Adding a class whose simple name matches an existing entry
     * would replace that entry, because the map keeps only the last class put under a key.
     */
    private static final Class<?>[] PRESENTERS = {
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI.class,
            com.amazon.tv.launcher.ui.loading.AppTransitionLoadingFragment.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BasicModeFragmentNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.BlurPlateNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BreadcrumbNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV1PresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV2PresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.ColorOverlayNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.ContextMenuHintNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ContextMenuHintNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.CustomFragmentNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DeeplinkLoadingScreenNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldHorizontalGridViewNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI.class,
            com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorFragment.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilmographyGridNodePresenterDI.class,
            com.amazon.tv.launcher.find.ui.FindPageFragment.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridWithFRNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FullScreenMiniDetailsPresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.graph.GraphNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.graph.GraphPresenter.class,
            com.amazon.tv.launcher.grid.ui.GridFragment.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridRetryNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI.class,
            com.amazon.tv.launcher.hometab.ui.HomeTabFragment.class,
            com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableFragment.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingPageNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LoadingScreenNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.LogoBreadcrumbImageNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.Model1Presenter.class,
            com.amazon.tv.launcher.navbar.ui.NavBarFragment.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.PageTitleNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.PassthroughNodePresenter.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.PillsNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ProfilePickerFragmentNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI.class,
            com.amazon.tv.launcher.navigation.SceneflowShimFragment.class,
            com.amazon.tv.launcher.grid.ui.SearchResultsFragment.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ShortItemRotatorNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPlaybackLoadingScreenNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.common.TextNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePeekPresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI.class,
            com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI.class
    };

    /**
     * Private, so the class is used only through its static methods.
     */
    private SceneFlowTypes() {
    }

    /**
     * Returns a new map with one key per node class. For example, the key "GridRetryNode" maps to
     * the GridRetryNode class from the data package.
     */
    public static HashMap<String, Class<?>> sceneNodeTypes() {
        return byName(SCENE_NODES);
    }

    /**
     * Returns a new map of the presenter and fragment classes. For example, "HomeTabFragment" maps
     * to the class in the hometab.ui package, with no package prefix in the key.
     */
    public static HashMap<String, Class<?>> presenterTypes() {
        return byName(PRESENTERS);
    }

    /**
     * Walks the array in order and puts each class under its simple name. Because put overwrites,
     * the last class wins when simple names repeat, and an empty array yields an empty map. The
     * HashMap keeps no iteration order, so the array order is not visible to callers.
     */
    private static HashMap<String, Class<?>> byName(Class<?>[] types) {
        final HashMap<String, Class<?>> map = new HashMap<>();
        for (Class<?> type : types) {
            // getSimpleName drops the package, so a name read from scene data can match a class
            // without writing its full package path.
            map.put(type.getSimpleName(), type);
        }
        return map;
    }
}
