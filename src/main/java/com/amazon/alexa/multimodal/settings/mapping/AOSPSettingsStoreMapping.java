/*
 * Maps settings keys to the content provider URI that stores them under the stock Android policy.
 * The constructor runs initSettingsMapping, which first lets the base class create the map and add
 * its device-level keys, then adds this class's keys; getUriFor then looks keys up in that map.
 * Every key added here points at one provider URI. The base-class keys keep the settingsproxy URI
 * because they are not put again here, and keys missing from the map give null from getUriFor.
 */
package com.amazon.alexa.multimodal.settings.mapping;

import android.net.Uri;

import java.util.Map;

final class AOSPSettingsStoreMapping extends SettingsStoreMapping {

    /**
     * The Fire OS mapping uses this same authority string as MMSDK_SETTINGS_PROVIDER_URI, so
     * "home_background" and "can_draw_overlays" resolve to the same provider under either policy.
     */
    protected static final Uri SETTINGS_PROVIDER_URI = Uri.parse(
            "content://com.amazon.multimodal.settings.provider.alexa/settings");

    /**
     * The map is built once per instance, so getUriFor works right after construction;
     * SettingsMappingFactory creates this class only when the manifest policy is exactly
     * "STOCK_ANDROID".
     */
    AOSPSettingsStoreMapping() {
        initSettingsMapping();
    }

    @Override
    @SuppressWarnings({"PMD.ExcessiveMethodLength", "PMD.NcssMethodCount", "PMD.AvoidDuplicateLiterals"})
    protected void initSettingsMapping() {
        // The super call must come first, because it allocates the HashMap and adds device_locale
        // and the two earcon keys; before it runs, getSettingsMapping returns null and each put
        // below would throw NullPointerException.
        super.initSettingsMapping();

        // This is the map field held by the base class, returned directly, so each put here
        // changes what getUriFor returns.
        Map settingsMapping = getSettingsMapping();

        settingsMapping.put("disable_prime_photos", SETTINGS_PROVIDER_URI);
        // HashMap matches keys as exact, case-sensitive strings, so dotted names like this one and
        // mixed-case names like "LauncherPersonalPhotoId" must be passed to getUriFor unchanged.
        settingsMapping.put("Alexa.Display.ActivityInitiations.showAllActivityInitiations", SETTINGS_PROVIDER_URI);
        settingsMapping.put("Alexa.ScreenController.screenControllerPolicy", SETTINGS_PROVIDER_URI);
        settingsMapping.put("disable_movie_trailers", SETTINGS_PROVIDER_URI);
        settingsMapping.put("disable_web_browser", SETTINGS_PROVIDER_URI);
        settingsMapping.put("youtube_enable_restricted_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("youtube_disable_video_search", SETTINGS_PROVIDER_URI);
        settingsMapping.put("video_provides_restriction_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("video_provides_restriction_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("video_provides_restriction_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("youtube_disable_video_search", SETTINGS_PROVIDER_URI);
        settingsMapping.put("youtube_enable_restricted_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("home_card_rotation", SETTINGS_PROVIDER_URI);
        settingsMapping.put("clock_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("comms_touch_features", SETTINGS_PROVIDER_URI);
        settingsMapping.put("connected_network_essid", SETTINGS_PROVIDER_URI);
        settingsMapping.put("disable_camera", SETTINGS_PROVIDER_URI);
        settingsMapping.put("camera_shutter_closed", SETTINGS_PROVIDER_URI);
        settingsMapping.put("night_mode_enabled", SETTINGS_PROVIDER_URI);
        settingsMapping.put("time_24", SETTINGS_PROVIDER_URI);
        settingsMapping.put("LauncherPersonalPhotoId", SETTINGS_PROVIDER_URI);
        settingsMapping.put("LauncherCanUsePersonalPhoto", SETTINGS_PROVIDER_URI);
        settingsMapping.put("webvideos_disable_video_search", SETTINGS_PROVIDER_URI);
        settingsMapping.put("webvideos_enable_restricted_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("alexa_ww_privacy_mode_enabled", SETTINGS_PROVIDER_URI);
        settingsMapping.put("user_setup_complete", SETTINGS_PROVIDER_URI);
        settingsMapping.put("trusted_wifi_no_show", SETTINGS_PROVIDER_URI);

        settingsMapping.put("home_auto_cycle", SETTINGS_PROVIDER_URI);
        settingsMapping.put("home_cards", SETTINGS_PROVIDER_URI);

        settingsMapping.put("force_ota_complete", SETTINGS_PROVIDER_URI);

        settingsMapping.put("device_op_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("active_account", SETTINGS_PROVIDER_URI);

        settingsMapping.put("freetime_lock_mode", SETTINGS_PROVIDER_URI);

        // Accessibility
        settingsMapping.put("accessibility_alexa_captioning_enabled", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_call_captioning_enabled", SETTINGS_PROVIDER_URI);

        settingsMapping.put("messaging_touch", SETTINGS_PROVIDER_URI);

        settingsMapping.put("launched_country", SETTINGS_PROVIDER_URI);
        settingsMapping.put("to_be_launched_country", SETTINGS_PROVIDER_URI);
        settingsMapping.put("dock_status", SETTINGS_PROVIDER_URI);
        // ignore_forced_ota and the docking and always-on keys below are mapped only here; the
        // Fire OS mapping has no entry for them, so there getUriFor returns null for these keys.
        settingsMapping.put("ignore_forced_ota", SETTINGS_PROVIDER_URI);

        settingsMapping.put("use_bluetooth_docking", SETTINGS_PROVIDER_URI);
        settingsMapping.put("use_bluetooth_docking_openapp", SETTINGS_PROVIDER_URI);
        settingsMapping.put("use_charging_docking", SETTINGS_PROVIDER_URI);
        settingsMapping.put("use_charging_docking_openapp", SETTINGS_PROVIDER_URI);
        settingsMapping.put("use_always_on", SETTINGS_PROVIDER_URI);

        settingsMapping.put("accessibility_alexa_captioning_position", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_font_scale", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_typeface", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_type", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_window_color", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_foreground_color", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_background_color", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_dx", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_dy", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_color", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_radius", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_typeface_style", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_typeface_caps", SETTINGS_PROVIDER_URI);
        settingsMapping.put("accessibility_alexa_captioning_text_size", SETTINGS_PROVIDER_URI);
        settingsMapping.put("mode_switching_started", SETTINGS_PROVIDER_URI);
        settingsMapping.put("mode_switching_failed", SETTINGS_PROVIDER_URI);
        settingsMapping.put("mss_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("mss_deferred_mode", SETTINGS_PROVIDER_URI);
        settingsMapping.put("mm_d", SETTINGS_PROVIDER_URI);
        settingsMapping.put("post_oobe_user_setup_incomplete_reason", SETTINGS_PROVIDER_URI);
        settingsMapping.put("home_background", SETTINGS_PROVIDER_URI);
        settingsMapping.put("multilingual_mode_locale", SETTINGS_PROVIDER_URI);
        settingsMapping.put("system_locales", SETTINGS_PROVIDER_URI);
        // After this method runs, getUriFor("can_draw_overlays") gives SETTINGS_PROVIDER_URI,
        // getUriFor("device_locale") gives the base class's PROXY_PROVIDER_URI, and a key that is
        // not listed anywhere gives null.
        settingsMapping.put("can_draw_overlays", SETTINGS_PROVIDER_URI);
    }

}
