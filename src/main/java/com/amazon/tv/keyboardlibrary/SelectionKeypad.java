/*
 * Presents a vertical list of text options read from input extras as a single-choice radio group,
 * and handles its layout, drawing, D-pad navigation, selection and accessibility.
 * configureFromBundle rebuilds the option list and the initially checked option. The focus
 * callbacks move a cursor index (mIndex) that marks one option as selected. onSelectionPressed
 * checks the option under the cursor and stores its text as character codes, which getPressedCodes
 * hands out once. Drawing, minimal bounds and the accessibility nodes all split the keypad's area
 * into equal rows, one per option. Every option shares the same background, icon and text colour,
 * which are resolved per row from the option's pressed, focused and checked flags.
 */
package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.amazon.tv.util.AccessibilityUtils;
import com.amazon.tv.util.FontUtils;

import java.util.ArrayList;

/**
 * A radio group-style keypad that allows a user to select a single option and modify its checked state. The options
 * are configured from a bundle of input extras.
 */
public class SelectionKeypad extends AbstractKeypad {

    /**
     * Fallback passed to getDimensionOrFraction when the layout gives no textSize attribute.
     */
    private static final int DEFAULT_TEXT_SIZE = 28;
    /**
     * Sentinel that stands in wherever no real option exists, such as an index out of range or
     * nothing checked or pressed, so the option fields are never null; isNull tests identity with
     * this object.
     */
    private static final Option sNullOption = new Option("<NULL>");

    /**
     * An empty state set, used for the sentinel option and as the first state when measuring the
     * icon.
     */
    private static final int[] OPTION_STATE_DISABLED = {};

    private static final int[] OPTION_STATE_NORMAL_ON =
            {android.R.attr.state_enabled, android.R.attr.state_checkable, android.R.attr.state_checked};
    private static final int[] OPTION_STATE_NORMAL_OFF =
            {android.R.attr.state_enabled, android.R.attr.state_checkable};

    private static final int[] OPTION_STATE_PRESSED_ON =
            {android.R.attr.state_pressed, android.R.attr.state_enabled, android.R.attr.state_checkable, android.R.attr.state_checked};
    private static final int[] OPTION_STATE_PRESSED_OFF =
            {android.R.attr.state_pressed, android.R.attr.state_enabled, android.R.attr.state_checkable};

    private static final int[] OPTION_STATE_FOCUSED_ON =
            {android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_checkable, android.R.attr.state_checked};
    private static final int[] OPTION_STATE_FOCUSED_OFF =
            {android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_checkable};

    /**
     * Every state the icon can be put in; the constructor walks this list so the icon bounds cover
     * its largest drawable.
     */
    private static final int[][] OPTION_STATES =
            {OPTION_STATE_DISABLED, OPTION_STATE_NORMAL_ON, OPTION_STATE_NORMAL_OFF, OPTION_STATE_PRESSED_ON,
                    OPTION_STATE_PRESSED_OFF, OPTION_STATE_FOCUSED_ON, OPTION_STATE_FOCUSED_OFF};

    private Drawable mBackground, mIcon;
    private ColorStateList mTextColor;
    private Typeface mTypeface;

    private int mTextSize;
    private int mSpacing;

    private final Rect mPadding = new Rect();
    private final Rect mMinimalArea = new Rect();

    private final Paint mPaint = new Paint();

    private final ArrayList<Option> mOptions = new ArrayList<>();
    private final Rect mIconBounds = new Rect();

    /**
     * Null when the layout has no targetFocus attribute, which makes hasTargetFocus return false.
     */
    private Integer mTargetFocus = null;
    private boolean mFocus = false;

