package com.amazon.tv;

import android.util.Log;

import com.amazon.tv.util.Utils;

public class UnhandledException {

    private static final String TAG = "UnhandledException";
    /**
     * singleton reference to enforce singleton-ness
     */

    private static UnhandledException sInstance = null;
    /**
     * the policy for unhandled exceptions
     */

    private final Policy mPolicy;

    /**
     * Only one instance may exist. A second construction throws IllegalStateException from init()
     * before any policy is chosen.
     */
    public UnhandledException() {

        //set/check singleton-ness
        init();
        // User builds log and continue; every other build rethrows the exception.
        if(Utils.isUserBuild()) {
            mPolicy = Policy.LOG;
        }else {
            mPolicy = Policy.CRASH;
        }
    }

    private void init() {

        if (sInstance != null) {

            IllegalStateException e = new IllegalStateException("More than one UnhandledException singleton defined");
            Log.e(TAG, "More than one UnhandledException singleton defined", e);
            throw e;
        }

        sInstance = this;
    }

    /**
     * handle an exception using a "default" policy
     */
    public static void onException(String tag, Throwable t) {

        // msg is empty, so the log line is just "Unhandled exception " followed by the throwable.
        UnhandledException.onException(tag, t, "");
    }

    /**
     * handle an exception using a "default" policy
     */
    public static void onException(String tag, Throwable t, String msg) {

        //make sure it's clean
        if (sInstance == null) {

            //use our defaults instead of failing here...
            sInstance = new UnhandledException();
        }

        // If no instance exists yet, the one created just above picks its policy from the build
        // type like any other.
        switch (sInstance.mPolicy) {

            case LOG: {

                //log
                Log.wtf(tag, "Unhandled exception " + msg, t);

                //we'd continue
                break;
            }

            case CRASH: {

                //dump
                if (t instanceof RuntimeException) {

                    // Runtime exceptions are rethrown unchanged to keep their type and stack.
                    // Checked throwables are wrapped because this method declares no throws.
                    throw (RuntimeException) t;
                } else {

                    throw new RuntimeException(t);
                }
            }
        }
    }

    public enum Policy {

        CRASH,
        LOG,
        CONTINUE,
    }
}
