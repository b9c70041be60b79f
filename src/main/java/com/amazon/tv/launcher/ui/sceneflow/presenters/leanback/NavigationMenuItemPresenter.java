/*
 * Presents scene nodes as PrimaryButton text buttons, with the label from Util and the node's
 * content description. The key listener is attached once per created view and stays across
 * rebinds. Unbinding clears the text and description.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.buttons.PrimaryButton;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

public class NavigationMenuItemPresenter extends Presenter {
    private final Context mContext;

    public NavigationMenuItemPresenter(SceneNodePresenterStyles styles, Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SceneNode sceneNode = (SceneNode) item;
        PrimaryButton primaryButton = (PrimaryButton) viewHolder.view;
        // The label comes from Util using the stored constructor context, not the view's context.
        primaryButton.setText(Util.getLabelFromSceneNode(sceneNode, mContext));
        primaryButton.setContentDescription(sceneNode.getContentDescription());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        PrimaryButton primaryButton = new PrimaryButton(context);
        primaryButton.setFocusable(true);
        primaryButton.setFocusableInTouchMode(true);
        primaryButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When accessibility is enabled, a D-pad center press moves focus to the view
                // found downward. The event is consumed even when no such view exists, so the
                // button's click handling does not see it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && Util.isAccessibilityEnabled(v.getContext())) {
                    View next = v.focusSearch(View.FOCUS_DOWN);
                    if (next != null) {
                        next.requestFocus();
                    }
                    return true;
                }
                // getRepeatCount() above 0 means the key is being held. Only the repeats of
                // DPAD_UP are consumed, so the first up press still moves focus normally.
                boolean isLongPress = (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() > 0);
                return isLongPress;
            }
        });
        return new ViewHolder(primaryButton);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // The cast relies on PrimaryButton being a TextView, since onCreateViewHolder creates only
        // PrimaryButtons.
        TextView textLabel = (TextView) holder.view;
        textLabel.setText(null);
        textLabel.setContentDescription(null);
    }
}
