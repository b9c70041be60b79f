package com.amazon.tv.carousel.minidetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the mini details view. Its owner may forbid attaching new child views for a while
 * (e.g. during a screen transition); a mini details layout that cannot be attached then reports
 * itself not ready and is attached on a later try.
 */
public class MiniDetailsContainer extends FrameLayout {

    /** Asked before a new child view is attached. */
    public interface CanAttachChildrenCallback {
        boolean canAttachChildren();
    }

    private CanAttachChildrenCallback mCanAttachChildrenCallback;

    public MiniDetailsContainer(Context context) {
        super(context);
    }

    public MiniDetailsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniDetailsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanAttachChildrenCallback(CanAttachChildrenCallback callback) {
        mCanAttachChildrenCallback = callback;
    }

    public boolean canAttachChildren() {
        return mCanAttachChildrenCallback == null || mCanAttachChildrenCallback.canAttachChildren();
    }
}
