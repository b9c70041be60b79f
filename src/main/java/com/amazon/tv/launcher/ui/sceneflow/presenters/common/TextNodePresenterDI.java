/*
 * Shows an empty-library message as a text overlay. Both the layout and the string depend on
 * whether the bound node's id is the offline marker, and the text is hidden or shown as hero
 * messages arrive. bind must run before onCreateView, since the layout id and the flag both come
 * from bind.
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

public class TextNodePresenterDI extends SceneNodePresenter {
    private TextView mTextView;
    private boolean mIsEmptyLibraryText;

    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // The match ignores case, so "EMPTY_LIBRARY_OFFLINE_ID" also counts; a node with a null id
        // throws here.
        mIsEmptyLibraryText = node.getId().equalsIgnoreCase(
                "empty_library_offline_id");
        mLayoutId = mIsEmptyLibraryText ? R.layout.trans_icon_text_overlay_child_leanback
                : R.layout.trans_icon_text_overlay_leanback;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // If the base class returns no view, mTextView stays null, and onReceiveMessage then
        // ignores every message.
        if (view != null) {
            mTextView = (TextView) view.findViewById(R.id.text);
            mTextView.setText(mIsEmptyLibraryText
                    ? getResources().getString(R.string.empty_library_outdated_software)
                    : getResources().getString(R.string.empty_library_message));
            mTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onReceiveMessage(final String messageId, final Object payload1,
            final  Object payload2) {
        // Messages that arrive before the view exists are dropped. This override does not call
        // super, so only the ids below have any effect.
        if (mTextView != null) {
            switch(messageId) {
                case "hero_expanded":
                    // GONE takes the text out of the layout entirely; the collapse messages make
                    // it visible again.
                    mTextView.setVisibility(View.GONE);
                    break;
                case "hero_collapsed_up":
                case "hero_collapsed_down":
                    mTextView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
