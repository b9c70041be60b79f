/*
 * Draws a PIN entry keypad made of three parts: a row of fixed input cells that show each typed
 * character or a conceal mark, a wrapped hint for toggling visibility, and an image of the five
 * digits the D-pad can currently produce. It also turns remote, gamepad and keyboard events into
 * key codes. The constructor loads drawables, strings, key codes and layout attributes.
 * configureFromBundle then selects the 0–4 half and attaches a text watcher that redraws the
 * keypad on every edit, and reset detaches that watcher. handleKeyEvent classifies each press
 * through PhysicalKeys, stores the resulting code in mCurrentKey for getPressedCodes to report,
 * and feeds an accessibility state machine when one exists. The current PinMode decides which
 * digit each direction produces and which image and menu label are shown.
 */
package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.widget.TextView;

import com.amazon.tv.util.AccessibilityUtils;
import com.amazon.tv.util.FontUtils;

import java.security.InvalidParameterException;

/**
 * A keypad that displays a PIN pad along with a password entry field whose characters
 * can be concealed. Defaults to a 5 character PIN.
 */
public class SecretPinKeypad extends AbstractKeypad {

    /**
     * Character passed into the toggle hint when mCurrentDevice is 0; ICON_GAME_Y is used for any
     * other device value.
     */
    private static final Character ICON_FORWARD = '\uF105'; // Unicode: F105, UTF-8: EF 84 85

    private static final Character ICON_GAME_Y = '\u24CE'; // Unicode: 24CE, UTF-8: E2 93 8E

    /**
     * Indexes into the two-slot toggle arrays: slot 1 holds the hint, icon and colour used while
     * input is concealed, and slot 0 holds those used while it is visible.
     */
    private static final int PWD_CONCEALED_IDX = 1;

    private static final int PWD_NOT_CONCEALED_IDX = 0;

    private static final int DEFAULT_TEXT_SIZE = 28;

    /**
     * Sentinel for mCurrentKey meaning that no key is pressed; getPressedCodes then reports an
     * empty array.
     */
    private static final int KEY_CODE_NO_KEY = -1;

    /**
     * Cached result of getMinimalBounds. It stays empty until a computation gives a positive right
     * and bottom, and from then on it is returned unchanged.
     */
    private final Rect mMinimalBounds = new Rect(0, 0, 0, 0);

    /** DEVICE SIZED PIN IMAGES **/
    private Drawable mPinZeroToFourImage, mPinFiveToNineImage, mPinZeroToFourGamepadImage, mPinFiveToNineGamepadImage;

    /** DEVICE SIZED HIDE PIN IMAGE */
    private final Point mPwdToggleTextPrefixPos = new Point();

    private final Drawable[] mPwdToggleButtonIcon = new Drawable[2];

    /**
     * Hint strings, trimmed of surrounding whitespace, which are formatted with a device icon
     * character before display.
     */
    private final String[] mPwdToggleText = new String[2];

    /**
     * Hint colours, each taken from the dominant opaque colour of the matching toggle icon.
     */
    private final int[] mPwdToggleTextColor = new int[2];

    private int mPwdToggleTextSize;

    private String mPwdToggleTextFontFace;

    private int mKeyCodeBack;

    private int mKeyCodeDelete;

    private int mKeyCodeForward;

    private int mKeyCodeMenu;

    private int mKeyCodeTogglePassword;

    /**
     * Menu key labels; setPinDisplayMode shows the label for the half the user would switch to.
     */
    private String mPinZeroToFourLabel, mPinFiveToNineLabel;

    private final Paint mPaint;

    /** INPUT FIELD CONSTANTS **/
    private Drawable mConcealMark;

    private Typeface mInputTypeface;

    private Drawable mInputBackground;

    private AccessibilitySecretPinStateMachine mA11yStateMachine;

    /**
     * Redraws the keypad after each edit of the extracted text, so the cells track what was typed;
     * the other two callbacks do nothing.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            invalidate();
        }
    };

    private int mInputTextColor, mInputTextSize, mInputHeight, mInputSpacing, mCharCount;

    /** CURRENT INPUT STATE **/
    private PinMode mCurrentMode = PinMode.DISPLAY_0_TO_4;

    /**
     * Holds either a digit character such as '7' or a key code read from resources, and
     * getPressedCodes reports it.
     */
    private int mCurrentKey = KEY_CODE_NO_KEY;

