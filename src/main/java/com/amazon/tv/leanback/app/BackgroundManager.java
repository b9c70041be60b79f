/*
 * Holds one color or drawable and writes it into the background of the attached window.
 * getInstance looks the manager up through a tagged headless fragment, using the support or the
 * platform fragment manager depending on the activity type. The package-private onResume and
 * onActivityStart hooks only reapply the stored background. While detached, setters just store
 * values, and attach writes them to the window.
 */
package com.amazon.tv.leanback.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the background of an activity's window: one manager per activity, found again through
 * the headless fragment it adds to the activity. The background is applied while attached and
 * again whenever the activity starts or resumes.
 */
public final class BackgroundManager {

    /**
     * The fragment that carries the manager through its activity's life.
     */
    interface FragmentStateQueriable {
        boolean isResumed();
    }

    static final String FRAGMENT_TAG = BackgroundManager.class.getCanonicalName();

    private Window mWindow;
    private Drawable mDrawable;
    private int mColor;

    private BackgroundManager() {
    }

    /**
     * Three cases: the tagged fragment already holds a manager, which is reused; it exists but
     * holds none, so a new manager is placed in it; or no fragment exists, so one is added.
     * commit() runs the add later, so findFragmentByTag only sees the new fragment once that
     * transaction has executed.
     */
    public static BackgroundManager getInstance(Activity activity) {
        if (activity instanceof FragmentActivity) {
            androidx.fragment.app.FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            BackgroundSupportFragment fragment = (BackgroundSupportFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null && fragment.getBackgroundManager() != null) {
                return fragment.getBackgroundManager();
            }
            if (fragment == null) {
                fragment = new BackgroundSupportFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
            }
            BackgroundManager manager = new BackgroundManager();
            fragment.setBackgroundManager(manager);
            return manager;
        }
        // Activities without support fragments take the same three cases through the platform
        // fragment manager.
        android.app.FragmentManager fm = activity.getFragmentManager();
        BackgroundFragment fragment = (BackgroundFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null && fragment.getBackgroundManager() != null) {
            return fragment.getBackgroundManager();
        }
        if (fragment == null) {
            fragment = new BackgroundFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        }
        BackgroundManager manager = new BackgroundManager();
        fragment.setBackgroundManager(manager);
        return manager;
    }

    public void attach(Window window) {
        mWindow = window;
        apply();
    }

    public boolean isAttached() {
        return mWindow != null;
    }

    public void detach() {
        // Only the window is dropped; the color and drawable stay and are written again on the
        // next attach.
        mWindow = null;
    }

    public void setColor(int color) {
        mColor = color;
        // A set drawable takes precedence in apply, so it is cleared here for the color to show.
        mDrawable = null;
        apply();
    }

    public int getColor() {
        return mColor;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        apply();
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    void onResume() {
        apply();
    }

    void onActivityStart() {
        apply();
    }

    private void apply() {
        if (mWindow != null) {
            // Without a drawable, a new ColorDrawable is built on each apply. Before any setColor,
            // mColor is 0, which as ARGB is fully transparent.
            mWindow.setBackgroundDrawable(mDrawable != null ? mDrawable : new ColorDrawable(mColor));
        }
    }
}
