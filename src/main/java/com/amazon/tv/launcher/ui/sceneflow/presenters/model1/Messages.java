package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

/** The messages for model1 navigation graph nodes to communicate to one another. */
public class Messages {
    /**
     * Messages are matched by string value, not by constant. Two constants that share a value
     * cannot be told apart by a receiver, so new values must stay unique unless the alias is
     * intended.
     */
    public static final String GRID_EXPAND = "grid_expand";
    public static final String GRID_COLLAPSE = "grid_collapse";
    public static final String GRID_UP = "grid_up";
    /**
     * HERO_COLLAPSED_DOWN and HERO_COLLAPSED_UP are separate values, so a receiver can react to
     * the direction of the collapse.
     */
    public static final String HERO_COLLAPSED_DOWN = "hero_collapsed_down";
    public static final String HERO_COLLAPSED_UP = "hero_collapsed_up";
    public static final String HERO_EXPANDED = "hero_expanded";
    public static final String HERO_FOCUSED = "hero_focused";
    public static final String HERO_FORCE_EXPAND = "hero_force_expand";
    /**
     * PROFILE_PAGE_EXPAND and PROFILE_PAGE_COLLAPSE have values apart from PROFILE_EXPAND and
     * PROFILE_COLLAPSE, so handlers for one pair do not fire for the other.
     */
    public static final String PROFILE_PAGE_EXPAND = "profile_page_expand";
    public static final String PROFILE_PAGE_COLLAPSE = "profile_page_collapse";
    /**
     * This is paired with MINIDETAILS_VIDEO_STOPPED. Receivers that track playback state need both
     * values.
     */
    public static final String MINIDETAILS_VIDEO_STARTED = "minidetails_video_started";
    public static final String FEATURED_VIDEO_STARTED = "featured_video_started";
    /**
     * This shares the value "featured_video_started" with FEATURED_VIDEO_STARTED, so any handler
     * for one also runs for the other. FEATURED_VIDEO_STARTED_WITH_SLICES is a separate value.
     */
    public static final String FEATURED_SLICES_VIDEO_STARTED = "featured_video_started";
    public static final String MINIDETAILS_VIDEO_STOPPED = "minidetails_video_stopped";
    /**
     * This is the stop counterpart of FEATURED_VIDEO_STARTED and of its alias
     * FEATURED_SLICES_VIDEO_STARTED.
     */
    public static final String FEATURED_VIDEO_STOPPED = "featured_video_stopped";
    public static final String SETTINGS_COLLAPSE = "settings_collapse";
    public static final String SETTINGS_EXPAND = "settings_expand";
    /**
     * SETTINGS_EXPAND_HIDE_NAVBAR and SETTINGS_ORIGINAL_SHOW_NAVBAR are values apart from
     * SETTINGS_EXPAND and SETTINGS_COLLAPSE, so handlers for the plain pair do not see them.
     */
    public static final String SETTINGS_EXPAND_HIDE_NAVBAR = "settings_expand_hide_navbar";
    public static final String SETTINGS_ORIGINAL_SHOW_NAVBAR = "settings_original_show_navbar";
    public static final String SEARCH_COLLAPSE = "search_collapse";
    public static final String SEARCH_EXPAND = "search_expand";
    public static final String PROFILE_COLLAPSE = "profile_collapse";
    public static final String PROFILE_EXPAND = "profile_expand";

    public static final String PROFILE_CHANGED = "profile_changed";
    public static final String ALEXA_INTERACTION_START = "alexa_interaction_start";
    public static final String ALEXA_INTERACTION_STOP = "alexa_interaction_stop";
    /**
     * The featured video start messages here each have their own value, so a receiver matching
     * FEATURED_VIDEO_STARTED does not receive these variants.
     */
    public static final String FEATURED_VIDEO_STARTED_COLLAPSED_STATE = "featured_video_started_collapsed_state";
    public static final String FEATURED_VIDEO_PLAYING_TRANSITION_FROM_EXPANDED_TO_COLLAPSED
            = "featured_video_playing_transition_from_expanded_to_collapsed";
    public static final String FEATURED_VIDEO_STARTED_WITH_EXPANSION = "featured_video_started_with_expansion";

    public static final String FEATURED_VIDEO_STARTED_WITH_SLICES = "featured_video_started_with_slices";

    public static final String FEATURED_ROTATOR_SELECTED = "featured_rotator_selected";

    /** Sent when the navigation bar is selected. */
    public static final String NAV_BAR_SELECTED = "nav_bar_selected";

