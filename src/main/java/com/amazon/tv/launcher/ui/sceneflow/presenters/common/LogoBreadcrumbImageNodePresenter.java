/*
 * Non-focusable presenter that shows the breadcrumb logo and hides it while the far field grid is
 * active. bind takes the image source from the "src" style, or from the node's ref when that style
 * is absent. onCreateView loads it through the shared image loader only when it is a valid URL,
 * tied to the node's lifecycle observable. onDestroyView clears the load on the image view before
 * the view is torn down.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * This presenter provides the breadcrumb logo used in the navigation. It loads an image from the
 * "src" style on this node only if it is set, otherwise it uses the ref field from the scene node
 * as the image URL to load.
 */
public class LogoBreadcrumbImageNodePresenter extends SceneNodePresenter {
    private String mSource;
    private float mAlpha;
    /**
     * Drawable shown when loading fails; each presenter has its own.
     */
    private final Drawable mErrorDrawable = new ColorDrawable(Color.RED);

    public LogoBreadcrumbImageNodePresenter() {
        mLayoutId = R.layout.breadcrumb_logo_fragment;
        mFocusable = false;
    }

    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        // A null default marks the style as absent, so the ref fallback below can apply.
        mSource = styles.getString("src",
                null);
        mAlpha = styles.getFloat("alpha", 1.0f);

        if (mSource == null) {
            mSource = node.getRef();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final ImageView image = (ImageView) view.findViewById(R.id.image);

        // A null or non-URL source loads nothing and leaves the image as the layout defines it.
        if (URLUtil.isValidUrl(mSource)) {
            Dependencies.get().getImageLoader().with(view.getContext()).load(mSource).error(
                    mErrorDrawable).usingLifecycleObservable(mLifecycleObservable).into(image);
        }

        view.setAlpha(mAlpha);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so getView still returns the view that holds the image.
        ImageView image = (ImageView) getView().findViewById(R.id.image);

        Dependencies.get().getImageLoader().clear((ImageView) image);
        super.onDestroyView();
    }

    @Override
    public void onReceiveMessage(final String id, final Object data, final Object fromBroadcaster) {
        super.onReceiveMessage(id, data, fromBroadcaster);

        // The active message hides the logo with GONE, the inactive message shows it again, and
        // other ids are ignored.
        switch (id) {
            case "farfield_multi_row_grid_active":
                getView().setVisibility(View.GONE);
                break;
            case "farfield_multi_row_grid_inactive":
                getView().setVisibility(View.VISIBLE);
                break;
        }
    }
}
