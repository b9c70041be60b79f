/*
 * Overlay presenter that shows the context menu hint texts and toggles them through broadcast
 * messages. onReceiveMessage shows the hint on the trigger message, hides it on the hide or grid
 * inactive messages, and records the result in mIsHintVisible. onPause always makes the view
 * invisible, and onResume restores it only when the last message had shown it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * This simple presenter adds an overlay display item with visible context menu hint
 */
public class ContextMenuHintNodePresenter extends SceneNodePresenter {

    /**
     * Starts false, so a resume before any trigger message leaves the hint hidden.
     */
    Boolean mIsHintVisible = false;


    public ContextMenuHintNodePresenter() {
        mLayoutId = R.layout.context_menu_hint_node_presenter;
    }

    @Override
    public void bind(
        final SceneNode node,
        final SceneNodePresenterStyles styles) {

        super.bind(node, styles);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView hintText = view.findViewById(R.id.context_menu_hint_header);
        TextView hintDetailText = view.findViewById(R.id.context_menu_hint_detail_text);

        // Both texts come from string resources each time the view is created.
        hintText.setText(getString(R.string.context_hint_header));
        hintDetailText.setText(getString(R.string.context_hint_detail));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsHintVisible) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike the GONE used for hide messages. The flag is
     * left unchanged so onResume can bring the hint back.
     */
    @Override
    public void onPause() {
        super.onPause();
        getView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReceiveMessage(final String id, final Object data, final Object fromBroadcaster) {
        if ("trigger_inputs_context_hint".equals(id)) {
            getView().setVisibility(View.VISIBLE);
            mIsHintVisible = true;
        } else if ("hide_inputs_context_hint".equals(id) ||
                "primary_multi_row_grid_inactive".equals(id)) {
            getView().setVisibility(View.GONE);
            mIsHintVisible = false;
        }
    }
}
