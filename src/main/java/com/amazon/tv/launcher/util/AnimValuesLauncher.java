/*
 * Registers three tunable animation values for the details screen's related-items list with the
 * shared settings singleton, using resource values as their starting figures.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.launcher.R;

public class AnimValuesLauncher {
    
    /**
     * These keys also serve as labels in the debug animation screen, with underscores shown as
     * spaces.
     */
    public static final String DETAILS_MORE_LIKE_THIS_Y_POP_UP  = "Customers_Also_Watched_Pop-Up_To_Y_(dp)";
    public static final String DETAILS_MORE_LIKE_THIS_DURATION  = "Customers_Also_Watched_Scroll_Duration_(ms)";
    public static final String DETAILS_MORE_LIKE_THIS_COLLAPSE_DELAY  = "Customers_Also_Watched_Collapse_Delay_(ms)";
    
	public static void init(Context applicationContext) {
		Resources resources = applicationContext.getResources();
        // Resources.getDimension returns a value already scaled to pixels for the display, which
        // is why it is stored as a pixel entry, unlike the two integer millisecond entries.
        LauncherLibrarySettings.getInstance().addAnimPixel(DETAILS_MORE_LIKE_THIS_Y_POP_UP, resources.getDimension(R.dimen.detail_popup_more_list_y));
        LauncherLibrarySettings.getInstance().addAnimInt(DETAILS_MORE_LIKE_THIS_DURATION, resources.getInteger(R.integer.details_more_list_animation_duration_ms));
        LauncherLibrarySettings.getInstance().addAnimInt(DETAILS_MORE_LIKE_THIS_COLLAPSE_DELAY, resources.getInteger(R.integer.details_more_list_collapse_delay_ms));
	}
	
	
}
