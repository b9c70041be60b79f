// Stand-in for the launcher UI library's plain mini details view (com.amazon.bueller.launcher.ui.view),
// which no registry serves: a text panel showing a delimited description; it takes no keys.
package com.amazon.bueller.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.amazon.tv.carousel.minidetails.IMiniDetailsListener;
import com.amazon.tv.carousel.minidetails.IMiniDetailsView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.view.FontableTextView;

public class SimpleMiniDetailsView extends FontableTextView implements IMiniDetailsView {

    public SimpleMiniDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout whose root is this view. */
    public static int getLayoutId() {
        return R.layout.simple_mini_details_layout;
    }

    @Override
    public boolean handleKeyDown(Context context, int keyCode, KeyEvent event, IMiniDetailsListener listener) {
        return false;
    }

    @Override
    public void onConfigured() {
    }
}
