/*
 * Binds an Android service on behalf of the current foreground profile by calling a platform
 * helper class looked up by name through reflection. The constructor asks that helper for the
 * foreground profile id once and keeps it, storing -1 when the lookup fails. bindForForegroundUser
 * later passes that stored id to the helper's profile-aware bind. Reflection failures there reach
 * the caller as checked exceptions, leaving any fallback to the caller.
 */
package com.amazon.avod.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Service connection that binds to the service for the foreground user, if possible.
 */
public abstract class ForegroundUserServiceConnection implements ServiceConnection {

    /**
     * Fixed at construction, so a later change of foreground profile is not seen by this
     * connection.
     */
    private final int mForegroundProfileId;

    protected ForegroundUserServiceConnection() {
        int profileId;
        try {
            profileId = getForegroundProfileId();
        } catch (final IllegalStateException e) {
            // getForegroundProfileId turns every failure into IllegalStateException, so
            // construction still succeeds where the helper class is absent.
            profileId = -1;
        }
        mForegroundProfileId = profileId;
    }

    private static int getForegroundProfileId() {
        try {
            final Class<?> multipleProfileHelperClass = Class.forName("com.amazon.android.os.MultipleProfileHelper");

            final Method getForegroundProfileIdMethod = multipleProfileHelperClass.getMethod("getForegroundProfileId");
            // The helper method is static, so the Class object passed as receiver is ignored by
            // invoke.
            final Object foregroundProfileId = getForegroundProfileIdMethod.invoke(multipleProfileHelperClass);
            if (!(foregroundProfileId instanceof Integer)) {
                throw new IllegalStateException("Could not fetch foreground profile ID");
            }
            return (int) foregroundProfileId;
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Binds to the service for the foreground user if possible.
     * <p>
     * MultipleProfileHelper.bindServiceOfProfile(
     *         Context context,
     *         Intent service,
     *         ServiceConnection conn,
     *         int flags,
     *         int targetProfileId)
     */
    protected boolean bindForForegroundUser(
            final Context context,
            final Intent service,
            final ServiceConnection conn,
            final int flags)
                throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {

        final Class<?> multipleProfileHelperClass = Class.forName("com.amazon.android.os.MultipleProfileHelper");
        final Method bindServiceOfProfileMethod = multipleProfileHelperClass
                .getMethod(
                        "bindServiceOfProfile",
                        Context.class,
                        Intent.class,
                        ServiceConnection.class,
                        int.class,
                        int.class);
        // The stored id is passed even when it is -1 from a failed lookup.
        final Object isBoundSuccessfullyObj = bindServiceOfProfileMethod
                .invoke(multipleProfileHelperClass, context, service, conn, flags, mForegroundProfileId);
        if (isBoundSuccessfullyObj instanceof Boolean) {
            return (boolean) isBoundSuccessfullyObj;
        }
        // A null or non-Boolean result from the helper is treated as a failed bind.
        return false;
    }
}
