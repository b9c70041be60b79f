/*
 * Builds and serves the entries of the left navigation drawer from installed activities that
 * declare launcher-menu intent categories. The constructor queries the package manager once per
 * category, turns each usable activity into a MenuInfo with an explicit launch intent, and inserts
 * it by priority into two lists: one holding every entry, one holding only non-debug entries. All
 * public lookups go through getMenuInfoList, which picks one of the two lists on each call from
 * the current debug-mode setting. Packages that contribute menu activities are remembered in a set
 * so callers can ask whether a package belongs to the menu.
 */
package com.amazon.tv.launcher.ui.leftmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.amazon.tv.NavBarSettings;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Manages the state of the left navigation drawer.
 */
public class MenuInfoCollection implements Iterable<MenuInfo> {

    private static final String TAG = MenuInfoCollection.class.getSimpleName();
    private static final String MENU_ACTIVITY_META_DATA_KEY_ID = "id";

    private final ParentalControlsManager mParentalControlsManager;
    private final Intent mIntentBase;
    /**
     * Non-debug entries only, kept in descending priority order.
     */
    private final ArrayList<MenuInfo> mMenuInfo;
    /**
     * Every accepted entry, debug ones included, in the same priority order; also used for
     * duplicate-id checks.
     */
    private final ArrayList<MenuInfo> mMenuInfoWithDebug;
    /**
     * Filled during population and by registerPackage; a package is added even if its activity is
     * later rejected.
     */
    private final HashSet<String> mLauncherMenuPackages = new HashSet<String>();

    public MenuInfoCollection(GlobalNavBar navbar) {
        mParentalControlsManager = navbar.getParentalControlsManager();
        mIntentBase = navbar.createEmptyBaseIntent();
        mMenuInfo = new ArrayList<MenuInfo>(10);
        mMenuInfoWithDebug = new ArrayList<MenuInfo>(10);
        initMenuInfo(navbar.getContext());
    }

    @Override
    public Iterator<MenuInfo> iterator() {
        // The list is chosen anew on each call, so switching debug mode changes what iteration,
        // size and index lookups see without rebuilding anything.
        return getMenuInfoList().iterator();
    }

    public int size() {
        return getMenuInfoList().size();
    }

    /**
     * How many of the listed menus are debug menus (none unless debug mode lists them).
     */
    public int getCountDebug() {
        // Returns 0 when debug mode is off, because both sides are then the same list; with 7
        // total entries and 5 non-debug it returns 2.
        return getMenuInfoList().size() - mMenuInfo.size();
    }

    public ParentalControlsManager getParentalControlsManager() {
        return mParentalControlsManager;
    }

    /**
     * An index is only meaningful for the debug mode in effect when it was obtained.
     */
    public MenuInfo getMenuInfo(final int index) {
        return getMenuInfoList().get(index);
    }

    public MenuInfo findMenuInfo(String menuId) {
        MenuInfo menuInfo = null;

        // Returns null when no entry in the active list has this id; the first match wins.
        for (MenuInfo mi : getMenuInfoList()) {
            if (mi.getMenuId().equals(menuId)) {
                menuInfo = mi;
                break;
            }
        }
        return menuInfo;
    }

    private MenuInfo findMenuInfoInAll(String menuId) {
        // Searches the full list regardless of debug mode, so ids are unique across debug and
        // non-debug entries.
        for (MenuInfo mi : mMenuInfoWithDebug) {
            if (mi.getMenuId().equals(menuId)) {
                return mi;
            }
        }
        return null;
    }

    public int indexOf(MenuInfo mi) {
        return getMenuInfoList().indexOf(mi);
    }

