/*
 * Decides whether a URL string marks the end of a web flow. The string is parsed with java.net.URL
 * and must pass three checks in order: an http or https scheme, a host starting with the optional
 * prefix, and a path that ends with "/" plus the close path or contains it followed by "/". A
 * malformed string is logged and gives false. A null string throws.
 */
package com.amazon.tv.offers;

import android.util.Log;

import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

/**
 * A Predicate that tests if the provided url uses http(s), optionally starts with the expected
 * host prefix, and has a path that ends with or contains the close path.
 */
public class ClosePathUrlPredicate implements Predicate<String> {

    private static final String TAG = Utils.safeTag(ClosePathUrlPredicate.class.getSimpleName());

    /**
     * Holds lowercase schemes only; isExpectedProtocol lowercases the scheme before the lookup, so
     * "HTTPS" also passes.
     */
    private static final Set<String> PROTOCOLS = ImmutableSet.of("http",  "https");

    private final String mClosePath;
    private final String mClosePathExactMatch;
    private final String mClosePathPrefix;
    private final String mHostPrefix;

    public ClosePathUrlPredicate(final String closePath) {
        this(closePath, null);
    }

    public ClosePathUrlPredicate(final String closePath, final String hostPrefix) {
        mClosePath = Preconditions.checkNotNull(closePath, "closePath cannot be null");
        // For closePath "webViewCancel" this gives "/webViewCancel", and the next line gives
        // "/webViewCancel/".
        mClosePathExactMatch = '/' + mClosePath;
        mClosePathPrefix = mClosePathExactMatch + '/';
        // A null prefix turns the host check off, so any host is accepted.
        mHostPrefix = hostPrefix;
    }

    private boolean isExpectedHost(final URL url) {
        return mHostPrefix == null || url.getHost().toLowerCase().startsWith(mHostPrefix);
    }

    private boolean isExpectedPath(final URL url) {
        final String path = url.getPath();
        // With close path "webViewCancel", "/a/webViewCancel" matches through endsWith and
        // "/webViewCancel/step" through contains, but "/webViewCancelled" matches neither.
        return path.endsWith(mClosePathExactMatch) || path.contains(mClosePathPrefix);
    }

    private boolean isExpectedProtocol(final URL url) {
        return PROTOCOLS.contains(url.getProtocol().toLowerCase());
    }

    @Override
    public boolean apply(final String urlString) {
        if (urlString == null) {
            throw new IllegalArgumentException("url String cannot be null");
        }
        URL url;
        boolean retValue = false;

        try {
            url = new URL(urlString);
        } catch (final MalformedURLException e) {
            Log.w(TAG, "Exception while parsing url", e);
            return false;
        }

        // The checks stop at the first one that fails; the result is true only when all three
        // pass.
        if (isExpectedProtocol(url)) {
            if (isExpectedHost(url)) {
                if (isExpectedPath(url)) {
                    retValue = true;
                }
            }
        }
        return retValue;
    }
}
