package com.amazon.tv.launcher;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.ui.service.LeftNavOverlayService;

/**
 * Sends commands to the navigation menu (LeftNavOverlayService, in the GlobalNav process). Each
 * command is a service intent with action com.amazon.tv.navigator.ACTION whose NAVIGATOR_ACTION
 * extra names the command.
 */
public final class Navigator {
    private static final String ACTION = "com.amazon.tv.navigator.ACTION";
    private static final String EXTRA_ACTION = "com.amazon.device.navigator.extras.NAVIGATOR_ACTION";
    private static final String EXTRA_MENU = "com.amazon.device.navigator.extras.NAVIGATOR_MENU";
    private static final String EXTRA_OPTION = "com.amazon.device.navigator.extras.NAVIGATOR_OPTION";
    private static final String EXTRA_STATE = "com.amazon.device.navigator.extras.NAVIGATOR_STATE";

    /** Commands the navigation menu service carries out. */
    public enum NavigatorAction {
        HIDE,
        RESTORE,
        EXPAND,
        REFRESH,
        GOTO_MENU,
        ENTER_SEARCH,
        CLEAR_FOCUS,
        SYNC,
        RESTART,
        KEEP_ALIVE
    }

    /** Modifiers of a command. */
    public enum NavigatorOption {
        RESTART_WITH_STATE
    }

    /** Direction the menu selection moves in when another menu is shown. */
    public enum ScrollDirection {
        NOT_SCROLLING,
        SCROLLING_UP,
        SCROLLING_DOWN
    }

    private Navigator() {
    }

    public static void hide(final Context context) {
        send(context, NavigatorAction.HIDE, null, null);
    }

    public static void clearFocus(final Context context) {
        send(context, NavigatorAction.CLEAR_FOCUS, null, null);
    }

    public static void enterSearch(final Context context) {
        send(context, NavigatorAction.ENTER_SEARCH, null, null);
    }

    public static void refresh(final Context context) {
        send(context, NavigatorAction.REFRESH, null, null);
    }

    public static void gotoMenu(final Context context, final String menuId) {
        send(context, NavigatorAction.GOTO_MENU, menuId, null);
    }

    /**
     * Makes the navigation menu reload its menus; with RESTART_WITH_STATE it keeps the current
     * menu and state across the restart.
     */
    public static void resetMenus(final Context context, final NavigatorOption option) {
        send(context, NavigatorAction.RESTART, null, option);
    }

    public static void restart(final Context context, final boolean keepState) {
        resetMenus(context, keepState ? NavigatorOption.RESTART_WITH_STATE : null);
    }

    public static void restart(final Context context) {
        restart(context, false);
    }

    /**
     * Tells the navigation menu which menu is shown and in which state, so it follows the screen.
     */
    public static void sync(final Context context, final String menuId, final MenuState state) {
        final Intent intent = create(context, NavigatorAction.SYNC, menuId, null);
        intent.putExtra(EXTRA_STATE, state.toString());
        context.startService(intent);
    }

    private static void send(final Context context, final NavigatorAction action, final String menuId,
            final NavigatorOption option) {
        context.startService(create(context, action, menuId, option));
    }

    private static Intent create(final Context context, final NavigatorAction action, final String menuId,
            final NavigatorOption option) {
        final Intent intent = new Intent(context, LeftNavOverlayService.class);
        intent.setAction(ACTION);
        intent.putExtra(EXTRA_ACTION, action.toString());
        if (menuId != null) {
            intent.putExtra(EXTRA_MENU, menuId);
        }
        if (option != null) {
            intent.putExtra(EXTRA_OPTION, option.toString());
        }
        return intent;
    }
}
