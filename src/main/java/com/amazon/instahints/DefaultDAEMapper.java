/*
 * Resolves a screen name and screen type to a fixed hint-context string through an unmodifiable
 * lookup table built once at class load. Each key pairs a lowercased screen name with a
 * ScreenType, so getDAE lowercases its input before the lookup, and the same name under a
 * different type is a separate entry. The nested DAE enum holds every string the package uses,
 * including ones that only InstaHintsDAEMapper puts into its own map.
 */
package com.amazon.instahints;

import com.amazon.cues.client.ScreenInfo;
import com.amazon.tv.leanback.metadata.ScreenType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Default static ScreenInfo -> DAE mapping.
 * All DAE's which are meant to be static from client side are put in this mapping.
 */

public final class DefaultDAEMapper {
    // Default DAE mapping with screenInfo(screenName, screenType) as key.
    public static final Map DEFAULT_DAE_MAPPING = Collections.unmodifiableMap(new HashMap() {
        {
            // Names are lowercased here so that they equal the keys getDAE builds; a mixed-case
            // key would never be found. The fourteen entries cover seven names, each once under a
            // near type (TAB or PILLS) and once under its FARFIELD counterpart.
            put(ScreenInfo.of("Home".toLowerCase(), ScreenType.TAB), DAE.HOME.getDAE());
            put(ScreenInfo.of("Live".toLowerCase(), ScreenType.TAB), DAE.LIVE.getDAE());
            put(ScreenInfo.of("Free".toLowerCase(), ScreenType.PILLS), DAE.FREE.getDAE());
            put(ScreenInfo.of("Library".toLowerCase(), ScreenType.PILLS), DAE.LIBRARY.getDAE());
            put(ScreenInfo.of("Find".toLowerCase(), ScreenType.TAB), DAE.FIND.getDAE());
            put(ScreenInfo.of("Movies".toLowerCase(), ScreenType.PILLS), DAE.MOVIES.getDAE());
            put(ScreenInfo.of("TV Shows".toLowerCase(), ScreenType.PILLS), DAE.TV_SHOWS.getDAE());
            put(ScreenInfo.of("Home".toLowerCase(), ScreenType.TAB_FARFIELD), DAE.HOME_FARFIELD.getDAE());
            put(ScreenInfo.of("Live".toLowerCase(), ScreenType.TAB_FARFIELD), DAE.LIVE_FARFIELD.getDAE());
            put(ScreenInfo.of("Free".toLowerCase(), ScreenType.PILLS_FARFIELD), DAE.FREE_FARFIELD.getDAE());
            put(ScreenInfo.of("Library".toLowerCase(), ScreenType.PILLS_FARFIELD), DAE.LIBRARY_FARFIELD.getDAE());
            put(ScreenInfo.of("Find".toLowerCase(), ScreenType.TAB_FARFIELD), DAE.FIND_FARFIELD.getDAE());
            put(ScreenInfo.of("Movies".toLowerCase(), ScreenType.PILLS_FARFIELD), DAE.MOVIES_FARFIELD.getDAE());
            put(ScreenInfo.of("TV Shows".toLowerCase(), ScreenType.PILLS_FARFIELD), DAE.TV_SHOWS_FARFIELD.getDAE());
        }
    });

    /**
     * Private, so the class is used only through its static members.
     */
    private DefaultDAEMapper() {
    }

    /**
     * Get the default screen DAE for cases screen data not present in ScreenToHintsTracker.
     *
     * @param screenName The current screen name.
     * @param screenType The current screen type.
     * @return Screen DAE if available in default mapping.
     */
    public static String getDAE(String screenName, ScreenType screenType) {
        // Matching ignores case: "TV Shows" and "tv shows" both become "tv shows" and, with PILLS,
        // return the TV_Shows string. A name under the wrong type, such as "Home" with PILLS,
        // finds no key and returns null, and a null screenName throws NullPointerException.
        final ScreenInfo screenInfo = ScreenInfo.of(screenName.toLowerCase(Locale.getDefault()), screenType);
        return (String) DEFAULT_DAE_MAPPING.get(screenInfo);
    }

    /**
     * Various DAE values used as hint context for launcher screens.
     */
    public enum DAE {
        /**
         * Each constant carries one path string, and the FARFIELD constants add "_FF" to their
         * near counterpart's string. PILLS, PILLS_FARFIELD and SETTINGS through DENSE_LIST_FF are
         * not in DEFAULT_DAE_MAPPING.
         */
        HOME("InstaHints_Jarvis/Launcher/Home"),
        LIVE("InstaHints_Jarvis/Launcher/Live"),
        FREE("InstaHints_Jarvis/Launcher/Free"),
        MOVIES("InstaHints_Jarvis/Launcher/Movies"),
        TV_SHOWS("InstaHints_Jarvis/Launcher/TV_Shows"),
        LIBRARY("InstaHints_Jarvis/Launcher/Library"),
        FIND("InstaHints_Jarvis/Launcher/Find"),
        PILLS("InstaHints_Jarvis/Launcher/Find_Pills"),
        HOME_FARFIELD("InstaHints_Jarvis/Launcher/Home_FF"),
        LIVE_FARFIELD("InstaHints_Jarvis/Launcher/Live_FF"),
        FREE_FARFIELD("InstaHints_Jarvis/Launcher/Free_FF"),
        MOVIES_FARFIELD("InstaHints_Jarvis/Launcher/Movies_FF"),
        TV_SHOWS_FARFIELD("InstaHints_Jarvis/Launcher/TV_Shows_FF"),
        LIBRARY_FARFIELD("InstaHints_Jarvis/Launcher/Library_FF"),
        FIND_FARFIELD("InstaHints_Jarvis/Launcher/Find_FF"),
        PILLS_FARFIELD("InstaHints_Jarvis/Launcher/Find_Pills_FF"),
        SETTINGS("InstaHints_Jarvis/Launcher/Settings"),
        PROFILE("InstaHints_Jarvis/Launcher/Profile"),
        SEARCH("InstaHints_Jarvis/Launcher/Search"),
        SEARCH_RESULTS("InstaHints_Jarvis/Launcher/Search_Results"),
        DETAILS_PAGE("InstaHints_Jarvis/Launcher/Content_Detail"),
        SEARCH_LIST_FF("InstaHints_Jarvis/Launcher/Search_List_FF"),
        DENSE_LIST_FF("InstaHints_Jarvis/Launcher/Dense_List_FF");

        String dae;
        DAE(String dae) {
            this.dae = dae;
        }
        public String getDAE() {
            return dae;
        }
    }
}
