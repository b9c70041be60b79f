/*
 * Renders an on-screen keyboard into an offscreen bitmap and copies that bitmap to the screen. It
 * turns D-pad, gamepad, shortcut, touch and accessibility input into key codes for an action
 * listener. The layout rectangles (header, custom keypad, keys, footer, background) are computed
 * lazily and cached: each getter fills its rectangle only while it is empty, and the header is
 * placed before the keypad, the keypad before the keys and the keys before the footer. Drawing is
 * driven by dirty rectangles: invalidation methods record regions, onDraw repaints only those
 * regions into the buffer, then copies the whole buffer to the screen. Several layouts can be held
 * and switched, with focus, shift and toggle states carried between them, while a nested options
 * class reads field settings from an EditorInfo or Bundle and a nested provider exposes the
 * keyboard as virtual accessibility nodes.
 */
package com.amazon.tv.keyboardlibrary;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.ExtractEditText;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.keyboardlibrary.AmazonKeyboard.HeaderFooter;
import com.amazon.tv.keyboardlibrary.AmazonKeyboard.HeaderFooterElement;
import com.amazon.tv.keyboardlibrary.AmazonKeyboard.Key;
import com.amazon.tv.keyboardlibrary.AmazonKeyboard.Row;
import com.amazon.tv.keyboardlibrary.AmazonKeyboard.VoiceHint;
import com.amazon.tv.util.AccessibilityUtils;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.inputmethod.InputParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A FrameLayout with two children: an empty container that only hosts the virtual accessibility
 * tree and, once onCreateExtractTextView runs, the inflated completion view. Everything else,
 * including every key, is painted in onDraw rather than by child views.
 */
public class AmazonKeyboardView extends FrameLayout {
    private static final String TAG = "AmazonKeyboardView";

    /**
     * Virtual view IDs for the accessibility tree. Structural nodes use 1 to 6, keys start at 16
     * and pack their position as 16 + column + (row << ROW_SHIFT), so the key in row 1, column 3
     * gets 16 + 3 + 128 = 147. Any ID at or above FIRST_CUSTOM_NODES_ID is handed to the custom
     * keypad.
     */
    public static final int FIRST_KEY_NODE_ID = 16;
    public static final int HEADER_NODE_ID = 1;
    public static final int KEYS_AREA_NODE_ID = 2;
    public static final int CUSTOM_KEYPAD_AREA_NODE_ID = 3;
    public static final int FOOTER_NODE_ID = 4;
    public static final int HEADER_LABEL_NODE_ID = 5;
    public static final int HEADER_FORM_INDICATOR_ID = 6;
    public static final int FIRST_CUSTOM_NODES_ID = 0x1010;

    /**
     * The marquee header label rests for this long at its start and again at its end before moving
     * on.
     */
    private static final long MARQUEE_PAUSE_TIME_MS = 2000;
    /**
     * Marquee scroll speed: after 1000 ms of scrolling the label has moved 1000 * 150 / 1000 = 150
     * pixels.
     */
    private static final long MARQUEE_PIXEL_PER_SECOND = 150;
    /**
     * A pressed key is drawn shrunk about its center. The loss is taken from the shorter side and
     * then removed from both sides alike, so both axes lose the same number of pixels.
     */
    private static final float PRESSED_BUTTON_SCALE = 0.97f;
    /**
     * Number of bits a row index is shifted left in a key's virtual view ID. The column lives in
     * the low seven bits, which getKeyFromVirtualViewId reads back with the mask 0x7f.
     */
    private static final int ROW_SHIFT = 7;

    /**
     * Offscreen bitmap holding the fully drawn keyboard, and the canvas drawing into it.
     * initializeBuffer creates or resizes them, closing drops them, and the next onDraw rebuilds
     * them.
     */
    private Bitmap mBuffer;
    private Canvas mCanvas;
    private AmazonKeyboard mKeyboard;
    /**
     * Focused key recorded after onKeyDown handles an event. onKeyUp compares it with the current
     * focus while mAbortKey is set and clears it once the release is handled.
     */
    private AmazonKeyboard.Key mLastKey;
    /**
     * Key currently auto-repeating. tryToPressKey sets it when a repeated key event arrives, and
     * unhighlightKey clears it together with the pending count.
     */
    private AmazonKeyboard.Key mPressedKey;
    private OnKeyboardActionListener mKeyboardActionListener;
    private IOnUnhandledKeyListener mOnUnhandledKeyListener;
    private LauncherAudioManager mAudioManager;
    /**
     * Sends queued repeats: each time the looper goes idle, one pending repeat of mPressedKey is
     * delivered, so repeats are spread over idle passes instead of sent in a burst from the key
     * handler. It is registered in the constructor and removed in onDetachedFromWindow.
     */
    private final MessageQueue.IdleHandler mIdleHandler;
    /**
     * Repeats not yet delivered. The count rises once per repeated event of a repeatable key and
     * falls by one per idle pass.
     */
    private int mPendingRepeatCount;
    private final Paint mPaint;
    private InputExtras mOptions;
    /**
     * Set when new options arrive while a keyboard is present. The next onMeasure clears it and
     * remeasures the header label width used by the marquee.
     */
    private boolean mOptionsChanged;
    /**
     * Pixel width of the full header label. It is compared against the visible label width to
     * decide how far the marquee must scroll.
     */
    private float mHeaderLabelWidth;
    /**
     * Tracks whether the view already holds focus, so the accessibility focus event for the
     * focused key is sent only on the transition into focus.
     */
    private boolean mKeyboardFocused;
    /**
     * Space kept free at the right of the header label. It is subtracted from the label area both
     * for ellipsizing and for the marquee clip.
     */
    private final int mLabelEndSpace;

    private final int mFooterDescriptionSize = 0;
    /**
     * Set by switchLayouts. While it is set, onKeyUp ignores a release whose focus differs from
     * mLastKey, so the release of the key that switched layouts does not act on a key of the new
     * layout. Each onKeyDown clears it.
     */
    private boolean mAbortKey;
    /**
     * Every layout passed to setKeyboardLayouts, in order; mKeyboard is the one selected by
     * switchLayouts. Shift, device type and toggle states are applied to all of them.
     */
    private final ArrayList<AmazonKeyboard> mKeyboardLayouts = new ArrayList<AmazonKeyboard>();
    /**
     * 0 while the last key event came from a non-gamepad source, 1 when it came from a gamepad.
     * checkControllingDevice pushes it to each layout and custom keypad.
     */
    private int mCurrentDevice = 0;
    /**
     * Color filter applied to key drawables and to the shared paint while mKeysDimmed is set.
     */
    private final ColorFilter mDimmingColorFilter = new LightingColorFilter(0x404040, 0x101010);
    private boolean mKeysDimmed;
    /**
     * Set by switchLayouts so the next onDraw runs initializeBuffer. That call resizes the bitmap
     * if the new layout measures differently and repaints everything.
     */
    private boolean mKeyboardChanged;
    private AmazonExtractEditText mExtractEditText;
    private CompletionView mInputView;
    private View mSeparator;
    /**
     * Empty child used only as the host view of the virtual accessibility tree; it carries the
     * delegate, and accessibility events are sent through it.
     */
    private FrameLayout mVirtualViewContainer;
    private AnimatorSet mVoiceHintAnimatorSet;
    /**
     * Layout inflated by onCreateExtractTextView. The code looks up the IDs completion_view,
     * inputExtractEditText and separator inside it.
     */
    private int mCompletionViewResId = R.layout.completion_view;
    /**
     * Time the current marquee scroll began. 0 means no scroll has started yet, so the label is
     * drawn at its start and a pause is scheduled.
     */
    private long mHeaderLabelStartTimeMillis = 0;
    /**
     * True while mStartHeaderLabelMarqueeRunnable is posted, so repeated redraws during a pause do
     * not post it again.
     */
    private boolean mIsMarqueePending = false;
    /**
     * Set when the marquee reaches its end. The next draw after the end pause snaps the label back
     * to its start and schedules the start pause.
     */
    private boolean mShouldResetHeaderLabel = false;
    /**
     * Runs after a marquee pause: it restarts the scroll clock and marks the label area dirty, so
     * drawMarqueeLabelOnBuffer draws the next frame.
     */
    private final Runnable mStartHeaderLabelMarqueeRunnable = new Runnable() {
        @Override
        public void run() {
            markRegionAsDirty(mHeaderLabelArea);
            mIsMarqueePending = false;
            mHeaderLabelStartTimeMillis = System.currentTimeMillis();
        }
    };

    /**
     * Two scratch rectangles reused for every key, so the draw loop allocates none. Index 0
     * accumulates the label bounds and index 1 holds a single line.
     */
    private final Rect[] mDrawingBounds = new Rect[] { new Rect(), new Rect() };
    /**
     * mDirtyRect is the union of all regions marked since the last buffer redraw, and the drawing
     * steps test against it. mDirtyRects lists the regions themselves, each repainted under its
     * own clip. Both are cleared after onBufferDraw.
     */
    private final Rect mDirtyRect = new Rect();
    private final ArrayList<Rect> mDirtyRects = new ArrayList<Rect>();
    /**
     * Cached layout rectangles in view coordinates. An empty rectangle means not yet computed, and
     * the lazy getters fill it on first use; recalculateAreas empties the main ones on each
     * measure so they follow the current layout and options.
     */
    private final Rect mBackgroundArea = new Rect();
    private final Rect mViewArea = new Rect();
    private final Rect mHeaderArea = new Rect();
    private final Rect mFooterArea = new Rect();
    private final Rect mHeaderFormIndicator = new Rect();
    private final Rect mHeaderVoiceHintArea = new Rect();
    private final Rect mHeaderDescriptionArea = new Rect();
    private final Rect mHeaderLabelArea = new Rect();
    private final Rect mHeaderInputFieldArea = new Rect();
    private final Rect mImageArea = new Rect();
    private final Rect mKeysArea = new Rect();
    private final Rect mCustomKeypadArea = new Rect();

    private AKVAccessibilityDelegate mAccessibilityDelegate;

    public AmazonKeyboardView(Context context) {
        this(context, null, 0);
    }

    public AmazonKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmazonKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default. The keyboard is painted entirely in onDraw, so
        // drawing has to be enabled.
        setWillNotDraw(false);
        // Stock label icons are loaded once into a static map shared by every instance;
        // InputExtras looks names up in it.
        if (sStockLabelIcons == null) {
            initializeStockLabelIcons(context);
        }

        mOptions = new InputExtras();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
        // Text size, typeface and color on this shared paint are set again by each drawing step
        // before use.
        mPaint.setTextSize(0);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAlpha(255);

