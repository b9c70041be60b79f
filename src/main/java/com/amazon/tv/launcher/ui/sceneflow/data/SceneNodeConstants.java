package com.amazon.tv.launcher.ui.sceneflow.data;

/**
 * Shared property names, ids, tags and labels for scene nodes. ScreenTagToTypeMapper builds its
 * tag table from several of these values, so changing one changes which ScreenType that tag
 * resolves to.
 */
public final class SceneNodeConstants {

    /**
     * Property name defining the type of scene node
     */
    public static final String PROPERTY_SCENE_NODE_TYPE = "sceneNodeType";

    /**
     * Property value for scene node type app item
     */
    public static final String PROPERTY_SCENE_NODE_TYPE_APP_ITEM = "appItem";

    /**
     * Property value for scene node type inputs node
     */
    public static final String PROPERTY_SCENE_NODE_TYPE_INPUTS_NODE = "inputsNodeType";

    /**
     * Property value for scene node type profile node
     */
    public static final String PROPERTY_SCENE_NODE_TYPE_PROFILE_NODE = "profileNodeType";

    /**
     * Property value for scene node type search node
     */
    public static final String PROPERTY_SCENE_NODE_TYPE_SEARCH_NODE = "searchNodeType";

    /**
     * Property value for scene node type settings node
     */
    public static final String PROPERTY_SCENE_NODE_TYPE_SETTINGS_NODE = "settingsNodeType";

    /**
     * Property name defining if the node requires shouldAdjustTranslationY flag when changing
     * position.
     */
    public static final String PROPERTY_SCENE_NODE_SHOULD_ADJUST_TRANSLATION_Y =
            "shouldAdjustTranslationY";

    /**
     * Property name defining visibility of the view for the scene node
     */
    public static final String PROPERTY_SCENE_NODE_VISIBILITY = "visibility";

    /**
     * Property name defining the default screen of the current scene node
     */
    public static final String PROPERTY_SCENE_NODE_DEFAULT_SCREEN = "defaultScreen";

    /**
     * Property name defining the empty nav menu screen of the current scene node
     */
    public static final String PROPERTY_SCENE_NODE_EMPTY_NAV_MENU_SCREEN = "emptyNavMenuScreen";

    /**
     * Property name defining the number of children navigation items this current scene node has
     */
    public static final String PROPERTY_MENU_ITEMS_COUNT = "menuItemsCount";

    /**
     * Property name defining the width of the navigation menu item
     */
    public static final String PROPERTY_MENU_ITEM_WIDTH = "menuItemWidth";

    /**
     * Property name used to indicate we are removing an app from recently used apps.
     */
    public static final String IS_REMOVED_RECENTLY_USED_APP = "recentsVisibilitySetting";

    /**
     * Property name defining the number of applications should be loaded on the navigation menu bar
     * for the current scene node
     */
    public static final String PROPERTY_NUM_APPS_ON_NAV_BAR = "numAppsOnNavBar";

    /**
     * Property name defining the maximum number of applications on the navigation menu bar
     * for the current scene node
     */
    public static final String PROPERTY_MAX_APPS_ON_NAV_BAR = "maxAppsOnNavBar";

    /**
     * Property name storing a flag  defining if the menu item width was already calculated
     */
    public static final String IS_MENU_ITEM_WIDTH_CALCULATED = "menuItemWidthAlreadyCalculated";

    /**
     * Property name storing the amount of pixels the main page will be shifted in order to show
     * more applications on the navigation bar
     */
    public static final String PROPERTY_APP_SHIFT_TRANSFORM_PIXELS = "appShiftTransformPixels";

    /**
     * Property used to store a cached profileName.
     */
    public static final String PROPERTY_PROFILE_NODE_NAME = "profileName";

    /**
     * Property used to store a cached profile icon.
     */
    public static final String PROPERTY_PROFILE_NODE_AVATAR_URI = "profileAvatarUri";

    /**
     * Property name whether the node is in full screen
     */
    public static final String IS_FULL_SCREEN = "is_full_screen";