    public void registerPackage(String pkg) {
        // The contains check only avoids repeat logging; adding to a HashSet is already
        // idempotent.
        if (!mLauncherMenuPackages.contains(pkg)) {
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "registerPackage: " + pkg);
            }
            mLauncherMenuPackages.add(pkg);
        }
    }

    public boolean isMenuPackage(String pkg) {
        return mLauncherMenuPackages.contains(pkg);
    }

    private void initMenuInfo(Context context) {
        // Categories are processed in this order, so when two activities share an id, the one from
        // the earlier category is kept.
        populateMenuInfoCategory(context, "com.amazon.device.intent.category.LAUNCHER_MENU");
        populateMenuInfoCategory(context, "com.amazon.device.intent.category.LAUNCHER_MENU_PARENTAL_CONTROLLED");

        // Debug menu activities are only queried on non-user builds.
        if (!Utils.isUserBuild()) {
            populateMenuInfoCategory(context, "com.amazon.device.intent.category.LAUNCHER_MENU_DEBUG");
        }
    }

    private void add(MenuInfo menuInfo, boolean isDebugMenu) {
        // Every entry goes into the full list; only non-debug ones also go into the filtered list.
        addToMenuInfoList(menuInfo, mMenuInfoWithDebug);

        // Note: When not in debug mode, we exclude debug menus
        if (!isDebugMenu) {
            addToMenuInfoList(menuInfo, mMenuInfo);
        }
    }

    private List<MenuInfo> getMenuInfoList() {
        // Debug mode is read from the shared NavBarSettings instance on each call.
        return NavBarSettings.getInstance().getDebugMode() ? mMenuInfoWithDebug : mMenuInfo;
    }

    private void addToMenuInfoList(MenuInfo menuInfo, ArrayList<MenuInfo> menuList) {
        int index = 0;

        // Inserts before the first element whose priority is not higher, keeping descending order;
        // with priorities [5, 3, 1], adding 3 stops at index 1 and gives [5, 3(new), 3, 1], so
        // among equal priorities the later-added entry comes first.
        while ((index < menuList.size())
                && (menuList.get(index).getPriority() > menuInfo.getPriority())) {
            index++;
        }

        menuList.add(index, menuInfo);
    }

    private void populateMenuInfoCategory(Context context, String category) {
        Log.i(TAG, String.format("Populating navBar with PFM=%s",
                ResourceMgr.getInstance(context).getPfm()));
        // Packages listed here are skipped further down, after their id has been checked.
        List<String> appsToDisable = Utils.getAppsDisabledForCurrentPfm(context);
        if (appsToDisable.isEmpty()) {
            Log.i(TAG, "No apps are disabled for the current PFM");
        }
        boolean isDebugMenu = category.equals("com.amazon.device.intent.category.LAUNCHER_MENU_DEBUG");
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(mIntentBase);
        intent.addCategory(category);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(
                intent,
                PackageManager.GET_META_DATA
                        | PackageManager.GET_INTENT_FILTERS);
        for (ResolveInfo resolveInfo : resolveInfos) {
            try {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // A missing permission is only logged for regular and parental-controlled menus;
                // only debug menu activities are skipped for it.
                if (pm.checkPermission(
                        "com.amazon.device.permission.NAVIGATOR",
                        activityInfo.packageName) != PackageManager.PERMISSION_GRANTED) {

                    Log.w(TAG, "populateMenuInfoCategory: menu item navigator permission not granted: "
                            + activityInfo.packageName);
                    if (isDebugMenu) {
                        continue;
                    }
                }

                // Registered before the label, id, duplicate and disabled checks, so a package can
                // be known as a menu package without having an entry.
                registerPackage(activityInfo.packageName);

                String menuDisplayName = resolveInfo.loadLabel(pm).toString();
                if ((menuDisplayName == null) || menuDisplayName.isEmpty()) {
                    Log.w(TAG, "populateMenuInfoCategory: missing menuDisplayName "
                            + activityInfo.packageName);
                    continue;
                }

                String menuId =
                        (activityInfo.metaData == null)
                                ? null
                                : activityInfo.metaData.getString(MENU_ACTIVITY_META_DATA_KEY_ID);
                // The id comes from the activity's meta-data key "id" and falls back to the
                // display label when absent.
                menuId = (menuId == null) ? menuDisplayName : menuId;

                // Check we have an id
                if ((menuId == null) || menuId.isEmpty()) {
                    Log.w(TAG, "populateMenuInfoCategory: missing menuId " + activityInfo.packageName);
                    continue;
                }

                // Check no duplicates are allowed.
                MenuInfo existing = findMenuInfoInAll(menuId);
                if (existing != null) {
                    Log.e(TAG, "populateMenuInfoCategory: ignoring duplicate menu " + menuId
                            + " from " + resolveInfo.activityInfo.packageName);
                    continue;
                }

                if (appsToDisable.contains(resolveInfo.activityInfo.packageName)) {
                    Log.i(TAG, String.format("Disabled app for current PFM: %s",
                            resolveInfo.activityInfo.packageName));
                    continue;
                }

                // Starts from a copy of the base intent, so the shared base is never modified.
                Intent launchIntent = new Intent(mIntentBase);
                launchIntent.setComponent(new ComponentName(
                        activityInfo.packageName,
                        activityInfo.name));
                launchIntent.addCategory(category);
                // The priority is the resolver's priority for the matching intent filter, which
                // drives the ordering in addToMenuInfoList.
                MenuInfo mi = new MenuInfo(
                        this,
                        menuId,
                        menuDisplayName,
                        resolveInfo.priority,
                        isAccessibleOnline(menuId, context),
                        launchIntent,
                        resolveInfo.loadIcon(pm));

                add(mi, isDebugMenu);

                if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "populateMenuInfoCategory: registering menu item " + mi + " "
                            + resolveInfo.priority);
                }
            } catch (final Throwable ex) {
                // Any failure for one activity is logged and the loop moves on, so a bad entry
                // does not stop the remaining ones from loading.
                Log.w(TAG, "populateMenuInfoCategory: failed to register " + resolveInfo, ex);
            }
        }
    }

    private boolean isAccessibleOnline(String menuId, Context activity) {
        // True only when the id equals the settings or debug menu id string resources.
        return activity.getString(R.string.menu_id_settings).equals(menuId)
                || activity.getString(R.string.menu_id_debug).equals(menuId);
    }
}
