package com.amazon.tv.launcher;

public final class R {
    public static final class anim {
        public static final int activity_transition_in_left_to_right = 2130968576;
        public static final int activity_transition_out_left_to_right = 2130968577;
        public static final int activity_transition_slide_down_fade_in = 2130968578;
        public static final int activity_transition_slide_down_fade_out = 2130968579;
        public static final int activity_transition_slide_up_fade_in = 2130968580;
        public static final int activity_transition_slide_up_fade_out = 2130968581;
        public static final int click_bounce_animation = 2130968582;
        public static final int dialog_intro = 2130968583;
        public static final int dialog_outro = 2130968584;
        public static final int launch_content_anim_enter = 2130968585;
        public static final int launch_content_anim_exit = 2130968586;
        public static final int launcher_menu_anim_enter_down = 2130968587;
        public static final int launcher_menu_anim_enter_up = 2130968588;
        public static final int launcher_menu_anim_exit = 2130968589;
        public static final int movie_caw_fade_in = 2130968590;
        public static final int settings_bg_fade_in = 2130968591;
        public static final int settings_fade_in = 2130968592;
        public static final int settings_fade_out = 2130968593;
        public static final int search_bg_fade_in = 2130968594;
        public static final int search_bg_fade_out = 2130968595;
        public static final int search_listening_in = 2130968596;
        public static final int search_listening_out = 2130968597;
    }

    public static final class animator {
        public static final int fragment_transition_slide_down_fade_in = 2131034112;
        public static final int fragment_transition_slide_down_fade_out = 2131034113;
        public static final int fragment_transition_slide_in_from_left = 2131034114;
        public static final int fragment_transition_slide_up_fade_in = 2131034115;
        public static final int fragment_transition_slide_up_fade_out = 2131034116;
    }
    
    public static final class array {
        public static final int default_ad = 2131230720;
        public static final int default_ad_a1f83g8c2aro7p = 2131230721;
        public static final int default_ad_a1pa6795ukmfr9 = 2131230722;
        public static final int default_ad_atvpdkikx0der = 2131230723;
        public static final int default_ad_banner_a1f83g8c2aro7p = 2131230724;
        public static final int default_ad_banner_a1pa6795ukmfr9 = 2131230725;
        public static final int default_ad_banner_atvpdkikx0der = 2131230726;
        public static final int item_list = 2131230727;
        public static final int max_3_languages = 2131230728;
        public static final int search_async_tasks = 2131230729;
        public static final int search_hint_app_names = 2131230730;
        public static final int search_hint_app_names_a1f83g8c2aro7p = 2131230731;
        public static final int search_hint_app_names_a1pa6795ukmfr9 = 2131230732;
        public static final int search_hint_app_names_atvpdkikx0der = 2131230733;
        public static final int search_hint_artist_names = 2131230734;
        public static final int search_hint_artist_names_a1f83g8c2aro7p = 2131230735;
        public static final int search_hint_artist_names_a1pa6795ukmfr9 = 2131230736;
        public static final int search_hint_artist_names_atvpdkikx0der = 2131230737;
        public static final int search_hint_band_names = 2131230738;
        public static final int search_hint_band_names_a1f83g8c2aro7p = 2131230739;
        public static final int search_hint_band_names_a1pa6795ukmfr9 = 2131230740;
        public static final int search_hint_band_names_atvpdkikx0der = 2131230741;
        public static final int search_hint_game_names = 2131230742;
        public static final int search_hint_game_names_a1f83g8c2aro7p = 2131230743;
        public static final int search_hint_game_names_a1pa6795ukmfr9 = 2131230744;
        public static final int search_hint_game_names_atvpdkikx0der = 2131230745;
        public static final int search_hint_movie_titles = 2131230746;
        public static final int search_hint_movie_titles_a1f83g8c2aro7p = 2131230747;
        public static final int search_hint_movie_titles_a1pa6795ukmfr9 = 2131230748;
        public static final int search_hint_movie_titles_atvpdkikx0der = 2131230749;
        public static final int search_hint_tv_titles = 2131230750;
        public static final int search_hint_tv_titles_a1f83g8c2aro7p = 2131230751;
        public static final int search_hint_tv_titles_a1pa6795ukmfr9 = 2131230752;
        public static final int search_hint_tv_titles_atvpdkikx0der = 2131230753;
        public static final int settings_actions = 2131230754;
        public static final int settings_activities = 2131230755;
        public static final int settings_activities_no_freetime = 2131230756;
        public static final int settings_enabled_in_demo_mode_for_customer = 2131230757;
        public static final int settings_enabled_in_demo_mode_for_retail_associate = 2131230758;
        public static final int settings_icons = 2131230759;
        public static final int settings_icons_148 = 2131230760;
        public static final int settings_items = 2131230761;
        public static final int settings_items_desc = 2131230762;
        public static final int settings_items_desc_no_freetime = 2131230763;
        public static final int settings_items_no_freetime = 2131230764;
        public static final int settings_packages = 2131230765;
        public static final int settings_parental_control_blocked = 2131230766;
    }
    
