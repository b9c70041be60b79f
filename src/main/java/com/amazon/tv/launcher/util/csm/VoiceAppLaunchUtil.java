package com.amazon.tv.launcher.util.csm;

import android.content.Intent;
import android.util.Log;

import com.amazon.tv.util.Utils;

/**
 * Stand alone utility class used to provide util methods for voice based app launches
 */

public class VoiceAppLaunchUtil {
    private static final String TAG = Utils.safeTag(VoiceAppLaunchUtil.class.getSimpleName());
    /**
     * Changes the given intent in place, so it must be non-null. Calling this again just rewrites
     * the same extra.
     */
    public static void decorateVoiceIntent(Intent intent){
        Log.i(TAG,"Decorate intent with voice flag");
        intent.putExtra("launchType", "voice");
    }
}
