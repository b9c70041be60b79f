package com.amazon.tv.util;

import android.app.Activity;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.uilibrary.R;

/**
 * The launch state is a single static flag shared by all activities, with no synchronization.
 */
public class AnimationUtils {
    /**
     * Flag to keep track of whether or not content has been launched
     */
    public static boolean sIsContentLaunched = false;

    /**
     * Enum defining the transition styles for fragments.
     */
    public enum FragmentTransitionStyle {
        STYLE_NONE,
        STYLE_Y_SLIDE,
    }

    /**
     * Transition style used for fragments
     */
    public static FragmentTransitionStyle sFragmentStyle = FragmentTransitionStyle.STYLE_NONE;
    
    /**
     * Applies the launch content animation when going into content
     */
    public static void applyLaunchIntoContentAnimation(final Activity currentActivity) {
        currentActivity.overridePendingTransition(R.anim.launch_content_anim_enter, R.anim.launch_content_anim_exit);
        setIsContentLaunched(true);
    }

    /**
     * Applies the launch content animation when coming back out of content
     */
    public static void applyLaunchOutOfContentAnimation(final ActivityBase currentActivity) {
        // Same enter and exit animations as launching into content; only the flag value differs.
        currentActivity.overridePendingTransition(R.anim.launch_content_anim_enter, R.anim.launch_content_anim_exit);
        setIsContentLaunched(false);
    }

    /**
     * Getter for sIsContentLaunched
     */
    public static boolean isContentLaunched() {
        return sIsContentLaunched;
    }

    /**
     * Setter for sIsContentLaunched
     */
    public static void setIsContentLaunched(final boolean isContentLaunched) {
        sIsContentLaunched = isContentLaunched;
    }
}
