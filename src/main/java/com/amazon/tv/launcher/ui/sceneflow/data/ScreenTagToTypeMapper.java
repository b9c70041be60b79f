package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.leanback.metadata.ScreenType;
import com.google.common.base.Optional;

/**
 * Enum that maps screen tags to their Screen Types
 */
public enum ScreenTagToTypeMapper {

    /**
     * Mapping for Near Field Screen (which is our TAB screen) to ScreenType
     */
    TAB(SceneNodeConstants.NAV_MENU_SCREEN_NODE_TAG, ScreenType.TAB),

    /**
     * Mapping for Multi Row Screen to ScreenType
     */
    CDA_MULTI_ROW(SceneNodeConstants.CDA_MULTI_ROW_TAG, ScreenType.TAB),

    /**
     * Mapping for Multi Row Screen with Find menu to ScreenType
     */
    FIND_NAVMENU_SCREEN(SceneNodeConstants.FIND_NAV_MENU_SCREEN_NODE_TAG, ScreenType.TAB),

    /**
     * Mapping for Nav Menu Screen with Pills
     */
    NAVMENU_SCREEN_WITH_PILLS(SceneNodeConstants.NAV_MENU_WITH_PILLS_TAG, ScreenType.PILLS),

    /**
     * Mapping for FireChannels Screen
     */
    FIRE_CHANNEL_SCREEN_WITH_PILLS(SceneNodeConstants.FIRE_CHANNEL_SCREEN_WITH_PILLS_TAG, ScreenType.PILLS),

    /**
     * Mapping for Far Field TAB screen to ScreenType
     */
    TAB_FARFIELD(SceneNodeConstants.NAV_MENU_SCREEN_NODE_TAG + SceneNodeConstants.NAV_MENU_FAR_FIELD_TAG_SUFFIX, ScreenType.TAB_FARFIELD),

    /**
     * Mapping for Far Field Multi Row Screen to ScreenType
     */
    CDA_MULTI_ROW_FARFIELD(SceneNodeConstants.CDA_MULTI_ROW_TAG + SceneNodeConstants.NAV_MENU_FAR_FIELD_TAG_SUFFIX, ScreenType.TAB_FARFIELD),

    /**
     * Mapping for Far Field Multi Row Screen with Find menu to ScreenType
     */
    FIND_NAVMENU_SCREEN_FARFIELD(SceneNodeConstants.FIND_NAV_MENU_SCREEN_NODE_TAG + SceneNodeConstants.NAV_MENU_FAR_FIELD_TAG_SUFFIX, ScreenType.TAB_FARFIELD),

    /**
     * Mapping for Far Field Nav Menu Screen with Pills
     */
    NAVMENU_SCREEN_WITH_PILLS_FARFIELD(SceneNodeConstants.NAV_MENU_WITH_PILLS_TAG + SceneNodeConstants.NAV_MENU_FAR_FIELD_TAG_SUFFIX, ScreenType.PILLS_FARFIELD),

    /**
     * Mapping for Far Field FireChannels Screen
     */
    FIRE_CHANNEL_SCREEN_WITH_PILLS_FARFIELD(SceneNodeConstants.FIRE_CHANNEL_SCREEN_WITH_PILLS_TAG + SceneNodeConstants.NAV_MENU_FAR_FIELD_TAG_SUFFIX, ScreenType.PILLS_FARFIELD),

    /**
     * Mapping Settings Screen to be ScreenType
     */
    SETTINGS(SceneNodeConstants.SETTINGS_NAV_MENU_SCREEN_NODE_TAG, ScreenType.SETTINGS),

    /**
     * Mapping Profile Screen to be ScreenType
     */
    PROFILE("profile_picker", ScreenType.PROFILE),

    /**
     * Mapping Search Screen to be ScreenType
     */
    SEARCH("text_search_screen", ScreenType.SEARCH),

    /**
     * Mapping Details Screen to be ScreenType
     */
    DETAILS_PAGE("details_grid", ScreenType.DETAILS_PAGE),

    /**
     * Mapping Search Results Screen to be ScreenType
     */
    SEARCH_RESULTS(SearchResultsNode.TAG, ScreenType.SEARCH_RESULTS),

    /**
     * Mapping Compose Search Results Screen to be ScreenType
     */
    SEARCH_RESULTS_COMPOSE(SearchResultsNode.COMPOSE_TAG, ScreenType.SEARCH_RESULTS),

    /**
     * Mapping Far Field Search List Screen to be ScreenType
     */
    SEARCH_LIST_FARFIELD("farfield_search_list", ScreenType.SEARCH_LIST_FARFIELD),

    /**
     * Mapping Far Field Dense List Screen to be ScreenType
     */
    DENSE_LIST_FARFIELD("farfield_dense_list", ScreenType.DENSE_LIST_FARFIELD);

    /**
     * For far-field entries this is the near-field tag plus "_farfield", e.g.
     * "cda_multi_row_farfield".
     */
    private final String screenTag;
    private final ScreenType screenType;

    /**
     * Both fields are final, so each constant's tag and type are fixed for the life of the
     * process.
     */
    ScreenTagToTypeMapper(String screenTag, ScreenType screenType) {
        this.screenTag = screenTag;
        this.screenType = screenType;
    }

    /**
     * Returns the ScreenType for a Screen Node from a screenTagName
     *
     * @param screenTag Screen tag of {@code BaseSceneNode}
     * @return ScreenType, absent if no mapping matches the tag
     */
    public static Optional<ScreenType> getScreenType(final String screenTag) {
        // Linear scan in declaration order, stopping at the first match. If two constants ever
        // share a tag, the earlier one decides.
        ScreenType type = null;
        for (ScreenTagToTypeMapper mapper : ScreenTagToTypeMapper.values()) {
            // Called on the constant's own tag, so a null screenTag does not throw. It simply
            // never matches. Case is ignored, so "NAVMENU_SCREEN" resolves to TAB.
            if (mapper.getScreenTag().equalsIgnoreCase(screenTag)) {
                type = mapper.screenType;
                break;
            }
        }
        // Turns "no match" into Optional.absent() rather than returning null.
        return Optional.fromNullable(type);
    }

    /**
     * Raw tag of this mapping, including any far-field suffix.
     */
    public String getScreenTag() {
        return screenTag;
    }
}