    public SecretPinKeypad(AmazonKeyboard parent, Resources res, XmlResourceParser parser) {

        super(parent, res, parser);

        initializeLayoutValues(res);

        // A single paint shared across draws; onDraw sets its typeface, size, colour and alignment
        // again before drawing the cells.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);

        // Without both resources and a parser, the input background, typeface, colour, size,
        // spacing, mark and char count keep their Java defaults of null or 0.
        if (res == null || parser == null) {

            return;
        }

        TypedArray attributes = res.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.Keyboard_SecretPinKeypad);

        if (attributes != null) {

            mInputBackground = attributes.getDrawable(
                    R.styleable.Keyboard_SecretPinKeypad_android_background);

            Typeface customTypeFace = AmazonKeyboard.getFontTypeFace(attributes,
                    R.styleable.Keyboard_SecretPinKeypad_fontFace);

            // Falls back to the library font when the attribute gives no typeface.
            mInputTypeface = customTypeFace == null ? FontUtils.FontType.HelveticaNeue.getTypeface() : customTypeFace;

            mInputTextColor = attributes.getColor(
                    R.styleable.Keyboard_SecretPinKeypad_android_textColor,
                    res.getColor(R.color.ux_baseTextColor));

            // The display width and a default of 28 are passed to the parent keyboard's helper to
            // resolve the size.
            mInputTextSize = AmazonKeyboard.getDimensionOrFraction(attributes,
                    R.styleable.Keyboard_SecretPinKeypad_android_textSize,
                    parent.getDisplayWidth(), DEFAULT_TEXT_SIZE);

            mInputSpacing = attributes.getDimensionPixelOffset(
                    R.styleable.Keyboard_SecretPinKeypad_spacing, 0);

            mConcealMark = attributes.getDrawable(
                    R.styleable.Keyboard_SecretPinKeypad_concealMark);

            if (mConcealMark == null) {

                mConcealMark = res.getDrawable(
                        R.drawable.keyboard_password_censor, null);
            }

            // Number of cells drawn when the input options give no usable maximum; it is 5 if the
            // attribute is missing.
            mCharCount = attributes.getInt(R.styleable.Keyboard_SecretPinKeypad_charCount, 5);

            attributes.recycle();
        }
    }

    /**
     * Created lazily, and only when a parent view exists and accessibility is enabled for its
     * context. Otherwise null is returned, so every caller checks for null. Once created, the
     * machine is kept even if accessibility later changes.
     */
    private AccessibilitySecretPinStateMachine getA11yStateMachine() {
        final AmazonKeyboardView view = mParentKeyboard.getParentView();
        if (mA11yStateMachine == null && view != null && AccessibilityUtils.isAccessibilityEnabled(view.getContext())) {
            mA11yStateMachine = new AccessibilitySecretPinStateMachine(view, mCurrentMode);
        }
        return mA11yStateMachine;
    }

    /**
     * mCurrentDevice 0 selects the first pair of images and any other value selects the gamepad
     * pair; the mode then picks the 0–4 or the 5–9 image.
     */
    private Drawable getCurrentPinLayoutImage() {

        if(mCurrentDevice == 0) {
            return (mCurrentMode == PinMode.DISPLAY_0_TO_4) ?
                    mPinZeroToFourImage : mPinFiveToNineImage;
        } else {
            return (mCurrentMode == PinMode.DISPLAY_0_TO_4) ?
                    mPinZeroToFourGamepadImage : mPinFiveToNineGamepadImage;
        }

    }

    /**
     * Without a parent view the visible-input hint is used. The chosen string goes through
     * String.format with a single icon character as its argument.
     */
    private String getCurrentPwdToggleText() {

        String text = mPwdToggleText[PWD_NOT_CONCEALED_IDX];

        if (mParentKeyboard.getParentView() != null) {
            text = mPwdToggleText[mParentKeyboard.getParentView().isInputConcealed() ? PWD_CONCEALED_IDX : PWD_NOT_CONCEALED_IDX];
        }

        if (mCurrentDevice == 0) {
            text = String.format(text, ICON_FORWARD);
        } else {
            text = String.format(text, ICON_GAME_Y);
        }

        return text;
    }

    /**
     * Builds a new left-aligned layout on each call, so the text wraps within width and reflects
     * the current concealed state and device. getMinimalBounds and onDraw both use its height.
     */
    private StaticLayout getLongTextStaticLayout(int width) {
        // Use the configured font face for the toggle text when it resolves to a typeface
        TextPaint paint = new TextPaint();
        paint.setTextSize(mPwdToggleTextSize);
        paint.setColor(mPwdToggleTextColor[mCurrentDevice]);
        Typeface customTypeFace = FontUtils.getTypeface(mPwdToggleTextFontFace);
        if (customTypeFace != null) {
            paint.setTypeface(customTypeFace);
        }

        return new StaticLayout(getCurrentPwdToggleText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    /**
     * Renders the icon at half its intrinsic size into a bitmap and returns the colour of the most
     * frequent fully opaque pixel.
     */
    private static int getMainColor(Drawable image) {
        int width = image.getIntrinsicWidth() / 2;
        int height = image.getIntrinsicHeight() / 2;

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        image.setBounds(0, 0, width, height);
        image.draw(canvas);

        // Sets the bounds to twice the halved size before returning, so later draws use the larger
        // area.
        image.setBounds(0, 0, width * 2, height * 2);

        SparseArray<Integer> colors = new SparseArray<Integer>();
        int mainColor = 0;
        int mainCount = 0;

        // Pixels are visited from the bottom-right corner. A colour replaces the current winner
        // only when its count strictly exceeds it, so on a tie the colour that reached that count
        // first wins. The result is 0 when no pixel is fully opaque.
        for (int y = bitmap.getHeight() - 1; y >= 0; y--) {
            for (int x = bitmap.getWidth() - 1; x >= 0; x--) {
                int c = bitmap.getPixel(x, y);

                if (Color.alpha(c) == 255) {
                    int count = colors.get(c, 0) + 1;
                    colors.put(c, count);

                    if (mainCount < count) {
                        mainCount = count;
                        mainColor = c;
                    }
                }
            }
        }

        return mainColor;
    }

    /**
     * Checks for a printable digit first, then for a numeric-keypad key. For KEYCODE_NUMPAD_3 the
     * code becomes NUMPAD_3 - NUMPAD_0 + '0', which is '3'. Either way mCurrentKey ends up holding
     * the digit character.
     */
    private boolean handleNumbers(KeyEvent keyEvent) {

        int keyChar = keyEvent.getUnicodeChar();

        if (keyChar >= '0' && keyChar <= '9') {

            mCurrentKey = keyChar;
            return true;
        }

        // Numeric keypad
        keyChar = keyEvent.getKeyCode();

        if (keyChar >= KeyEvent.KEYCODE_NUMPAD_0 && keyChar <= KeyEvent.KEYCODE_NUMPAD_9) {

            mCurrentKey = keyChar - KeyEvent.KEYCODE_NUMPAD_0 + '0';
            return true;
        }

        return false;
    }

    /**
     * Each drawable gets bounds equal to its intrinsic size, and getMinimalBounds and onDraw use
     * those sizes for measuring and placement.
     */
    private void initializeLayoutValues(Resources res) {

        mPinZeroToFourImage = res.getDrawable(R.drawable.hurley_pin_pad_01234, null);
        mPinZeroToFourImage.setBounds(0, 0, mPinZeroToFourImage.getIntrinsicWidth(), mPinZeroToFourImage.getIntrinsicHeight());

        mPinFiveToNineImage = res.getDrawable(R.drawable.hurley_pin_pad_56789, null);
        mPinFiveToNineImage.setBounds(0, 0, mPinFiveToNineImage.getIntrinsicWidth(), mPinFiveToNineImage.getIntrinsicHeight());

        mPinZeroToFourGamepadImage = res.getDrawable(R.drawable.nefario_pin_pad_01234, null);
        mPinZeroToFourGamepadImage.setBounds(0, 0, mPinZeroToFourGamepadImage.getIntrinsicWidth(), mPinZeroToFourGamepadImage.getIntrinsicHeight());

        mPinFiveToNineGamepadImage = res.getDrawable(R.drawable.nefario_pin_pad_56789, null);
        mPinFiveToNineGamepadImage.setBounds(0, 0, mPinFiveToNineGamepadImage.getIntrinsicWidth(), mPinFiveToNineGamepadImage.getIntrinsicHeight());

        mPwdToggleButtonIcon[PWD_NOT_CONCEALED_IDX] = res.getDrawable(R.drawable.ic_remote_fast_forward_gray_normal_16dp, null);
        mPwdToggleButtonIcon[PWD_NOT_CONCEALED_IDX].setBounds(0, 0, mPwdToggleButtonIcon[PWD_NOT_CONCEALED_IDX].getIntrinsicWidth(), mPwdToggleButtonIcon[PWD_NOT_CONCEALED_IDX].getIntrinsicHeight());
        // The hint colour for each state comes from the matching icon, so the text and icon share
        // a colour.
        mPwdToggleTextColor[PWD_NOT_CONCEALED_IDX] = getMainColor(mPwdToggleButtonIcon[PWD_NOT_CONCEALED_IDX]);

        mPwdToggleButtonIcon[PWD_CONCEALED_IDX] = res.getDrawable(R.drawable.keyboard_bt_icon_pin_y, null);
        mPwdToggleButtonIcon[PWD_CONCEALED_IDX].setBounds(0, 0, mPwdToggleButtonIcon[PWD_CONCEALED_IDX].getIntrinsicWidth(), mPwdToggleButtonIcon[PWD_CONCEALED_IDX].getIntrinsicHeight());
        mPwdToggleTextColor[PWD_CONCEALED_IDX] = getMainColor(mPwdToggleButtonIcon[PWD_CONCEALED_IDX]);

        String originalString = res.getString(R.string.keyboard_key_hide_pin_hint);
        mPwdToggleText[PWD_NOT_CONCEALED_IDX] = originalString.trim();

        originalString = res.getString(R.string.keyboard_key_show_pin_hint);
        mPwdToggleText[PWD_CONCEALED_IDX] = originalString.trim();

        mKeyCodeDelete = res.getInteger(R.integer.keyboard_key_code_backspace);
        mKeyCodeBack = res.getInteger(R.integer.keyboard_key_code_previous);
        mKeyCodeForward = res.getInteger(R.integer.keyboard_key_code_toggle_pwd);
        mKeyCodeMenu = res.getInteger(R.integer.keyboard_key_code_secret_pin_menu);
        mKeyCodeTogglePassword = res.getInteger(R.integer.keyboard_key_code_toggle_pwd);

        mPinZeroToFourLabel = res.getString(R.string.keyboard_secret_pin_0_to_4);
        mPinFiveToNineLabel = res.getString(R.string.keyboard_secret_pin_5_to_9);

        mInputHeight = res.getDimensionPixelSize(R.dimen.keyboard_header_input_field_height);
        mPwdToggleTextSize = res.getDimensionPixelSize(R.dimen.keyboard_pin_pwd_toggle_font_size);
        mPwdToggleTextFontFace = res.getString(R.string.secret_pin_keypad_pwd_toggle_text_font_face);
    }

    /**
     * Requests a redraw through the parent view by passing null to invalidateKey; a parent view
     * must exist.
     */
    private void invalidate() {

        final AmazonKeyboardView parent = mParentKeyboard.getParentView();

        parent.invalidateKey(null);
    }

    /**
     * The menu key label names the other half: in 0–4 mode it shows the 5–9 label, and the reverse
     * in 5–9 mode.
     */
    private void setPinDisplayMode(PinMode mode) {
        mCurrentMode = mode;
        AmazonKeyboard.Key menuKey = mParentKeyboard.getKeyForCode(mKeyCodeMenu);
        menuKey.setLabel((mCurrentMode == PinMode.DISPLAY_0_TO_4) ? mPinFiveToNineLabel : mPinZeroToFourLabel);
    }

    /**
     * Each configuration starts on the 0–4 half, attaches the redraw watcher and restarts the
     * accessibility machine in that mode.
     */
    @Override
    public void configureFromBundle(Context context, Bundle extras, String attr) {

        setPinDisplayMode(PinMode.DISPLAY_0_TO_4);
        final AmazonKeyboardView parent = mParentKeyboard.getParentView();
        final TextView view = parent.getExtractEditText();
        if (view != null) {
            view.addTextChangedListener(mTextWatcher);
        }
        AccessibilitySecretPinStateMachine stateMachine = getA11yStateMachine(); 
        if(stateMachine != null) {
            stateMachine.resetMachine(parent, PinMode.DISPLAY_0_TO_4);
        }
    }

    /**
     * Width is the pin image width. Height adds up the pin image, two row gaps, the toggle hint
     * wrapped at full display width, the input cell height, and the top and bottom padding. Left
     * and top stay 0.
     */
    @Override
    public Rect getMinimalBounds() {

        // Once computed, the cache is returned, so a later mode or device change does not resize
        // it.
        if (!mMinimalBounds.isEmpty()) {
            return mMinimalBounds;
        }

        int layoutWidth = 0;
        int layoutHeight = 0;

        if (getCurrentPinLayoutImage() != null) {
            layoutWidth = getCurrentPinLayoutImage().getIntrinsicWidth();
            layoutHeight = getCurrentPinLayoutImage().getIntrinsicHeight() + mParentKeyboard.getDefaultRowVerticalGap() * 2;
        }

        // Hint height is added only when an icon exists at the current device index; the prefix
        // position is set to the origin that onDraw reads.
        if (mPwdToggleButtonIcon[mCurrentDevice] != null) {

            int width = mParentKeyboard.getDisplayWidth();
            StaticLayout layout = getLongTextStaticLayout(width);
            mPwdToggleTextPrefixPos.x = 0;
            mPwdToggleTextPrefixPos.y = 0;
            layoutHeight += layout.getHeight();
        }

        mMinimalBounds.right = layoutWidth;
        mMinimalBounds.bottom = layoutHeight + mInputHeight + mParentKeyboard.getPaddingBottom() + mParentKeyboard.getPaddingTop();

        return mMinimalBounds;
    }

    @Override
    public int[] getPressedCodes() {

        // Reports at most one code.
        return (mCurrentKey != KEY_CODE_NO_KEY) ? new int[]{mCurrentKey} : new int[0];
    }

    /**
     * Up events and auto-repeats only clear the pressed key and are consumed, so each physical
     * press acts once.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {

        // Only fire actions on ACTION_DOWN, this way we don't loop multiple times on the same
        // action from a single keypress
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getRepeatCount() != 0) {

            mCurrentKey = KEY_CODE_NO_KEY;
            return true;
        }

        // Digit keys are handled before shortcut mapping and are not posted to the accessibility
        // machine.
        if (handleNumbers(keyEvent)) {
            return true;
        }

        PhysicalKeys pinKeypadKey = PhysicalKeys.fromKeyEvent(this, keyEvent);
        final AccessibilitySecretPinStateMachine stateMachine = getA11yStateMachine();
        if(stateMachine != null) {
            // The machine receives the current text together with the classified key, before the
            // switch changes the mode or the key.
            stateMachine.postEvent(AccessibilitySecretPinStateMachine.createEvent(
                    mParentKeyboard.getParentView().getExtractEditText().getText().toString(), pinKeypadKey));
        }
        // Directions map to digits in the current half: DPAD_UP gives '1' in 0–4 mode and '6' in
        // 5–9 mode, and the centre gives '0' or '5'.
        switch(pinKeypadKey) {
            case KEY_UP:
                mCurrentKey = (mCurrentMode == PinMode.DISPLAY_0_TO_4) ? '1' : '6';
                return true;
            case KEY_RIGHT:
                mCurrentKey = (mCurrentMode == PinMode.DISPLAY_0_TO_4) ? '2' : '7';
                return true;
            case KEY_DOWN:
                mCurrentKey = (mCurrentMode == PinMode.DISPLAY_0_TO_4) ? '3' : '8';
                return true;
            case KEY_LEFT:
                mCurrentKey = (mCurrentMode == PinMode.DISPLAY_0_TO_4) ? '4' : '9';
                return true;
            case KEY_CENTER:
                mCurrentKey = (mCurrentMode == PinMode.DISPLAY_0_TO_4) ? '0' : '5';
                return true;
            case KEY_VISIBILITY_TOGGLE:
                mCurrentKey = mKeyCodeTogglePassword;
                // The break reaches the final return true, so this case is consumed like the
                // others.
                break;
            case KEY_EXIT:
                mCurrentKey = mKeyCodeBack;
                return true;
            // Switches to the other half and relabels the menu key.
            case KEY_LAYOUT_TOGGLE:
                mCurrentKey = mKeyCodeMenu;
                final PinMode nextMode = (mCurrentMode == PinMode.DISPLAY_0_TO_4) ? PinMode.DISPLAY_5_TO_9 : PinMode.DISPLAY_0_TO_4;
                setPinDisplayMode(nextMode);
                return true;
            // Returns false and leaves mCurrentKey at its previous value.
            case KEY_DELETE:
                return false;
        }

        return true;
    }

    @Override
    public boolean hasInitialFocus() {

        return true;
    }


    /**
     * Draws from top to bottom inside the padded bounds: the input cells, then the toggle hint,
     * then the pin image centred horizontally. Every canvas translation is reversed, so the canvas
     * ends where it started.
     */
    @Override
    public void onDraw(Canvas canvas, Rect drawBounds) {

        Rect localBounds = new Rect(drawBounds);

        // Removes the horizontal padding from the width and shifts right by the left padding;
        // vertically, only the bottom padding is removed.
        localBounds.right -= (mParentKeyboard.getPaddingRight() + mParentKeyboard.getPaddingLeft());
        localBounds.bottom -= mParentKeyboard.getPaddingBottom();
        localBounds.offset(mParentKeyboard.getPaddingLeft(), 0);

        AmazonKeyboardView parent = mParentKeyboard.getParentView();
        AmazonKeyboardView.InputExtras inputExtras = parent.getOptions();

        // A maximum from the input options is used only when it is above 1; otherwise the layout
        // count applies.
        int charCount = (inputExtras != null && inputExtras.getMaximumCharCount() > 1) ?
                inputExtras.getMaximumCharCount() : mCharCount;
        char[] c = new char[2];
        Rect bounds = new Rect();


        // A count of zero raises an exception. This happens when the constructor skipped the
        // attributes and the options give no maximum above 1.
        if (charCount == 0)
            throw new InvalidParameterException("Secret Pins must have a positive char count defined on the field or in the layout");

        // Calculate height and width of the 'text field'
        int layoutWidth = localBounds.width();

        // Example: a width of 1000, five cells and a spacing of 10 give (1000 - 4*10) / 5 = 192
        // pixels per cell.
        if (charCount > 1)
            layoutWidth = (layoutWidth - ((charCount - 1) * mInputSpacing)) / charCount;

        // Apply background
        if (mInputBackground != null)
            mInputBackground.setBounds(0, 0, layoutWidth, mInputHeight);

        // The secret mark keeps its intrinsic size
        mConcealMark.setBounds(0, 0, mConcealMark.getIntrinsicWidth(), mConcealMark.getIntrinsicHeight());

        // Move to top left of the Text Fields
        canvas.translate(localBounds.left, localBounds.top);

        String inputValue = parent.getExtractEditText().getText().toString();

        mPaint.setTypeface(mInputTypeface);
        mPaint.setTextSize(mInputTextSize);
        mPaint.setColor(mInputTextColor);
        mPaint.setTextAlign(Paint.Align.LEFT);

        for (int x = 0; x < charCount; x++) {

            // Each cell sits at (cell width + spacing) * index, which is 404 for index 2 with the
            // numbers above; the translation is undone at the end of each iteration.
            int xPos = (layoutWidth + mInputSpacing) * x;

            canvas.translate(xPos, 0);

            if (mInputBackground != null)
                mInputBackground.draw(canvas);

            // Only cells whose index is below the text length show content; characters at or
            // beyond charCount are not drawn.
            if (!inputValue.isEmpty() && x < inputValue.length()) {
                // Apply Security Filter (draw secret mark)
                if(parent.isInputConcealed()) {
                    // Centres the mark in the cell: a 192-wide cell and a 24-wide mark give 96 -
                    // 12 = 84.
                    int offsetToCenterX = Math.round((layoutWidth / 2.0f) - (mConcealMark.getIntrinsicWidth() / 2.0f));
                    // The vertical offset centers the mark within the cell height.
                    int offsetToCenterY = Math.round((mInputHeight / 2.0f) - (mConcealMark.getIntrinsicHeight() / 2.0f));

                    canvas.translate(offsetToCenterX, offsetToCenterY);

                    mConcealMark.draw(canvas);

                    // Negating the offsets moves the canvas back to the cell origin before the
                    // next step.
                    offsetToCenterX = -offsetToCenterX;
                    offsetToCenterY = -offsetToCenterY;
                    canvas.translate(offsetToCenterX, offsetToCenterY);
                }
                else
                {
                    // The baseline centres the glyph's measured box vertically: a cell height of
                    // 60 and a glyph height of 20 give 20 + 20 = 40.
                    c[0] = inputValue.charAt(x);
                    mPaint.getTextBounds(c, 0, 1, bounds);
                    canvas.drawText(c, 0, 1, Math.round((layoutWidth / 2.0f) - (bounds.width() / 2.0f)), (Math.round((mInputHeight / 2.0f) - (bounds.height() / 2.0f)) + bounds.height()), mPaint);
                }

            }

            canvas.translate(-xPos, 0);
        }

        // Vertical cursor: the toggle hint starts two spacings below the cells.
        int currentY = mInputHeight + mInputSpacing;
        if (mPwdToggleButtonIcon[mCurrentDevice] != null) {

            currentY += mInputSpacing;

            StaticLayout layout = getLongTextStaticLayout(localBounds.width());
            int x = mPwdToggleTextPrefixPos.x;
            canvas.translate(x, currentY);
            layout.draw(canvas);
            canvas.translate(-x, -currentY);

            currentY += layout.getHeight();
        }

        // Adds the top padding and two row gaps before the pin image, matching the gaps counted in
        // getMinimalBounds.
        currentY += mParentKeyboard.getPaddingTop() + mParentKeyboard.getDefaultRowVerticalGap() * 2;

        if (getCurrentPinLayoutImage() != null) {

            // Centres the pin image within the padded width.
            int xPos = (localBounds.width() - getCurrentPinLayoutImage().getIntrinsicWidth()) / 2;

            canvas.translate(xPos, currentY);
            getCurrentPinLayoutImage().draw(canvas);
            canvas.translate(-xPos, -currentY);
        }

        canvas.translate(-localBounds.left, -localBounds.top);
    }

    @Override
    public void registerOnKeypadTaskFinishListener(AbstractKeypad.OnKeypadTaskFinishListener finishListener) {
    }

    /**
     * Detaches the watcher added by configureFromBundle, so edits no longer redraw this keypad.
     */
    @Override
    public void reset() {
        super.reset();
        final TextView view = mParentKeyboard.getParentView().getExtractEditText();
        if (view != null) {
            view.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void unregisterOnKeypadTaskFinishListener() {

    }

    /**
     * Device-independent keys that handleKeyEvent dispatches on.
     */
    protected static enum PhysicalKeys {
        KEY_NO_KEY,

        KEY_UP,
        KEY_RIGHT,
        KEY_DOWN,
        KEY_LEFT,
        KEY_CENTER,

        KEY_DELETE,

        KEY_LAYOUT_TOGGLE,
        KEY_VISIBILITY_TOGGLE,
        KEY_EXIT;

        /**
         * Layout shortcuts are checked first: a key bound to the delete, menu or forward code maps
         * directly. Otherwise remote, gamepad and keyboard key codes map in groups. Anything else
         * gives KEY_NO_KEY, which handleKeyEvent consumes without changing mCurrentKey.
         */
        public static PhysicalKeys fromKeyEvent(SecretPinKeypad keypad, KeyEvent keyEvent) {

            AmazonKeyboard layout = keypad.mParentKeyboard;
            AmazonKeyboard.Key key = layout.getKeyForShortcut(keyEvent);

            if(key != null) {
                if(key == layout.getKeyForCode(keypad.mKeyCodeDelete)) {
                    return KEY_DELETE;
                }
                else if(key == layout.getKeyForCode(keypad.mKeyCodeMenu)) {
                    return KEY_LAYOUT_TOGGLE;
                }
                else if(key == layout.getKeyForCode(keypad.mKeyCodeForward)) {
                    return KEY_VISIBILITY_TOGGLE;
                }
            }

            switch (keyEvent.getKeyCode()) {

                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_BUTTON_X:
                    return KEY_LAYOUT_TOGGLE;
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_BUTTON_Y:
                case KeyEvent.KEYCODE_BUTTON_R1:
                    return KEY_VISIBILITY_TOGGLE;
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_BUTTON_L1:
                    return KEY_DELETE;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_BUTTON_B:
                    return KEY_EXIT;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_BUTTON_THUMBL:
                    return KEY_CENTER;
                case KeyEvent.KEYCODE_DPAD_UP:
                    return KEY_UP;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return KEY_RIGHT;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return KEY_DOWN;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return KEY_LEFT;
                default:
                    return KEY_NO_KEY;
            }
        }
    }

    /**
     * Which five digits the D-pad currently produces, and so which image and menu label are drawn.
     */
    protected static enum PinMode {
        DISPLAY_0_TO_4,
        DISPLAY_5_TO_9;
    }
}
