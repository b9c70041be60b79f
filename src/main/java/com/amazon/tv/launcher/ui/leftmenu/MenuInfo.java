package com.amazon.tv.launcher.ui.leftmenu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

/**
 * Data structure for a Launcher menu item
 */
public class MenuInfo {
    private static final String TAG = MenuInfo.class.getSimpleName();

    private final MenuInfoCollection mMenuInfoCollection;
    
    // the menu id, and tag, for a menu
    private final String mMenuId;
    private final String mMenuDisplayName;

    // to determine default menu order
    private final int mPriority;

    // Indicates if the fragment associated with the menu can be displayed offline
    // (no internet connectivity)
    private final boolean mIsAccessibleOffline;

    private final Intent mIntentBase;

    // the icon shown beside the name in the menu
    private final Drawable mIcon;


    MenuInfo(MenuInfoCollection collection, String menuId, String menuDisplayName, int priority,
            boolean isAccessibleOffline, Intent intentBase, Drawable icon) {
        // The collection is kept so parental control state can be read from it each time.
        mMenuInfoCollection = collection;
        mMenuId = menuId;
        mMenuDisplayName = menuDisplayName;
        mPriority = priority;
        mIsAccessibleOffline = isAccessibleOffline;
        mIntentBase = intentBase;
        mIcon = icon;
    }
    
    @Override
    public String toString() {
        return mMenuId;
    }

    /**
     * Get menu id
     * @return menu id
     */
    public String getMenuId() {
        return mMenuId;
    }

    /**
     * Get menu display name
     * @return menu display name
     */
    public String getMenuDisplayName() {
        return mMenuDisplayName;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * Get priority
     * @return menu priority
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * Indicates if the associated fragment is available offline
     * @return {@code true} if fragment can be displayed offline
     */
    public boolean isFragmentAvailableOffline() {
        return mIsAccessibleOffline;
    }

    /**
     * Check if this menu should be blocked with parental control.
     *
     * @return {@code true} if showing this menu is blocked with parental controls.
     */
    public boolean showParentalControlBlocked() {
        ParentalControlsManager manager = mMenuInfoCollection.getParentalControlsManager();
        // A menu id with no content type is never blocked; otherwise it is blocked whenever that
        // item is not enabled.
        return manager.getContentType(mMenuId) != null
                && !manager.isMenuItemEnabled(mMenuId);
    }

    /**
     * Create an Intent to show the menu.
     * @return base Intent for the menu, or null if the menu has no base intent
     */
    public Intent createBaseIntent() {
        Intent retIntent = null;
        // Returns null with no base intent; showLauncherMenuActivity() then skips the launch.
        if (mIntentBase == null) {
            Log.e(TAG, "Missing launcher menu " + toString());
        } else {
            // Works on a copy so the extras added here and by the navbar do not build up on the
            // stored template.
            retIntent = new Intent(mIntentBase);
            retIntent.putExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU", getMenuId());
        }
        return retIntent;
    }

}