    /**
     * Set only by onAccessibilityNodeInfoCreated; createAccessibilityCustomNodeInfo splits this
     * rectangle into option rows, so that call must come first.
     */
    private Rect mAccessibilityNodeArea;
    @SuppressWarnings("NullableProblems")
    private Option mCheckedOption = sNullOption, mPressedOption = sNullOption;
    /**
     * mIndex is the cursor row, -1 after focus is lost or when there are no options; mLastIndex is
     * the option count minus one, so it is -1 for an empty list.
     */
    private int mIndex, mLastIndex;
    /**
     * Codes for the most recent press, cleared by getPressedCodes so that each press is reported
     * at most once.
     */
    private int[] mPressedCode;

    /**
     * Constructor for a SelectionKeypad.
     *
     * @param parent The {@link AmazonKeyboard key container} that will be associated with this keypad segment.
     * @param res Current resource set for display; may be null.
     * @param layout The {@link XmlResourceParser parser} representing this keypad's layout; may be null.
     */
    public SelectionKeypad(AmazonKeyboard parent, Resources res, XmlResourceParser layout) {
        super(parent, res, layout);
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);

        // The icon bounds start at zero and stay empty when no icon is configured, so they add
        // nothing to the measurements.
        mIconBounds.setEmpty();
        if (res != null && layout != null) {
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(layout), R.styleable.Keyboard_SelectionKeypad);
            if (a != null) {
                mBackground = a.getDrawable(R.styleable.Keyboard_SelectionKeypad_android_background);

                mIcon = a.getDrawable(R.styleable.Keyboard_SelectionKeypad_selectionIcon);
                if (mIcon != null) {
                    // Measuring every state gives the largest intrinsic size, so switching states
                    // while drawing never needs a different box.
                    for (int[] state : OPTION_STATES) {
                        mIcon.setState(state);
                        mIconBounds.right = Math.max(mIconBounds.right, mIcon.getIntrinsicWidth());
                        mIconBounds.bottom = Math.max(mIconBounds.bottom, mIcon.getIntrinsicHeight());
                    }
                    mIcon.setBounds(mIconBounds);
                }

                mTypeface = AmazonKeyboard.getFontTypeFace(a, R.styleable.Keyboard_SelectionKeypad_fontFace);
                // Keeps the typeface non-null, because both measuring and drawing set it on the
                // shared paint.
                if (mTypeface == null) mTypeface = FontUtils.FontType.HelveticaNeue.getTypeface();
                mTextColor = a.getColorStateList(R.styleable.Keyboard_SelectionKeypad_android_textColor);
                // The size may be a fraction, resolved against the display width; without the
                // attribute DEFAULT_TEXT_SIZE is used.
                mTextSize = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_SelectionKeypad_android_textSize,
                        parent.getDisplayWidth(), DEFAULT_TEXT_SIZE);
                mSpacing = a.getDimensionPixelOffset(R.styleable.Keyboard_SelectionKeypad_spacing, 0);