    public static final class attr {
        public static final int constant_spacing = 2130771996;
        public static final int content_size = 2130771981;
        public static final int click_background = 2130772106;
        public static final int checkBoxPreferenceStyle = 2130772019;
        public static final int dialogPreferenceStyle = 2130772021;
        public static final int editTextPreferenceStyle = 2130772022;
        public static final int enable_bump_at_end = 2130772041;
        public static final int enable_bump_at_start = 2130771972;
        public static final int enable_long_scroll = 2130771971;
        public static final int easeOutWidth = 2130772097;
        public static final int flex_padding_end_selected = 2130771977;
        public static final int flex_padding_end_unselected = 2130771979;
        public static final int flex_padding_start_selected = 2130771976;
        public static final int flex_padding_start_unselected = 2130771978;
        public static final int gradientType = 2130772031;
        public static final int guillemetDrawable = 2130772028;
        public static final int horizontalGap = 2130772071;
        public static final int ignore_carousel_focus_scale = 2130771999;
        public static final int ignore_focus_scale = 2130771998;
        public static final int imageHeight = 2130772084;
        public static final int imageHorizontalPosition = 2130772085;
        public static final int imageVerticalPosition = 2130772086;
        public static final int imageWidth = 2130772083;
        public static final int jumping_allowed = 2130771993;
        public static final int keypadClass = 2130772057;
        public static final int shadow_mode = 2130772006;
        public static final int left_fading_edge_constant_strength = 2130772102;
		
        public static final int list_end_padding = 2130771990;
		
        public static final int list_start_padding = 2130771989;
        public static final int long_scroll_selector_target_offset = 2130771991;
        public static final int long_scroll_speed = 2130771973;
        public static final int long_scroll_threshold = 2130771975;
        public static final int long_scroll_transition_duration = 2130771974;
        public static final int no_recycle = 2130771997;
        public static final int padding = 2130772046;
        public static final int paddingBottom = 2130772050;
        public static final int paddingLeft = 2130772047;
        public static final int paddingRight = 2130772049;
        public static final int paddingTop = 2130772048;
        public static final int pickerTitleAlignment = 2130772099;
		
        public static final int preferenceCategoryStyle = 2130772016;
		
        public static final int preferenceInformationStyle = 2130772018;
		
        public static final int preferenceStyle = 2130772017;
		
        public static final int preferenceFragmentStyle = 2130772015;
        public static final int preferenceFrameLayoutStyle = 2130772027;
        public static final int preferenceLayoutChild = 2130772024;
        public static final int preferencePanelStyle = 2130772025;
        public static final int preferenceScreenStyle = 2130772014;
        public static final int readDialogHeight = 2130772030;
        public static final int readDialogWidth = 2130772029;
        public static final int ringtonePreferenceStyle = 2130772023;
        public static final int rightEdgeFadeWidth = 2130772094;
        public static final int repeatLimit = 2130772095;
        public static final int resizing_children = 2130771992;
        public static final int right_fading_edge_constant_strength = 2130772103;
        public static final int leftEdgeFadeWidth = 2130772093;
        public static final int scale_animated = 2130771995;
        public static final int scale_duration = 2130771994;
        public static final int scale_view_id = 2130772000;
        public static final int scrollPauseTime = 2130772096;
        public static final int scrollSpacing = 2130772092;
        public static final int selected_item_scale = 2130771985;
        public static final int selected_item_spacing = 2130771983;
        public static final int selection_alignment = 2130771987;
        public static final int selection_offset = 2130771988;
        public static final int spacing = 2130771982;
        public static final int tap_scroll_duration = 2130771970;
        public static final int top_fading_edge_constant_strength = 2130772104;
        public static final int unselected_item_scale = 2130771986;
        public static final int v_scale_origin = 2130771980;
        public static final int verticalGap = 2130772059;
        public static final int wrapFocus = 2130772045;
        public static final int xLineOffset = 2130772033;
        public static final int yesNoPreferenceStyle = 2130772020;
        public static final int font = 2130772004;
        public static final int textShadow = 2130772005;
        public static final int keyIconAlignment = 2130772007;
        public static final int name = 2130771969;
		
