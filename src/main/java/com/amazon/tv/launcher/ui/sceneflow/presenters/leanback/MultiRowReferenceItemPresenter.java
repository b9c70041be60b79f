/*
 * Shows a channel reference item as one image card in the multi-row channel grid. It builds a
 * bordered image view with focus animation, sized by the base card dimensions. Image loads get
 * null in place of the URL parameters the base presenter passes in. Each card reports
 * accessibility collection info that places it by its position in the parent grid. The screen tab
 * comes from the row styles.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.widget.BorderedImageViewWithFocusAndAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

public class MultiRowReferenceItemPresenter extends ReferenceItemPresenter {

    /**
     * Both fields are kept so createView can construct each card view.
     */
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final RemoteSettings mRemoteSettings;

    public MultiRowReferenceItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, SceneNodePresenterStyles styles, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
        // Reads the "screenTab" entry of the row styles and casts it to String.
        super.setScreenTab((String) styles.getStyles().get("screenTab"));
        mSceneNodeLifecycleObservable = lifecycleObservable;
        mRemoteSettings = remoteSettings;
    }

    /**
     * Replaces the caller's URL parameters with null, so the image is requested by URL alone.
     */
    @Override
    protected void bindViewToImage(ImageView view, String url, ImageLoaderUrlParams loaderUrlParams) {
        super.bindViewToImage(view, url, null);
    }

    /**
     * Like bindViewToImage, the visibility-aware load gets null in place of the given loader
     * parameters.
     */
    @Override
    protected void bindViewToImageWithVisibility(Presenter.ViewHolder holder, ReferenceItem item, ImageView view, String url, ImageLoaderUrlParams loaderUrlParams) {
        super.bindViewToImageWithVisibility(holder, item, view, url, null);
    }

    @Override
    protected BorderedImageViewWithFocusAndAnimation createView(ViewGroup parent) {
        // The default image is set up before the card is built, and the card is sized by
        // getCardWidth and getCardHeight for the parent's context.
        setupDefaultImage(parent.getContext());
        BorderedImageViewWithFocusAndAnimation imageCardView = new BorderedImageViewWithFocusAndAnimation(parent.getContext(), mSceneNodeLifecycleObservable, mRemoteSettings);
        imageCardView.setLayoutParams(new ViewGroup.LayoutParams(getCardWidth(parent.getContext()), getCardHeight(parent.getContext())));
        imageCardView.setScaleType(DefaultCoverPresenter.DEFAULT_SCALE_TYPE);
        return imageCardView;
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder vh, Object item) {
        super.onBindViewHolder(vh, item);

        // Each bind sets a new delegate, replacing any delegate left on this recycled view by an
        // earlier bind.
        vh.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        vh.view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Reports the card as row 0 with span 1. Its column index is its position among
                // the parent's attached children, and the column span is 1.
                ViewGroup parent = (ViewGroup) vh.view.getParent();
                info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                0,
                                1,
                                parent.indexOfChild(vh.view),
                                1,
                                false));
            }
        });
    }
}
