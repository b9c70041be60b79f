/*
 * Image view that uses border style 2, takes its border helper for that style from a shared
 * provider, and passes clicks and focus changes up to its parent view. Focus sets the selection
 * level: 1 when focused and 0 when not. Outline clipping is turned on when focus is lost.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bordered Image View wrapper that forwards clicks and focus changes to the
 * encompassing view.
 */
public class FarFieldBorderedImageView extends BorderedImageView {

    public FarFieldBorderedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupBorder();
        setupOnClickedListener();
    }

    private void setupBorder() {
        this.setBorderStyle(2);
        // Asks for the helper of style 2, matching the style set just above; the cast needs the
        // application context to be an Application.
        mBorderHelper = BorderHelperProvider.getInstance()
                .get(2, (Application) this.getContext()
                        .getApplicationContext());
    }

    private void setupOnClickedListener() {
        // Clicks run the parent's performClick, so the parent handles the click; the parent must
        // be a View.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((View) view.getParent()).performClick();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        // After the base handling, the parent's focus listener is called with this view as the
        // source; the parent must have a listener set or this call fails.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ((View) getParent()).getOnFocusChangeListener().onFocusChange(this,
                gainFocus);

        if (gainFocus) {
            setSelectionLevel(1.0f);
        } else {
            setSelectionLevel(0.0f);
            // Clipping is only switched on here, never off.
            setClipToOutline(true);
        }
    }

}
