// Stand-in for the sign-in library (MAP): hands out the tokens and cookies kept for a signed-in account
// (MapAccounts); with no account or no token it answers MAP's error bundle.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TokenManagement {
    static final String COOKIES_KEY = "com.amazon.identity.auth.device.api.cookiekeys.all";
    private final Context mContext;

    public TokenManagement(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public MAPFuture<Bundle> getToken(String directedId, String tokenKey, Bundle options, Callback callback) {
        return MapAccounts.answer(MapAccounts.lookup(mContext, directedId, tokenKey, true), callback);
    }

    public MAPFuture<Bundle> getTokenForActor(Context context, String directedId, String actor, String tokenKey,
            Bundle options, Bundle actorOptions, Callback callback) {
        return MapAccounts.answer(MapAccounts.lookup(mContext, directedId, actor + "." + tokenKey, true), callback);
    }

    public String getValue(String directedId, String tokenKey, Bundle options, long timeoutMs)
            throws MAPCallbackErrorException, InterruptedException, ExecutionException, TimeoutException {
        return getToken(directedId, tokenKey, options, null).get(timeoutMs, TimeUnit.MILLISECONDS)
                .getString(MapAccounts.KEY_VALUE);
    }

    public MAPFuture<Bundle> getCookies(String directedId, String domain, Bundle options, Callback callback) {
        Bundle result = MapAccounts.lookup(mContext, directedId, COOKIES_KEY + "." + domain, true);
        if (!MapAccounts.isError(result)) {
            result.putStringArray(COOKIES_KEY, result.getString(MapAccounts.KEY_VALUE).split("\n"));
        }
        return MapAccounts.answer(result, callback);
    }
}
