/*
 * A card frame that inflates the jarvis_badged_view_slim layout into itself and exposes its
 * slim_image ImageView. setMainImage ignores null drawables, so the earlier image stays.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.amazon.tv.jarvisuilibrary.R;

public abstract class SimpleBadgedView extends BorderedFrameLayout {

    private ImageView mMainImageView;

    public SimpleBadgedView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jarvis_badged_view_slim, this);
        mMainImageView = findViewById(R.id.slim_image);
    }

    public void setMainImage(Drawable drawable) {
        if (drawable != null) mMainImageView.setImageDrawable(drawable);
    }

    public Drawable getMainImage() {
        // Returns null when no image view was found during inflation.
        return mMainImageView != null ? mMainImageView.getDrawable() : null;
    }

    public ImageView getMainImageView() {
        return mMainImageView;
    }

}
