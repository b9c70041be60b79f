/*
 * Picks the hint-context string for a screen. It looks first in a static map that initDAEMapper
 * fills for screen types whose names carry no meaning, and then in DefaultDAEMapper for named tab
 * and pill screens. getInstance hands out one shared instance. initDAEMapper must run before
 * getDAE can resolve the fixed-type screens, because the map starts empty.
 */
package com.amazon.instahints;

import android.content.Context;

import com.amazon.cues.client.ScreenInfo;
import com.amazon.tv.leanback.metadata.ScreenType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class InstaHintsDAEMapper {

    /**
     * Static, so its entries are shared by every instance; it stays empty until initDAEMapper
     * runs.
     */
    private static final Map DAEMapper = new HashMap();
    private static InstaHintsDAEMapper instance;
    private final Context mContext;

    InstaHintsDAEMapper(final Context context) {
        mContext = context;
    }

    /**
     * Static method to create instance of Singleton class
     *
     * @return the instance of this InstaHintsDAEMapper.
     */

    public static synchronized InstaHintsDAEMapper getInstance(final Context context) {
        // The context from the first call is kept; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new InstaHintsDAEMapper(context);
        }
        return instance;
    }

    /**
     * A null screenType throws NullPointerException at the switch. screenName is read only by the
     * default branch, where it must be non-null.
     */
    public String getDAE(final String screenName, final ScreenType screenType) {
        String result;
        // If the screen type is of below types, we check only for screen type but not screen name as it does not help.
        switch (screenType) {
            case SETTINGS:
                result = (String) DAEMapper.get(ScreenInfo.of(ScreenType.SETTINGS.name(), ScreenType.SETTINGS));
                break;
            case PROFILE:
                result = (String) DAEMapper.get(ScreenInfo.of(ScreenType.PROFILE.name(), ScreenType.PROFILE));
                break;
            case SEARCH_RESULTS:
                result = (String) DAEMapper.get(ScreenInfo.of(ScreenType.SEARCH_RESULTS.name(), ScreenType.SEARCH_RESULTS));
                break;
            case DETAILS_PAGE:
                result = (String) DAEMapper.get(ScreenInfo.of(ScreenType.DETAILS_PAGE.name(), ScreenType.DETAILS_PAGE));
                break;
            case SEARCH:
                result = (String) DAEMapper.get(ScreenInfo.of(ScreenType.SEARCH.name(), ScreenType.SEARCH));
                break;
            case SEARCH_LIST_FARFIELD:
                // These two keys use fixed strings rather than the enum name, matching the keys
                // initDAEMapper stores for the same types.
                result = (String) DAEMapper.get(ScreenInfo.of("SEARCH_LIST_FF", ScreenType.SEARCH_LIST_FARFIELD));
                break;
            case DENSE_LIST_FARFIELD:
                result = (String) DAEMapper.get(ScreenInfo.of("DENSE_LIST_FF", ScreenType.DENSE_LIST_FARFIELD));
                break;
            default:
                // For example, ("Movies", PILLS) misses here, because the map holds only the
                // "PILLS" key for that type, and DefaultDAEMapper then returns the Movies string.
                // ("Kids", PILLS) misses both and falls to the Find_Pills string, while ("Kids",
                // TAB) returns null.
                final ScreenInfo screenInfo = ScreenInfo.of(screenName.toLowerCase(Locale.getDefault()),
                        screenType);
                result = (String) DAEMapper.get(screenInfo);
                // Use default DAE in case we do not found in DAE Mapping earlier.
                if (result == null) {
                    result = DefaultDAEMapper.getDAE(screenName, screenType);
                    // Only the two pill types get this last fallback; unmatched names under any
                    // other type return null.
                    if (result == null && ScreenType.PILLS.equals(screenType)) {
                        result = (String) DAEMapper.get(ScreenInfo.of(ScreenType.PILLS.name(), ScreenType.PILLS));
                    } else if (result == null && ScreenType.PILLS_FARFIELD.equals(screenType)) {
                        result = (String) DAEMapper.get(ScreenInfo.of(ScreenType.PILLS_FARFIELD.name(), ScreenType.PILLS_FARFIELD));
                    }
                }
        }
        return result;
    }

    /**
     * Initialize DAE mapper for screens without names.
     */
    public void initDAEMapper() {
        // Each key pairs the type's name, or a fixed string, with the type, exactly as getDAE
        // builds it. Calling this again rewrites the same nine entries.
        DAEMapper.put(ScreenInfo.of(ScreenType.SEARCH_RESULTS.name(), ScreenType.SEARCH_RESULTS), DefaultDAEMapper.DAE.SEARCH_RESULTS.getDAE());
        DAEMapper.put(ScreenInfo.of(ScreenType.DETAILS_PAGE.name(), ScreenType.DETAILS_PAGE), DefaultDAEMapper.DAE.DETAILS_PAGE.getDAE());
        DAEMapper.put(ScreenInfo.of(ScreenType.PILLS.name(), ScreenType.PILLS), DefaultDAEMapper.DAE.PILLS.getDAE());
        DAEMapper.put(ScreenInfo.of(ScreenType.PILLS_FARFIELD.name(), ScreenType.PILLS_FARFIELD), DefaultDAEMapper.DAE.PILLS_FARFIELD.getDAE());
        DAEMapper.put(ScreenInfo.of(ScreenType.SETTINGS.name(), ScreenType.SETTINGS), DefaultDAEMapper.DAE.SETTINGS.getDAE());
        DAEMapper.put(ScreenInfo.of(ScreenType.PROFILE.name(), ScreenType.PROFILE), DefaultDAEMapper.DAE.PROFILE.getDAE());
        DAEMapper.put(ScreenInfo.of(ScreenType.SEARCH.name(), ScreenType.SEARCH), DefaultDAEMapper.DAE.SEARCH.getDAE());
        DAEMapper.put(ScreenInfo.of("SEARCH_LIST_FF", ScreenType.SEARCH_LIST_FARFIELD), DefaultDAEMapper.DAE.SEARCH_LIST_FF.getDAE());
        DAEMapper.put(ScreenInfo.of("DENSE_LIST_FF", ScreenType.DENSE_LIST_FARFIELD), DefaultDAEMapper.DAE.DENSE_LIST_FF.getDAE());
    }
}