    /**
     * NAV_BAR_TAB_SELECTED differs in value from NAV_BAR_SELECTED. Handling one does not handle
     * the other.
     */
    public static final String NAV_BAR_TAB_SELECTED = "nav_bar_tab_selected";

    /** Sent when the navigation bar has finished loading. */
    public static final String NAVBAR_LOADING_COMPLETE = "navbar_loading_complete";

    /**
     * The app item load and the load of the other navbar components arrive as two separate
     * messages, and neither one is NAVBAR_LOADING_COMPLETE.
     */
    public static final String NAVBAR_APP_ITEMS_LOADED = "navbar_app_items_loaded";
    /**
     * The value begins with "navbar_" rather than "nav_bar_", so match on the constant and never
     * on a string built from its name.
     */
    public static final String NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED = "navbar_components_other_than_app_items_loaded";

    /** Sent when the featured row has finished loading. */
    public static final String FR_LOADING_COMPLETE = "fr_loading_complete";
    /** Sent to keep animating the loading state. */
    public static final String ANIMATE_LOADING = "animate_loading";

    /**
     * Requests navigation to a marker.
     */
    public static final String REQUEST_NAVIGATION_TO_MARKER = "navigate_to_marker";

    /**
     * Sent when the selected item of the app overflow changes.
     */
    public static final String APP_OVERFLOW_SELECTED_ITEM_CHANGED = "app_overflow_selected_item_changed";

    /**
     * Sent when the app overflow notifications were cleared.
     */
    public static final String APP_OVERFLOW_NOTIFICATIONS_CLEARED = "app_overflow_notifications_cleared";

    public static final String APP_OVERFLOW_OPTIMISTIC_UPDATE = "app_overflow_optimistic_update";

    /**
     * Sent when the app overflow expands.
     */
    public static final String APP_OVERFLOW_EXPAND = "app_overflow_expand";

    /**
     * Sent when the app overflow collapses.
     */
    public static final String APP_OVERFLOW_COLLAPSE = "app_overflow_collapse";

    /**
     * Sent when the app overflow peek row appears.
     */
    public static final String APP_OVERFLOW_PEEK_ROW_APPEAR = "app_overflow_peek_row_appear";

    /**
     * Sent when the app overflow peek grid becomes active.
     */
    public static final String APP_OVERFLOW_PEEK_GRID_ACTIVE = "app_overflow_peek_grid_active";

    /**
     * Sent when the app overflow peek grid is unselected.
     */
    public static final String APP_OVERFLOW_PEEK_GRID_UNSELECTED = "app_overflow_peek_grid_unselected";

    /**
     * Sent when the app overflow peek grid is selected.
     */
    public static final String APP_OVERFLOW_PEEK_GRID_SELECTED = "app_overflow_peek_grid_selected";

    /**
     * Requests focus on the first item of the featured row.
     */
    public static final String FR_FOCUS_FIRST = "fr_focus_first";

    /**
     * Requests highlighting of the featured row.
     */
    public static final String HIGHLIGHT_FR = "highlight_fr";

    /**
     * Requests focus on a row index.
     */
    public static final String FOCUS_ON_ROW_INDEX = "focus_on_row_index";

    /**
     * Sent when the pill row gains focus.
     */
    public static final String PILL_ROW_IN_FOCUS = "pill_row_focused";

    /**
     * Sent when the pill row loses focus.
     */
    public static final String PILLS_ROW_UNFOCUSED = "pill_row_unfocused";

    /**
     * Requests the current hint context.
     */
    public static final String REQUEST_HINT_CONTEXT = "request_hint_context";

    /**
     * This is the change notice that goes with REQUEST_HINT_CONTEXT, and the two values are
     * distinct.
     */
    public static final String HINT_CONTEXT_CHANGED = "hint_context_changed";

    /**
     * Sent when the filmography grid becomes active.
     */
    public static final String FILMOGRAPHY_GRID_ACTIVE = "filmography_grid_active";

    /**
     * Triggers the inputs context hint.
     */
    public static final String INPUTS_CONTEXT_HINT = "trigger_inputs_context_hint";

    /**
     * Hides the inputs context hint.
     */
    public static final String HIDE_INPUTS_CONTEXT_HINT = "hide_inputs_context_hint";

    /**
     * Hides the mini details.
     */
    public static final String HIDE_MINI_DETAIL = "hide_mini_detail";

    /**
     * Sent on item selection.
     */
    public static final String ITEM_SELECTION = "item_selection";

    /**
     * Sent on selection of an item without context menu support.
     */
    public static final String ITEM_SELECTION_NO_CONTEXT_MENU_SUPPORT = "item_selection_no_context_menu_support";

