/*
 * An image that shows focus by rising to the app tile's focused elevation and scaling by the ratio
 * of the icon's focused size to its unfocused size. Clearing returns it to scale 1 and zero
 * elevation. Callers invoke setHighlight and clearHighlight themselves, and no colours change.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.util.FocusHelper;

public class ProfilePickerIcon extends ImageView {

    private float mFocusedHeight;
    private float mFocusedWidth;
    private float mUnfocusedHeight;
    private float mUnfocusedWidth;

    private int mFocusedZ;

    /**
     * Only the attribute-set constructor exists, so the view is created through layout inflation
     * or with explicit attrs.
     */
    public ProfilePickerIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFocusedZ = context.getResources().getDimensionPixelSize(R.dimen.app_tile_focused_z);
        mFocusedHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_focused_height);
        mFocusedWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_focused_width);
        mUnfocusedHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_unfocused_height);
        mUnfocusedWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_unfocused_width);
    }

    public void clearHighlight() {
        setTranslationZ(0);
        // No duration is set here, so the view's shared animator reuses the 100 ms and the
        // interpolator from the last setHighlight.
        animate().scaleX(1).scaleY(1).start();
    }

    public void setHighlight() {
        // Elevation jumps at once and only scale animates over 100 ms; because start() is not
        // called, the animation begins on the next frame.
        setTranslationZ(mFocusedZ);
        animate().scaleX(mFocusedWidth / mUnfocusedWidth)
                 .scaleY(mFocusedHeight / mUnfocusedHeight)
                 .setDuration(100)
                 .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType
                         .BORDER_STARTUP_ANIMATION));
    }

    /**
     * Override focus search so we can implement the ability to override
     * default focus order.
     *
     * @param direction see {@link View#FOCUS_LEFT} etc
     */
    @Override
    public View focusSearch(int direction) {
        return FocusHelper.focusSearchHonoringOverrides(this, direction, super.focusSearch(direction));
    }
}