    /**
     * Property name whether the node is in offline mode
     */
    public static final String IS_OFFLINE = "is_offline";

    /**
     * Property name for defining NAV_BAR_IS_MENU_LOADED
     */
    public static final String NAV_BAR_IS_MENU_LOADED = "navBarIsMenuLoaded";

    /**
     * Indicates if the SceneNode represents an icon with accompanying text
     */
    public static final String PROPERTY_SCENE_NODE_IS_ICON_WITH_TEXT = "isIconWithText";

    /**
     * Property name for defining NAV_BAR_ARE_APP_ITEMS_LOADED
     */
    public static final String NAV_BAR_ARE_APP_ITEMS_LOADED = "navBarAreAppItemsLoaded";

    /**
     * Property name to indicate if
     * NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED
     * as a property of the scene node
     */
    public static final String NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED =
            "navBarComponentsOtherThanAppItemsLoaded";

    /**
     * Property name whether the node is loaded
     */
    public static final String NODE_LOADED = "node_loaded";

    /**
     * Property TIME_TO_LOAD_NODE
     */
    public static final String TIME_TO_LOAD_NODE = "timeToLoadNode";

    /**
     * Property TIME_TO_LOAD_APP_ITEMS_NAVBAR
     */
    public static final String TIME_TO_LOAD_APP_ITEMS_NAVBAR = "timeToLoadAppItemsNavbar";

    /**
     * Property TIME_TO_LOAD_COMPONENTS_OTHER_THAN_APP_ITEMS
     */
    public static final String TIME_TO_LOAD_COMPONENTS_OTHER_THAN_APP_ITEMS =
            "timeToLoadComponentsOtherThanAppItems";

    /**
     * TIME_TO_LOAD_BROWSE_MENU_NAVBAR
     */
    public static final String TIME_TO_LOAD_BROWSE_MENU_NAVBAR =
            "timeToLoadBrowseMenuNavbar";

    /**
     * Property name whether an unregistered Wi-Fi is connected
     */
    public static final String UNREGISTERED_WIFI_CONNECTED = "unregistered_wifi_connected";

    /**
     * Property name whether the node should request focus
     */
    public static final String SHOULD_REQUEST_FOCUS = "should_request_focus";

    /**
     * Property name to indicate the screen tab
     */
    public static final String SCREEN_TAB = "screenTab";

    /**
     * Property name to indicate the pills
     */
    public static final String PILLS = "pills";

    /**
     * Property name to indicate if the node has a pill navbar
     */
    public static final String HAS_PILLS = "hasPills";

    /**
     * Property name to indicate the nav menu has the old style nav bar.
     */
    public static final String HAS_NAVBAR = "hasNavBar";

    /**
     * Property key to profile items
     */
    public static final String PROPERTY_PROFILE_ITEMS = "profileItems";

    /**
     * Grid tag for offline mode
     */
    public static final String OFFLINE_GRID_TAG = "offline_nav";

    /**
     * Property for node original node  tag
     */
    public static final String ORIGINAL_NODE = "original_node";

    /**
     * Property name for defining app overflow label
     */
    public static final String APP_OVERFLOW_LABEL = "com.amazon.tv.launcher:string/"
            + "navigation_item_app_and_channels";

    /**
     * Property name for defining app overflow nav id
     */
    public static final String APP_OVERFLOW_NAV_SCENENODE_ID = "l_app_overflow_nav_scenenode_id";

    /**
     * ID to define PROPERTY_DEEPLINK_LOADING_SCREEN_START_TIME_MS
     */
    public static final String PROPERTY_DEEPLINK_LOADING_SCREEN_START_TIME_MS =
            "deeplinkLoadingScreenStartTimeMS";

    /**
     * Property name to for defining parent analytic id
     */
    public static final String PARENT_ANALYTIC_ID = "parent_analytic_id";

    /**
     * ID for define PROPERTY_NAV_BAR_START_LOADING_TIME_NANO
     */
    public static final String PROPERTY_NAV_BAR_START_LOADING_TIME_NANO = "navbarStartLoadingTimeNano";

