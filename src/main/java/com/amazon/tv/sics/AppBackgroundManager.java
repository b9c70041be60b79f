package com.amazon.tv.sics;

import android.graphics.drawable.Drawable;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains a static reference to the application background
 * drawable and keeps track of the managers still waiting for it.
 *
 * There is an instance of this class for every window, which sets the
 * background drawable of the window to the currently-loaded drawable. A
 * manager whose window has no background image to show when it starts is put
 * on a list until the drawable is available.
 */
public abstract class AppBackgroundManager {
    // A drawable to show as the background of every Activity's window.
    private static Drawable sAppBackgroundDrawable = null;
    // List of AppBackgroundManagers whose windows have no image set yet.
    private static final List sManagersAwaitingAppBackgroundImageLoad = new ArrayList<>();

    /**
     * The decor view of this window receives the background.
     */
    private final Window mWindow;

    protected AppBackgroundManager(Window window) {
        mWindow = window;
    }

    /**
     * Determines if any application background imagery should be displayed.
     *
     * @return always false
     */
    public static boolean isEnabled() {
        // Because this returns false, every WindowBackgroundManager disables itself in its
        // constructor.
        return false;
    }

    protected boolean isReady() {
        return (sAppBackgroundDrawable != null);
    }

    /**
     * The list is static and keeps the manager referenced until it is deregistered. Each call adds
     * another entry.
     */
    public static void registerManager(AppBackgroundManager appBackgroundManager) {
        sManagersAwaitingAppBackgroundImageLoad.add(appBackgroundManager);
    }

    /**
     * Removes one entry. A manager not on the list is left as is.
     */
    public static void deregisterManager(AppBackgroundManager backgroundManager) {
        sManagersAwaitingAppBackgroundImageLoad.remove(backgroundManager);
    }

    protected static Drawable getAppBackgroundDrawable() {
        return sAppBackgroundDrawable;
    }

    /**
     * Applies the drawable now if it is loaded, and otherwise waits on the list.
     */
    public void onActivityStart() {
        if (isReady())
            updateBackground();
        else
            registerManager (this);
    }

    /**
     * Clears the window background so a stopped window no longer shows the drawable.
     */
    public void onActivityStop() {
        deregisterManager (this);
        setBackground (null);
    }

    protected void setBackground(Drawable backgroundDrawable) {
        mWindow.getDecorView().setBackground(backgroundDrawable);
    }

    /**
     * Does nothing until the drawable is loaded.
     */
    protected void updateBackground() {
        if (isReady()) setBackground(sAppBackgroundDrawable);
    }
}
