/*
 * Presenter for a non-focusable solid color overlay. bind reads the color, alpha and a hardware
 * layer flag from the node styles, and onCreateView applies them to the inflated view. bind must
 * run before the view is created, otherwise the defaults are what show.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * This simple presenter adds an overlay display item with a simple color
 * matching color given in the node element style.
 */
public class ColorOverlayNodePresenter extends SceneNodePresenter {

    private static final String STYLE_COLOR = "color";
    private static final String STYLE_ALPHA = "alpha";
    private static final String STYLE_HARDWARE_LAYER = "hardwareLayer";

    /**
     * Defaults used when a style is missing: opaque red, full alpha and no hardware layer.
     */
    private int mColor = Color.RED;
    private float mAlpha = 1.f;
    private boolean mHardwareLayer = false;

    public ColorOverlayNodePresenter() {
        mLayoutId = R.layout.fragment_solid_color;
        mFocusable = false;
    }

    @Override
    public void bind(
        final SceneNode node,
        final SceneNodePresenterStyles styles) {

        // Each style falls back to the current field, so a value from an earlier bind is kept when
        // the style is absent.
        super.bind(node, styles);
        mColor = styles.getColor(STYLE_COLOR, mColor);
        mAlpha = styles.getFloat(STYLE_ALPHA, mAlpha);
        mHardwareLayer = styles.getBoolean(STYLE_HARDWARE_LAYER, mHardwareLayer);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(mColor);
        view.setAlpha(mAlpha);

        // Switched on only when the style asks for it; otherwise the view keeps its default layer
        // type.
        if (mHardwareLayer) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        return view;
    }
}
