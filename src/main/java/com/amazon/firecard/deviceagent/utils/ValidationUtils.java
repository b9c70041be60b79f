package com.amazon.firecard.deviceagent.utils;

import android.util.Log;

import com.amazon.firecard.utility.FireLog;

/**
 * Helper functions to quickly check for common error/validation conditions
 */
public class ValidationUtils {
    private static final String TAG = FireLog.getTag(ValidationUtils.class);

    /**
     * If any one of the input object is null, it will log
     * object is null and return false, otherwise true
     * @param objects objects to check
     * @return true if none of the given input objects is null
     */
    public static boolean validateInputNotNull(Object... objects){
        // Returns at the first null, so the log does not say which argument it was. Calling with
        // no arguments returns true.
        for(Object object : objects){
            if(object == null){
                if(FireLog.isLoggable(TAG, Log.WARN)){
                    FireLog.w(TAG, "object should not be null");
                }
                return false;
            }
        }
        return true;
    }
}
