/*
 * Shows a loaded drawable as the left compound drawable of a TextView, but only when the URL it
 * was loaded for equals the one last passed to setUrl. setUrl must be called with the requested
 * URL before the two-argument onResourceReady; a mismatch or null on either side clears the
 * drawable. The one-argument onResourceReady does nothing.
 */
package com.amazon.tv.caltrain.images;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.amazon.tv.caltrain.util.Util;

/**
 * Target that adds drawable to header view.
 */
public class CompoundDrawableTextViewTarget implements DrawableTarget {
    private final static String TAG = Util.safeTag(CompoundDrawableTextViewTarget.class.getName());

    private final TextView mHeaderView;
    private String mUrl;

    public CompoundDrawableTextViewTarget(final TextView headerView) {
        mHeaderView = headerView;
    }

    @Override
    public Long getId() {
        // The id comes from the view's hash code, so two targets wrapping the same TextView report
        // the same id.
        return (long) mHeaderView.hashCode();
    }

    @Override
    public Drawable getResource() {
        // Index 0 of getCompoundDrawables is the left drawable, the same slot onResourceReady
        // fills.
        return mHeaderView.getCompoundDrawables()[0];
    }


    public void onResourceReady(Drawable bitmapDrawable, final String url) {
        // Drops results for a URL that setUrl has since replaced, so a slow earlier load can't
        // overwrite the current header image.
        if (url == null || mUrl == null || !mUrl.equals(url)) {
            onClear();
        } else {
            mHeaderView.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
        }
    }


    public void onResourceReady(Drawable bitmapDrawable) {

    }

    @Override
    public void onClear() {
        mHeaderView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        // Drawable may be null
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Log.e(TAG, "Failed to load drawable into row header");
    }

    public void setUrl(String url) {
        mUrl = url;
    }

}
