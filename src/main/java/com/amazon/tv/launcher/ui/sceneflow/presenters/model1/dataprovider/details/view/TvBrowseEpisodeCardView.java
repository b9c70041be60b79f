/*
 * Displays an episode tile. The constructor inflates the card layout into this view and keeps
 * references to its image, title, subtitle, play button, progress bar and gradient views, which
 * the public setters then fill, resize, show or hide. When the card gains focus, it starts the
 * inherited border animation if a remote setting allows it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.jarvisuilibrary.cards.BorderedFrameLayout;
import com.amazon.tv.launcher.RemoteSettings;

/**
 * An TV Browse EpisodeCardView implementation
 */
public class TvBrowseEpisodeCardView extends BorderedFrameLayout {

    private final TextView mTitleTextView;
    private final TextView mSubtitleTextView;
    private final ImageView mMainImageView;
    private final ImageView mGradientView;
    private final ImageView mPlayButtonView;
    private final ProgressBar mProgressBar;

    private final RemoteSettings mRemoteSettings;

    public TvBrowseEpisodeCardView(Context context, RemoteSettings remoteSettings) {
        super(context);

        // Inflating with this card as the root attaches the layout's views to the card and returns
        // the card, so the lookups below search its new children; the subtitle and play button ids
        // come from another library's R class.
        View view = LayoutInflater.from(context).inflate(2131624212, this);
        mMainImageView = view.findViewById(R.id.main_image);
        mTitleTextView = view.findViewById(R.id.title);
        mSubtitleTextView = view.findViewById(com.amazon.tv.keyboardlibrary.R.id.subtitle);
        mPlayButtonView = view.findViewById(com.amazon.tv.keyboardlibrary.R.id.play_button);
        mProgressBar = view.findViewById(R.id.playback_progress);
        mGradientView = view.findViewById(R.id.hero_image_bottom_gradient);

        mRemoteSettings = remoteSettings;
    }

    public ImageView getMainImageView() {
        return mMainImageView;
    }

    /**
     * The base focus handling always runs first. The border animation starts only on gaining focus
     * while the remote flag is on, and losing focus triggers nothing here.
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
     * The image's existing layout params are changed in place and then set again, because
     * setLayoutParams is what makes the view lay out again at the new size.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams mainImageViewLayoutParams = this.mMainImageView.getLayoutParams();
        mainImageViewLayoutParams.width = width;
        mainImageViewLayoutParams.height = height;
        this.mMainImageView.setLayoutParams(mainImageViewLayoutParams);
    }

    /**
     * Zero or negative progress hides the bar. Positive values show it and are capped at 100; for
     * example, 150 is shown as 100 and 40 as 40.
     */
    public void setProgressBar(int progress) {
        if (progress > 0) {
            this.mProgressBar.setVisibility(VISIBLE);
            this.mProgressBar.setProgress(Math.min(progress, 100));
        } else {
            this.mProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Only the text is changed here; subtitle visibility is controlled separately through
     * showSubtitle.
     */
    public void setSubtitleText(String text) {
        this.mSubtitleTextView.setText(text);
    }

    /**
     * Only null hides the title; any other text leaves it visible.
     */
    public void setTitleText(String text) {
        this.mTitleTextView.setText(text);
        this.mTitleTextView.setVisibility(text != null ? VISIBLE : GONE);
    }

    public void showGradient(boolean show) {
        this.mGradientView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showPlayButton(boolean show) {
        this.mPlayButtonView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showSubtitle(boolean show) {
        this.mSubtitleTextView.setVisibility(show ? VISIBLE : GONE);
    }
}
