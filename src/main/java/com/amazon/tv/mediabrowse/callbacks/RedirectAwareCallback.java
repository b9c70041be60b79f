package com.amazon.tv.mediabrowse.callbacks;

import android.util.Log;

import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.Redirect;

import java.util.HashMap;
import java.util.Map;

/**
 * An abstract class that follows {@link Redirect} objects. When {@link Redirect} objects are
 * returned, recursively redirect until a non-Redirect object is received. Use cases that extending
 * this class should implement {@link #onReceiveSuccessResult(String, CacheableObject)}
 * instead of {@link BaseCallback#onReceiveSuccessResult(CacheableObject)}.
 *
 * @param <T> The data type of the object that this callback expects to receive, subclass of
 *            CacheableObject.
 */
public abstract class RedirectAwareCallback<T extends CacheableObject> extends BaseCallback<T> {
    private static final String TAG = RedirectAwareCallback.class.getSimpleName();

    /**
     * Maps each redirect target back to the ref that redirected to it. Following entries leads to
     * the first requested ref. Example: A->B then B->C stores {B:A, C:B}, and getOriginalRef(C)
     * gives A.
     */
    private final Map<String, String> mRedirectMap = new HashMap<>();

    public RedirectAwareCallback(ServiceController controller) {
        super(controller);
    }

    protected abstract void onReceiveSuccessResult(String originalRef, T resultObject);

    @Override
    protected final void onReceiveSuccessResult(T resultObject) {
        // Subclasses receive the ref that was first requested, not the ref the result finally came
        // from.
        final String originalRef = getOriginalRef(resultObject.getRef());

        onReceiveSuccessResult(originalRef, resultObject);
    }

    @Override
    protected boolean onReceiveExpiredItemFromCache(T resultObject) {
        return onReceiveExpiredItemFromCache(getOriginalRef(resultObject.getRef()), resultObject);
    }

    /**
     * Called with the originally requested ref when the cached item is expired.
     * @return true - expired item should be received through callback, false - otherwise.
     */
    protected boolean onReceiveExpiredItemFromCache(String originalRef, T resultObject) {
        return false;
    }

    @Override
    protected final void onReceiveRedirectResult(Redirect resultObject) {
        final String source = resultObject.getRef();
        final String target = resultObject.getRedirect();
        // When a loop is found, the failure has already been reported inside putRedirectIntoMap
        // and no further request is made.
        if (putRedirectIntoMap(source, target)) {
            onReceiveRedirectResult(source, target);
        }
    }

    @Override
    protected void onReceiveInvalidResult(Invalid resultObject) {
        Log.e(TAG, "The item failed to load item for ref: " + resultObject.getRef() +
                " with an Invalid object");
        final String originalRef = getOriginalRef(resultObject.getRef());
        onReceiveFailureResult(MediaBrowseResultCode.CODE_FAILED_INVALID_ITEMS, originalRef,
                resultObject.getRef());
    }

    @Override
    protected final void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref) {
        Log.e(TAG, "The item failed to load item for ref: " + ref + " resultCode=" + resultCode);
        final String originalRef = getOriginalRef(ref);
        onReceiveFailureResult(resultCode, originalRef, ref);
    }

    /**
     * Called when the request fails.
     *
     * @param resultCode The reason for the failure
     * @param originalRef The Ref that was originally requested
     * @param finalRef The final Ref that the MB failed to fetch
     */
    protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {

    }

    /**
     * Called when the request gets a redirect result.
     * @param oldRef The Ref that originally redirected
     * @param newRef The redirected Ref
     */
    protected void onReceiveRedirectResult(String oldRef, String newRef) {
        // By default the target is requested again with this same callback, so the final result
        // comes back here and can be mapped to its original ref.
        mController.requestCacheableObject(newRef, this);
    }

    protected String getOriginalRef(String redirectedRef) {
        String originalRef = redirectedRef;
        // This loop ends only because putRedirectIntoMap refuses any entry that would close a
        // cycle.
        while (mRedirectMap.containsKey(originalRef)) {
            originalRef = mRedirectMap.get(originalRef);
        }
        return originalRef;
    }

    /**
     * Map redirection target -> redirection source into our internal lookup and maintain a chain
     * of redirections. If we find a redirect loop, return <code>false</code>.
     *
     * @return Returns <code>true</code> if redirection chain is stored successfully
     * <code>false</code> otherwise.
     */
    private boolean putRedirectIntoMap(String redirectionSource, String redirectionTarget) {
        String sourceToCheck = redirectionSource;
        // Walk from the source back toward the original ref. If the target shows up on the way,
        // storing target->source would make a cycle. Example: with {B:A}, a redirect B->A finds A
        // and is rejected.
        while (mRedirectMap.containsKey(sourceToCheck)) {
            sourceToCheck = mRedirectMap.get(sourceToCheck);
            if (redirectionTarget.equals(sourceToCheck)) {
                Log.e(TAG, "Got redirect loop in callback.  Failing this ref." +
                        redirectionTarget + " -> " + redirectionSource);
                MBSystem.getInstance().getMetrics().recordCounterMetric(
                        MBMetrics.InfiniteRedirectErrorCount);
                // The first requested ref of the chain is reported as the original ref.
                onReceiveFailureResult(MediaBrowseResultCode.CODE_FAILED_INVALID_REDIRECT,
                        getOriginalRef(redirectionSource), redirectionSource);
                return false;
            }
        }

        // No redirection loop, happy to continue
        mRedirectMap.put(redirectionTarget, redirectionSource);
        return true;
    }
}
