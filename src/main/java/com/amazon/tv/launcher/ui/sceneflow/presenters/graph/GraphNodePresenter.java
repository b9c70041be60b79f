/*
 * Presents one scene graph node as a view with a text label, and fades the label in or out as the
 * node's state changes. onCreateView builds the view through the base presenter, turns off
 * clipping and fills the label from the node. playContentTransition animates that same label, so
 * it does nothing until the view exists.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

import org.apache.commons.lang3.StringUtils;

public class GraphNodePresenter extends SceneNodePresenter {
    private static final int DEFAULT_TRANSITION_DURATION = 200;
    private TextView mLabel;

    public GraphNodePresenter() {
        this.mLayoutId = 2131624066;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup nodeView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Clipping is turned off on both the container and the node view so that content drawn
        // past their bounds stays visible.
        container.setClipChildren(false);
        container.setClipToPadding(false);
        nodeView.setClipChildren(false);
        nodeView.setClipToPadding(false);
        this.mLabel = (TextView) nodeView.findViewById(2131427942);
        TextView textView = this.mLabel;
        if (!(textView == null || this.mNode.getLabel() == null)) {
            this.mLabel.setText(this.mNode.getLabel());
        }
        return nodeView;
    }

    @Override
    public void playContentTransition(String state, boolean animated) {
        long duration;
        super.playContentTransition(state, animated);
        // ACTIVE or SELECTED fades the label in and VISIBLE fades it out; any other state leaves
        // it alone. The alpha checks skip the animation when the label already has the target
        // opacity.
        if (StringUtils.equals(SceneNode.State.ACTIVE.name, state) || StringUtils.equals(SceneNode.State.SELECTED.name, state)) {
            TextView textView = this.mLabel;
            if (textView != null && textView.getAlpha() < 1.0f) {
                ViewPropertyAnimator showAlpha = this.mLabel.animate().alpha(1.0f);
                if (animated) {
                    duration = DEFAULT_TRANSITION_DURATION;
                } else {
                    duration = 0;
                }
                // With a zero duration the new alpha appears at once, which is how non-animated
                // transitions are handled.
                showAlpha.setDuration(duration);
            }
        } else if (StringUtils.equals(SceneNode.State.VISIBLE.name, state)) {
            TextView label = this.mLabel;
            if (label != null && label.getAlpha() > 0.0f) {
                ViewPropertyAnimator hideAlpha = this.mLabel.animate().alpha(0.0f);
                long hideDuration;
                if (animated) {
                    hideDuration = DEFAULT_TRANSITION_DURATION;
                } else {
                    hideDuration = 0;
                }
                hideAlpha.setDuration(hideDuration);
            }
        }
    }

    @Override
    public boolean shouldFilterChild(SceneNode sceneNode, SceneNode childNode) {
        // A child is filtered only when neither its own trace nor its parent's trace matches the
        // scene node's (compared with !=). getParent() is reached only if the first comparison is
        // true.
        return childNode.getTrace() != sceneNode.getTrace() && childNode.getParent().getTrace() != sceneNode.getTrace();
    }
}
