/*
 * Maps settings keys to the store that holds them under the Fire OS policy. Here keys are spread
 * over four places: the settingsproxy provider, Settings.Secure, Settings.Global and the
 * multimodal settings provider. The constructor runs initSettingsMapping, which lets the base
 * class create the map with its device-level keys before adding these keys; getUriFor then answers
 * lookups. Some keys listed in the stock Android mapping have no entry here, so getUriFor returns
 * null for them.
 */
package com.amazon.alexa.multimodal.settings.mapping;

import android.net.Uri;
import android.provider.Settings;

import java.util.Map;

final class FireOsSettingsStoreMapping extends SettingsStoreMapping {

    /**
     * Only "home_background" and "can_draw_overlays" are routed to this URI; it is the same
     * authority the stock Android mapping uses for all of its own keys.
     */
    protected static final Uri MMSDK_SETTINGS_PROVIDER_URI = Uri.parse(
            "content://com.amazon.multimodal.settings.provider.alexa/settings");

    /**
     * SettingsMappingFactory builds this for any policy other than "STOCK_ANDROID". That includes
     * a missing or empty policy and a package whose metadata cannot be read.
     */
    FireOsSettingsStoreMapping() {
        initSettingsMapping();
    }

    @Override
    @SuppressWarnings({"PMD.ExcessiveMethodLength", "PMD.NcssMethodCount", "PMD.AvoidDuplicateLiterals"})
    protected void initSettingsMapping() {
        // This call must come first: it allocates the map that getSettingsMapping returns, and it
        // adds device_locale and the earcon keys with PROXY_PROVIDER_URI.
        super.initSettingsMapping();

        Map settingsMapping = getSettingsMapping();

        settingsMapping.put("youtube_enable_restricted_mode", PROXY_PROVIDER_URI);
        settingsMapping.put("youtube_disable_video_search", PROXY_PROVIDER_URI);
        // The same key can sit in a different store under each policy:
        // getUriFor("disable_prime_photos") gives Settings.Secure.CONTENT_URI here but
        // SETTINGS_PROVIDER_URI in the stock Android mapping.
        settingsMapping.put("disable_prime_photos", Settings.Secure.CONTENT_URI);
        settingsMapping.put("disable_movie_trailers", Settings.Secure.CONTENT_URI);
        settingsMapping.put("disable_web_browser", PROXY_PROVIDER_URI);
        settingsMapping.put("video_provides_restriction_mode", PROXY_PROVIDER_URI);
        settingsMapping.put("youtube_disable_video_search", PROXY_PROVIDER_URI);
        settingsMapping.put("youtube_enable_restricted_mode", PROXY_PROVIDER_URI);
        settingsMapping.put("home_card_rotation", PROXY_PROVIDER_URI);
        settingsMapping.put("clock_mode", PROXY_PROVIDER_URI);
        settingsMapping.put("comms_touch_features", PROXY_PROVIDER_URI);
        settingsMapping.put("connected_network_essid", PROXY_PROVIDER_URI);
        settingsMapping.put("disable_camera", PROXY_PROVIDER_URI);
        settingsMapping.put("camera_shutter_closed", PROXY_PROVIDER_URI);
        settingsMapping.put("night_mode_enabled", PROXY_PROVIDER_URI);
        settingsMapping.put("time_24", PROXY_PROVIDER_URI);
        settingsMapping.put("Alexa.Display.ActivityInitiations.showAllActivityInitiations", PROXY_PROVIDER_URI);
        settingsMapping.put("Alexa.ScreenController.screenControllerPolicy", PROXY_PROVIDER_URI);
        settingsMapping.put("LauncherPersonalPhotoId", Settings.Secure.CONTENT_URI);
        settingsMapping.put("LauncherCanUsePersonalPhoto", Settings.Secure.CONTENT_URI);
        settingsMapping.put("webvideos_disable_video_search", Settings.Secure.CONTENT_URI);
        settingsMapping.put("webvideos_enable_restricted_mode", Settings.Secure.CONTENT_URI);
        settingsMapping.put("alexa_ww_privacy_mode_enabled", Settings.Secure.CONTENT_URI);
        settingsMapping.put("user_setup_complete", Settings.Secure.CONTENT_URI);
        settingsMapping.put("trusted_wifi_no_show", Settings.Secure.CONTENT_URI);

        // Settings from Settings.Global
        settingsMapping.put("home_auto_cycle", Settings.Global.CONTENT_URI);
        settingsMapping.put("home_cards", Settings.Global.CONTENT_URI);

        settingsMapping.put("force_ota_complete", Settings.Secure.CONTENT_URI);

        settingsMapping.put("device_op_mode", PROXY_PROVIDER_URI);
        settingsMapping.put("active_account", PROXY_PROVIDER_URI);

        settingsMapping.put("freetime_lock_mode", PROXY_PROVIDER_URI);

        // Accessibility
        settingsMapping.put("accessibility_alexa_captioning_enabled", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_call_captioning_enabled", Settings.Secure.CONTENT_URI);

        settingsMapping.put("messaging_touch", Settings.Secure.CONTENT_URI);

        settingsMapping.put("launched_country", Settings.Secure.CONTENT_URI);
        settingsMapping.put("to_be_launched_country", Settings.Secure.CONTENT_URI);
        // No entries follow for ignore_forced_ota, the docking keys or use_always_on, so under
        // this mapping getUriFor returns null for them.
        settingsMapping.put("dock_status", PROXY_PROVIDER_URI);

        settingsMapping.put("accessibility_alexa_captioning_position", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_font_scale", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_typeface", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_type", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_window_color", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_foreground_color", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_background_color", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_dx", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_dy", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_color", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_edge_radius", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_typeface_style", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_typeface_caps", Settings.Secure.CONTENT_URI);
        settingsMapping.put("accessibility_alexa_captioning_text_size", Settings.Secure.CONTENT_URI);
        settingsMapping.put("mode_switching_started", Settings.Secure.CONTENT_URI);
        settingsMapping.put("mode_switching_failed", Settings.Secure.CONTENT_URI);
        settingsMapping.put("mss_mode", Settings.Secure.CONTENT_URI);
        settingsMapping.put("mss_deferred_mode", Settings.Secure.CONTENT_URI);
        settingsMapping.put("mm_d", Settings.Secure.CONTENT_URI);
        settingsMapping.put("post_oobe_user_setup_incomplete_reason", Settings.Secure.CONTENT_URI);
        settingsMapping.put("home_background", MMSDK_SETTINGS_PROVIDER_URI);
        settingsMapping.put("multilingual_mode_locale", Settings.Secure.CONTENT_URI);
        // The two locale keys go to different stores: system_locales goes to the proxy provider,
        // while multilingual_mode_locale goes to Settings.Secure.
        settingsMapping.put("system_locales", PROXY_PROVIDER_URI);
        settingsMapping.put("can_draw_overlays", MMSDK_SETTINGS_PROVIDER_URI);
    }
}
