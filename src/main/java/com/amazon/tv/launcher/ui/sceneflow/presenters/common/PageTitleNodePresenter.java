/*
 * Presents a non-focusable scene node whose text view shows the node's label. It reacts to scene
 * messages by fading the whole view out and back in through its alpha, and by switching the label
 * between the plain text and the text with a suffix. bind must run before onCreateView, because
 * onCreateView reads the label that bind stores.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

/**
 * Shows the page title. The title is hidden while a featured video plays expanded, and the
 * payload is appended to it while the pill row is gone.
 */
public class PageTitleNodePresenter extends SceneNodePresenter {
    /**
     * Alpha values for setAlpha. The dimmed value is 0, so the view becomes fully transparent but
     * still keeps its space in the layout.
     */
    private static final float NORMAL_OPACITY = 1.0f;
    private static final float DIMMED_OPACITY = 0.0f;
    private static final String TAG = Utils.safeTag(
            PageTitleNodePresenter.class.getSimpleName());

    /**
     * The node label from bind, kept so that the plain title can be restored after a suffix has
     * been appended.
     */
    private String mText;

    private TextView mTextView;

    public PageTitleNodePresenter() {
        mLayoutId = R.layout.scene_node_page_title;
        mFocusable = false;
    }

    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        mText = node.getLabel();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The layout must contain a TextView with the id title_text, or the setText below throws.
        mTextView = (TextView)view.findViewById(R.id.title_text);
        mTextView.setText(mText);

        return view;
    }

    @Override
    public void onReceiveMessage(final String messageId, final Object payload1,
            final  Object payload2) {
        super.onReceiveMessage(messageId, payload1, payload2);
        // Messages that arrive while no view exists are logged and ignored; super still receives
        // them first.
        if (getView() == null) {
            Log.wtf(TAG, "view is null");
            return;
        }

        switch (messageId) {
            case "featured_video_started_with_expansion":
                getView().setAlpha(DIMMED_OPACITY);
                break;
            case "featured_video_stopped":
                getView().setAlpha(NORMAL_OPACITY);
                break;
            case "pill_row_disappeared":
                // Plain concatenation with no separator: a label "Home" and a payload2 of "Movies"
                // give "HomeMovies", and a null payload2 gives "Homenull". payload1 is not used.
                final String pillName = mText + payload2;
                mTextView.setText(pillName);
                break;
            case "pill_row_reappeared":
            // Both ids restore the label without the suffix; any other id leaves the view
            // unchanged here.
            case "pill_row_focused":
                mTextView.setText(mText);
                break;
        }
    }
}