        public static final int minSpacing = 2130771984;
		
        public static final int orientation = 2130771968;
		
        public static final int selectableItemBackground = 2130772101;
		
        public static final int pickerValueAlignment = 2130772100;
		
        public static final int switchPreferenceStyle = 2130772026;
        public static final int switch_views_period = 2130772040;
		
        public static final int delimitedText = 2130772098;
		
        public static final int bottom_fading_edge_constant_strength = 2130772105;
		
        public static final int pixelsPerSec = 2130772091;
		
        public static final int selected_position_from_top = 2130772003;
		
        public static final int keep_left_aligned = 2130772002;
		
        public static final int stop_animation_on_enter = 2130772001;
		
        public static final int alwaysAcceptShortcut = 2130772077;
		
        public static final int bottomColor = 2130772032;
		
        public static final int child_layout_id = 2130772037;
		
        public static final int child_text_ids = 2130772038;
		
        public static final int child_text_values_array = 2130772039;
		
        public static final int concealMark = 2130772055;
        public static final int placeholder_attr_1 = 2130772008;
        public static final int placeholder_attr_2 = 2130772009;
        public static final int placeholder_attr_3 = 2130772010;
        public static final int placeholder_attr_4 = 2130772011;
        public static final int placeholder_attr_5 = 2130772012;
        public static final int placeholder_attr_6 = 2130772013;
        public static final int layoutType = 2130772043;
        public static final int simpleTextAlignment = 2130772042;
        public static final int keyboardMode = 2130772044;
        public static final int outsideKeyboard = 2130772054;
        public static final int simpleAlignment = 2130772053;
        public static final int formCountColor = 2130772052;
        public static final int formCurentColor = 2130772051;
        public static final int fillingAlignment = 2130772058;
        public static final int charCount = 2130772056;
        public static final int keyType = 2130772060;
        public static final int codes = 2130772061;
        public static final int keyLabel = 2130772063;
        public static final int keyLabelSize = 2130772064;
        public static final int keyLabelColor = 2130772065;
        public static final int keyOutputText = 2130772066;
        public static final int keyBackground = 2130772067;
        public static final int keyIcon = 2130772068;
        public static final int keyWidth = 2130772069;
        public static final int keyHeight = 2130772070;
        public static final int keyPadding = 2130772072;
        public static final int shortcut = 2130772062;
        
        public static final int isRepeatable = 2130772073;
        public static final int targetFocus = 2130772075;
        public static final int focusOnHighlight = 2130772074;
        
        
        public static final int firstFocus = 2130772076;
        
        public static final int layoutOrder = 2130772080;
        public static final int layoutDirection = 2130772079;
        public static final int selectionIcon = 2130772078;
        
        public static final int textPaddingTop = 2130772034;
        public static final int startAnimating = 2130772036;
        public static final int textAlignment = 2130772081;
        public static final int textVerticalPosition = 2130772082;
        public static final int shimmerColor = 2130772035;
        public static final int state_visited = 2130772087;
        public static final int state_current = 2130772088;
        public static final int state_error = 2130772089;
        public static final int state_empty = 2130772090;
    }
    
