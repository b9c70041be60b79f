package com.amazon.tv.launcher.util;

import android.content.Intent;
import android.net.Uri;

import com.amazon.venezia.launcher.ui.R;

import java.util.concurrent.ConcurrentHashMap;

public class ProfilePageUtil {

    /**
     * ConcurrentHashMap rejects null keys and values, so every put and lookup here needs a
     * non-null key, and every stored value must be non-null. Entries can be replaced at runtime
     * through setIntentUri.
     */
    private static ConcurrentHashMap<String, String> sNavKeyToIntentMap = new ConcurrentHashMap<String, String>();

    private static final ConcurrentHashMap<String, Integer> sNavKeyToTileAssetId = new ConcurrentHashMap<String, Integer>();
    static {
        sNavKeyToIntentMap.put("l_profiles",
                "#Intent;action=com.amazon.tv.action.LAUNCH_PROFILE_PICKER;S.source=Launcher;end");
    }

    /**
     * Returns null for a key with no intent. A null key throws NullPointerException.
     */
    public static String getIntent(String key) {
        return sNavKeyToIntentMap.get(key);
    }

    /**
     * Overwrites any existing entry for the key, including the built-in "l_profiles" one.
     */
    public static void setIntentUri(String key, String value){
        sNavKeyToIntentMap.put(key, value);
    }

    /**
     * Builds a deep link intent into the launcher nav menu.
     *
     * @param ref
     *            Reference marker passed along with the link
     * @param text
     *            The tile option to focus
     * @param forceOfflineMode
     *            Whether to launch in offline mode or not
     * @return a VIEW intent carrying the deep link uri
     */
    public static Intent createNavMenuDeepLinkIntent(String ref, String text, boolean forceOfflineMode) {
        Uri uri = new Uri.Builder()
                .scheme("amzn")
                .authority("com.amazon.tv.launcher")
                .path("navmenu")
                .appendQueryParameter("ref", ref)
                .appendQueryParameter("text", text)
                .appendQueryParameter("offline", forceOfflineMode ? "true" : "")
                .build();

        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Returns null, not 0, for an unmapped node id, so unboxing the result to int without a check
     * throws.
     */
    public static Integer getTileAssetResourceId(String nodeId) {
        return sNavKeyToTileAssetId.get(nodeId);
    }

    static {
        sNavKeyToTileAssetId.put("l_profiles", R.drawable.ic_accounts_default_60dp);
        sNavKeyToTileAssetId.put("l_settings", R.drawable.ic_settings_default_60dp);
        sNavKeyToTileAssetId.put("KT_NAV_MENU_LIBRARY", R.drawable.ic_library_default_60dp);
    }
}