    /**
     * Sent on item selection in a new grid.
     */
    public static final String ITEM_SELECTION_NEW_GRID = "item_selection_new_grid";

    /**
     * Sent on item selection in a non-active view.
     */
    public static final String ITEM_SELECTION_NON_ACTIVE = "item_selection_non_active";

    /**
     * Sent when a pill is clicked.
     */
    public static final String PILL_CLICKED = "pill_clicked";

    /**
     * Sent when the pill row disappears.
     */
    public static final String PILL_ROW_DISAPPEAR = "pill_row_disappeared";

    /**
     * Sent when the pill row reappears.
     */
    public static final String PILL_ROW_REAPPEAR = "pill_row_reappeared";

    /**
     * Sent when the user presses the context menu button.
     */
    public static final String CONTEXT_MENU_BUTTON_PRESS = "context_menu_button_press";

    /**
     * Sent when playback starts.
     */
    public static final String PLAYBACK_STARTED = "playback_started";

    /**
     * Sent when home button is pressed.
     */
    public static final String HOME_BUTTON_PRESSED = "home_button_pressed";

    /**
     * DETAILS_GRID_ACTIVE and DETAILS_GRID_INACTIVE form an active and inactive pair, like the
     * farfield and primary grid messages further down.
     */
    public static final String DETAILS_GRID_ACTIVE = "details_grid_active";

    public static final String DETAILS_GRID_INACTIVE = "details_grid_inactive";

    /**
     * Sent when detail page resume from playback.
     */
    public static final String DETAIL_PAGE_RESUME_FROM_PLAYBACK = "detail_page_resume_from_playback";

    /**
     * Sent when the landing multi row grid becomes active.
     */
    public static final String LANDING_MULTI_ROW_GRID_ACTIVE = "landing_multi_row_grid_active";

    /**
     * Sent when farfield shows the multi row grid and it becomes active.
     */
    public static final String FF_MULTI_ROW_GRID_ACTIVE = "farfield_multi_row_grid_active";

    /**
     * Sent when the farfield list becomes active.
     */
    public static final String FF_LIST_ACTIVE = "ff_list_active";

    /**
     * Sent when the farfield list becomes inactive.
     */
    public static final String FF_LIST_INACTIVE = "ff_list_inactive";

    /**
     * Sent when farfield shows the multi row grid and it becomes inactive.
     */
    public static final String FF_MULTI_ROW_GRID_INACTIVE = "farfield_multi_row_grid_inactive";

    /**
     * Sent when the farfield row index reverts to 0.
     */
    public static final String FF_ROW_GRID_TOP_INDEX_ZERO = "farfield_grid_top_index_zero";

    /**
     * Sent when the farfield multi row grid has moved down (row index > 0).
     */
    public static final String FF_ROW_GRID_SCROLL_DOWN = "farfield_grid_scroll_down";

    /**
     * Sent when the primary full screen multi row grid becomes inactive.
     */
    public static final String PRIMARY_FULL_SCREEN_MULTI_ROW_GRID_INACTIVE =
            "primary_full_screen_multi_row_grid_inactive";

    /**
     * Sent when the primary full screen multi row grid becomes active.
     */
    public static final String PRIMARY_FULL_SCREEN_MULTI_ROW_GRID_ACTIVE = "primary_full_screen_multi_row_grid_active";

    /**
     * Sent when the primary multi row grid becomes inactive.
     */
    public static final String PRIMARY_MULTI_ROW_GRID_INACTIVE = "primary_multi_row_grid_inactive";

    /**
     * Sent when the primary multi row grid becomes active.
     */
    public static final String PRIMARY_MULTI_ROW_GRID_ACTIVE = "primary_multi_row_grid_active";

    /**
     * Sent when an item in the first row is clicked.
     */
    public static final String FIRST_ROW_ITEM_CLICKED = "first_row_item_clicked";

    /*
     * Subnav element messages.
     */

    /**
     * Sent when a subnav element is restored.
     */
    public static final String SUBNAV_ELEMENT_RESTORED = "subnav_element_restored";

    /**
     * Sent when a subnav element is hidden.
     */
    public static final String SUBNAV_ELEMENT_HIDDEN = "subnav_element_hidden";

    /**
     * Sent when a subnav element is detached.
     */
    public static final String SUBNAV_ELEMENT_DETACHED = "subnav_element_detached";

    /**
     * Sent when the grid is expanded; shares its value with PRIMARY_FULL_SCREEN_MULTI_ROW_GRID_ACTIVE.
     */
    public static final String GRID_EXPANDED = "primary_full_screen_multi_row_grid_active";
}