    public static final class color {
        public static final int banner_option_gradient_bottom = 2131361918;
        public static final int banner_option_gradient_top = 2131361919;
        public static final int banner_text = 2131361811;
        public static final int banner_title_shadow = 2131361801;
        public static final int bg_grad_end = 2131361793;
        public static final int bg_grad_start = 2131361792;
        public static final int bg_solid = 2131361866;
        public static final int bottom_preference_text = 2131361856;
        public static final int bottom_selectable_text = 2131361920;
        public static final int carousel_bg_grad_end = 2131361795;
        public static final int carousel_bg_grad_start = 2131361794;
        public static final int cover_banner_text = 2131361800;
        public static final int cover_banner_title = 2131361798;
        public static final int cover_banner_title_highlighted = 2131361799;
        public static final int cover_banner_title_shadow = 2131361802;
        public static final int debug_divider = 2131361872;
        public static final int detail_button_text = 2131361921;
        public static final int detail_rent_buy_text = 2131361922;
        public static final int details_button_focused_color = 2131361873;
        public static final int details_button_text = 2131361857;
        public static final int details_button_unfocused_color = 2131361874;
        public static final int details_page_menu_bottom_colors = 2131361858;
        public static final int details_page_menu_default_gradient_bottom = 2131361806;
        public static final int details_page_menu_default_gradient_top = 2131361805;
        public static final int details_page_menu_focus_gradient_bottom = 2131361804;
        public static final int details_page_menu_focus_gradient_top = 2131361803;
        public static final int details_page_menu_outer_glow = 2131361809;
        public static final int details_page_menu_selected_bottom = 2131361808;
        public static final int details_page_menu_selected_top = 2131361807;
        public static final int details_page_menu_top_colors = 2131361859;
        public static final int details_people_bio_text_color = 2131361875;
        public static final int details_people_known_for_text_color = 2131361876;
        public static final int details_people_label_color = 2131361877;
        public static final int details_people_name_color = 2131361878;
        public static final int details_people_roles_color = 2131361879;
        public static final int dialog_text = 2131361832;
        public static final int divider_color = 2131361827;
        public static final int expanded_details_title = 2131361860;
        public static final int glint = 2131361880;
        public static final int gradient_button_bottom = 2131361923;
        public static final int gradient_button_top = 2131361924;
        public static final int item_dialog_bkg_dim = 2131361835;
        public static final int item_dialog_grad_center = 2131361833;
        public static final int item_dialog_grad_end = 2131361834;
        public static final int item_zero_call_to_action = 2131361925;
        public static final int left_nav_alpha_selected = 2131361881;
        public static final int left_nav_alpha_unfocused = 2131361882;
        public static final int left_nav_alpha_unselected = 2131361883;
        public static final int left_nav_bottom_colors = 2131361926;
        public static final int left_nav_default_grad_bot = 2131361884;
        public static final int left_nav_top_colors = 2131361927;
        public static final int light_grey = 2131361885;
        public static final int list_item_color = 2131361928;
        public static final int listview_background = 2131361830;
        public static final int listview_selector = 2131361861;
        public static final int listview_title = 2131361829;
        public static final int menu_info_bottom_color = 2131361929;
        public static final int menu_info_top_color = 2131361930;
        public static final int mini_details_button_text = 2131361862;
        public static final int movies_cast_list_hero_bio = 2131361886;
        public static final int movies_cast_list_hero_name = 2131361887;
        public static final int offline_button_text = 2131361863;
        public static final int orange_highlight = 2131361828;
        public static final int preference_divider_color = 2131361823;
        public static final int preference_list_pressed_bg_color = 2131361824;
        public static final int preference_onoff_button_default_TextColor = 2131361821;
        public static final int preference_onoff_button_focused_TextColor = 2131361819;
        public static final int preference_onoff_button_pressed_TextColor = 2131361822;
        public static final int preference_onoff_button_selected_TextColor = 2131361820;
        public static final int preference_text_selected = 2131361813;
        public static final int preference_text_selected_bottom = 2131361816;
        public static final int preference_text_selected_top = 2131361815;
        public static final int preference_text_unselected = 2131361814;
        public static final int preference_text_unselected_bottom = 2131361818;
        public static final int preference_text_unselected_top = 2131361817;
        public static final int preference_toggle_button_text = 2131361864;
        public static final int progress_bar_total = 2131361826;
        public static final int progress_bar_watched = 2131361825;
        public static final int ratings_bar_text_color = 2131361810;
        public static final int right_pane = 2131361831;
        public static final int search_active_color = 2131361888;
        public static final int search_filter_text_activated_not_selected = 2131361889;
        public static final int search_filter_text_activated_selected_bottom = 2131361890;
        public static final int search_filter_text_activated_selected_top = 2131361891;
        public static final int search_filter_text_bottom = 2131361931;
        public static final int search_filter_text_not_activated_not_selected = 2131361892;
        public static final int search_filter_text_not_activated_selected = 2131361893;
        public static final int search_filter_text_top = 2131361932;
        public static final int search_inactive_color = 2131361894;
        public static final int search_instructions_color_focused_bottom = 2131361895;
        public static final int search_instructions_color_focused_top = 2131361896;
        public static final int search_instructions_color_unfocused = 2131361897;
        public static final int search_key_gradient_bottom = 2131361933;
        public static final int search_key_gradient_top = 2131361934;
        public static final int search_keyboard_letter = 2131361935;
        public static final int search_panel_separator = 2131361898;
        public static final int season_tab_button_text = 2131361936;
        public static final int selected_orange = 2131361899;
        public static final int settings_text = 2131361937;
        public static final int settings_text_focused = 2131361900;
        public static final int settings_text_unfocused = 2131361901;
        public static final int summary_preference_text = 2131361865;
        public static final int text_default = 2131361845;
        public static final int text_disabled = 2131361847;
        public static final int text_focus_gradient_bottom = 2131361871;
        public static final int text_focus_gradient_top = 2131361870;
        public static final int text_focused = 2131361846;
        public static final int text_input_bg = 2131361851;
        public static final int text_input_description = 2131361849;
        public static final int text_input_error = 2131361850;
        public static final int text_input_field = 2131361848;
        public static final int text_input_hint = 2131361852;
        public static final int text_input_non_editable = 2131361853;
        public static final int text_picker_highlight = 2131361902;
        public static final int text_picker_normal = 2131361903;
        public static final int text_shimmer_dim_color = 2131361854;
        public static final int title_color = 2131361812;
        public static final int tombstone_text = 2131361938;
        public static final int tombstone_text_focused = 2131361797;
        public static final int tombstone_text_unfocused = 2131361796;
        public static final int top_preference_text = 2131361867;
        public static final int top_selectable_text = 2131361939;
        public static final int tv_cover_missing_image_bg = 2131361855;
        public static final int tv_details_background = 2131361904;
        public static final int tv_episode_button_text = 2131361940;
        public static final int tv_zero_prime_upsell = 2131361905;
        public static final int ux_BaseTextColor = 2131361906;
        public static final int ux_LightTextColor = 2131361907;
        public static final int ux_LowPriorityTextColor = 2131361839;
        public static final int ux_MiniDMetaDataTextColor = 2131361840;
        public static final int ux_background_bright = 2131361908;
        public static final int ux_background_neutral = 2131361843;
        public static final int ux_background_search = 2131361909;
        public static final int ux_background_semitransparent = 2131361910;
        public static final int ux_baseTextColor = 2131361837;
        public static final int ux_descriptionTextColor = 2131361842;
        public static final int ux_durationTextColor = 2131361911;
        public static final int ux_focusedButtonTextColor = 2131361841;
        public static final int ux_highlight_text_color = 2131361838;
        public static final int ux_important_button_text = 2131361868;
        public static final int ux_important_header_text = 2131361869;
        public static final int ux_inactive_grad_bottom = 2131361912;
        public static final int ux_inactive_grad_top = 2131361913;
        public static final int ux_selectedButtonTextColor = 2131361914;
        public static final int ux_shadow_color = 2131361844;
        public static final int ux_titleColor = 2131361915;
        public static final int ux_topPriorityText = 2131361836;
        public static final int ux_yearTextColor = 2131361916;
        public static final int wheel = 2131361917;
    }
	