                // The general padding is the default for each side that is not specified individually.
                mPadding.left = mPadding.top = mPadding.right = mPadding.bottom = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_padding, parent.getDisplayWidth(), 0);
                // Each side keeps the general padding unless it is set on its own; left and right
                // resolve fractions against display width, top and bottom against display height.
                // For example, padding 10 with paddingLeft 20 gives left 20 and 10 on the other
                // three sides.
                mPadding.left = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingLeft, parent.getDisplayWidth(), mPadding.left);
                mPadding.top = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingTop, parent.getDisplayHeight(), mPadding.top);
                mPadding.right = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingRight, parent.getDisplayWidth(), mPadding.right);
                mPadding.bottom = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingBottom, parent.getDisplayHeight(), mPadding.bottom);

                a.recycle();
            }

            // Read the target focus from the key attributes of the layout
            a = res.obtainAttributes(Xml.asAttributeSet(layout), R.styleable.Keyboard_Key);
            if (a != null) {
                // hasValue is checked first so that a missing attribute leaves mTargetFocus null
                // instead of setting it to 0.
                if (a.hasValue(R.styleable.Keyboard_Key_targetFocus)) {
                    mTargetFocus = a.getInteger(R.styleable.Keyboard_Key_targetFocus, 0);
                }

                a.recycle();
            }
        }
    }

    // This keypad's selected option
    private Option getCurrentOption() {
        return getOption(mIndex);
    }

    // Fetch the option at the specified offset.
    private Option getOption(int index) {
        // Empty lists and indices outside the list, including -1, all return the sentinel rather
        // than throwing.
        return mOptions.isEmpty() || index < 0 || index >= mOptions.size() ? sNullOption : mOptions.get(index);
    }

    // Fetch the appropriate option status.
    private int[] getOptionState(int index) {
        Option option = getOption(index);
        if (!option.isNull()) {
            // Drawable state is determined by the current state of the option
            boolean pressed = option.mPressed, focused = option.mSelected, checked = option.mChecked;

            // Pressed only shows while the option is also under the cursor; a pressed option that
            // is not selected is drawn in its normal state.
            if (pressed && focused) {
                return checked ? OPTION_STATE_PRESSED_ON : OPTION_STATE_PRESSED_OFF;
            } else if (focused) {
                return checked ? OPTION_STATE_FOCUSED_ON : OPTION_STATE_FOCUSED_OFF;
            } else {
                return checked ? OPTION_STATE_NORMAL_ON : OPTION_STATE_NORMAL_OFF;
            }
        }

        return OPTION_STATE_DISABLED;
    }

    // Send an accessibility event of the given type for the given virtual node ID.
    private void sendAccessibilityEvent(int id, int type) {
        // Events are sent only while the parent keyboard, its view reference and the view all
        // exist and accessibility is enabled; otherwise the call does nothing.
        if (mParentKeyboard != null && mParentKeyboard.mParentView != null) {
            AmazonKeyboardView view = (AmazonKeyboardView) mParentKeyboard.mParentView.get();
            if (view != null) {
                Context context = view.getContext();
                if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                    ViewGroup group = view.getVirtualViewContainer();
                    AccessibilityUtils.sendAccessibilityEvent(group, AccessibilityUtils.createAccessibilityEvent(group, id, type));
                }
            }
        }
    }

    // Notify of a change in a specific keypad option; option virtual node IDs start at 4112.
    private void sendAccessibilityEventForOption(int index, int type) {
        if (index >= 0 && index < mOptions.size()) {
            sendAccessibilityEvent(index + 4112, type);
        }
    }

    // Notify of a change in a specific keypad option.
    private void sendAccessibilityEventForOption(Option option, int type) {
        // Looking up the sentinel, or any option not in the list, gives -1, so no event is sent
        // for it.
        int index = mOptions.indexOf(option);
        if (0 <= index) {
            sendAccessibilityEvent(index + 4112, type);
        }
    }

    @Override
    public void configureFromBundle(Context context, Bundle mappedOptions, String optionText) {
        // Emptying the cached area makes getMinimalBounds measure the new option texts again.
        mMinimalArea.setEmpty();
        AmazonKeyboardView.InputExtras target = new AmazonKeyboardView.InputExtras(context, mappedOptions);

        // Reset the pressed/checked options; the checked state comes from the given option text
        mCheckedOption = mPressedOption = sNullOption;
        mOptions.clear();

        for (String text : target.getOptions()) {
            Option option = new Option(text);
            // An empty optionText matches nothing. If several options share the matching text,
            // each is flagged checked, but mCheckedOption ends up pointing at the last one.
            if (!TextUtils.isEmpty(optionText) && TextUtils.equals(text, optionText)) {
                mCheckedOption = option;
                mCheckedOption.mChecked = true;
            }
            mOptions.add(option);
        }
        mLastIndex = mOptions.size() - 1;

        // If the keypad already has focus, reset the position so we don't leave a stale one.
        if (hasFocus()) {
            setInitialFocus();
        }
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityCustomNodeInfo(View parent, int id) {
        // Maps the virtual id back to a row; ids outside the option range resolve to the sentinel
        // and its placeholder text.
        int index = id - 4112;
        Option option = getOption(index);

        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(parent, id);
        info.setParent(parent, 3);
        info.setPackageName(parent.getContext().getPackageName());
        info.setClassName(RadioButton.class.getName());
        info.setEnabled(true);
        info.setText(option.mText);
        info.setVisibleToUser(true);
        info.setSelected(mIndex == index);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_FOCUS);
        info.setClickable(true);
        info.setCheckable(true);
        info.setChecked(option.mChecked);

        // Each option occupies one row of the keypad's area, so determine which
        // portion of the rectangle represents this option.
        Rect nodeBounds = new Rect(mAccessibilityNodeArea);
        // Row height is the recorded area's height divided evenly by the option count and rounded.
        // For example, an area 301 high with 3 options gives rows of 100, so option 2 covers 200
        // to 300 below the area's top.
        int itemHeight = Math.round((float) nodeBounds.height() / (float) mOptions.size());
        nodeBounds.bottom = nodeBounds.top + itemHeight;
        nodeBounds.offset(0, itemHeight * index);
        info.setBoundsInParent(nodeBounds);
        String usageHint = parent.getContext().getString(R.string.selection_keypad_usage_hint);
        if (usageHint != null) {
            info.getExtras().putString("com.amazon.accessibility.usageHint.remote", usageHint);
        }

        // Screen bounds are the parent bounds offset by the view's location on screen
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The offset is added after setBoundsInParent, so the parent bounds keep the unshifted
        // rectangle.
        nodeBounds.offset(location[0], location[1]);
        info.setBoundsInScreen(nodeBounds);

        // Row index follows the option's position in a single-column collection, matching the
        // collection info declared in onAccessibilityNodeInfoCreated.
        info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(index, 1, 0, 1, false, option.mSelected));
        return info;
    }

    @Override
    public Rect getMinimalBounds() {
        // The result is cached in mMinimalArea until configureFromBundle clears it; callers
        // receive that same Rect object.
        if (mMinimalArea.isEmpty() && !mOptions.isEmpty()) {
            int width = 0, height = 0;
            Rect temp = new Rect();
            mPaint.setTypeface(mTypeface);
            mPaint.setTextSize(mTextSize);

            for (Option option : mOptions) {
                mPaint.getTextBounds(option.mText, 0, option.mText.length(), temp);
                // Each row is as tall as the tallest text bounds plus the paint descent, and as
                // wide as the widest text.
                height = Math.max(height, Math.round(temp.height() + mPaint.descent()));
                width = Math.max(width, temp.width());
            }

            if (mIcon != null) {
                width += mIconBounds.width();
                // An icon adds its width plus the spacing, and raises the row height if the icon
                // is taller.
                height = Math.max(height, mIconBounds.height());
                width += mSpacing;
            }

            height += (mPadding.top + mPadding.bottom);
            width += (mPadding.left + mPadding.right);
            temp.set(0, 0, width, height);

            // Total height is the padded row height times the option count. For example, text 20
            // plus descent 6 gives 26, an icon 30 high raises it to 30, padding of 10 top and
            // bottom makes 50, and 3 options give 150.
            mMinimalArea.set(0, 0, width, height * mOptions.size());
        }

        return mMinimalArea;
    }

    @Override
    public int[] getPressedCodes() {
        int[] codes;
        // The codes are handed out once; later calls return an empty array until the next press
        // stores new codes.
        if (mPressedCode != null) {
            codes = mPressedCode;
            mPressedCode = null;
        } else {
            codes = new int[0];
        }
        return codes;
    }

    @Override
    public int getTargetFocus() {
        return mTargetFocus;
    }

    @Override
    public boolean hasFocus() {
        return mFocus;
    }

    @Override
    public boolean hasInitialFocus() {
        return true;
    }

    @Override
    public boolean hasTargetFocus() {
        return mTargetFocus != null;
    }

    @Override
    public boolean isReady() {
        boolean ready = false;
        // Ready once any option is checked, whether it was preset from the bundle or chosen by a
        // press.
        for (Option option : mOptions) {
            if (option.mChecked) {
                ready = true;
                break;
            }
        }
        return ready;
    }


    @Override
    public void onAccessibilityNodeInfoCreated(View parent, AccessibilityNodeInfo info) {
        // Stores a fresh copy of the keypad's bounds for createAccessibilityCustomNodeInfo to
        // split into rows.
        info.getBoundsInParent(mAccessibilityNodeArea = new Rect());
        info.setClassName(SelectionKeypad.class.getName());
        info.setFocusable(true);
        info.setFocused(mFocus);
        info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(mOptions.size(), 1, false,
                AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE));

        // Each option in the keypad is a virtual child
        for (int i = 0; i < mOptions.size(); i++) {
            // Child ids use the same 4112 offset that createAccessibilityCustomNodeInfo and the
            // event helpers subtract or add.
            info.addChild(parent, i + 4112);
        }
    }

    @Override
    public void onDraw(Canvas canvas, Rect clipRect) {
        if (mOptions.isEmpty()) {
            return;
        }

        mPaint.setTypeface(mTypeface);
        mPaint.setTextSize(mTextSize);
        final int width = clipRect.width();
        // Rows divide the clip height evenly, as in the accessibility bounds. For example, a clip
        // 300 high with 3 options gives rows 100 high.
        final int height = Math.round((float) clipRect.height() / (float) mOptions.size());
        final Drawable background = mBackground, icon = mIcon;

        // Text baseline within each option row.
        final int centerY = Math.round((height / 2f) - (mPaint.getTextSize() / 2f) - (mPaint.descent() / 2f) + mPaint.getTextSize());
        int indent = 0, iconStartY = 0, iconStartX = 0;
        if (background != null) {
            background.setBounds(0, 0, width, height);
        }
        if (icon != null) {
            iconStartX = mPadding.left;
            iconStartY = Math.round((height / 2f) - (mIconBounds.height() / 2f));
            // Text starts after the left padding, the icon width and the spacing; without an icon
            // only the left padding applies.
            indent = (iconStartX + mIconBounds.width()) + mSpacing;
        } else {
            indent = mPadding.left;
        }

        canvas.translate(clipRect.left, clipRect.top);
        for (int i = 0; i < mOptions.size(); i++) {
            final Option option = getOption(i);
            int[] optionState = getOptionState(i);

            if (mTextColor != null) {
                mPaint.setColor(mTextColor.getColorForState(optionState, Color.BLACK));
            } else {
                mPaint.setColor(Color.BLACK);
            }

            // Each row moves down by i times the row height and moves back afterwards, so the
            // canvas returns to the clip origin before the next row.
            canvas.translate(0, i * height);
            if (background != null) {
                background.setState(optionState);
                background.draw(canvas);
            }
            if (icon != null) {
                icon.setState(optionState);
                canvas.translate(iconStartX, iconStartY);
                icon.draw(canvas);
                // Undoing the icon offset keeps the text coordinates relative to the row's
                // top-left corner.
                canvas.translate(-iconStartX, -iconStartY);
            }
            canvas.drawText(option.mText, 0, option.mText.length(), indent, centerY, mPaint);
            canvas.translate(0, i * -height);
        }
        canvas.translate(-clipRect.left, -clipRect.top);
    }

    @Override
    public void onFocusAcquired(FocusDirection direction) {
        mFocus = true;

        if (mOptions.isEmpty()) {
            mIndex = -1;
        } else {
            // Reset the selection position and drawing
            mIndex = direction == FocusDirection.FOCUS_DOWN ? mLastIndex : 0;
            getCurrentOption().mSelected = true;

            sendAccessibilityEventForOption(mIndex, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            sendAccessibilityEvent(3, AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
    }

    @Override
    public FocusDirection onFocusChanged(KeyEvent event) {
        int oldIndex = mIndex;
        FocusDirection change = FocusDirection.FOCUS_NO_CHANGE;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // At the first row, or with no cursor, the move goes up and out of the keypad, and
                // the index is left unchanged.
                if (mIndex <= 0) {
                    change = FocusDirection.FOCUS_UP;
                } else {
                    // Drop lock on current selection
                    getCurrentOption().mSelected = false;
                    mIndex--;
                    // Take position on new select item
                    getCurrentOption().mSelected = true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // At the last row the move goes down and out of the keypad; an empty list also
                // lands here, because both values are -1.
                if (mIndex == mLastIndex) {
                    change = FocusDirection.FOCUS_DOWN;
                } else {
                    // Drop lock on current selection
                    getCurrentOption().mSelected = false;
                    mIndex++;
                    // Take position on new select item
                    getCurrentOption().mSelected = true;
                }
                break;
        }

        // If the index changed, notify accessibility; the selected bit has already been updated.
        if (oldIndex != mIndex) {
            // Both the row that was left and the row that was entered are announced, so each one's
            // selected state is refreshed.
            sendAccessibilityEventForOption(oldIndex, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            sendAccessibilityEventForOption(mIndex, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            sendAccessibilityEvent(3, AccessibilityEvent.TYPE_VIEW_SELECTED);
        }

        return change;
    }

    @Override
    public void onFocusLost(FocusDirection direction) {
        mFocus = false;

        // Insure that the selection is reset
        getCurrentOption().mSelected = false;
        mIndex = -1;
    }

    @Override
    public boolean onSelectionPressed(int index) {
        boolean handled = true;

        // Only index 0 or below is handled; any higher index is reported as unhandled and changes
        // nothing.
        if (index > 0) {
            handled = false;
        } else {
            mPressedOption = getCurrentOption();
            mPressedOption.mPressed = true;

            // The pressed option becomes checked.
            mPressedOption.mChecked = true;
            if (mCheckedOption != mPressedOption) {
                // If this pressed option is different from the original option, peel off the checked flag from the old selection.
                mCheckedOption.mChecked = false;
                sendAccessibilityEventForOption(mCheckedOption, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            }

            // Store the option text as the pressed codes, then make it the new checked option.
            if (!mPressedOption.isNull() && !mPressedOption.isEmpty()) {
                // Each UTF-16 char of the text becomes one code, so the text "Yes" yields three
                // codes.
                mPressedCode = new int[mPressedOption.mText.length()];
                for (int i = 0; i < mPressedCode.length; i++) {
                    mPressedCode[i] = mPressedOption.mText.charAt(i);
                }

                mCheckedOption = mPressedOption;
            }
            // An empty-text option still becomes the checked option but produces no pressed codes.
            if (mPressedOption.isEmpty()) mCheckedOption = mPressedOption;

            // Notify accessibility of the option's new state.
            sendAccessibilityEventForOption(mIndex, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        }

        return handled;
    }

    @Override
    public void onSelectionReleased() {
        // Release any pressed option drawing state
        mPressedOption.mPressed = false;
        // Returning to the sentinel means a release with no matching press only clears the
        // sentinel's flag.
        mPressedOption = sNullOption;
    }

    @Override
    public void registerOnKeypadTaskFinishListener(OnKeypadTaskFinishListener listener) {
    }

    @Override
    public void setInitialFocus() {
        // Passing FOCUS_UP puts the cursor on the first option.
        onFocusAcquired(FocusDirection.FOCUS_UP);
    }

    @Override
    public void unregisterOnKeypadTaskFinishListener() {
    }

    // A single selectable option.
    private static class Option {

        boolean mChecked = false, mSelected = false, mPressed = false;
        final String mText;

        Option(String text) {
            mText = text;
        }

        boolean isEmpty() {
            return mText.isEmpty();
        }

        boolean isNull() {
            return this == sNullOption;
        }

        @Override
        public String toString() {
            return mText;
        }

    }
}
