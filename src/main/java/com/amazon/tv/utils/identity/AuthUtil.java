/*
 * Fetches an access token for a directed id from TokenManagement and blocks up to two minutes for
 * the result, using the actor API when an actor name is given. It returns the token on success,
 * null after a MAP callback error, or a fixed string naming the exception type for other failures.
 * The nested classes expose the key lookups and getAccessToken as instance methods.
 */
package com.amazon.tv.utils.identity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AuthUtil {

    private static final String TAG = "AuthUtil";

    /**
     * Two minutes converted to milliseconds is 120000, and this is the only bound on the wait for
     * the token future.
     */
    private static final long ACCESS_TOKEN_TIMEOUT_MS =
            TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES);

    public static String getAccessToken(TokenManagement tm,
                                        TokenKeysShim tokenKeys,
                                        Context context,
                                        String directedId,
                                        String actorName) {
        try {
            // Use the actor API only when an actor is given
            final MAPFuture<Bundle> future;
            // A null or empty actor name takes the plain getToken path with the package's access
            // token key. Any other value uses getTokenForActor with the actor key, and both pass
            // null for the remaining arguments.
            if (actorName == null || actorName.isEmpty()) {
                Log.i(TAG, "Actor is empty! Falling back to non-actor API");
                future = tm.getToken(
                        directedId,
                        tokenKeys.getAccessTokenKeyForPackage(context.getPackageName()),
                        null,
                        null
                );
            } else {
                Log.i(TAG, "Received an Actor! Using the new actor API");
                future = tm.getTokenForActor(
                        context,
                        directedId,
                        actorName,
                        tokenKeys.getActorAccessTokenKeyForPackage(context.getPackageName()),
                        null,
                        null,
                        null
                );
            }

            // Blocks the calling thread until the future completes or 120000 ms pass; a timeout
            // lands in the TimeoutException branch, which returns its marker string.
            final Bundle tokenBundle = future.get(ACCESS_TOKEN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            final String accessToken = tokenBundle.getString("value_key");
            // A missing or empty token is only logged with the bundle's error fields. Execution
            // continues, so null or an empty string is returned after the success log.
            if (accessToken == null || accessToken.isEmpty()) {
                Log.e(TAG, String.format("Received empty access token, with error: %s (error_code=%d)",
                        tokenBundle.getString("com.amazon.map.error.errorMessage"),
                        tokenBundle.getInt("com.amazon.map.error.errorCode")));
            }

            Log.i(TAG, "Successfully received access token!");
            return accessToken;
        } catch (final MAPCallbackErrorException e) {
            final Bundle errorBundle = e.getErrorBundle();
            if (errorBundle != null) {
                Log.e(TAG, String.format("Failed to retrieve private key: %s (error_code=%d)",
                        errorBundle.getString("com.amazon.map.error.errorMessage"),
                        errorBundle.getInt("com.amazon.map.error.errorCode")));
            } else {
                Log.wtf(TAG, "Got null error bundle in MAPCallbackErrorException");
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException getting Amazon Token", e);
            // Sets the interrupt flag again so that code further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return "InterruptedException";
        } catch (ExecutionException e) {
            Log.e(TAG, "ExecutionException getting Amazon Token", e);
            return "ExecutionException";
        } catch (TimeoutException e) {
            Log.e(TAG, "TimeoutException getting Amazon Token", e);
            return "TimeoutException";
        } catch (Exception e) {
            Log.e(TAG, "Exception getting Amazon Token", e);
            return "UnknownException";
        }
        return null;
    }


    /**
     * Shim for the static key lookups of {@link TokenKeys}.
     */
    public static class TokenKeysShim {

        public String getAccessTokenKeyForPackage(final String packageName) {
            return TokenKeys.getAccessTokenKeyForPackage(packageName);
        }

        /**
         * Supplies the key used on the actor branch, while the method above supplies the key for
         * the non-actor branch.
         */
        public String getActorAccessTokenKeyForPackage(final String packageName) {
            return TokenKeys.getActorAccessTokenKeyForPackage(packageName);
        }
    }

    /**
     * Shim for {@link AuthUtil#getAccessToken}.
     */
    public static class ActorAccessTokenShim {

        public String getAccessToken(final TokenManagement tokenManagement,
                                     final TokenKeysShim tokenKeys,
                                     final Context context,
                                     final String directedId,
                                     final String actorName) {
            // Passes every argument through unchanged, so the results are exactly those of
            // AuthUtil.getAccessToken.
            return AuthUtil.getAccessToken(tokenManagement, tokenKeys, context, directedId, actorName);
        }
    }
}
