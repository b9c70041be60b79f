/*
 * A FrameLayout that lets one pluggable FocusSearchHandler override focus search results and watch
 * focus moves inside the window. focusSearch first asks the framework for a candidate, lets the
 * handler replace it, then reports any non-null outcome back to the handler. setFocusSearchHandler
 * keeps one global focus-change listener registered on the view tree observer while a handler is
 * set and removes it once the handler is cleared. The handler field is the shared state that both
 * the focus search path and the listener read at call time.
 */
package com.amazon.tv.sceneflow.scene;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SceneNodeFrameLayout extends FrameLayout {
    private static final boolean DEBUG = false;
    private static final String TAG = SceneNodeFrameLayout.class.getSimpleName();

    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener;

    public SceneNodeFrameLayout(Context context) {
        super(context);
    }

    public SceneNodeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneNodeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SceneNodeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface FocusSearchHandler {
        View focusSearch(View focused, int direction, View suggestion);
        void focusSearchResolved(View suggestion);
        void focusChanged(View oldFocus, View newFocus);
    }

    private FocusSearchHandler mFocusSearchHandler;
    /**
     * The handler gets the framework's suggestion, which may be null, and its return value becomes
     * the result. focusSearchResolved is called only when that final result is non-null.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);

        if(mFocusSearchHandler != null) {
            result = mFocusSearchHandler.focusSearch(focused, direction, result);
        }

        if(result != null && mFocusSearchHandler != null) {
            mFocusSearchHandler.focusSearchResolved(result);
        }

        return result;
    }

    public void setFocusSearchHandler(FocusSearchHandler newHandler) {
        mFocusSearchHandler = newHandler;

        if(mFocusSearchHandler == null) {
            if(mFocusChangeListener != null) {
                getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusChangeListener);
                mFocusChangeListener = null;
            }
        }
        else {
            // Only one listener is ever created. Swapping one handler for another keeps the
            // existing listener, which picks up the new handler through the field.
            if(mFocusChangeListener == null) {
                mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        if(mFocusSearchHandler != null) {
                            Context context = getContext();
                            // When the context is not an Activity, every focus change is
                            // forwarded. When it is an Activity, changes are dropped once it is
                            // finishing or destroyed.
                            if(context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if(activity.isFinishing() || activity.isDestroyed()) {
                                    // Do not perform focus logic if the Activity is in the process of finishing or destroyed.
                                    return;
                                }
                            }

                            mFocusSearchHandler.focusChanged(oldFocus, newFocus);
                        }
                    }
                };

                getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);
            }
        }
    }
}
