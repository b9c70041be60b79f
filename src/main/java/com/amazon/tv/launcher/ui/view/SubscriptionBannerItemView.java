/*
 * Shows a subscription banner as a focusable frame hosting a generated scene, with two image views
 * attached to named holders in that scene. The inner BannerDataProvider gives those image views to
 * the scene by label. On each notifyDataChanged it loads the stored URL into the matching view
 * through the shared image loader, or loads both on a null label. The setters store a URL and then
 * notify its label, so setLifecycleObservable should come first for the loads to use it. Focus
 * changes play the scene's focus animations unless the view is set to always look unfocused.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.amazon.cloverleaf.datasource.DataProvider;
import com.amazon.cloverleaf.generated.scene.featurecontentview.SubscriptionContentScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

/**
 * View for the Subscription Banner
 */
public class SubscriptionBannerItemView extends FrameLayout {

    /**
     * Created during field initialisation, so it already exists when the constructor's init binds
     * it.
     */
    private final BannerDataProvider mDataProvider = new BannerDataProvider();
    private static final String TAG =
        Utils.safeTag(SubscriptionBannerItemView.class.getSimpleName());
    private SubscriptionContentScene mSubscriptionContentScene;
    private ImageView mTitleLogoView;
    private ImageView mBackgroundView;
    private String mBackgroundImageUrl;
    private String mLogoImageUrl;
    /**
     * Unboxed on every focus change, so it must be set before the view can gain or lose focus.
     */
    private Boolean mAlwaysShowAsUnfocused;
    private SceneNodeLifecycleObservable mLifecycleObservable;

    public SubscriptionBannerItemView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mSubscriptionContentScene = SubscriptionContentScene.FromContext(getContext());
        mTitleLogoView = CloverleafUtils.createImageView(getContext());
        mBackgroundView = CloverleafUtils.createImageView(getContext());

        final SceneView sceneView = mSubscriptionContentScene.getView();
        // Attaches the views to the scene's named holders; the provider returns the same views
        // under its own labels.
        sceneView.attachView(mTitleLogoView, "SubscriptionLogoHolder");
        sceneView.attachView(mBackgroundView, "SubscriptionBannerHolder");

        // Binding sets the scene's data source and triggers a null-label change, which requests
        // both images while the URLs and the lifecycle observable are still unset.
        mDataProvider.bindToView(sceneView);
        setFocusable(true);
        setFocusableInTouchMode(true);

        addView(sceneView);
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction,
            final Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (mAlwaysShowAsUnfocused) {
            // When true, the scene is held fully unfocused whatever the focus.
            mSubscriptionContentScene.playUnfocusPercent(1.0f);
        } else {
            // When false, the focus or unfocus animation plays, interrupting any running one.
            final String Anim = gainFocus ? "focus" : "unfocus";
            // Forces the view visible before the focus or unfocus animation runs.
            setVisibility(View.VISIBLE);
            mSubscriptionContentScene.actions()
                    .playInterruptive(Anim, 0.2f);
        }
    }

    public void setAlwaysShowAsUnfocused(Boolean alwaysShowAsUnfocused) {
        mAlwaysShowAsUnfocused = alwaysShowAsUnfocused;
    }

    /**
     * Setter for the background image URL
     *
     * @param backgroundImageUrl The background image url
     */
    public void setBackgroundUrl(final String backgroundImageUrl) {
        mBackgroundImageUrl = backgroundImageUrl;
        // Notifies only its own label, so only the background image reloads.
        mDataProvider.notifyDataChanged("backgroundImage");
    }

    /**
     * Method to set lifecycle observable
     *
     * @param lifecycleObservable Lifecycle observable for the scene
     */
    public void setLifecycleObservable(final SceneNodeLifecycleObservable lifecycleObservable) {
        // Must be set before the URL setters for their loads to be tied to it.
        mLifecycleObservable = lifecycleObservable;
    }

    /**
     * Setter for the logo
     *
     * @param logoUrl The logo url
     */
    public void setLogoImageUrl(final String logoUrl) {
        mLogoImageUrl = logoUrl;
        mDataProvider.notifyDataChanged("logoImage");
    }

    private class BannerDataProvider extends DataProvider {

        public void bindToView(final SceneView sceneView) {
            sceneView.setDataSource(this);
            notifyDataChanged(null);
        }

        @Override
        public String getText(final String label, final int field) {
            // Scene text fields are always empty.
            return "";
        }

        @Override
        public View getView(final String label, final int field) {
            // Unknown labels get null.
            switch (label) {
                case "backgroundImage":
                    return mBackgroundView;
                case "logoImage":
                    return mTitleLogoView;
                default:
                    return null;
            }
        }

        @Override
        public void notifyDataChanged(final String label) {
            super.notifyDataChanged(label);
            // With a context, each matching label loads its URL with no error image, and a null
            // label loads both; without a context, both image views are cleared.
            if (SubscriptionBannerItemView.this.getContext() != null) {
                if ("logoImage".equals(label) || label == null) {
                    Dependencies.get().getImageLoader()
                            .with(SubscriptionBannerItemView.this.getContext())
                            .load(mLogoImageUrl).error(null)
                            .usingLifecycleObservable(mLifecycleObservable)
                            .into(mTitleLogoView);
                }

                if ("backgroundImage".equals(label) || label == null) {
                    Dependencies.get().getImageLoader()
                            .with(SubscriptionBannerItemView.this.getContext())
                            .load(mBackgroundImageUrl).error(null)
                            .usingLifecycleObservable(mLifecycleObservable)
                            .into(mBackgroundView);
                }
            } else {
                Dependencies.get().getImageLoader().clear(mTitleLogoView);
                Dependencies.get().getImageLoader().clear(mBackgroundView);
            }
        }
    }
}