        mAudioManager = new LauncherAudioManager(context);
        mIdleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mPendingRepeatCount > 0) {
                    mPendingRepeatCount--;
                    sendKeyToListener(mPressedKey);
                }
                // Returning true keeps the handler registered for later idle passes.
                return true;
            }
        };
        // Removed again in onDetachedFromWindow.
        Looper.myQueue().addIdleHandler(mIdleHandler);

        mLabelEndSpace = context.getResources().getDimensionPixelSize(
                R.dimen.keyboard_label_end_space);
        // The container is added before any completion view is inflated. Its delegate creates the
        // accessibility node provider on the first request.
        mVirtualViewContainer = new FrameLayout(context);
        addView(mVirtualViewContainer);
        mAccessibilityDelegate = new AKVAccessibilityDelegate(this, context, mVirtualViewContainer);
        mVirtualViewContainer.setAccessibilityDelegate(mAccessibilityDelegate);
        initVoiceHintAnimatorSet();
    }

    /*
     * Private Methods
     */

    private void calculateHeaderFooterArea(Rect rect, HeaderFooter headerFooter, int x, int y) {
        // Lays out a header or footer starting at (x, y). Each element places itself and advances
        // the running point, which starts at the set's top padding. The result is as wide as the
        // larger of the point's x and the display width, and as tall as the point's final y: with
        // display width 800, point (600, 90) and origin (20, 10) it is (20, 10)-(820, 100). A null
        // set yields a zero-height, and so empty, rectangle; without a keyboard the rectangle is
        // left untouched.
        if (mKeyboard == null) {
            return;
        }

        rect.setEmpty();
        Point point = new Point();
        if (headerFooter != null) {
            point.y = headerFooter.getDefaultPaddingTop();
            for (HeaderFooterElement headerFooterElement : headerFooter) {
                headerFooterElement.setArea(this, x, y, point);
            }
        }

        rect.right = Math.max(point.x, mKeyboard.getDisplayWidth());
        rect.bottom = point.y;
        rect.offsetTo(x, y);
    }

    /**
     * Switches every layout and custom keypad between gamepad and non-gamepad mode when the source
     * of the incoming event changes, then repaints all keys. A device counts as a gamepad if its
     * sources include SOURCE_GAMEPAD or the event's source equals it. Nothing happens when the
     * mode is unchanged.
     */
    private void checkControllingDevice(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return;
        }
        InputDevice inputDevice = keyEvent.getDevice();
        final boolean isGamepad = (inputDevice != null
                && ((inputDevice.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD))
                || keyEvent.getSource() == InputDevice.SOURCE_GAMEPAD;

        int targetDevice = isGamepad ? 1 : 0;
        if (targetDevice != mCurrentDevice) {
            mCurrentDevice = targetDevice;
            for (AmazonKeyboard amazonKeyboard : mKeyboardLayouts) {
                amazonKeyboard.setCurrentDevice(mCurrentDevice);
                AbstractKeypad keypad = amazonKeyboard.getCustomKeypad();
                if (keypad != null) {
                    keypad.setCurrentDevice(mCurrentDevice);
                }
            }
            invalidateAllKeys();
        }
    }

    /**
     * Draws the error message, or the description when there is no error, centered in the
     * description area. The background is widened by the keyboard's left and right padding so it
     * spans the keyboard, and a custom keypad may supply a format string that wraps the text. With
     * accessibility on and non-empty text, the text is also sent as an announcement each time this
     * runs.
     */
    private void drawDescriptionOnBuffer(Canvas canvas, HeaderFooter headerFooter) {
        HeaderFooterElement descriptionElement = headerFooter.getDescription();
        // Skipped unless the description area overlaps the current dirty region.
        if (descriptionElement == null
                || !Rect.intersects(mHeaderDescriptionArea, mDirtyRect)) {
            return;
        }

        canvas.translate(mHeaderDescriptionArea.left, mHeaderDescriptionArea.top);
        Drawable descriptionBackground = descriptionElement.getBackground();
        String descriptionText = (mOptions.hasErrorMsg()) ? mOptions.getErrorMsg()
                : mOptions.getDescription();

        if (AccessibilityUtils.isAccessibilityEnabled(getContext())
            && !TextUtils.isEmpty(descriptionText)) {
            AccessibilityEvent event =
                    AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(descriptionText);
            event.setContentDescription(null);
            sendAccessibilityEventUnchecked(event);
        }

        if (descriptionBackground != null) {
            descriptionBackground.setBounds(-mKeyboard.getPaddingLeft(),
                    0,
                    mHeaderDescriptionArea.width() + mKeyboard.getPaddingRight(),
                    mHeaderDescriptionArea.height());
            descriptionBackground.draw(canvas);
        }

        if (!TextUtils.isEmpty(descriptionText)) {
            AbstractKeypad keypad = mKeyboard.getCustomKeypad();
            final int hintId = keypad == null ? 0 : keypad.getDescriptionHintId(this);
            if (hintId != 0) {
                Context context = getContext();
                descriptionText = context.getString(hintId, descriptionText);
            }
            TextPaint textPaint = new TextPaint(mPaint);
            textPaint.setTypeface(descriptionElement.getTypeface());
            textPaint.setTextSize(descriptionElement.getTextSize());
            textPaint.setColor(descriptionElement.getTextColor());
            // The text is parsed as HTML and wrapped within the area width.
            StaticLayout descriptionLayout = new StaticLayout(Html.fromHtml(descriptionText),
                    textPaint, mHeaderDescriptionArea.width(), Layout.Alignment.ALIGN_CENTER, 1.0f,
                    1.0f, false);
            descriptionLayout.draw(canvas);
        }
        // Undoes the translation above, because callers keep drawing in view coordinates
        // afterwards.
        canvas.translate(-mHeaderDescriptionArea.left, -mHeaderDescriptionArea.top);
    }

    /**
     * Applies the dimming filter only for this one draw and removes it afterwards, so the drawable
     * carries no filter into later draws once keys are undimmed.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable) {
        if (mKeysDimmed) {
            drawable.setColorFilter(mDimmingColorFilter);
        }
        drawable.draw(canvas);
        if (mKeysDimmed) {
            drawable.setColorFilter(null);
        }
    }

    /**
     * Draws the footer's voice hint, description and label, each only if it lies inside the footer
     * area. Unlike the header, the footer label is drawn static and ellipsized rather than
     * scrolled.
     */
    private void drawFooterOnBuffer(Canvas buffer, Paint paint) {
        HeaderFooter headerFooter = mKeyboard.getFooter();
        if (headerFooter == null) {
            return;
        }

        // The save count restores any transform left by the element drawers in one step.
        int saveCount = buffer.save();
        if (Rect.intersects(getFooterArea(), mHeaderVoiceHintArea)) {
            drawVoiceHintOnBuffer(buffer, headerFooter);
        }
        if (Rect.intersects(getFooterArea(), mHeaderDescriptionArea)) {
            drawDescriptionOnBuffer(buffer, headerFooter);
        }
        if (Rect.intersects(getFooterArea(), mHeaderLabelArea)) {
            drawStaticLabelOnBuffer(buffer, paint, headerFooter);
        }
        buffer.restoreToCount(saveCount);
    }

    /**
     * Draws the header's form indicator, description, scrolling label and image, each only when
     * its rectangle lies inside the header area.
     */
    private void drawHeaderOnBuffer(Canvas buffer, Paint paint) {
        HeaderFooter headerFooter = mKeyboard.getHeader();
        if (headerFooter == null) {
            return;
        }

        int saveCount = buffer.save();
        // The indicator text is split at its first '|'. The part before it is drawn left-aligned
        // in the current-field color, and the part from the '|' on is drawn right-aligned at the
        // far edge in the count color; for a string such as "2|5", "2" goes left and "|5" right.
        // Both use the rectangle's height as the baseline.
        String formIndicator = mOptions.getFormIndicator();
        if (formIndicator != null && Rect.intersects(mDirtyRect, mHeaderFormIndicator)) {
            mPaint.setTypeface(headerFooter.getDefaultTypeface());
            mPaint.setTextSize(headerFooter.getDefaultTextSize());
            buffer.translate(mHeaderFormIndicator.left, mHeaderFormIndicator.top);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(headerFooter.getFormCountColor());
            buffer.drawText(formIndicator, formIndicator.indexOf('|'), formIndicator.length(),
                    mHeaderFormIndicator.width(), mHeaderFormIndicator.height(), mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(headerFooter.getFormCurrentColor());
            buffer.drawText(formIndicator, 0, formIndicator.indexOf('|'), 0,
                    mHeaderFormIndicator.height(), mPaint);
            buffer.translate(-mHeaderFormIndicator.left, -mHeaderFormIndicator.top);
        }
        Rect rect = getHeaderArea();
        if (Rect.intersects(rect, mHeaderDescriptionArea)) {
            drawDescriptionOnBuffer(buffer, headerFooter);
        }
        if (Rect.intersects(rect, mHeaderLabelArea)) {
            drawMarqueeLabelOnBuffer(buffer, paint, headerFooter);
        }

        if (Rect.intersects(rect, mImageArea)) {
            drawImageOnBuffer(buffer);
        }
        buffer.restoreToCount(saveCount);
    }

    /**
     * The image is stretched to the image area computed during header layout.
     */
    private void drawImageOnBuffer(Canvas canvas) {
        Drawable image = mOptions.getImage();
        if (image == null) {
            return;
        }
        image.setBounds(mImageArea);
        image.draw(canvas);
    }

    /**
     * Paints every visible key whose area meets the dirty region: background, optional icon, and a
     * possibly multi-line label whose text shrinks to fit and whose bracketed parts use the active
     * color. Each key is drawn in its own coordinate space, translated to its top-left corner
     * within the keys area. The canvas state is restored after every key.
     */
    private void drawKeysOnBuffer(Canvas buffer, Paint paint) {
        final Rect keysArea = getKeysArea();
        final int areaLeft = keysArea.left;
        final int areaTop = keysArea.top;

        final Rect[] rects = mDrawingBounds;
        final Rect textBounds = rects[0]; // Is cleared before drawing every key.
        final Rect lineBounds = rects[1]; // Bounds of a single label line.

        boolean done = false;
        Iterator<Row> rowIterator = mKeyboard.iterator();
        while (rowIterator.hasNext()) {
            Row row = rowIterator.next();
            for (Key key : row) {
                // Key bounds shifted from keys-area coordinates into view coordinates.
                Rect drawingArea = getKeyArea(key);
                if (!key.isVisible()) {
                    continue;
                }

                // intersect() trims drawingArea to its overlap with the dirty region. It returns
                // false when they do not overlap, and then the key is skipped.
                if (drawingArea.intersect(mDirtyRect)) { // drawingArea is the clipRect for key.
                    int clipCount = buffer.save(); // Save canvas rotation, matrix, etc
                    textBounds.setEmpty();

                    final int width = key.getWidth();
                    final int height = key.getHeight();
                    final int padding = key.getPadding();
                    CharSequence labelSequence = key.getLabel();
                    // The label is upper-cased here when shift applies, then split on newlines so
                    // each line is measured and drawn separately.
                    final String keyLabel = labelSequence == null ? null : getCaseAdjustedLabel(key);
                    final String[] rawLines = keyLabel == null ? null : keyLabel.split("\n");

                    buffer.translate(areaLeft + key.getLeftPosition(),
                            areaTop + key.getTopPosition());

                    // Example: a 200 x 100 key loses min(6, 3) = 3 pixels on each axis, so it is
                    // scaled by 197/200 and 97/100 about its center (100, 50).
                    if (key.isPressed()) {
                        float scaleCompensate = Math.min(width - (width * PRESSED_BUTTON_SCALE),
                                height - (height * PRESSED_BUTTON_SCALE));
                        buffer.scale(
                                ((float) width - scaleCompensate) / width,
                                ((float) height - scaleCompensate) / height, width / 2,
                                height / 2);
                    }

                    // The background drawable is resized only when its bounds no longer match the
                    // key size; keys without a background use a plain rectangle of the key size.
                    Drawable drawable = key.getBackground();
                    Rect paddedBounds; // The bounds inside of a key without padding included.
                    if (drawable != null) {
                        paddedBounds = drawable.getBounds();
                        if (width != paddedBounds.right || height != paddedBounds.bottom) {
                            drawable.setBounds(0, 0, width, height);
                            paddedBounds = drawable.getBounds();
                        }
                        drawDrawable(buffer, drawable);
                    } else {
                        paddedBounds = new Rect(0, 0, width, height);
                    }

                    // Everything after this point is laid out inside the key's padding.
                    // paddedBounds is shrunk by the padding on every side and moved back to the
                    // origin to match the translated canvas.
                    buffer.translate(padding, padding);
                    paddedBounds.inset(padding, padding);
                    paddedBounds.offsetTo(0, 0);

                    paint.setTypeface(key.getFontTypeface());

                    Drawable keyIcon = key.getIcon();
                    int iconWidth = 0, iconHeight = 0, iconSpace = 0;

                    // Icons are drawn at their intrinsic size, and iconSpace reserves the icon
                    // width plus one padding for the label layout.
                    if (keyIcon != null) {
                        iconWidth = keyIcon.getIntrinsicWidth();
                        iconHeight = keyIcon.getIntrinsicHeight();
                        keyIcon.setBounds(0, 0, iconWidth, iconHeight);
                        iconSpace = iconWidth + padding;
                    }

                    // Shrinks the label one pixel at a time until the widest line plus iconSpace
                    // fits the padded width, or until the next size would be 5 or less. With label
                    // size 20 it measures at 20, 19, 18 and so on, and stops after size 6 at the
                    // latest. The block height becomes size * lines + descent * (lines - 1), and
                    // the block is centered vertically and horizontally in the space right of the
                    // icon.
                    int optCenteredWidth = 0;
                    if (rawLines != null) {
                        int i = 0;
                        do {
                            textBounds.setEmpty();
                            paint.setTextSize((float) key.getLabelSize() - i);
                            for (String curLine : rawLines) {
                                lineBounds.setEmpty(); // TextMetrics
                                paint.getTextBounds(curLine, 0, curLine.length(), lineBounds);
                                lineBounds.offsetTo(0, textBounds.bottom);
                                textBounds.union(lineBounds);
                            }
                            i++;
                            // Shrink the text until it fits beside the icon or reaches the minimum size.
                            if (key.getLabelSize() - i <= 5
                                    || textBounds.width() + iconSpace <= paddedBounds.width()) {
                                // Horizontal example: padded width 100, text width 40 and
                                // iconSpace 20 put the text at x = (100 - 40 - 20) / 2 + 20 = 40,
                                // centered in the 80 pixels beside the icon.
                                textBounds.bottom = Math.round(paint.getTextSize() * rawLines.length
                                        + paint.descent() * (rawLines.length - 1));
                                textBounds.offsetTo(
                                        (paddedBounds.right - textBounds.right - iconSpace) / 2
                                                + iconSpace,
                                        (paddedBounds.bottom - textBounds.bottom) / 2);
                                // optCenteredWidth is the room the label takes, so the icon
                                // alignment below can leave space for it.
                                optCenteredWidth = padding + textBounds.width();
                                break;
                            }
                        } while (true);
                    }


                    // Icon alignment 0 is left, 2 is right and anything else is centered, each
                    // computed in the space left after the label width. Centered example: padded
                    // width 100, icon 20 and optCenteredWidth 44 give offsetLeft (100 - 20 - 44) /
                    // 2 = 18.
                    if (keyIcon != null) {
                        Paint.Align align;
                        int offsetLeft, offsetTop;
                        switch (key.getIconAlignment()) {
                            case 0: // left
                                align = Paint.Align.LEFT;
                                offsetLeft = 0;
                                break;
                            case 2: // right
                                align = Paint.Align.RIGHT;
                                offsetLeft = paddedBounds.width() - iconWidth - optCenteredWidth;
                                break;
                            default:
                                align = Paint.Align.CENTER;
                                offsetLeft = (paddedBounds.width() - iconWidth - optCenteredWidth) / 2;
                                break;
                        }
                        // The paint alignment set here is replaced by LEFT before the label is
                        // drawn.
                        paint.setTextAlign(align);
                        offsetTop = (paddedBounds.height() - iconHeight) / 2;

                        buffer.translate(offsetLeft, offsetTop);
                        drawDrawable(buffer, keyIcon);
                        buffer.translate(-offsetLeft, -offsetTop);
                    }

                    if (rawLines != null) {
                        buffer.translate(textBounds.left, textBounds.top);
                        // The first baseline sits half a descent above the text size. Each
                        // following line moves down by the text size plus the descent, matching
                        // the block height computed above.
                        int optCenteredBaseline = Math.round(paint.getTextSize() - paint.descent() / 2.0f);
                        paint.setColor(key.getLabelColor());
                        paint.setTextAlign(Paint.Align.LEFT);

                        // Text inside [...] is drawn active, text around it inactive.
                        for (String line : rawLines) {
                            // Finds the bracketed part. For "ab[cd]ef", the prefix "ab" and the
                            // suffix "ef" use the inactive color, "cd" the active one, and the
                            // brackets are not drawn. A line with no '[' or no ']' after it is
                            // drawn whole in the active color, because activeStart becomes -1 and
                            // innerStart 0.
                            int activeStart = line.indexOf('[');
                            int activeEnd = line.length();
                            if (activeStart >= 0) {
                                activeEnd = line.indexOf("]", activeStart);
                            }
                            if (activeStart < 0 || activeEnd < 0 || activeEnd < activeStart) {
                                activeEnd = line.length();
                                activeStart = -1;
                            }

                            boolean suffixInactive;
                            boolean prefixInactive = activeStart > 0;
                            // A suffix is drawn only when at least one character follows the ']':
                            // "ab[cd]e" gets suffix "e", while "ab[cd]" gets none.
                            if (activeEnd > 0 && activeEnd < line.length() - 1) {
                                suffixInactive = true;
                            } else {
                                suffixInactive = false;
                            }

                            int innerStart = activeStart + 1;
                            int innerEnd = activeEnd;
                            int suffixStart = activeEnd + 1;
                            int length = line.length();

                            int activeWidth = (int) paint.measureText(line, innerStart, innerEnd);
                            int prefixWidth = prefixInactive
                                    ? (int) paint.measureText(line, 0, activeStart) : 0;
                            int suffixWidth = suffixInactive
                                    ? (int) paint.measureText(line, suffixStart, length) : 0;

                            int optCenteredOffset = 0;
                            // Label alignment: 0 is left, 2 is right, anything else is centered.
                            if (key.getLabelAlignment() != 0) {
                                int margin = activeWidth;
                                if (prefixInactive) {
                                    margin += prefixWidth;
                                }
                                if (suffixInactive) {
                                    margin += suffixWidth;
                                }
                                if (key.getLabelAlignment() != 2) {
                                    margin = (textBounds.width() - margin) / 2;
                                } else {
                                    margin = textBounds.width() - margin;
                                }
                                optCenteredOffset = margin;
                            }
                            if (prefixInactive) {
                                paint.setColor(key.getLabelInactiveColor());
                                buffer.drawText(line, 0, activeStart, optCenteredOffset, optCenteredBaseline, paint);
                                optCenteredOffset += prefixWidth;
                            }

                            paint.setColor(key.getLabelColor());
                            buffer.drawText(line, innerStart, innerEnd, optCenteredOffset, optCenteredBaseline, paint);
                            optCenteredOffset += activeWidth;
                            if (suffixInactive) {
                                paint.setColor(key.getLabelInactiveColor());
                                buffer.drawText(line, suffixStart, length, optCenteredOffset, optCenteredBaseline, paint);
                            }

                            optCenteredBaseline = (int) ((float) optCenteredBaseline
                                    + ((paint.getTextSize()) + paint.descent()));
                        }
                    }
                    buffer.restoreToCount(clipCount);
                    if (drawingArea.top > mDirtyRect.bottom) {
                        done = true;
                        break;
                    }
                    if (drawingArea.left > mDirtyRect.right) {
                        break;
                    }
                }
            }
            if (done) {
                break;
            }
        }
    }

    /**
     * Draws the header label clipped to its area minus mLabelEndSpace, scrolling it left when it
     * is wider than that. The offset grows at MARQUEE_PIXEL_PER_SECOND from
     * mHeaderLabelStartTimeMillis and is capped at the overflow. The cycle is: rest at the start,
     * scroll, rest at the end, jump back to the start, rest again, scroll again. Each rest is a
     * delayed post of mStartHeaderLabelMarqueeRunnable, guarded by mIsMarqueePending.
     */
    private void drawMarqueeLabelOnBuffer(Canvas buffer, Paint paint, HeaderFooter headerFooter) {
        HeaderFooterElement label = headerFooter.getLabel();
        if (label == null || TextUtils.isEmpty(mOptions.mLabel)
                || !Rect.intersects(mDirtyRect, mHeaderLabelArea)) {
            return;
        }

        paint.setTypeface(label.getTypeface());
        paint.setTextSize(label.getTextSize());
        paint.setColor(label.getTextColor());

        final int clipWidth = mHeaderLabelArea.width() - mLabelEndSpace;
        final float widthOverflow = mHeaderLabelWidth - clipWidth;
        float labelOffset = 0;

        // Example: a label 500 wide in a 300-wide clip overflows by 200, so after 1000 ms the
        // offset is 150, and after about 1333 ms it reaches 200 and the end pause begins. A label
        // that fits is drawn at offset 0 and schedules nothing.
        if (widthOverflow > 0) {
            long timeOffsetMillis = System.currentTimeMillis() - mHeaderLabelStartTimeMillis;
            labelOffset = (float) (timeOffsetMillis * MARQUEE_PIXEL_PER_SECOND)
                    / (float) TimeUnit.SECONDS.toMillis(1);

            if (mHeaderLabelStartTimeMillis == 0 || mShouldResetHeaderLabel) {
                labelOffset = 0;
                if (!mIsMarqueePending) {
                    mShouldResetHeaderLabel = false;
                    postOnAnimationDelayed(mStartHeaderLabelMarqueeRunnable,
                            MARQUEE_PAUSE_TIME_MS);
                    mIsMarqueePending = true;
                }
            } else if (labelOffset > widthOverflow) {
                labelOffset = widthOverflow;
                if (!mIsMarqueePending) {
                    mShouldResetHeaderLabel = true;
                    postOnAnimationDelayed(mStartHeaderLabelMarqueeRunnable,
                            MARQUEE_PAUSE_TIME_MS);
                    mIsMarqueePending = true;
                }
            } else {
                // While scrolling, each drawn frame posts a request to mark the label dirty on the
                // next animation frame. This keeps the scroll moving until the end is reached.
                postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        markRegionAsDirty(mHeaderLabelArea);
                    }
                });
            }
        }

        paint.setTextAlign(Paint.Align.LEFT);
        buffer.save();
        buffer.clipRect(mHeaderLabelArea.left, mHeaderLabelArea.top,
                mHeaderLabelArea.right - mLabelEndSpace, mHeaderLabelArea.bottom);
        buffer.translate(mHeaderLabelArea.left, mHeaderLabelArea.top);

        // The baseline is placed half a descent above the text size from the area top, as in the
        // other header texts.
        buffer.drawText(mOptions.mLabel, -labelOffset,
                paint.getTextSize() - paint.descent() / 2, paint);
        buffer.restore();
    }

    /**
     * Draws the label once, shortened with an ellipsis to fit the label area minus mLabelEndSpace.
     * The x anchor is 0, half the usable width or the full usable width, depending on the
     * element's alignment. The paint alignment then makes the text start, center or end there:
     * with a 300-wide area and 20 end space, a centered label is centered at x = 140.
     */
    private void drawStaticLabelOnBuffer(Canvas buffer, Paint paint, HeaderFooter headerFooter) {
        HeaderFooterElement label = headerFooter.getLabel();
        if (label == null || TextUtils.isEmpty(mOptions.mLabel)
                || !Rect.intersects(mDirtyRect, mHeaderLabelArea)) {
            return;
        }

        paint.setTypeface(label.getTypeface());
        paint.setTextSize(label.getTextSize());
        paint.setColor(label.getTextColor());

        final int labelAreaWidth = mHeaderLabelArea.width();
        final String headerText = ellipsize(paint, mOptions.mLabel,
                labelAreaWidth - mLabelEndSpace);
        int headerTextOffset = 0;
        switch (label.getTextAlignment()) {
        case CENTER:
            headerTextOffset = Math.round((labelAreaWidth - mLabelEndSpace) / 2f);
            break;
        case RIGHT:
            headerTextOffset = labelAreaWidth - mLabelEndSpace;
            break;
        default:
            break;
        }
        paint.setTextAlign(label.getTextPaintAlignment());
        buffer.translate(mHeaderLabelArea.left, mHeaderLabelArea.top);
        buffer.drawText(headerText, headerTextOffset,
                paint.getTextSize() - paint.descent() / 2, paint);
        buffer.translate(-mHeaderLabelArea.left, -mHeaderLabelArea.top);
    }

    /**
     * Draws the voice hint's background and HTML text in its area, shifted down by the hint's
     * current vertical offset, which the voice hint animation changes. Nothing is drawn when the
     * hint is missing, disabled or outside the dirty region.
     */
    private void drawVoiceHintOnBuffer(Canvas buffer, HeaderFooter headerFooter) {
        VoiceHint voiceHint = headerFooter.getVoiceHint();
        if (voiceHint == null || !voiceHint.isEnabled()
                || !Rect.intersects(mDirtyRect, mHeaderVoiceHintArea)) {
            return;
        }
        float verticalOffset = voiceHint.getVerticalOffset();

        buffer.translate(mHeaderVoiceHintArea.left,
                mHeaderVoiceHintArea.top + verticalOffset);
        Drawable background = voiceHint.getBackground();
        if (background != null) {
            background.setBounds(-mKeyboard.getPaddingLeft(), 0, mHeaderVoiceHintArea.width()
                    + mKeyboard.getPaddingRight(), mHeaderVoiceHintArea.height());
            background.draw(buffer);
        }

        TextPaint textPaint = new TextPaint(mPaint);
        textPaint.setTypeface(voiceHint.getTypeface());
        textPaint.setTextSize(voiceHint.getTextSize());
        textPaint.setColor(voiceHint.getTextColor());
        StaticLayout voiceHintLayout = new StaticLayout(Html.fromHtml(voiceHint.getText()),
                textPaint, mHeaderVoiceHintArea.width(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f,
                false);
        voiceHintLayout.draw(buffer);

        buffer.translate(-mHeaderVoiceHintArea.left,
                -(mHeaderVoiceHintArea.top + verticalOffset));
    }

    /**
     * Returns the text unchanged if it fits within the width. Otherwise it returns the longest
     * prefix that fits together with a trailing ellipsis character; for example, width 100 and
     * ellipsis width 10 keep as many leading characters as fit in 90 pixels.
     */
    private static String ellipsize(Paint paint, String text, int width) {
        int len = text.length();
        float textWidth = paint.measureText(text, 0, len);
        if (textWidth <= width) {
            return text;
        }
        float ellipsisWidth = paint.measureText("\u2026", 0, 1);
        int fittingLength = paint.breakText(text, 0, len, true, width - ellipsisWidth, null);
        return text.substring(0, fittingLength) + "\u2026";
    }

    /**
     * Upper-cases the whole label only when the keyboard is shifted, the key is shiftable and the
     * label's first character is lower case. So "abc" becomes "ABC", while "Abc" or "1a" is
     * returned unchanged; a null label yields the empty string.
     */
    private String getCaseAdjustedLabel(Key key) {
        CharSequence label = key.getLabel();
        if (!mKeyboard.isShifted() || !key.isShiftable() || label == null
                || !Character.isLowerCase(label.charAt(0))) {
            return label == null ? "" : label.toString();
        }
        String adjustedStr = "";
        for (int i = 0; i < label.length(); i++) {
            adjustedStr += Character.toUpperCase(label.charAt(i));
        }
        return adjustedStr;
    }

    /**
     * Builds the custom keypad's rectangle from the keypad's minimal bounds, widened to at least
     * the display width plus the keyboard's side padding. It is placed at the view's left padding,
     * two row gaps below the header, or at the top when there is no header. It stays empty, and is
     * retried on the next call, while there is no keypad or the keypad reports empty bounds.
     */
    private Rect getCustomKeypadArea() {
        if (!mCustomKeypadArea.isEmpty()) {
            return mCustomKeypadArea;
        }

        if (mKeyboard == null || mKeyboard.mCustomKeypad == null) {
            return mCustomKeypadArea; // empty
        }

        Rect temp = mKeyboard.mCustomKeypad.getMinimalBounds();
        if (temp.isEmpty()) {
            // The custom keypad has no bounds yet.
            return mCustomKeypadArea; // empty
        }

        final int centerAreaWidth = mKeyboard.getPaddingLeft() + mKeyboard.getDisplayWidth()
                + mKeyboard.getPaddingRight();
        final int x = getPaddingLeft();

        Rect headerArea = getHeaderArea();
        final int y = headerArea.isEmpty() ? 0
                : headerArea.bottom + (2 * mKeyboard.getDefaultRowVerticalGap());

        mCustomKeypadArea.set(temp);
        mCustomKeypadArea.right = Math.max(mCustomKeypadArea.right, centerAreaWidth);
        mCustomKeypadArea.offsetTo(x, y);

        return mCustomKeypadArea;
    }

    /**
     * Places the footer two row gaps below the keys area, or at the top padding when the keys area
     * is empty. A footer outside the keyboard is instead placed one row gap below the keyboard's
     * bottom padding: for keys ending at 500 with bottom padding 16 and row gap 8, that is y = 524
     * instead of 516.
     */
    private Rect getFooterArea() {
        if (mFooterArea.isEmpty() && mKeyboard != null) {
            HeaderFooter footer = mKeyboard.getFooter();
            if (footer != null) {
                int x = getPaddingLeft() + mKeyboard.getPaddingLeft();
                int base;
                int y;
                // keys area
                Rect keysArea = getKeysArea();
                if (keysArea.isEmpty()) {
                    base = getPaddingTop();
                    y = base;
                } else {
                    base = keysArea.bottom;
                    y = base + 2 * mKeyboard.getDefaultRowVerticalGap();
                }
                if (footer.isOutsideKeyboard()) {
                    y = base + mKeyboard.getPaddingBottom()
                            + mKeyboard.getDefaultRowVerticalGap();
                }
                calculateHeaderFooterArea(mFooterArea, footer, x, y);
            }
        }
        return mFooterArea;
    }

    /**
     * Lays out the header at the keyboard's padded top left, or at y = 0 when it is drawn outside
     * the keyboard, then fits the form indicator text into the header's top-right corner. Any
     * description, label or input field rectangle that overlaps the indicator is cut back to end
     * at the indicator's left edge.
     */
    private Rect getHeaderArea() {
        if (mHeaderArea.isEmpty() && mKeyboard != null) {
            HeaderFooter header = mKeyboard.getHeader();
            if (header != null) {
                int x = getPaddingLeft() + mKeyboard.getPaddingLeft();
                int y = header.isOutsideKeyboard() ? 0 : getPaddingTop()
                        + mKeyboard.getPaddingTop();
                calculateHeaderFooterArea(mHeaderArea, header, x, y);

                mHeaderFormIndicator.setEmpty();
                String formIndicator = mOptions.getFormIndicator();
                if (formIndicator != null) {
                    mPaint.setTypeface(header.getDefaultTypeface());
                    mPaint.setTextSize(header.getDefaultTextSize());
                    // getTextBounds gives a rectangle relative to the baseline, so it is moved to
                    // the header's top edge, flush right.
                    mPaint.getTextBounds(formIndicator, 0, formIndicator.length(),
                            mHeaderFormIndicator);
                    mHeaderFormIndicator.offsetTo(mHeaderArea.right
                            - mHeaderFormIndicator.width(), mHeaderArea.top);

                    if (Rect.intersects(mHeaderDescriptionArea, mHeaderFormIndicator)) {
                        mHeaderDescriptionArea.right = mHeaderFormIndicator.left;
                    }
                    if (Rect.intersects(mHeaderLabelArea, mHeaderFormIndicator)) {
                        mHeaderLabelArea.right = mHeaderFormIndicator.left;
                    }
                    if (Rect.intersects(mHeaderInputFieldArea, mHeaderFormIndicator)) {
                        mHeaderInputFieldArea.right = mHeaderFormIndicator.left;
                    }
                }
            }
        }
        return mHeaderArea;
    }

    /**
     * Returns the key's bounds shifted by the keys-area origin, in view coordinates.
     */
    private Rect getKeyArea(Key keyLayout) {
        Rect rect = keyLayout.getBounds();
        Rect keyRect = getKeysArea();
        rect.offset(keyRect.left, keyRect.top);
        return rect;
    }

    /**
     * Sizes the keys area to the keyboard's display size. It sits two row gaps below the custom
     * keypad if there is one, else two row gaps below the header, else at the top padding.
     * Horizontally it starts after the view's and the keyboard's left padding.
     */
    private Rect getKeysArea() {
        if (mKeysArea.isEmpty() && mKeyboard != null) {
            mKeysArea.right = mKeyboard.getDisplayWidth();
            mKeysArea.bottom = mKeyboard.getDisplayHeight();

            Rect headerRect = getHeaderArea();
            Rect customRect = getCustomKeypadArea();
            int y;

            if (customRect.isEmpty()) {
                if (headerRect.isEmpty()) {
                    y = getPaddingTop();
                } else {
                    y = headerRect.bottom + (2 * mKeyboard.getDefaultRowVerticalGap());
                }
            } else {
                y = customRect.bottom + (2 * mKeyboard.getDefaultRowVerticalGap());
            }

            mKeysArea.offsetTo(getPaddingLeft() + mKeyboard.getPaddingLeft(), y);
        }
        return mKeysArea;
    }

    /**
     * Builds the voice hint animation: a position animator and a text color animator played
     * together. Both write into mAnimatedVoiceHint and repaint its area on every frame. Cancelling
     * the set resets that hint so a half-played state is not left on screen.
     */
    private void initVoiceHintAnimatorSet() {
        ValueAnimator fadeInPositionAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(
                getContext(), R.animator.voice_hint_position_animator);
        fadeInPositionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mAnimatedVoiceHint != null) {
                    mAnimatedVoiceHint.setVerticalOffset((float) animation
                            .getAnimatedValue());
                    invalidateVoiceHint();
                }
            }
        });

        ValueAnimator voiceHintTextColorAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(
                getContext(), R.animator.voice_hint_text_color_animator);
        voiceHintTextColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mAnimatedVoiceHint != null) {
                    mAnimatedVoiceHint.setHintTextColor((int) animation
                            .getAnimatedValue());
                    invalidateVoiceHint();
                }
            }
        });

        // AnimatorSet
        mVoiceHintAnimatorSet = new AnimatorSet();
        mVoiceHintAnimatorSet.play(fadeInPositionAnimator).with(voiceHintTextColorAnimator);
        mVoiceHintAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (mAnimatedVoiceHint != null) {
                    mAnimatedVoiceHint.reset();
                    invalidateVoiceHint();
                }
            }
        });
    }

    /**
     * Runs only when there is no buffer or the layout changed. It recreates the bitmap when none
     * exists or the measured size differs, clamping width and height to at least 1 because
     * Bitmap.createBitmap rejects a zero size.
     */
    private void initializeBuffer() {
        if (mBuffer == null || mKeyboardChanged) {
            Rect bounds = getMeasuredBounds();

            if (mBuffer == null || mBuffer.getWidth() != bounds.width()
                    || mBuffer.getHeight() != bounds.height()) {

                int width = Math.max(1, bounds.width());
                int height = Math.max(1, bounds.height());

                mBuffer = Bitmap.createBitmap(getResources().getDisplayMetrics(), width, height,
                        Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mBuffer);
                Log.i(TAG, "A new Bitmap and Canvas object created for the AmazonKeyboardView buffer.");
            }

            // All keys are marked dirty even when the bitmap is reused, since its content may
            // belong to the previous layout.
            invalidateAllKeys();
            mKeyboardChanged = false;
        }
    }

    /**
     * Named label icons shared by all instances. The "labelIcon" extra selects one by name, and
     * toBundle finds the name again by object identity.
     */
    private static HashMap<String, Drawable> sStockLabelIcons;
    private boolean mUserNoticeable = true;

    /**
     * Horizontal bleed in pixels applied on both sides of a stock label icon.
     */
    private static final int KEYBOARD_LABEL_ICON_STOCK_BLEEDING = 24;

    private static void initializeStockLabelIcons(Context context) {
        Resources res = context.getResources();
        sStockLabelIcons = new HashMap<String, Drawable>();
        sStockLabelIcons.put("wifi", res.getDrawable(
                R.drawable.keyboard_title_icons_wifi, null));
        sStockLabelIcons.put("wifiLocked", res.getDrawable(
                R.drawable.keyboard_title_icons_wifi_locked, null));
        sStockLabelIcons.put("card", res.getDrawable(
                R.drawable.keyboard_title_icons_credit_card, null));
        sStockLabelIcons.put("email", res.getDrawable(
                R.drawable.keyboard_title_icons_email, null));
    }

    /**
     * Hides the completion view when the current layout's header has no input field. Otherwise it
     * moves the view onto the input field area by translation and sets its hint. The keyboard's
     * parent view padding is subtracted because FrameLayout already lays children out inside its
     * own padding, and setKeyboardLayouts makes this view that parent.
     */
    private void layoutInputView() {
        if (mKeyboard == null || mKeyboard.getHeader() == null
                || mKeyboard.getHeader().getInputField() == null) {
            mInputView.setVisibility(View.GONE);
            return;
        }
        mInputView.setVisibility(VISIBLE);
        Rect inputArea = getHeaderInputFieldArea();
        mInputView.setTranslationX(inputArea.left - mKeyboard.getParentView().getPaddingLeft());
        mInputView.setTranslationY(inputArea.top - mKeyboard.getParentView().getPaddingTop());
        mInputView.setHint(getInputFieldHint());
    }

    /**
     * Records a region for the next buffer redraw and asks the framework to redraw it. Empty
     * regions are ignored and return false. The list keeps the given Rect object itself and skips
     * regions equal to one already listed, while mDirtyRect grows to their union: marking
     * (0,0)-(10,10) and then (20,0)-(30,10) leaves two list entries and a union of (0,0)-(30,10).
     */
    private boolean markRegionAsDirty(Rect rect) {
        if (rect.isEmpty()) {
            return false;
        }
        if (!mDirtyRects.contains(rect)) {
            mDirtyRects.add(rect);
        }

        if (!mDirtyRect.contains(rect)) {
            mDirtyRect.union(rect);
        }

        invalidate(rect);
        return true;
    }

    /**
     * Starts the voice hint animation once per pending request, and only while the view is
     * visible, the user can notice it and the hint is enabled. The pending flag is cleared first,
     * so later calls do not restart it.
     */
    private void maybeStartVoiceHintAnimation() {
        if (mVoiceHintAnimatorSet == null || mKeyboard == null
                || mKeyboard.getFooter() == null
                || mKeyboard.getFooter().getVoiceHint() == null) {
            return;
        }
        VoiceHint voiceHint = mKeyboard.getFooter().getVoiceHint();
        if (getVisibility() == View.VISIBLE && mUserNoticeable && voiceHint.isEnabled()
                && voiceHint.isPendingAnimation()) {
            voiceHint.setPendingAnimation(false);
            mAnimatedVoiceHint = voiceHint;
            mVoiceHintAnimatorSet.start();
        }
    }

    private VoiceHint mAnimatedVoiceHint;

    /**
     * Gives a key down or up to the completion view and returns whether it took the event; other
     * actions are refused. When input focus moves into the field, the focused key is repainted and
     * the keyboard saves its focus. When focus leaves the field, the saved key is restored, or the
     * first key of the first row is focused if none was saved, and repainted.
     */
    private boolean offerKeyToInputField(int keyCode, KeyEvent keyEvent) {
        if (mInputView == null) {
            return false;
        }

        boolean oldInputFocusState = mInputView.hasAcceptedFocus();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mInputView.onKeyDown(keyCode, keyEvent)) {
                return false;
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (!mInputView.onKeyUp(keyCode, keyEvent)) {
                return false;
            }
        } else {
            return false;
        }

        boolean newInputFocusState = mInputView.hasAcceptedFocus();
        if (oldInputFocusState != newInputFocusState) {
            if (newInputFocusState) {
                invalidateKey(mKeyboard.getFocusedKey());
            }
            mKeyboard.saveOrRestoreFocusedKey(newInputFocusState);
            if (oldInputFocusState) {
                Key focusKey = mKeyboard.getFocusedKey();
                if (focusKey == null) {
                    focusKey = mKeyboard.getRowFirst().getKeyFirst();
                    mKeyboard.setFocusedKey(focusKey);
                }
                invalidateKey(focusKey);
            }
        }
        return true;
    }

    /**
     * Repaints each dirty region into the buffer: clip to the region, clear it to transparent,
     * then draw the background, header, custom keypad, keys and footer, in that order so later
     * parts paint over earlier ones. Both dirty records are cleared at the end.
     */
    private void onBufferDraw() {
        if (mKeyboard == null) {
            return;
        }

        // Runs before the loop so that a new buffer's full-view dirty region is painted in this
        // same pass.
        initializeBuffer();
        Drawable background = mKeyboard.getBackground();
        for (Rect dirtyRect : mDirtyRects) {
            mCanvas.save();
            mCanvas.clipRect(dirtyRect);
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (background != null) {
                background.setBounds(getBackgroundArea());
                background.draw(mCanvas);
            }
            if (Rect.intersects(dirtyRect, getHeaderArea())) {
                drawHeaderOnBuffer(mCanvas, mPaint);
            }
            // The custom keypad rectangle is read directly; getMeasuredBounds has already filled
            // it through the keys-area getter when a keypad exists.
            if (Rect.intersects(dirtyRect, mCustomKeypadArea)) {
                // Draw the custom keypad
                if (mKeyboard.mCustomKeypad != null) {
                    mKeyboard.mCustomKeypad.onDraw(mCanvas, mCustomKeypadArea);
                }
            }
            // The dim filter sits on the shared paint only for keys and footer and is cleared
            // before the next region.
            if (mKeysDimmed) {
                mPaint.setColorFilter(mDimmingColorFilter);
            }
            if (Rect.intersects(dirtyRect, getKeysArea())) {
                drawKeysOnBuffer(mCanvas, mPaint);
            }
            if (Rect.intersects(dirtyRect, getFooterArea())) {
                drawFooterOnBuffer(mCanvas, mPaint);
            }

            mPaint.setColorFilter(null);
            mCanvas.restore();
        }

        mDirtyRects.clear();
        mDirtyRect.setEmpty();
    }

    /**
     * Empties the cached rectangles and rebuilds them through getMeasuredBounds, which fills
     * header, keypad, keys and footer. The background comes last because it depends on the keys
     * area.
     */
    private void recalculateAreas() {
        mHeaderArea.setEmpty();
        mFooterArea.setEmpty();
        mCustomKeypadArea.setEmpty();
        mKeysArea.setEmpty();
        mViewArea.setEmpty();
        mBackgroundArea.setEmpty();
        getMeasuredBounds();
        getBackgroundArea();
    }

    /**
     * Returns the voice hint of every layout to its initial state.
     */
    private void resetVoiceHint() {
        if (mKeyboardLayouts == null) {
            return;
        }
        for (AmazonKeyboard amazonKeyboard : mKeyboardLayouts) {
            if (amazonKeyboard == null || amazonKeyboard.getFooter() == null
                    || amazonKeyboard.getFooter().getVoiceHint() == null) {
                continue;
            }
            amazonKeyboard.getFooter().getVoiceHint().reset();
        }
    }

    /**
     * Plays the navigation sound, then passes the codes to the listener, upper-casing non-negative
     * codes when shifted and leaving negative codes as they are; ['a', -5] becomes ['A', -5]. With
     * a null or empty array, or no listener, nothing is sent, but the sound still plays.
     */
    private void sendCodesToListener(int... codesArray) {
        if (mAudioManager != null) {
            mAudioManager.playBackNavigationSound();
        }
        if (mKeyboardActionListener != null && codesArray != null && codesArray.length > 0) {
            if (isShifted()) {
                int[] shiftedCodes = new int[codesArray.length];
                for (int i = 0; i < codesArray.length; i++) {
                    int code = codesArray[i];
                    if (code < 0) {
                        shiftedCodes[i] = code;
                    } else {
                        char codeChar = (char) codesArray[i];
                        if (isShifted()) {
                            codeChar = Character.toUpperCase(codeChar);
                        }
                        shiftedCodes[i] = codeChar;
                    }
                }
                mKeyboardActionListener.onKey(shiftedCodes);
            } else {
                mKeyboardActionListener.onKey(codesArray);
            }
        }
    }

    /**
     * Keys with no codes still reach sendCodesToListener, which plays the sound and sends nothing.
     */
    private void sendKeyToListener(Key currentKey) {
        if (currentKey != null) {
            sendCodesToListener(currentKey.getCodes());
        }
    }

    /**
     * Tells accessibility services that the virtual subtree under the container changed; the ID -1
     * is passed to the helper as it stands.
     */
    private void sendWindowContentChangedEvent() {
        if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
            AccessibilityEvent event = AccessibilityUtils.createAccessibilityEvent(
                mVirtualViewContainer, -1, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE);
            AccessibilityUtils.sendAccessibilityEvent(mVirtualViewContainer, event);
        }
    }

    /**
     * Puts the voice hint of every layout except the current one at its final offset and end
     * color, so switching to one of them shows the hint already settled.
     */
    private void setVoiceHintFinalAppearance() {
        if (mKeyboardLayouts == null) {
            return;
        }
        for (AmazonKeyboard amazonKeyboard : mKeyboardLayouts) {
            if (amazonKeyboard == mKeyboard || amazonKeyboard == null
                    || amazonKeyboard.getFooter() == null
                    || amazonKeyboard.getFooter().getVoiceHint() == null) {
                continue;
            }
            VoiceHint voiceHint = amazonKeyboard.getFooter().getVoiceHint();
            voiceHint.setVerticalOffset(voiceHint.getFinalPaddingTop());
            voiceHint.setHintTextColor(getResources().getColor(
                    R.color.keyboard_voice_hint_fade_in_stop));
        }
    }

    /**
     * Releases a press. With a key, that key is released. Without one, a custom keypad gets the
     * selection release, may move keyboard focus to the key whose code the keypad names, is
     * repainted and reports its pressed codes to the listener. Returns false only when there is
     * neither a key nor a custom keypad, which lets onKeyUp fall back to a lookup by character.
     */
    private boolean tryToCancelRepeatedKey(Key key) {
        if (key != null) {
            unhighlightKey(key);
            return true;
        }

        AbstractKeypad customKeypad = mKeyboard.getCustomKeypad();
        if (customKeypad != null) {
            customKeypad.onSelectionReleased();
            if (customKeypad.hasTargetFocus()) {
                Key targetKey = mKeyboard.getKeyForCode(customKeypad.getTargetFocus());
                if (targetKey != null && targetKey.isEnabled() && targetKey.isVisible()) {
                    mKeyboard.setFocusedKey(targetKey);
                    invalidateKey(targetKey);
                }
            }
            markRegionAsDirty(mCustomKeypadArea);
            sendCodesToListener(customKeypad.getPressedCodes());

            return true;
        }
        return false;
    }

    /**
     * Releases a key: it stops the repeat if this is the repeating key and tells the keyboard. It
     * then copies the key's on state to the other layouts, moves focus to its target key when that
     * key is enabled and visible, and repaints.
     */
    private void unhighlightKey(Key key) {
        if (key == null) {
            return;
        }

        if (mPressedKey == key) {
            mPressedKey = null;
            mPendingRepeatCount = 0;
        }

        mKeyboard.onKeyReleased(key);

        boolean on = key.isOn();
        for (AmazonKeyboard amazonKeyboard : mKeyboardLayouts) {
            if (amazonKeyboard == mKeyboard) {
                continue;
            }
            // Mirrors the key's on/off state onto the key with the same first code in every other
            // layout, so toggles look the same after a layout switch. A key without codes is skipped.
            int[] codes = key.getCodes();
            Key k = codes == null || codes.length == 0 ? null : amazonKeyboard.getKeyForCode(codes[0]);
            if (k != null) {
                k.setOn(on);
            }
        }

        Key targetKey = key.getTargetFocusKey();
        if (targetKey != null && targetKey.isEnabled() && targetKey.isVisible()) {
            mKeyboard.setFocusedKey(targetKey);
            invalidateKey(targetKey);
        }
        invalidateKey(key);
    }

    /*
     * Public API Methods
     */

    public void closing() {
        // Drops the buffer so its memory can be reclaimed; the next onDraw allocates a new one and
        // repaints everything.
        mBuffer = null;
        mCanvas = null;
    }

    /**
     * Keys not consumed by the view hierarchy are offered to the unhandled-key listener before
     * being reported as unhandled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (super.dispatchKeyEvent(keyEvent)) {
            return true;
        }

        if (mOnUnhandledKeyListener != null
                && mOnUnhandledKeyListener
                        .onUnhandledKey(keyEvent)) {
            return true;
        }

        return false;
    }

    /**
     * Starts from the measured bounds. When the header or footer is drawn outside the keyboard,
     * the background is cut back so it begins at the keyboard's top padding above the keys, or
     * ends at its bottom padding below them. Example: keys top 120, keyboard top padding 16 and
     * view top padding 4 give a background top of 100.
     */
    public Rect getBackgroundArea() {
        if (mBackgroundArea.isEmpty()) {
            mBackgroundArea.set(getMeasuredBounds());

            if (mKeyboard != null) {
                HeaderFooter header = mKeyboard.getHeader();
                if (header != null && header.isOutsideKeyboard()) {
                    mBackgroundArea.top = getKeysArea().top
                            - (mKeyboard.getPaddingTop() + getPaddingTop());
                }
                HeaderFooter footer = mKeyboard.getFooter();
                if (footer != null && footer.isOutsideKeyboard()) {
                    mBackgroundArea.bottom = getKeysArea().bottom + mKeyboard.getPaddingBottom()
                            + getPaddingBottom();
                }
            }
        }
        return mBackgroundArea;
    }

    public ExtractEditText getExtractEditText() {
        return mExtractEditText;
    }

    int getFooterDescriptionSize() {
        return mFooterDescriptionSize;
    }

    Rect getHeaderDescriptionArea() {
        return mHeaderDescriptionArea;
    }

    Rect getHeaderInputFieldArea() {
        return mHeaderInputFieldArea;
    }

    Rect getHeaderLabelArea() {
        return mHeaderLabelArea;
    }

    Rect getHeaderVoiceHintArea() {
        return mHeaderVoiceHintArea;
    }

    Drawable getImage() {
        return mOptions.getImage();
    }

    Rect getImageArea() {
        return mImageArea;
    }

    int getImageHeight() {
        return mOptions.getImageHeight();
    }

    int getImageWidth() {
        return mOptions.getImageWidth();
    }

    String getInputFieldHint() {
        return mOptions.mHint;
    }

    public AmazonKeyboard getKeyboard() {
        return mKeyboard;
    }

    /**
     * Returns the options' maximum when it is positive, else the keyboard's input count when a
     * keyboard is set, else -1.
     */
    public int getMaximumCharacterCount() {
        int charCount = -1;
        if (mOptions != null && mOptions.getMaximumCharCount() > 0) {
            charCount = mOptions.getMaximumCharCount();
        } else if (mKeyboard != null) {
            charCount = mKeyboard.getInputCharCount();
        }
        return charCount;
    }

    /**
     * Width is all paddings plus the widest of keys, header, footer and custom keypad; the
     * keypad's width already includes the keyboard's side padding, so that padding is taken off it
     * first. Height is the paddings plus the keys plus each present section's height and two row
     * gaps. Example: view padding 10 per side, keyboard padding 20 per side, keys 600, header 620
     * and keypad 700 give 20 + 40 + max(600, 620, 660) = 720.
     */
    public Rect getMeasuredBounds() {
        if (mViewArea.isEmpty()) {
            mViewArea.right = getPaddingLeft() + getPaddingRight();
            mViewArea.bottom = getPaddingTop() + getPaddingBottom();

            if (mKeyboard != null) {
                Rect footerArea = getFooterArea();
                Rect customRect = getCustomKeypadArea();
                Rect keysArea = getKeysArea();
                Rect headerArea = getHeaderArea();

                mViewArea.right += mKeyboard.getPaddingLeft();
                mViewArea.right += mKeyboard.getPaddingRight();
                mViewArea.bottom += mKeyboard.getPaddingTop();
                mViewArea.bottom += mKeyboard.getPaddingBottom();

                mViewArea.right += Math.max(
                        Math.max(
                                Math.max(keysArea.width(), footerArea.width()),
                                headerArea.width()),
                        customRect.width() - (mKeyboard.getPaddingLeft() + mKeyboard.getPaddingRight()));
                mViewArea.bottom += keysArea.height();

                if (!headerArea.isEmpty()) {
                    mViewArea.bottom += headerArea.height()
                            + (2 * mKeyboard.getDefaultRowVerticalGap());
                }
                if (!customRect.isEmpty()) {
                    mViewArea.bottom += customRect.height()
                            + (2 * mKeyboard.getDefaultRowVerticalGap());
                }
                if (!footerArea.isEmpty()) {
                    mViewArea.bottom += footerArea.height()
                            + (2 * mKeyboard.getDefaultRowVerticalGap());
                }
            }
        }
        return mViewArea;
    }

    public OnKeyboardActionListener getOnKeyboardActionListener() {
        return mKeyboardActionListener;
    }

    InputExtras getOptions() {
        return mOptions;
    }

    Paint getPaint() {
        return mPaint;
    }

    public View getSeparator() {
        return mSeparator;
    }

    ViewGroup getVirtualViewContainer() {
        return mVirtualViewContainer;
    }

    /**
     * Marks a key pressed and, for keys flagged to take focus on highlight, focused. Disabled keys
     * are ignored, and so are hidden keys unless they accept shortcuts. The press is sent again
     * only if the key was not already pressed or focus changed, so auto-repeat does not repaint on
     * every event.
     */
    public void highlightKey(Key key) {
        if (key == null || !key.isEnabled() || (!key.isVisible() && !key.isAlwaysAcceptShortcut())) {
            return;
        }

        Key oldFocusKey = mKeyboard.getFocusedKey();
        boolean oldKeyPressed = key.isPressed();
        boolean oldKeyFocused = key == oldFocusKey;
        boolean newKeyFocused = oldKeyFocused;
        if (key.isFocusOnHighlight() && !oldKeyFocused) {
            mKeyboard.setFocusedKey(key);
            invalidateKey(oldFocusKey);
            newKeyFocused = true;
        }
        if (!oldKeyPressed || oldKeyFocused != newKeyFocused) {
            mKeyboard.onKeyPressed(key);
            invalidateKey(key);
        }
    }

    public boolean includesQRCode() {
        return mKeyboard != null && mKeyboard.includesQRCode();
    }

    /**
     * Marks the entire measured view dirty, which repaints header, keypad and footer as well as
     * the keys.
     */
    public void invalidateAllKeys() {
        markRegionAsDirty(getMeasuredBounds());
    }

    public void invalidateDescription() {
        markRegionAsDirty(mHeaderDescriptionArea);
    }

    public void invalidateInputField() {
        markRegionAsDirty(mHeaderInputFieldArea);
    }

    /**
     * A null key stands for the custom keypad, whose whole area is repainted. Hidden keys are not
     * repainted. With accessibility on, the key's node is also reported as changed.
     */
    public void invalidateKey(Key key) {
        if (mKeyboard == null) {
            return;
        }

        if (key == null) {
            // Invalidate the custom keypad area
            if (mKeyboard.mCustomKeypad != null) {
                markRegionAsDirty(mCustomKeypadArea);
            }
            return;
        }

        if (key.isVisible()) {
            markRegionAsDirty(getKeyArea(key));

            if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
                mAccessibilityDelegate.invalidateKeyForAccessibility(key);
            }
        }
    }

    public void invalidateVoiceHint() {
        markRegionAsDirty(mHeaderVoiceHintArea);
    }

    /**
     * Every layout type except READ_ONLY accepts editing.
     */
    public boolean isEditable() {
        switch (mKeyboard.getType()) {
            case READ_ONLY:
                return false;
            default:
                return true;
        }
    }

    public boolean isInputConcealed() {
        if (mKeyboard != null) {
            return mExtractEditText.getTransformationMethod().equals(
                    PasswordTransformationMethod.getInstance());
        }
        return false;
    }

    public boolean isInputTextEmpty() {
        return mExtractEditText == null || mExtractEditText.length() <= 0;
    }

    public boolean isShifted() {
        return mKeyboard != null && mKeyboard.isShifted();
    }

    /**
     * True when the input length is within the set bounds and any custom keypad is ready;
     * non-positive bounds are ignored. With minimum 3 and maximum 10, a 2-character input fails
     * and a 5-character input passes. Without a keyboard the result is false.
     */
    public boolean isValid() {
        boolean valid = true;
        valid = valid
                && ((mOptions.mMinimumCharCount <= 0) || (mExtractEditText != null && (mExtractEditText
                        .length() >= mOptions.mMinimumCharCount)));
        valid = valid
                && ((mOptions.mMaximumCharCount <= 0) || (mExtractEditText != null && (mExtractEditText
                        .length() <= mOptions.mMaximumCharCount)));
        valid = valid
                && (mKeyboard != null
                    && (mKeyboard.mCustomKeypad == null || mKeyboard.mCustomKeypad.isReady()));
        return valid;
    }

    public void onCandidateUpdated(String[] model) {
        if (mInputView != null) {
            mInputView.onCandidateUpdated(model);
        }
    }

    /**
     * Inflates the completion view into this view once, links it to the current header's input
     * field, and finds the edit text and separator inside it. Its listener forwards commits and
     * candidate choices to the action listener. It restores key focus when a change leaves the
     * field unfocused, and repaints the input field from a posted runnable rather than inside the
     * callback.
     */
    public View onCreateExtractTextView() {
        if (mInputView == null) {
            mInputView = (CompletionView) ((ViewGroup) ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            mCompletionViewResId, this))
                    .findViewById(R.id.completion_view);
            mInputView.setKeyboardView(this);
            if (mKeyboard != null && mKeyboard.getHeader() != null
                    && mKeyboard.getHeader().getInputField() != null) {
                mKeyboard.getHeader().getInputField().setCompletionView(mInputView);
                mKeyboard.getHeader().getInputField().styleInputView();
            }
            mExtractEditText = (AmazonExtractEditText) mInputView
                    .findViewById(android.R.id.inputExtractEditText);
            mSeparator = mInputView.findViewById(R.id.separator);
            mInputView.setOnChangedListener(new CompletionView.CompletionListener() {
                @Override
                public void commitText() {
                    mKeyboardActionListener.commitText();
                }

                @Override
                public void moveComposingRegionEnd(boolean moveToEnd) {
                    mKeyboardActionListener.moveComposingRegionEnd(moveToEnd);
                }

                @Override
                public void onCandidateSelected(int index) {
                    mKeyboardActionListener.onCandidateSelected(index);
                }

                @Override
                public void onChanged() {
                    if (mKeyboard != null) {
                        if (!mInputView.hasAcceptedFocus()) {
                            if (mKeyboard.saveOrRestoreFocusedKey(false)) {
                                invalidateKey(mKeyboard.getFocusedKey());
                            }
                        }
                    }

                    post(new Runnable() {

                        @Override
                        public void run() {
                            invalidateInputField();
                        }
                    });
                }

                @Override
                public void showCandidateOverflowList() {
                    mInputView.showCandidateOverflowDialog();
                }
            });
        }
        return mInputView;
    }

    /**
     * Releases the audio resources and the idle handler and drops the buffer when the view leaves
     * its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAudioManager != null) {
            mAudioManager.cleanupAudioContext();
            mAudioManager = null;
        }

        Looper.myQueue().removeIdleHandler(mIdleHandler);
        closing();
    }

    /**
     * Redraws the buffer only when there are dirty regions, no buffer, or a layout switch. It then
     * copies the whole buffer to the screen and lets the completion view update when the header
     * has an input field.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDirtyRects.isEmpty() || mBuffer == null || mKeyboardChanged) {
            onBufferDraw();
        }
        if (mBuffer != null) {
            canvas.drawBitmap(mBuffer, 0, 0, null);
            HeaderFooter header = mKeyboard.getHeader();
            if (header != null && header.getInputField() != null && mInputView != null) {
                mInputView.update();
            }
        }
    }

    /**
     * Routes a key down in priority order: the custom keypad, then the input field, then D-pad
     * select (press the focused key) or D-pad movement (move focus), then a shortcut key. If no
     * shortcut key takes the event, a key whose code matches the event's character is only
     * highlighted, and false is returned so the event stays unhandled. Without a keyboard every
     * event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (mKeyboard == null) {
            return true;
        }

        Key oldFocusKey = null;
        mAbortKey = false;
        checkControllingDevice(keyEvent);

        boolean isDpadCode = KeyCodeUtils.isDPADCode(keyCode);
        AbstractKeypad customKeypad = mKeyboard.getCustomKeypad();

        if (customKeypad != null && customKeypad.handleKeyEvent(keyEvent)) {
            sendCodesToListener(customKeypad.getPressedCodes());
            // Invalidate the key with code -15, and the custom keypad, when that code was pressed.
            if (customKeypad.getPressedCodes().length > 0 && customKeypad.getPressedCodes()[0] == -15) {
                invalidateKey(mKeyboard.getKeyForCode(-15));
                markRegionAsDirty(mCustomKeypadArea);
            }
        } else if (offerKeyToInputField(keyCode, keyEvent)) {
            return true;
        } else if (isDpadCode) {
            if (KeyCodeUtils.isSelectCode(keyCode)) {
                oldFocusKey = mKeyboard.getFocusedKey();
                tryToPressKey(oldFocusKey, keyEvent);
            } else {
                oldFocusKey = mKeyboard.getFocusedKey();
                mKeyboard.onFocusChanged(keyEvent);

                // Only a real focus change repaints the old key and announces the selection; the
                // new focused key is repainted either way.
                if (oldFocusKey != mKeyboard.getFocusedKey()) {
                    invalidateKey(oldFocusKey);
                    if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
                        AccessibilityEvent e = AccessibilityUtils.createAccessibilityEvent(
                                mVirtualViewContainer, KEYS_AREA_NODE_ID,
                                AccessibilityEvent.TYPE_VIEW_SELECTED);
                        AccessibilityUtils.sendAccessibilityEvent(mVirtualViewContainer,e);
                    }
                }
                invalidateKey(mKeyboard.getFocusedKey());
            }
        } else {
            Key key = mKeyboard.getKeyForShortcut(keyEvent);
            if (!tryToPressKey(key, keyEvent)) {
                key = mKeyboard.getKeyForCode(keyEvent.getUnicodeChar());
                if (key != null) {
                    highlightKey(key);
                }
                return false;
            }
        }

        // Remembered for onKeyUp, which after a layout switch only handles the release while focus
        // is still on this key.
        mLastKey = mKeyboard.getFocusedKey();
        return true;
    }

    /**
     * Handles a release unless the keyboard is missing, the custom keypad consumes it, or a layout
     * switch happened and focus moved off mLastKey. D-pad and media keys go to the input field
     * first; select then releases the focused key. Other keys release their shortcut key or, with
     * neither shortcut key nor keypad, the key matching the event's character, and then return
     * false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        AbstractKeypad customKeypad = mKeyboard == null ? null : mKeyboard.getCustomKeypad();
        if (mKeyboard != null && (!mAbortKey || mLastKey == mKeyboard.getFocusedKey())
                && (customKeypad == null || !customKeypad.handleKeyEvent(keyEvent))) {
            boolean isDpadCode = KeyCodeUtils.isDPADCode(keyCode);
            if ((isDpadCode || KeyCodeUtils.isMediaCode(keyCode))
                    && offerKeyToInputField(keyCode, keyEvent)) {
                return true;
            }
            if (isDpadCode) {
                if (KeyCodeUtils.isSelectCode(keyCode)) {
                    tryToCancelRepeatedKey(mKeyboard.getFocusedKey());
                }
            } else {
                Key key = mKeyboard.getKeyForShortcut(keyEvent);
                if (!tryToCancelRepeatedKey(key)) {
                    key = mKeyboard.getKeyForCode(keyEvent.getUnicodeChar());
                    if (key != null) {
                        unhighlightKey(key);
                    }
                    mLastKey = null;
                    return false;
                }
            }

            mLastKey = null;
        }

        return true;
    }

    /**
     * The keyboard is shown again: its keys are drawn afresh and accessibility is told.
     */
    public void onKeyboardShow() {
        invalidateAllKeys();
        sendWindowContentChangedEvent();
    }

    /**
     * Hiding resets input, keyboard state, marquee and dimming through reset.
     */
    public void onKeyboardHide() {
        reset();
    }

    /**
     * The keyboard and the completion view are positioned before the FrameLayout lays out its
     * children.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        if (mKeyboard != null) {
            mKeyboard.onLayout();
        }

        if (mInputView != null) {
            layoutInputView();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Measures to the keyboard's own size unless the offered size is smaller than that plus 10, in
     * which case the offered size is used; the spec mode is not consulted. Example: an own width
     * of 700 with 705 offered gives 705, and with 720 offered gives 700.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        recalculateAreas();

        Rect bound = getMeasuredBounds();
        int width = bound.width();
        int height = bound.height();

        width = MeasureSpec.getSize(widthMeasureSpec) < width + 10 ? MeasureSpec
                .getSize(widthMeasureSpec) : width;
        height = MeasureSpec.getSize(heightMeasureSpec) < height + 10 ? MeasureSpec
                .getSize(heightMeasureSpec) : height;
        setMeasuredDimension(width, height);

        // Remeasures the header label with the shared paint as it stands at this moment, for the
        // marquee overflow test.
        if (mOptionsChanged) {
            mOptionsChanged = false;
            String labelTextWithMarquee = String.valueOf(mOptions.getLabel());
            mHeaderLabelWidth = getPaint().measureText(labelTextWithMarquee);
        }
    }

    /**
     * Updates the voice hint after options change while the keyboard is on screen. A disabled hint
     * stops any running animation and resets all hints. An enabled one cancels an animation
     * running for another layout's hint, settles the other layouts' hints, and starts its own
     * animation only while its offset is still 0.
     */
    public void onOptionsChangedWhileNoticeable() {
        if (mVoiceHintAnimatorSet == null || mKeyboard == null
                || mKeyboard.getFooter() == null
                || mKeyboard.getFooter().getVoiceHint() == null) {
            return;
        }

        VoiceHint voiceHint = mKeyboard.getFooter().getVoiceHint();
        if (!voiceHint.isEnabled()) {
            if (mAnimatedVoiceHint != null) {
                mVoiceHintAnimatorSet.cancel();
                mAnimatedVoiceHint.reset();
                mAnimatedVoiceHint = null;
            }
            resetVoiceHint();
            return;
        }

        if (voiceHint != mAnimatedVoiceHint && mAnimatedVoiceHint != null) {
            mVoiceHintAnimatorSet.cancel();
            mAnimatedVoiceHint.reset();
            mAnimatedVoiceHint = null;
        }
        setVoiceHintFinalAppearance();

        if (voiceHint.getVerticalOffset() == 0) {
            maybeStartVoiceHintAnimation();
        }
    }

    /**
     * Touch support: a down inside a key focuses it and replays it as a D-pad center down, and an
     * up is passed straight to the action listener as a D-pad center up. Downs that hit no key
     * return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean success = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (mKeyboard != null) {
                Rect keysArea = getKeysArea();
                int x = ((int) motionEvent.getX()) - keysArea.left;
                int y = ((int) motionEvent.getY()) - keysArea.top;
                Key keyLayout = mKeyboard.getKeyAt(x, y);
                if (keyLayout != null) {
                    Key oldFocusKey = mKeyboard.getFocusedKey();
                    mKeyboard.setFocusedKey(keyLayout);
                    invalidateKey(oldFocusKey);
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
                    onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, keyEvent);
                    success = true;
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (mKeyboardActionListener != null) {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
                mKeyboardActionListener.onKeyUp(keyEvent);
                success = true;
            }
        }

        return success;
    }

    /**
     * Cancels and resets the voice hint animation when the window is hidden. When shown with an
     * enabled hint, it starts the animation if one is pending and settles the hints of the other
     * layouts; in every other case all hints are reset.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (mVoiceHintAnimatorSet == null || mKeyboard == null
                || mKeyboard.getFooter() == null
                || mKeyboard.getFooter().getVoiceHint() == null) {
            return;
        }

        if (visibility != View.VISIBLE) {
            if (mAnimatedVoiceHint != null) {
                mVoiceHintAnimatorSet.cancel();
                mAnimatedVoiceHint.reset();
                mAnimatedVoiceHint = null;
            }
        } else {
            if (mKeyboard.getFooter().getVoiceHint().isEnabled()) {
                maybeStartVoiceHintAnimation();
                setVoiceHintFinalAppearance();
                return;
            }
            mAnimatedVoiceHint = null;
        }
        resetVoiceHint();
    }

    public void renderEmailCandidates() {
        mInputView.showEmails(true);
    }

    /**
     * Clears the input view, the keyboard and the marquee state, including a pending marquee post.
     * It then undims the keys and notifies accessibility.
     */
    public void reset() {
        if (mInputView != null) {
            mInputView.reset();
        }

        if (mKeyboard != null) {
            mKeyboard.reset();
        }

        mHeaderLabelStartTimeMillis = 0;
        mIsMarqueePending = false;
        removeCallbacks(mStartHeaderLabelMarqueeRunnable);

        setKeysDimmed(false);
        sendWindowContentChangedEvent();
    }

    /**
     * Moves focus to the visible, enabled key with the given code and repaints the old and new
     * keys. Otherwise it returns false and leaves focus alone.
     */
    public boolean setFocusedKey(int code) {
        if (mKeyboard != null) {
            Key oldFocusKey = mKeyboard.getFocusedKey();
            Key key = mKeyboard.getKeyForCode(code);
            if (key != null && key.isVisible() && key.isEnabled()) {
                mKeyboard.setFocusedKey(key);
                invalidateKey(key);
                if (oldFocusKey != null) {
                    invalidateKey(oldFocusKey);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the edit text between hidden and plain display and puts the cursor at the end.
     * Nothing happens without a keyboard.
     */
    public void setInputConcealed(boolean isConcealed) {
        if (mKeyboard != null) {
            mExtractEditText
                    .setTransformationMethod(isConcealed ? PasswordTransformationMethod.getInstance()
                            : HideReturnsTransformationMethod.getInstance());
            final int length = mExtractEditText.length();
            mExtractEditText.setSelection(length, length);
        }
    }

    /**
     * Takes effect only if set before onCreateExtractTextView first inflates the view.
     */
    public void setInputFieldResId(int completionViewResId) {
        mCompletionViewResId = completionViewResId;
    }

    /**
     * Sets the keyboard to display in this view.
     * @param keyboard the keyboard to set.
     */
    public void setKeyboard(AmazonKeyboard keyboard) {
        setKeyboardLayouts(keyboard);
    }

    /**
     * Replaces the held layouts, skipping nulls, and prepares each one: device mode, key state,
     * this view as parent, error state from the options, and the keypad's device mode. The first
     * layout then gets its focus reset and becomes current with fromStart set. An empty or null
     * argument only clears the list.
     */
    public void setKeyboardLayouts(AmazonKeyboard... keyboardLayouts) {
        mKeyboardLayouts.clear();

        if (keyboardLayouts == null || keyboardLayouts.length <= 0) {
            return;
        }

        for (AmazonKeyboard keyboard : keyboardLayouts) {
            if (keyboard == null) {
                continue;
            }
            mKeyboardLayouts.add(keyboard);
        }

        for (AmazonKeyboard keyboard : mKeyboardLayouts) {
            keyboard.setCurrentDevice(mCurrentDevice);
            keyboard.resetKeysState();
            keyboard.setParentView(this);
            HeaderFooter header = keyboard.getHeader();
            if (header != null) {
                header.setError(mOptions.hasErrorMsg());
            }
            HeaderFooter footer = keyboard.getFooter();
            if (footer != null) {
                footer.setError(mOptions.hasErrorMsg());
            }
            AbstractKeypad keypad = keyboard.getCustomKeypad();
            if (keypad != null) {
                keypad.setCurrentDevice(mCurrentDevice);
            }
        }

        if (mKeyboardLayouts.isEmpty()) {
            return;
        }

        // Start with the first layout specified
        mKeyboardLayouts.get(0).resetFocus();
        switchLayouts(0, true);
    }

    /**
     * Dimming is applied while drawing, so the whole view is repainted.
     */
    public void setKeysDimmed(boolean dimmed) {
        mKeysDimmed = dimmed;
        invalidateAllKeys();
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        mKeyboardActionListener = listener;
    }

    public void setOnUnhandledKeyListener(IOnUnhandledKeyListener listener) {
        mOnUnhandledKeyListener = listener;
    }

    /**
     * Replaces the options with ones read from the editor info. With a keyboard present, it flags
     * the label for remeasuring, requests layout and updates the error state on all layouts. It
     * also restyles the input field and passes the options as a bundle, together with the current
     * text, to the custom keypad, then repaints everything.
     */
    public void setOptionsFromBundle(EditorInfo editorInfo) {
        mOptions = new InputExtras(getContext(), editorInfo);

        if (mKeyboard != null) {
            mOptionsChanged = true;
            requestLayout();

            boolean hasErrorMsg = mOptions.hasErrorMsg();

            for (AmazonKeyboard keyboard : mKeyboardLayouts) {
                HeaderFooter header = keyboard.getHeader();
                if (header != null) {
                    header.setError(hasErrorMsg);
                }

                HeaderFooter footer = keyboard.getFooter();
                if (footer != null) {
                    footer.setError(hasErrorMsg);
                }
            }

            if (mInputView != null && mKeyboard.getHeader() != null
                    && mKeyboard.getHeader().getInputField() != null) {
                mKeyboard.getHeader().getInputField().styleInputView();
            }

            AbstractKeypad keypad = mKeyboard.getCustomKeypad();
            if (keypad != null) {
                String input = mExtractEditText == null || mExtractEditText.getText() == null
                        ? ""
                        : mExtractEditText.getText().toString();
                keypad.configureFromBundle(getContext(), mOptions.toBundle(), input);
            }
            sendWindowContentChangedEvent();
            invalidateAllKeys();
        }
    }

    public boolean setShifted(boolean shifted) {
        return setShifted(shifted, true);
    }

    /**
     * Shifts every layout together, so switching layouts keeps the shift state. The results are
     * OR-ed, so a change in any layout counts, and all keys are repainted only on a change and
     * when asked to.
     */
    public boolean setShifted(boolean shifted, boolean invalidateKeys) {
        boolean shiftChanged = false;

        for (AmazonKeyboard keyboard : mKeyboardLayouts) {
            shiftChanged |= keyboard.setShifted(shifted);
        }

        if (shiftChanged && invalidateKeys) {
            invalidateAllKeys();
        }

        return shiftChanged;
    }

    /**
     * Starts a pending voice hint animation when the keyboard becomes noticeable; becoming
     * unnoticeable stops nothing.
     */
    public void setUserNoticeable(boolean userNoticeable) {
        if (mUserNoticeable == userNoticeable) {
            return;
        }

        mUserNoticeable = userNoticeable;
        if (mUserNoticeable) {
            maybeStartVoiceHintAnimation();
        }
    }

    @Override
    public ActionMode startActionModeForChild(View child, ActionMode.Callback callback) {
        // Prevent action mode (i.e. cut, copy, paste) in the keyboard.
        return null;
    }

    /**
     * Invokes switchLayouts(index, false).
     */
    public void switchLayouts(int index) {
        switchLayouts(index, false);
    }

    /**
     * Switches to the keyboard at the specified index in mKeyboardLayouts.
     * fromStart indicates whether focus is reset on the new layout instead of
     * being carried over from the old one.
     */
    public void switchLayouts(int index, boolean fromStart) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= mKeyboardLayouts.size()) {
            return;
        }

        AmazonKeyboard oldKeyboard = mKeyboard;
        final AmazonKeyboard newKeyboard = mKeyboardLayouts.get(index);

        // register custom input listener
        if (newKeyboard.getCustomKeypad() != null) {
            // A task-finished listener is registered with the new layout's keypad on every call,
            // even when that layout is already current. It forwards a non-empty "KEYCODE_KEY" int
            // array from the result bundle as key codes.
            newKeyboard.getCustomKeypad()
                    .registerOnKeypadTaskFinishListener(
                            new AbstractKeypad.OnKeypadTaskFinishListener() {
                                @Override
                                public void onFinish(Bundle bundle) {
                                    int[] codes = bundle.getIntArray("KEYCODE_KEY");
                                    if (codes != null && codes.length > 0) {
                                        sendCodesToListener(codes);
                                    }
                                }

                            });
        }

        // Focus on the new layout: if the completion view holds focus, the layout gets no focused
        // key; if starting fresh or nothing was shown before, focus resets. Otherwise focus goes
        // to the key for the old key's next-focus code or, failing that, the key at the same
        // position, keeping its pressed state, and resets if neither exists.
        if (newKeyboard != oldKeyboard) {
            // The old layout's input field gives up the shared completion view before the new
            // layout's field takes it.
            if (mKeyboard != null && mKeyboard.getHeader() != null
                    && mKeyboard.getHeader().getInputField() != null) {
                mKeyboard.getHeader().getInputField().setCompletionView(null);
            }
            mKeyboard = newKeyboard;

            if (mInputView != null && newKeyboard.getHeader() != null
                    && newKeyboard.getHeader().getInputField() != null) {
                newKeyboard.getHeader().getInputField().setCompletionView(mInputView);
                newKeyboard.getHeader().getInputField().styleInputView();
            }
            if (mInputView != null && newKeyboard.getHeader() != null
                    && newKeyboard.getHeader().getInputField() != null
                    && mInputView.hasAcceptedFocus()) {
                invalidateKey(newKeyboard.getFocusedKey());
                newKeyboard.setFocusedKey(null);
            } else if (fromStart || oldKeyboard == null) {
                invalidateKey(newKeyboard.getFocusedKey());
                newKeyboard.resetFocus();
                invalidateKey(newKeyboard.getFocusedKey());
            } else {
                Key targetKey = null;
                Key oldFocusedKey = oldKeyboard.getFocusedKey();
                if (oldFocusedKey != null) {
                    boolean isPressed = oldFocusedKey.isPressed();
                    int codeForNextState = oldFocusedKey.getCodeForNextFocus();
                    tryToCancelRepeatedKey(oldFocusedKey);
                    targetKey = newKeyboard.getKeyForCode(codeForNextState);
                    if (targetKey == null) {
                        targetKey = newKeyboard.getKeyAtSamePositionAs(oldFocusedKey);
                    }
                    if (targetKey != null) {
                        newKeyboard.setFocusedKey(targetKey);
                        if (isPressed) {
                            newKeyboard.onKeyPressed(targetKey);
                        }
                    }
                }
                if (targetKey == null) {
                    invalidateKey(newKeyboard.mFocusedKey);
                    newKeyboard.resetFocus();
                    invalidateKey(newKeyboard.mFocusedKey);
                }
            }
        }

        if (mKeyboard != null) {
            mLastKey = newKeyboard.getFocusedKey();
        }
        requestLayout();

        // Forces a buffer rebuild on the next draw and marks the current press as aborted, so
        // onKeyUp ignores its release unless focus stays on mLastKey.
        mKeyboardChanged = true;
        mAbortKey = true;
        if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
            mAccessibilityDelegate.switchLayouts();
        }
        sendWindowContentChangedEvent();
    }

    /**
     * Highlights the key and, if it is enabled and either visible or accepting shortcuts, sends
     * its codes at once for the first event. Further repeats of a repeatable key are queued for
     * the idle handler, and the count restarts when a different key starts repeating. Any non-null
     * key counts as handled even if nothing was sent; without a key, a select event goes to the
     * custom keypad.
     */
    public boolean tryToPressKey(Key key, KeyEvent keyEvent) {
        if (key != null) {
            highlightKey(key);
            if (key.isEnabled() && (key.isVisible() || key.isAlwaysAcceptShortcut())) {
                // Example: a held key giving repeat counts 0, 1, 2 sends once now and queues two
                // repeats, delivered on the next two idle passes.
                if (keyEvent.getRepeatCount() == 0) {
                    sendKeyToListener(key);
                } else if (key.isRepeatable()) {
                    if (mPressedKey != key) {
                        mPendingRepeatCount = 0;
                        mPressedKey = key;
                    }
                    mPendingRepeatCount++;
                }
            }
            return true;
        }
        AbstractKeypad keypad = mKeyboard.getCustomKeypad();
        if (keypad != null) {
            if (KeyCodeUtils.isSelectCode(keyEvent.getKeyCode())
                    && keypad.onSelectionPressed(keyEvent.getRepeatCount())) {
                markRegionAsDirty(mCustomKeypadArea);
                sendCodesToListener(keypad.getPressedCodes());
                return true;
            }
        }
        return false;
    }

    /*
     * Nested Interfaces
     */

    /**
     * Listener for virtual keyboard events.
     */
    public interface OnKeyboardActionListener {
        public void commitText();

        public void moveComposingRegionEnd(boolean moveToLast);

        public void onCandidateSelected(int index);

        /**
         * Called when the user presses a key on the virtual keyboard.
         *
         * @param codes
         *            the codes of the pressed key.
         */
        public void onKey(int codes[]);

        public void onKeyUp(KeyEvent keyEvent);
    }

    /**
     * Receives key events that the view hierarchy did not handle.
     */
    public interface IOnUnhandledKeyListener {
        public boolean onUnhandledKey(KeyEvent event);
    }

    /**
     * Options for the current input field, read from an EditorInfo's label, hint and extras or
     * from a Bundle, and written back by toBundle under the same keys. Images are loaded lazily
     * from bytes or from another package's resource. The context is held weakly, so these options
     * do not keep it alive.
     */
    public static class InputExtras extends InputParams {
        private final WeakReference<Context> mContext;

        private Drawable mLabelIcon;
        private Rect mLabelIconBleed;
        private String mLabel;
        private String mHint;
        private String mDescription;
        private String mErrorMsg;
        private int mFieldNumber;
        private int mFieldCount;
        private boolean mHideFieldNumber;
        private int mMinimumCharCount;
        private int mMaximumCharCount;

        private ArrayList<String> mOptions;

        private String mImagePackageName;
        private int mImageId;
        private byte[] mImageBytes;
        private Drawable mImage;
        /**
         * -1 means the image size has not been read yet.
         */
        private int mImageWidth = -1;
        private int mImageHeight = -1;

        private boolean[] mEnablePickers;
        private String[] mPickerTitles;
        private String mDatePattern;
        private boolean mIs24HourView;
        private long[] mInitialDates;
        private long[] mDateRanges;

        public InputExtras() {
            this(null);
        }

        /**
         * Every field starts unset: null, -1 for counts and positions, 0 for the image ID, and an
         * empty option list.
         */
        public InputExtras(Context context) {
            mContext = new WeakReference<Context>(context);

            mOptions = new ArrayList<String>();

            mLabelIconBleed = new Rect();

            mLabelIcon = null;
            mLabel = null;
            mHint = null;
            mDescription = null;
            mErrorMsg = null;
            mFieldNumber = -1;
            mFieldCount = -1;
            mHideFieldNumber = false;
            mMinimumCharCount = -1;
            mMaximumCharCount = -1;

            mImagePackageName = null;
            mImageId = 0;
            mImageBytes = null;
            mImage = null;

            mImageWidth = -1;
            mImageHeight = -1;

            mEnablePickers = null;
            mPickerTitles = null;
            mDatePattern = null;

            mIs24HourView = false;
            mInitialDates = null;
            mDateRanges = null;
        }

        public InputExtras(Context context, Bundle bundle) {
            this(context);
            initializeFromBundle(bundle);
        }

        /**
         * The label comes from the editor info's label, else from its field name; the extras may
         * then override label and hint.
         */
        public InputExtras(Context context, EditorInfo editorInfo) {
            this(context);
            if (editorInfo != null) {
                String label = null;
                if (editorInfo.label != null) {
                    label = editorInfo.label.toString();
                } else if (editorInfo.fieldName != null) {
                    label = editorInfo.fieldName;
                }
                if (label != null) {
                    mLabel = label;
                }

                if (editorInfo.hintText != null) {
                    mHint = editorInfo.hintText.toString();
                }

                initializeFromBundle(editorInfo.extras);
            }
        }

        /**
         * Label and hint keep their current values when absent from the bundle, but every other
         * field falls back to its default, so a bundle replaces rather than merges them. A stock
         * icon name wins over an icon path. "options" replaces the list when it is a String array
         * but is appended when it is an ArrayList. A null bundle changes nothing.
         */
        private void initializeFromBundle(Bundle bundle) {
            if (bundle != null) {
                mLabel = bundle.getString("label", mLabel);
                mHint = bundle.getString("hint", mHint);
                mDescription = bundle.getString("description", null);
                mErrorMsg = bundle.getString("errorMessage", null);
                mFieldNumber = bundle.getInt("fieldNumber", -1);
                mFieldCount = bundle.getInt("fieldCount", -1);
                mHideFieldNumber = bundle.getBoolean("hideFieldNumber");
                mMinimumCharCount = bundle.getInt("minimumCharCount", -1);
                mMaximumCharCount = bundle.getInt("maximumCharCount", -1);
                mImagePackageName = bundle.getString("imagePackageName", null);
                mImageId = bundle.getInt("imageId", -1);
                mImageBytes = bundle.getByteArray("imageBytes");
                mDatePattern = bundle.getString("datePattern", "");
                mIs24HourView = bundle.getBoolean("is24HourView", false);
                mEnablePickers = bundle.getBooleanArray("enablePicker");
                mPickerTitles = bundle.getStringArray("pickerTitle");
                mInitialDates = bundle.getLongArray("initialDates");
                mDateRanges = bundle.getLongArray("dateRanges");

                String wellKnownIcon = bundle.getString("labelIcon", null);
                if (wellKnownIcon != null) {
                    // A name not in the stock map gives a null icon, but the stock bleed is still
                    // set.
                    mLabelIcon = sStockLabelIcons.get(wellKnownIcon);
                    mLabelIconBleed.set(KEYBOARD_LABEL_ICON_STOCK_BLEEDING, 0,
                            KEYBOARD_LABEL_ICON_STOCK_BLEEDING, 0);
                } else {
                    wellKnownIcon = bundle.getString("labelIconUri", null);
                    if (wellKnownIcon != null) {
                        mLabelIcon = Drawable.createFromPath(wellKnownIcon);
                    }
                }

                Object extra = bundle.get("options");
                if (extra != null) {
                    if (extra instanceof String[]) {
                        setOptions((String[]) extra);
                    } else if (extra instanceof ArrayList) {
                        mOptions.addAll(bundle.getStringArrayList("options"));
                    }
                }
            }
        }

        /**
         * When bytes are set, reads the image size by decoding only the bounds, without keeping a
         * bitmap. Otherwise it loads the image and takes its intrinsic size. If neither yields a
         * size, the size stays -1 and is tried again on the next request.
         */
        private void readImageSize() {
            if (mImage == null) {
                if (mImageBytes != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeByteArray(mImageBytes, 0, mImageBytes.length, options);

                    mImageWidth = options.outWidth;
                    mImageHeight = options.outHeight;
                    return;
                }
                getImage();
            }

            if (mImage != null) {
                mImageWidth = mImage.getIntrinsicWidth();
                mImageHeight = mImage.getIntrinsicHeight();
            }
        }

        public void addOption(String option) {
            mOptions.add(option);
        }

        public String getDatePattern() {
            return mDatePattern;
        }

        public long[] getDateRanges() {
            return mDateRanges;
        }

        public String getDescription() {
            return mDescription;
        }

        public boolean[] getEnablePickers() {
            return mEnablePickers;
        }

        public String getErrorMsg() {
            return mErrorMsg;
        }

        public int getFieldCount() {
            return mFieldCount;
        }

        public int getFieldNumber() {
            return mFieldNumber;
        }

        /**
         * Formats the field position with a string resource. Returns null when the indicator is
         * hidden or the context has been collected.
         */
        public String getFormIndicator() {
            String mask = null;
            Context context = mContext.get();
            if (context != null) {
                if (isFormIndicatorShown()) {
                    mask = context.getString(R.string.keyboard_page_number_mask, mFieldNumber,
                            mFieldCount);
                }
            }
            return mask;
        }

        public String getHint() {
            return mHint;
        }

        /**
         * Loads and caches the image on first request. Bytes take precedence and are decoded into
         * a bitmap drawable; otherwise a positive image ID with a package name is loaded from that
         * package. The image stays null, and is retried on later calls, if neither source is set
         * or decoding fails.
         */
        public Drawable getImage() {
            if (mImage == null) {
                if (mImageBytes != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(mImageBytes, 0,
                            mImageBytes.length);

                    Drawable drawable = null;
                    Context context = mContext.get();
                    if (bitmap != null && context != null) {
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    mImage = drawable;
                } else if (mImageId > 0 && !TextUtils.isEmpty(mImagePackageName)) {
                    mImage = Utils.drawableFromResource(mContext.get(), mImagePackageName, mImageId);
                }
            }
            return mImage;
        }

        public byte[] getImageBytes() {
            return mImageBytes;
        }

        public int getImageHeight() {
            if (mImageHeight == -1) {
                readImageSize();
            }
            return mImageHeight;
        }

        public int getImageId() {
            return mImageId;
        }

        public String getImagePackageName() {
            return mImagePackageName;
        }

        public int getImageWidth() {
            if (mImageWidth == -1) {
                readImageSize();
            }
            return mImageWidth;
        }

        public long[] getInitialDates() {
            return mInitialDates;
        }

        public String getLabel() {
            return mLabel;
        }

        public Drawable getLabelIcon() {
            return mLabelIcon;
        }

        public Rect getLabelIconBleed() {
            return mLabelIconBleed;
        }

        public int getMaximumCharCount() {
            return mMaximumCharCount;
        }

        public int getMinimumCharCount() {
            return mMinimumCharCount;
        }

        /**
         * Returns null for an index outside the list instead of throwing.
         */
        public String getOptionAt(int index) {
            return (index >= 0 && index < mOptions.size()) ? mOptions.get(index) : null;
        }

        public String[] getOptions() {
            return mOptions.toArray(new String[mOptions.size()]);
        }

        public int getOptionsCount() {
            return mOptions.size();
        }

        public String[] getPickerTitles() {
            return mPickerTitles;
        }

        public boolean hasErrorMsg() {
            return !TextUtils.isEmpty(mErrorMsg);
        }

        public boolean hideFieldNumber() {
            return mHideFieldNumber;
        }

        public boolean is24HourView() {
            return mIs24HourView;
        }

        /**
         * Shown only for a valid position in a multi-field form that does not hide it: 2 of 5 is
         * shown, but 1 of 1 and 6 of 5 are not.
         */
        public boolean isFormIndicatorShown() {
            if (mFieldNumber > 0
                    && mFieldCount > 1
                    && mFieldNumber <= mFieldCount
                    && !mHideFieldNumber) {
                return true;
            }
            return false;
        }

        public void setDatePattern(String datePattern) {
            mDatePattern = datePattern;
        }

        public void setDateRanges(long[] dateRanges) {
            // A null or empty array leaves the ranges unchanged; otherwise a copy is kept.
            if (dateRanges == null || dateRanges.length < 1) {
                return;
            }
            mDateRanges = dateRanges.clone();
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public void setEnablePickers(boolean[] enablePickers) {
            mEnablePickers = enablePickers.clone();
        }

        public void setErrorMsg(String errorMsg) {
            mErrorMsg = errorMsg;
        }

        /**
         * Ignored unless 0 < fieldNumber <= fieldCount, so 3 of 2 or 0 of 4 changes nothing.
         */
        public void setFieldPosition(int fieldNumber, int fieldCount) {
            if (fieldNumber <= fieldCount && fieldNumber > 0) {
                mFieldNumber = fieldNumber;
                mFieldCount = fieldCount;
            }
        }

        public void setHint(String hint) {
            mHint = hint;
        }

        public void setImage(String imagePackageName, int imageId) {
            mImagePackageName = imagePackageName;
            mImageId = imageId;
        }

        public void setImageBytes(byte[] bytes) {
            mImageBytes = bytes;
        }

        public void setInitialDates(long[] initialDates) {
            mInitialDates = initialDates.clone();
        }

        public void setIs24HourView(boolean is24HourView) {
            mIs24HourView = is24HourView;
        }

        public void setLabel(String label) {
            mLabel = label;
        }

        public void setLabelIcon(Drawable labelIcon) {
            mLabelIcon = labelIcon;
        }

        public void setLabelIconBleed(Rect labelIconBleed) {
            mLabelIconBleed = labelIconBleed;
        }

        /**
         * Rejected when a positive minimum is set and the new maximum does not exceed it: with
         * minimum 5, a maximum of 3 or 5 is ignored and 8 is kept.
         */
        public void setMaximumCharCount(int charCount) {
            if (mMinimumCharCount <= 0 || charCount > mMinimumCharCount) {
                mMaximumCharCount = charCount;
            }
        }

        /**
         * Mirror of setMaximumCharCount: rejected when a positive maximum is set and the new
         * minimum is not below it.
         */
        public void setMinimumCharCount(int charCount) {
            if (mMaximumCharCount <= 0 || charCount < mMaximumCharCount) {
                mMinimumCharCount = charCount;
            }
        }

        /**
         * Sets both only when min is strictly below max; equal or inverted pairs change nothing.
         */
        public void setMinimumMaximumCharCount(int minCharCount, int maxCharCount) {
            if (minCharCount < maxCharCount) {
                mMinimumCharCount = minCharCount;
                mMaximumCharCount = maxCharCount;
            }
        }

        /**
         * Copies the given values into a new list.
         */
        public void setOptions(String... options) {
            mOptions = new ArrayList<String>(Arrays.asList(options));
        }

        public void setPickerTitles(String[] pickerTitles) {
            mPickerTitles = pickerTitles.clone();
        }

        /**
         * Writes the options under the keys initializeFromBundle reads. Strings are written only
         * when non-empty, the field position only when valid, counts and the image ID only when
         * positive, and the label icon only when it is one of the stock icons. The date and picker
         * fields are always written, possibly as null.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();

            if (!TextUtils.isEmpty(mLabel)) {
                bundle.putString("label", mLabel);
            }
            if (!TextUtils.isEmpty(mHint)) {
                bundle.putString("hint", mHint);
            }
            if (!TextUtils.isEmpty(mDescription)) {
                bundle.putString("description", mDescription);
            }
            if (!TextUtils.isEmpty(mErrorMsg)) {
                bundle.putString("errorMessage", mErrorMsg);
            }
            if (mFieldCount > 0 && mFieldNumber > 0 && mFieldNumber <= mFieldCount) {
                bundle.putInt("fieldNumber", mFieldNumber);
                bundle.putInt("fieldCount", mFieldCount);
            }
            bundle.putBoolean("hideFieldNumber", mHideFieldNumber);
            if (mMinimumCharCount > 0) {
                bundle.putInt("minimumCharCount", mMinimumCharCount);
            }
            if (mMaximumCharCount > 0) {
                bundle.putInt("maximumCharCount", mMaximumCharCount);
            }

            String labelIcon = null;
            // The stock icon is found by object identity, so an icon loaded from a path is never
            // written.
            if (mLabelIcon != null) {
                for (Map.Entry<String, Drawable> e : sStockLabelIcons.entrySet()) {
                    if (e.getValue() == mLabelIcon) {
                        labelIcon = e.getKey();
                        bundle.putString("labelIcon", labelIcon);
                        break;
                    }
                }
            }

            if (!mOptions.isEmpty()) {
                bundle.putStringArrayList("options", mOptions);
            }

            if (!TextUtils.isEmpty(mImagePackageName)) {
                bundle.putString("imagePackageName", mImagePackageName);
            }

            if (mImageId > 0) {
                bundle.putInt("imageId", mImageId);
            }

            if (mImageBytes != null) {
                bundle.putByteArray("imageBytes", mImageBytes);
            }

            bundle.putString("datePattern", mDatePattern);
            bundle.putBoolean("is24HourView", mIs24HourView);
            bundle.putBooleanArray("enablePicker", mEnablePickers);
            bundle.putStringArray("pickerTitle", mPickerTitles);
            bundle.putLongArray("initialDates", mInitialDates);
            bundle.putLongArray("dateRanges", mDateRanges);

            return bundle;
        }
    }

    /**
     * Accessibility delegate of the virtual container. It hands out one lazily created node
     * provider for that container only, and forwards key invalidations and layout switches once
     * the provider exists.
     */
    private static class AKVAccessibilityDelegate extends AccessibilityDelegate {
        private final AmazonKeyboardView mKeyboardView;
        private final Context mContext;
        private ViewGroup mVirtualViewContainer;

        private AKVAccessibilityNodeProvider mAccessibilityNodeProvider;

        public AKVAccessibilityDelegate(AmazonKeyboardView view, Context context,
                ViewGroup virtualViewContainer) {
            mKeyboardView = view;
            mContext = context;
            mVirtualViewContainer = virtualViewContainer;
        }

        @Override
        public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
            if (host == mVirtualViewContainer) {
                if (mAccessibilityNodeProvider == null) {
                    mAccessibilityNodeProvider = new AKVAccessibilityNodeProvider(mKeyboardView,
                            mContext, mVirtualViewContainer);
                }
                return mAccessibilityNodeProvider;
            }
            return null;
        }

        public void invalidateKeyForAccessibility(Key key) {
            if (mAccessibilityNodeProvider == null) {
                return;
            }
            mAccessibilityNodeProvider.invalidateKeyForAccessibility(key);
        }

        public void switchLayouts() {
            if (mAccessibilityNodeProvider != null) {
                mAccessibilityNodeProvider.switchLayouts();
            }
        }

    }

    /**
     * Exposes the keyboard as a tree of virtual nodes under the container: a root with header,
     * custom keypad, keys area and footer children, header children for label and form indicator,
     * and one node per visible key. mKeyMap maps each visible key of the current layout to its ID
     * and is rebuilt by switchLayouts.
     */
    private static class AKVAccessibilityNodeProvider extends AccessibilityNodeProvider {
        private final AmazonKeyboardView mKeyboardView;
        private final Context mContext;
        private final HashMap<Key,Integer> mKeyMap;
        private final ViewGroup mVirtualViewContainer;

        /**
         * ID of the node that holds accessibility focus, or View.NO_ID after focus was cleared; it
         * starts at the host.
         */
        private int mAccessibilityFocusedVirtualViewId;

        public AKVAccessibilityNodeProvider(AmazonKeyboardView view, Context context,
                ViewGroup virtualViewContainer) {
            mVirtualViewContainer = virtualViewContainer;
            mKeyboardView = view;
            mContext = context;
            mAccessibilityFocusedVirtualViewId = HOST_VIEW_ID;
            mKeyMap = new HashMap<Key, Integer>();
            switchLayouts();


            // Wraps any focus listener already on the keyboard view so it still runs. On gaining
            // focus after having lost it, accessibility focus is announced on the node of the
            // currently focused key.
            final OnFocusChangeListener legacyOnFocusChangeListener = view.getOnFocusChangeListener();
            view.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (legacyOnFocusChangeListener != null) {
                        legacyOnFocusChangeListener.onFocusChange(v, hasFocus);
                    }

                    if (!hasFocus) {
                        mKeyboardView.mKeyboardFocused = false;
                    }

                    if (hasFocus && !mKeyboardView.mKeyboardFocused) {
                        if (AccessibilityUtils.isAccessibilityEnabled(mContext)) {
                            AccessibilityEvent e = AccessibilityUtils.createAccessibilityEvent(
                                    mVirtualViewContainer,
                                    mKeyMap.get(mKeyboardView.getKeyboard().getFocusedKey()),
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            AccessibilityUtils.sendAccessibilityEvent(mVirtualViewContainer, e);
                        }
                        mKeyboardView.mKeyboardFocused = true;
                    }
                }
            });
        }

        /**
         * Offers clearing focus on the node that has accessibility focus and taking focus on every
         * other node.
         */
        private void addAccessibilityFocusActions(AccessibilityNodeInfo info, int virtualViewId) {
            info.addAction(virtualViewId == mAccessibilityFocusedVirtualViewId
                    ? AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS
                    : AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
        }

        /**
         * Footer node covering the footer area, with the error message as its text when there is
         * one. Bounds are given in view coordinates and, shifted by the view's screen position, in
         * screen coordinates; the other area nodes follow the same pattern.
         */
        private AccessibilityNodeInfo createFooterNode() {
            AccessibilityNodeInfo footerNodeInfo = AccessibilityNodeInfo.obtain();
            footerNodeInfo.setSource(mVirtualViewContainer, FOOTER_NODE_ID);
            footerNodeInfo.setEnabled(true);
            footerNodeInfo.setParent(mVirtualViewContainer);
            footerNodeInfo.setPackageName(mKeyboardView.getContext().getPackageName());
            footerNodeInfo.setClassName(HeaderFooter.class.getName());

            Rect footerArea = new Rect(mKeyboardView.getFooterArea());
            footerNodeInfo.setBoundsInParent(footerArea);
            int[] topLeft = new int[2];
            mKeyboardView.getLocationOnScreen(topLeft);
            footerArea.offset(topLeft[0], topLeft[1]);
            footerNodeInfo.setBoundsInScreen(footerArea);
            footerNodeInfo.setVisibleToUser(true);

            String description = mKeyboardView.getOptions().getErrorMsg();
            if (description != null) {
                footerNodeInfo.setText(description);
            }

            return footerNodeInfo;
        }

        /**
         * Form indicator node, a child of the header, whose spoken text states the field number
         * and count.
         */
        private AccessibilityNodeInfo createHeaderFormIndicatorNode() {
            AccessibilityNodeInfo formIndicatorNodeInfo = AccessibilityNodeInfo.obtain();
            formIndicatorNodeInfo.setSource(mVirtualViewContainer, HEADER_FORM_INDICATOR_ID);
            formIndicatorNodeInfo.setEnabled(true);
            formIndicatorNodeInfo.setParent(mVirtualViewContainer, HEADER_NODE_ID);
            formIndicatorNodeInfo.setPackageName(mKeyboardView.getContext().getPackageName());
            formIndicatorNodeInfo.setClassName(TextView.class.getName());

            Rect headerFormIndicatorArea = new Rect(mKeyboardView.mHeaderFormIndicator);
            formIndicatorNodeInfo.setBoundsInParent(headerFormIndicatorArea);
            int[] topLeft = new int[2];
            mKeyboardView.getLocationOnScreen(topLeft);
            headerFormIndicatorArea.offset(topLeft[0], topLeft[1]);
            formIndicatorNodeInfo.setBoundsInScreen(headerFormIndicatorArea);
            formIndicatorNodeInfo.setVisibleToUser(true);

            formIndicatorNodeInfo.setContentDescription(
                    mKeyboardView.getContext().getString(
                    R.string.keyboard_form_indicator_content_description,
                    mKeyboardView.mOptions.mFieldNumber,
                    mKeyboardView.mOptions.mFieldCount));
            return formIndicatorNodeInfo;
        }

        /**
         * Label node, a child of the header, whose text is the full header label rather than the
         * scrolled or ellipsized form.
         */
        private AccessibilityNodeInfo createHeaderLabelNode() {
            AccessibilityNodeInfo labelNodeInfo = AccessibilityNodeInfo.obtain();
            labelNodeInfo.setSource(mVirtualViewContainer, HEADER_LABEL_NODE_ID);
            labelNodeInfo.setEnabled(true);
            labelNodeInfo.setParent(mVirtualViewContainer, HEADER_NODE_ID);
            labelNodeInfo.setPackageName(mKeyboardView.getContext().getPackageName());
            labelNodeInfo.setClassName(TextView.class.getName());

            Rect headerLabelArea = new Rect(mKeyboardView.getHeaderLabelArea());
            labelNodeInfo.setBoundsInParent(headerLabelArea);
            int[] topLeft = new int[2];
            mKeyboardView.getLocationOnScreen(topLeft);
            headerLabelArea.offset(topLeft[0], topLeft[1]);
            labelNodeInfo.setBoundsInScreen(headerLabelArea);
            labelNodeInfo.setVisibleToUser(true);

            labelNodeInfo.setText(mKeyboardView.mOptions.mLabel);
            return labelNodeInfo;
        }

        /**
         * Header node. The form indicator and the label are listed as children only when they are
         * shown.
         */
        private AccessibilityNodeInfo createHeaderNode() {
            AmazonKeyboard keyboard = mKeyboardView.getKeyboard();
            AccessibilityNodeInfo headerNodeInfo = AccessibilityNodeInfo.obtain();
            headerNodeInfo.setSource(mVirtualViewContainer, HEADER_NODE_ID);
            headerNodeInfo.setEnabled(true);
            headerNodeInfo.setParent(mVirtualViewContainer);
            headerNodeInfo.setPackageName(mKeyboardView.getContext().getPackageName());
            headerNodeInfo.setClassName(HeaderFooter.class.getName());

            Rect headerArea = new Rect(mKeyboardView.getHeaderArea());
            headerNodeInfo.setBoundsInParent(headerArea);
            int[] topLeft = new int[2];
            mKeyboardView.getLocationOnScreen(topLeft);
            headerArea.offset(topLeft[0], topLeft[1]);
            headerNodeInfo.setBoundsInScreen(headerArea);
            headerNodeInfo.setVisibleToUser(true);

            if (mKeyboardView.mOptions.isFormIndicatorShown()) {
                headerNodeInfo.addChild(mVirtualViewContainer, HEADER_FORM_INDICATOR_ID);
            }
            if (keyboard != null && keyboard.getHeader().getLabel() != null
                    && !TextUtils.isEmpty(mKeyboardView.mOptions.mLabel)) {
                headerNodeInfo.addChild(mVirtualViewContainer, HEADER_LABEL_NODE_ID);
            }
            return headerNodeInfo;
        }

        /**
         * Builds the node for a key ID, or null when the ID maps to no key of the current layout.
         * The content description falls back to the label, and the selected state mirrors keyboard
         * focus. The screen bounds are the key's bounds offset by the keys area and the view's
         * screen position.
         */
        private AccessibilityNodeInfo createKeyNode(int virtualViewId) {
            Key key = getKeyFromVirtualViewId(virtualViewId);
            if (key == null) {
                return null;
            }

            AccessibilityNodeInfo keyNodeInfo = AccessibilityNodeInfo.obtain();
            keyNodeInfo.setSource(mVirtualViewContainer, virtualViewId);
            keyNodeInfo.setParent(mVirtualViewContainer, KEYS_AREA_NODE_ID);
            keyNodeInfo.setPackageName(mKeyboardView.getContext().getPackageName());
            keyNodeInfo.setClassName(Key.class.getName());
            keyNodeInfo.setEnabled(key.mEnabled);
            CharSequence keyDescription = key.getContentDescription();
            if (keyDescription == null) {
                keyDescription = key.getLabel();
            }
            keyNodeInfo.setContentDescription(keyDescription);
            keyNodeInfo.setVisibleToUser(key.mVisible);
            keyNodeInfo.setSelected(key.mFocused);

            Rect keys = new Rect(mKeyboardView.getKeysArea());
            int[] topLeft = new int[2];
            mKeyboardView.getLocationOnScreen(topLeft);

            keys.offset(topLeft[0], topLeft[1]);

            Rect bounds = key.getBounds();
            bounds.offset(keys.left, keys.top);

            keyNodeInfo.setBoundsInScreen(bounds);
            addAccessibilityFocusActions(keyNodeInfo, virtualViewId);
            keyNodeInfo.setClickable(true);
            return keyNodeInfo;
        }

        /**
         * Keypad node, or null without a keyboard or keypad; the keypad may add its own details
         * through onAccessibilityNodeInfoCreated.
         */
        private AccessibilityNodeInfo createKeypadAreaNode() {
            if (mKeyboardView.getKeyboard() == null) {
                return null;
            }

            AccessibilityNodeInfo keypadNodeInfo = null;

            AbstractKeypad keypad = mKeyboardView.getKeyboard().getCustomKeypad();
            if (keypad != null) {
                keypadNodeInfo = AccessibilityNodeInfo.obtain();
                keypadNodeInfo.setSource(mVirtualViewContainer, CUSTOM_KEYPAD_AREA_NODE_ID);
                keypadNodeInfo.setEnabled(true);
                keypadNodeInfo.setFocused(keypad.hasFocus());
                keypadNodeInfo.setParent(mVirtualViewContainer);
                keypadNodeInfo.setPackageName(mKeyboardView.getContext().getPackageName());
                keypadNodeInfo.setClassName(AbstractKeypad.class.getName());

                Rect keys = new Rect(mKeyboardView.getCustomKeypadArea());
                keypadNodeInfo.setBoundsInParent(keys);
                int[] topLeft = new int[2];
                mKeyboardView.getLocationOnScreen(topLeft);
                keys.offset(topLeft[0], topLeft[1]);
                keypadNodeInfo.setBoundsInScreen(keys);
                keypadNodeInfo.setVisibleToUser(true);

                keypad.onAccessibilityNodeInfoCreated(mVirtualViewContainer, keypadNodeInfo);
            }

            return keypadNodeInfo;
        }

        /**
         * Keys area node. Its extras carry a spoken description of the layout type, and each
         * visible key is listed as a child. Hidden keys still advance the column count, so a key's
         * ID reflects its real row and column and getKeyFromVirtualViewId can decode it.
         */
        private AccessibilityNodeInfo createKeysAreaNode() {
            AccessibilityNodeInfo keysNodeInfo = AccessibilityNodeInfo.obtain();

            Context context = mKeyboardView.getContext();
            keysNodeInfo.setSource(mVirtualViewContainer, KEYS_AREA_NODE_ID);
            keysNodeInfo.setEnabled(true);
            keysNodeInfo.setFocused(mKeyboardView.isFocused());
            keysNodeInfo.setParent(mVirtualViewContainer);
            keysNodeInfo.setPackageName(context.getPackageName());
            keysNodeInfo.setClassName(AmazonKeyboard.class.getName());

            Rect keys = new Rect(mKeyboardView.getKeysArea());
            keysNodeInfo.setBoundsInParent(keys);
            int[] topLeft = new int[2];
            mKeyboardView.getLocationOnScreen(topLeft);
            keys.offset(topLeft[0], topLeft[1]);
            keysNodeInfo.setBoundsInScreen(keys);
            keysNodeInfo.setVisibleToUser(true);

            AmazonKeyboard keyboard = mKeyboardView.getKeyboard();
            if (keyboard != null) {
                String orientation = null;
                switch (keyboard.getType()) {
                    case NUMERIC:
                    case SECRET_NUMBER:
                        orientation = context
                                .getString(R.string.keyboard_orientation_text_numeric);
                        break;
                    case DEFAULT:
                        orientation = context
                                .getString(R.string.keyboard_orientation_text_default);
                        break;
                    case IP:
                        orientation = context.getString(R.string.keyboard_orientation_text_ip);
                        break;
                    case SEARCH:
                        orientation = context.getString(R.string.keyboard_orientation_text_search);
                        break;
                    case PASSWORD:
                        orientation = context.getString(R.string.keyboard_orientation_text_password);
                        break;
                    case EMAIL:
                    case URL:
                        orientation = context.getString(R.string.keyboard_orientation_text_email);
                        break;
                    default:
                        break;
                }
                if (orientation != null) {
                    Bundle extras = keysNodeInfo.getExtras();
                    extras.putString("com.amazon.accessibility.orientationText", orientation);
                }

                int rowCount = 0;
                for (Row row : keyboard.mRows) {
                    if (row == null) {
                        continue;
                    }

                    int keyCount = 0;
                    for (Key key : row) {
                        if (key.isVisible()) {
                            keysNodeInfo.addChild(mVirtualViewContainer, FIRST_KEY_NODE_ID + keyCount
                                    + (rowCount << ROW_SHIFT));
                        }
                        keyCount++;
                    }
                    rowCount++;
                }
            }

            return keysNodeInfo;
        }

        /**
         * Root node covering the whole measured view. Header and footer children are listed only
         * when their areas are non-empty, and the keys area is always listed.
         */
        private AccessibilityNodeInfo createRootNode() {
            AccessibilityNodeInfo rootNodeInfo = AccessibilityNodeInfo.obtain();
            mVirtualViewContainer.onInitializeAccessibilityNodeInfo(rootNodeInfo);
            rootNodeInfo.setSource(mVirtualViewContainer);
            rootNodeInfo.setClassName(mKeyboardView.getClass().getName());

            Rect keyboardViewBounds = mKeyboardView.getMeasuredBounds();
            Rect keys = new Rect(keyboardViewBounds);
            int[] topLeft = new int[2];
            mKeyboardView.getLocationOnScreen(topLeft);
            keys.offsetTo(topLeft[0], topLeft[1]);
            rootNodeInfo.setBoundsInScreen(keys);

            if (!mKeyboardView.mHeaderArea.isEmpty()) {
                rootNodeInfo.addChild(mVirtualViewContainer, HEADER_NODE_ID);
            }
            if (mKeyboardView.getKeyboard() != null) {
                rootNodeInfo.setContentDescription(mKeyboardView.getKeyboard()
                        .getContentDescription());

                if (mKeyboardView.getKeyboard().getCustomKeypad() != null) {
                    rootNodeInfo.addChild(mVirtualViewContainer, CUSTOM_KEYPAD_AREA_NODE_ID);
                }
            }
            rootNodeInfo.addChild(mVirtualViewContainer, KEYS_AREA_NODE_ID);

            if (!mKeyboardView.mFooterArea.isEmpty()) {
                rootNodeInfo.addChild(mVirtualViewContainer, FOOTER_NODE_ID);
            }
            return rootNodeInfo;
        }

        /**
         * Decodes a key ID: subtract 16; the row is the rest shifted right by 7 and the column is
         * its low 7 bits. Example: 147 - 16 = 131 gives row 1, column 3. IDs naming a row or
         * column that does not exist give null.
         */
        private Key getKeyFromVirtualViewId(int virtualViewId) {
            AmazonKeyboard keyboard = mKeyboardView.getKeyboard();
            if (keyboard == null) {
                return null;
            }

            virtualViewId -= FIRST_KEY_NODE_ID;
            int row = virtualViewId >> ROW_SHIFT;
            if (keyboard.mRows == null || row < 0 || row >= keyboard.mRows.size()) {
                return null;
            }
            Row r = keyboard.mRows.get(row);
            int col = virtualViewId & 0x7f;
            if (col < 0 || col >= r.getKeyCount()) {
                return null;
            }
            return r.getKeyAt(col);
        }

        /**
         * Reports the key's node as changed; keys not in the map, such as hidden ones, are
         * ignored.
         */
        private void invalidateKeyForAccessibility(Key key) {
            Integer virtualViewId = mKeyMap.get(key);
            if (virtualViewId == null) {
                return;
            }

            AccessibilityEvent event = AccessibilityUtils.createAccessibilityEvent(
                    mVirtualViewContainer, virtualViewId,
                    AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            AccessibilityUtils.sendAccessibilityEvent(mVirtualViewContainer, event);
        }

        /**
         * Clicks a key node by pressing its key as a D-pad center down and then sending a D-pad
         * center up to the action listener. Structural IDs below 16 do nothing, and an ID without
         * a key is passed to tryToPressKey as null.
         */
        private boolean pressKey(int virtualViewId) {
            if (virtualViewId < FIRST_KEY_NODE_ID) {
                return false;
            }

            Key newKey = getKeyFromVirtualViewId(virtualViewId);
            KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
            boolean handled = mKeyboardView.tryToPressKey(newKey, ke);

            OnKeyboardActionListener listener = mKeyboardView.getOnKeyboardActionListener();
            if (listener != null) {
                KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
                listener.onKeyUp(keyUp);
            }
            return handled;
        }

        /**
         * Dispatches by ID: fixed IDs go to the structural nodes, IDs from FIRST_CUSTOM_NODES_ID
         * up go to the custom keypad, and the IDs in between go to keys.
         */
        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfo acNodeInfo = null;
            switch (virtualViewId) {
                case AccessibilityNodeProvider.HOST_VIEW_ID:
                    acNodeInfo = createRootNode();
                    break;

                case HEADER_NODE_ID:
                    acNodeInfo = createHeaderNode();
                    break;

                case HEADER_FORM_INDICATOR_ID:
                    acNodeInfo = createHeaderFormIndicatorNode();
                    break;

                case HEADER_LABEL_NODE_ID:
                    acNodeInfo = createHeaderLabelNode();
                    break;

                case KEYS_AREA_NODE_ID:
                    acNodeInfo = createKeysAreaNode();
                    break;

                case CUSTOM_KEYPAD_AREA_NODE_ID:
                    acNodeInfo = createKeypadAreaNode();
                    break;

                case FOOTER_NODE_ID:
                    acNodeInfo = createFooterNode();
                    break;

                default:
                    if (virtualViewId >= FIRST_CUSTOM_NODES_ID) {
                        if (mKeyboardView.getKeyboard() != null
                                && mKeyboardView.getKeyboard().getCustomKeypad() != null) {
                            acNodeInfo = mKeyboardView
                                    .getKeyboard()
                                    .getCustomKeypad()
                                    .createAccessibilityCustomNodeInfo(
                                            mVirtualViewContainer, virtualViewId);
                        }
                    } else {
                        acNodeInfo = createKeyNode(virtualViewId);
                    }
                    break;
            }
            return acNodeInfo;
        }

        /**
         * Repaints the focused key first, then handles taking and clearing accessibility focus for
         * any node and clicks for key nodes. Taking focus on the node that already has it, or
         * clearing it on one that does not, returns false. Nothing is done while the view has no
         * parent.
         */
        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            if (mKeyboardView.getParent() == null) {
                return false;
            }

            Key currentFocusKey = mKeyboardView.getKeyboard().getFocusedKey();
            if (currentFocusKey != null) {
                mKeyboardView.invalidateKey(currentFocusKey);
            }

            boolean handled = false;
            switch (action) {
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                    if (virtualViewId == mAccessibilityFocusedVirtualViewId) {
                        break;
                    }
                    mAccessibilityFocusedVirtualViewId = virtualViewId;
                    AccessibilityEvent focusEvent = AccessibilityUtils.createAccessibilityEvent(
                            mVirtualViewContainer, virtualViewId,
                            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    AccessibilityUtils.sendAccessibilityEvent(mVirtualViewContainer, focusEvent);
                    handled = true;
                    break;

                case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                    if (virtualViewId != mAccessibilityFocusedVirtualViewId) {
                        break;
                    }
                    mAccessibilityFocusedVirtualViewId = View.NO_ID;
                    AccessibilityEvent clearFocusEvent = AccessibilityUtils.createAccessibilityEvent(
                            mVirtualViewContainer, virtualViewId,
                            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                    AccessibilityUtils.sendAccessibilityEvent(mVirtualViewContainer, clearFocusEvent);
                    handled = true;
                    break;

                case AccessibilityNodeInfo.ACTION_CLICK:
                    handled = pressKey(virtualViewId);
                    break;
            }
            return handled;
        }

        /**
         * Rebuilds the key-to-ID map for the current layout with the same numbering as
         * createKeysAreaNode. Hidden keys count in the column but are left out of the map.
         */
        public void switchLayouts() {
            mKeyMap.clear();

            AmazonKeyboard amazonKeyboard = mKeyboardView.getKeyboard();
            if (amazonKeyboard == null) {
                return;
            }

            int rowCount = 0;
            for (Row row : amazonKeyboard.mRows) {
                if (row == null) {
                    continue;
                }

                int keyCount = 0;
                for (Key key : row) {
                    if (key.isVisible()) {
                        mKeyMap.put(key, FIRST_KEY_NODE_ID + keyCount + (rowCount << ROW_SHIFT));
                    }
                    keyCount++;
                }
                rowCount++;
            }
        }
    }
}