    /**
     * Property name for defining app overflow row id
     */
    public static final String APP_OVERFLOW_ROW_SCENENODE_ID = "l_app_overflow_row_scenenode_id";

    /**
     * Application Overflow NavBar Item Tag
     */
    public static final String APP_OVERFLOW_ROW_TAG = "app_overflow_row";

    /**
     * Application Overflow Nav Menu screen node tag
     */
    public static final String APP_OVERFLOW_PEEK_SCREEN_NODE_TAG = "app_overflow_navmenu_screen";

    /**
     * Search browse node ID
     */
    public static final String SEARCH_BROWSE_NODE_ID = "KT_NAV_MENU_FIND";

    /**
     * Search node ID
     */
    public static final String SEARCH_NODE_ID = "KT_NAV_MENU_SEARCH";

    /**
     * View identifier for the search icon. It is a plain string, not a node id like
     * SEARCH_NODE_ID.
     */
    public static final String SEARCH_ICON_VIEW = "search_icon_view";

    /**
     * Settings Badge ID
     */
    public static final String SETTINGS_BADGE_ID = "KT_NAV_BADGE_SETTINGS";

    /**
     * Apps Group Scene Node ID
     */
    public static final String APPS_GROUP_SCENE_NODE_ID = "appsGroupSceneNodeId";

    /**
     * Property used to store a boolean of whether to show the app overflow notification or not
     */
    public static final String APP_OVERFLOW_SHOW_NOTIFICATION = "shouldShowNotification";

    /**
     * Property name for defining app overflow peek rows id
     */
    public static final String APP_OVERFLOW_PEEK_ROWS_ID = "overflow_peek_rows";

    /**
     * Property name for defining app overflow peek rows label
     */
    public static final String APP_OVERFLOW_PEEK_ROWS_LABEL = "Overflow Peek Rows";

    /**
     * Property name for defining app overflow label
     */
    public static final String APP_OVERFLOW_ROW_LABEL = "Overflow Row";

    /**
     * App peek ID
     */
    public static final String APP_PEEK_ID = "app_peek_id";

    /**
     * Error Handling Page ID
     */
    public static final String EMPTY_LIBRARY_OFFLINE_ID = "empty_library_offline_id";

    /**
     * Error Handling Page Tag
     */
    public static final String EMPTY_LIBRARY_OFFLINE_TAG = "empty_library_offline_tag";

    /**
     * Error Handling Page Label
     */
    public static final String EMPTY_LIBRARY_OFFLINE_LABEL = "empty_library_offline_label";

    /**
     *
     * CDA MiniDetails Scene Node ID
     */
    static final String CDA_MINIDETAILS_ID = "cda_mini_details";

    /**
    *
    * Profile Peek Scene Node ID
    */
   public static final String PROFILE_PEEK = "profile_peek";

    /**
     * CDA MiniDetails Scene Node Label
     */
    static final String CDA_MINIDETAILS_LABEL = "CDA Mini Details";

    /**
     * CDA Home ID
     */
    public static final String HOME_ID = "KT_NAV_MENU_HOME";

    /**
     * CDA Input ID
     */
    public static final String INPUTS_NODE_ID = "KT_NAV_MENU_INPUT";

    /**
    * CDA Settings nav key
    */
    public static final String SETTINGS_NAV_KEY = "l_settings";

    /**
     * Home Grid ID
     */
    public static final String HOME_GRID_ID = "Home_rows";

    /**
     * CDA Games ID
     */
    public static final String GAMES_NODE_ID = "KT_NAV_MENU_GAMES";

    /**
     * CDA Apps ID
     */
    public static final String NAV_APP_TILE_NODE_ID = "KT_NAV_MENU_APP_TILE";

    /**
     * CDA Live ID
     */
    public static final String LIVE_NODE_ID = "KT_NAV_MENU_LIVE";

    /**
     * CDA Free ID
     */
    public static final String FREE_NODE_ID = "KT_NAV_MENU_FREE";

    /**
     * CDA LIBRARY ID
     */
    public static final String LIBRARY_NODE_ID = "KT_NAV_MENU_LIBRARY";

