/*
 * Displays a season tile. The constructor inflates the card layout into this view and keeps
 * references to its image, title and gradient views, which the setters fill, resize or toggle.
 * When the card gains focus, it starts the inherited border animation if a remote setting allows
 * it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.jarvisuilibrary.cards.BorderedFrameLayout;
import com.amazon.tv.launcher.RemoteSettings;

/**
 * An TV Browse SeasonCardView implementation
 */
public class TvBrowseSeasonCardView extends BorderedFrameLayout {

    /**
     * Protected, so subclasses and classes in the same package can reach the title and main image
     * directly.
     */
    protected final TextView mTitleTextView;
    protected final ImageView mMainImageView;
    private final ImageView mBrowseGradientView;

    private final RemoteSettings mRemoteSettings;

    public TvBrowseSeasonCardView(Context context, RemoteSettings remoteSettings) {
        super(context);

        // The layout is attached to this card as its root, so the following lookups find the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(2131624213, this);
        mMainImageView = view.findViewById(R.id.main_image);
        mTitleTextView = view.findViewById(R.id.title);
        mBrowseGradientView = view.findViewById(R.id.hero_image_bottom_gradient);
        mRemoteSettings = remoteSettings;
    }

    public ImageView getMainImageView() {
        return mMainImageView;
    }

    /**
     * Calls the base focus handling first, then starts the border animation only when the card
     * gains focus and the remote flag is enabled.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(!mRemoteSettings.getJARVIS_BORDER_ANIMATION_ENABLED().getValue()) {
            return;
        }
        if (gainFocus) {
            startBorderAnimation();
        }
    }

    /**
     * The params are changed in place and set again so that the image lays out again at the new
     * size.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams mainImageViewLayoutParams = this.mMainImageView.getLayoutParams();
        mainImageViewLayoutParams.width = width;
        mainImageViewLayoutParams.height = height;
        this.mMainImageView.setLayoutParams(mainImageViewLayoutParams);
    }

    /**
     * A null title hides the view, and any other value shows it.
     */
    public void setTitleText(String text) {
        this.mTitleTextView.setText(text);
        this.mTitleTextView.setVisibility(text != null ? VISIBLE : GONE);
    }

    public void showGradient(boolean show) {
        this.mBrowseGradientView.setVisibility(show ? VISIBLE : GONE);
    }
}