    public static final class dimen {
        public static final int tv_zero_details_left_position = 2131427422;
        public static final int tv_zero_layout_height = 2131427751;
        public static final int tv_zero_mini_description_width = 2131427752;
        public static final int tv_zero_mini_details_offset_y = 2131427753;
        public static final int tv_zero_nav_fragment_height = 2131427754;
        public static final int tv_zero_navbar_height = 2131427755;
        public static final int tv_zero_review_left_padding = 2131427756;
        public static final int tv_zero_review_top_padding = 2131427757;
        public static final int tv_zero_title_width = 2131427758;
		
        public static final int watch_buttons_layout_height = 2131427759;
        public static final int watch_buttons_spacer_width = 2131427760;
        public static final int watch_buttons_view_offset = 2131427761;
        public static final int year_padding = 2131427490;
        public static final int ux_gutter_1en = 2131427466;
        public static final int ux_gutter_hairline = 2131427463;
        public static final int ux_gutter_micro = 2131427464;
        public static final int ux_gutter_narrow = 2131427465;
        public static final int ux_gutter_subspace_fracture = 2131427462;
        public static final int ux_gutter_wide = 2131427467;
        public static final int ux_leading_Large = 2131427459;
        public static final int ux_leading_Medium = 2131427458;
        public static final int ux_leading_Small = 2131427457;
        public static final int ux_leading_XLarge = 2131427460;
        public static final int ux_leading_XXLarge = 2131427461;
        public static final int ux_shadow_dx = 2131427468;
        public static final int ux_shadow_dy = 2131427469;
        public static final int ux_shadow_radius = 2131427470;
        public static final int zoom_1d_carousel_selection_offset = 2131427408;
        public static final int zoom_list_start_x = 2131427409;
        public static final int zoom_list_y_offset = 2131427406;
        public static final int zoom_list_y_offset_tombstone = 2131427407;
    }
}