    /**
     *
     * CDA MiniDetails Background Image Scene Node ID
     */
    static final String CDA_MINIDETAILS_BGIMAGE_ID = "cda_mini_details_background_image";

    /**
     *
     * CDA MiniDetails Background Image Scene Node Label
     */
    static final String CDA_MINIDETAILS_BGIMAGE_LABEL = "CDA Mini Details Background Image";

    /**
     * CDA Multi Row tag
     */
    static final String CDA_MULTI_ROW_TAG = "cda_multi_row";

    /**
     * Featured rotator tag
     */
    static final String FEATURED_ROTATOR_TAG = "hero";

    /**
     * Pattern for String.format. The single %s takes a node id, so "home" gives "home_bgimage".
     */
    public static final String BG_IMAGE_MINI_DETAILS_ID = "%s_bgimage";

    /**
     * Mini details tag
     */
    public static final String MINI_DETAILS_TAG = "minidetails";

    /**
     * Same pattern as BG_IMAGE_MINI_DETAILS_ID, so the id and label of one background image node
     * come out equal, e.g. both "home_bgimage".
     */
    public static final String BG_IMAGE_MINI_DETAILS_LABEL = "%s_bgimage";

    /**
     * Holds the same text as MINIDETAILS_BGIMAGE_TAG and
     * SearchResultsNode.SEARCH_RESULTS_MINIDETAILS_BGIMAGE_TAG. A tag comparison cannot tell these
     * apart.
     */
    public static final String BG_IMAGE_MINI_DETAILS_TAG = "backgroundimage";

    /**
     * The %s takes a node id, so "home" gives "home_minidetails".
     */
    public static final String MINI_DETAILS_ID = "%s_minidetails";

    /**
     * Built from MINI_DETAILS_TAG, so it formats to the same string as MINI_DETAILS_ID ("home"
     * gives "home_minidetails"). Changing MINI_DETAILS_TAG changes this label as well.
     */
    public static final String MINI_DETAILS_LABEL = "%s" + "_" + MINI_DETAILS_TAG;

    /**
     * Package-private copy of the value of BG_IMAGE_MINI_DETAILS_TAG.
     */
    static final String MINIDETAILS_BGIMAGE_TAG = "backgroundimage";

    /**
     * Package-private copy of the value of MINI_DETAILS_TAG.
     */
    static final String MINIDETAILS_TAG = "minidetails";

    /**
     * FireChannel screen tag
     */
    public static final String FIRE_CHANNEL_SCREEN_TAG = "fire_channel_screen";

    /**
     * FireChannel screen with pills tag
     */
    public static final String FIRE_CHANNEL_SCREEN_WITH_PILLS_TAG = "fire_channel_screen_with_pills";

    /**
     * Far Field Nav Menu tag suffix. Added to the end of nav menu tags for far field screens.
     */
    public static final String NAV_MENU_FAR_FIELD_TAG_SUFFIX = "_farfield";

    /**
     * Tag of the nav menu root. The root's id is NAV_MENU_ROOT_ID, a different string.
     */
    public static final String NAV_MENU_ROOT_TAG = "nav";

    /**
     * ScreenTagToTypeMapper maps this tag to ScreenType.SETTINGS. It has no far-field variant
     * there.
     */
    public static final String SETTINGS_NAV_MENU_SCREEN_NODE_TAG = "settings_row";

    /**
     * Maps to ScreenType.TAB. With NAV_MENU_FAR_FIELD_TAG_SUFFIX appended
     * ("navmenu_screen_farfield") it maps to ScreenType.TAB_FARFIELD.
     */
    public static final String NAV_MENU_SCREEN_NODE_TAG = "navmenu_screen";

    /**
     * Not one of the tags in ScreenTagToTypeMapper, so getScreenType returns absent for it.
     */
    public static final String NAV_MENU_COMPOSE_TAG = "navmenu_screen_compose";

    /**
     * Maps to ScreenType.PILLS. With the far-field suffix ("navmenu_screen_with_pills_farfield")
     * it maps to ScreenType.PILLS_FARFIELD.
     */
    public static final String NAV_MENU_WITH_PILLS_TAG = "navmenu_screen_with_pills";

