/*
 * Builds the view tree for the video-action options page. It inflates a holder layout and a
 * right-panel layout, creates a Cloverleaf scene from the context, attaches both layouts to the
 * scene's layers and binds a private data provider that feeds the scene its title, subtitle and
 * background image. Callers fill the containers, set the text and background through the holder,
 * then call showView to play the scene's "show" marker. If a parent ViewGroup is given, the scene
 * view is added to it during construction; otherwise the caller must add getView itself.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoActionOptionsPageScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class VideoActionDialogViewHolder {

    private final ViewGroup mContainer;
    private final ViewGroup mRightPanelContainer;
    private final SceneView mVideoActionView;
    private final VideoActionOptionsDataProvider mDataProvider;

    public VideoActionDialogViewHolder(final Context context, LayoutInflater inflater, ViewGroup videoActionView, final ImageLoader imageLoader, final SceneNodeLifecycleObservable sceneLifecycleObservable) {

        // Inflated with a null root, so the view is not attached here; the scene layer's
        // attachView below places it.
        ViewGroup mainContent = (ViewGroup) inflater.inflate(R.layout.videoactionoptionspage_videoactionoptionsholder, null);
        // Callers fill this child of the inflated layout, not the inflated root itself.
        mContainer = mainContent.findViewById(R.id.mainContent);
        mRightPanelContainer = (ViewGroup) inflater.inflate(R.layout.videoactionoptionspage_rightpanel, null);

        VideoActionOptionsPageScene videoActionOptionsPage = VideoActionOptionsPageScene.FromContext(context);
        mVideoActionView = videoActionOptionsPage.getView();

        mDataProvider = new VideoActionOptionsDataProvider(context, imageLoader, sceneLifecycleObservable);

        // The provider must be set so the scene's text variables resolve through getTextSpan and
        // image changes reach the scene.
        videoActionOptionsPage.setDataSource(mDataProvider);

        videoActionOptionsPage.VideoActionOptionsHolderLayer.attachView(mainContent);
        videoActionOptionsPage.VideoActionOptionsRightPanelHolderLayer.attachView(mRightPanelContainer);

        if (videoActionView != null) {
            videoActionView.addView(mVideoActionView);
        }
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public ViewGroup getRightPanelContainer() {
        return mRightPanelContainer;
    }

    public View getView() {
        return mVideoActionView;
    }

    public void setBackgroundImageUrl(String imageUrl) {
        mDataProvider.setBackgroundImageUrl(imageUrl);
    }

    /**
     * The two values are stored separately, and each notifies its own scene variable.
     */
    public void setTitleText(CharSequence titleText, CharSequence dateText) {
        mDataProvider.setTitle(titleText);
        mDataProvider.setSubtitle(dateText);
    }

    public void showView() {
        mVideoActionView.playMarker("show", false);
    }

    private class VideoActionOptionsDataProvider extends BackgroundImageDataProvider {
        private CharSequence mSubtitle;
        private CharSequence mTitle;

        private VideoActionOptionsDataProvider(Context context, ImageLoader imageLoader, SceneNodeLifecycleObservable sceneLifecycleObservable) {
            super(context, imageLoader, sceneLifecycleObservable, new ImageLoadObservable());
        }

        private CharSequence getSubtitle() {
            // A null or empty subtitle becomes "", so the scene is never handed null text.
            return !TextUtils.isEmpty(mSubtitle) ? mSubtitle : "";
        }

        private CharSequence getTitle() {
            return !TextUtils.isEmpty(mTitle) ? mTitle : "";
        }

        @Override
        public CharSequence getTextSpan(String varName, int[] spanText, Node node) {
            switch (varName) {
                case "title":
                    return getTitle();
                case "subtitle":
                    return getSubtitle();
                default:
                    return super.getTextSpan(varName, spanText, node);
            }
        }

        @Override
        public void setBackgroundImageUrl(String url) {
            // When the URL changes, the base provider first gets "" and then the new URL. Setting
            // the same URL again skips the clearing step and passes it through once.
            if (!TextUtils.equals(getBackgroundImageUrl(), url)) {
                super.setBackgroundImageUrl("");
            }
            super.setBackgroundImageUrl(url);
        }

        public void setSubtitle(CharSequence subtitle) {
            mSubtitle = subtitle;
            // Notifies by variable name, so the scene refreshes only the span that getTextSpan
            // maps to "subtitle".
            notifyDataChanged("subtitle");
        }

        public void setTitle(CharSequence title) {
            mTitle = title;
            notifyDataChanged("title");
        }
    }
}