    /**
     * Id and tag of the settings breadcrumb hold the same text. Only the label differs.
     */
    public static final String MAIN_SETTINGS_BREADCRUMB_ID = "main_settings_breadcrumb";

    public static final String MAIN_SETTINGS_BREADCRUMB_LABEL = "Settings";

    public static final String MAIN_SETTINGS_BREADCRUMB_TAG = "main_settings_breadcrumb";

    /**
     * MAIN_SETTINGS_ID, MAIN_SETTINGS_TAG and MAIN_SETTINGS_LABEL all hold "main_settings". Code
     * that compares by value cannot tell which one it was given.
     */
    public static final String MAIN_SETTINGS_ID = "main_settings";

    public static final String MAIN_SETTINGS_TAG = "main_settings";

    public static final String MAIN_SETTINGS_LABEL = "main_settings";

    /**
     * Tag, id and label of the main settings grid all hold "main_settings_grid".
     */
    public static final String MAIN_SETTINGS_GRID_TAG = "main_settings_grid";

    public static final String MAIN_SETTINGS_GRID_ID = "main_settings_grid";

    public static final String MAIN_SETTINGS_GRID_LABEL = "main_settings_grid";

    /**
     * Tag for a page title node. It is separate from PAGE_SCENE_NODE_TAG, which tags the page
     * itself.
     */
    public static final String PAGE_TITLE_TAG = "page_title";

    public static final String PAGE_SCENE_NODE_TAG = "page";

    /**
     * Tag for the input row shown while FROZEN_MODE applies.
     */
    public static final String FROZEN_INPUT_ROW = "frozen_input_row";

    /**
     * Tag for the grid shown while FROZEN_MODE applies.
     */
    public static final String FROZEN_GRID_TAG = "frozen_grid";

    public static final String NAV_MENU_ROOT_ID = "root";

    /**
     * Flags stored as string properties use these two values. They equal Boolean.toString output,
     * so Boolean.parseBoolean reads them back. Any text other than "true", ignoring case, parses
     * as false.
     */
    public static final String FALSE = "false";

    public static final String TRUE = "true";

    /**
     * Indicates whether the user is not allowed to navigate away from a full screen
     */
    public static final String FROZEN_MODE = "frozen_mode";

    /**
     * Indicates whether jarvis 2.0 is enabled
     */
    public static final String JARVIS_TWO_ENABLED = "jarvis_two_enabled";

    /**
     * Property name for the basic mode flag.
     */
    public static final String BASIC_MODE = "basic_mode";

    /**
     * Tag, label and id of the inputs context menu hint node. The three values differ from each
     * other.
     */
    public static final String INPUTS_CONTEXT_MENU_HINT_TAG = "inputs_context_menu_hint";

    public static final String INPUTS_CONTEXT_MENU_HINT_LABEL = "InputsContextMenuHint";

    public static final String INPUTS_CONTEXT_MENU_HINT_ID = "contextMenuHint";

    /**
     * Property name for whether a grid can wilt.
     */
    public static final String PROPERTY_GRID_CAN_WILT = "gridCanWilt";

    /**
     * Label for the Find node.
     */
    public static final String FIND_NODE_LABEL = "Find";
    /**
     * Maps to ScreenType.TAB. With the far-field suffix ("find_navmenu_screen_farfield") it maps
     * to ScreenType.TAB_FARFIELD.
     */
    public static final String FIND_NAV_MENU_SCREEN_NODE_TAG = "find_navmenu_screen";

    /**
     * Indicates whether the user's profile icon has been removed from the navbar
     */
    public static final String PROPERTY_NAVBAR_PROFILE_ICON_REMOVED = "navbar_profile_icon_removed";

    /**
     * Property name for the TV app item card.
     */
    public static final String PROPERTY_TV_APP_ITEM_CARD = "tvAppItemCard";

    /**
     * Property name for the list of app launcher cards
     */
    public static final String PROPERTY_APP_LAUNCHER_CARDS_LIST = "appLauncherCardsList";
}
