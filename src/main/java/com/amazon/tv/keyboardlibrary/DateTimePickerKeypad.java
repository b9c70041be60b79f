/*
 * Provides a date and time keypad that reads DatePicker and TimePicker entries from keyboard XML,
 * turns the enabled ones into selectable rows, and opens a system picker dialog for the selected
 * row. The constructor parses the template pickers. configureFromBundle must run next: it fills in
 * titles, values and dialogs from the input extras and the current text. getMinimalBounds then
 * builds the text layouts and the height that onDraw and the accessibility bounds rely on. D-pad
 * events move mIndex through mPickers. The dialog listeners update the picker at mIndex, and a
 * confirmed date is reported to the finish listener as colon-separated millisecond codes.
 */
package com.amazon.tv.keyboardlibrary;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.amazon.tv.util.AccessibilityUtils;
import com.amazon.tv.util.FontUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * An "extra keypad" that lets the user pick times and dates.
 */
public class DateTimePickerKeypad extends AbstractKeypad {
    private static final String TAG = DateTimePickerKeypad.class.getSimpleName();


    /**
     * Static, so shared by every instance, and assigned only in configureFromBundle; Picker
     * constructors read these as fallback text sizes, so pickers parsed before the first
     * configureFromBundle call get the int default of 0.
     */
    private static int DEFAULT_PICKER_TITLE_SIZE;
    private static int DEFAULT_PICKER_VALUE_SIZE;
    /**
     * Delay before the picker descriptions are announced, posted from configureFromBundle.
     */
    private static final int ANNOUNCEMENT_DELAY_IN_MS = 2000;

    /**
     * The closing tag of this name ends the picker parsing loop in the constructor.
     */
    private static final String TAG_EXTRA_KEYPAD = "ExtraKeypad";
    private static final String TAG_DATE_PICKER = "DatePicker";
    private static final String TAG_TIME_PICKER = "TimePicker";

    /**
     * Drawable state sets chosen by getOptionState; the disabled set is empty, so it matches only
     * items without an enabled requirement.
     */
    private static final int[] OPTION_STATE_DISABLED;
    private static final int[] OPTION_STATE_NORMAL;
    private static final int[] OPTION_STATE_FOCUS;
    private static final int[] OPTION_STATE_PRESSED;

    static {
        OPTION_STATE_DISABLED = new int[]{};
        OPTION_STATE_NORMAL = new int[]{android.R.attr.state_enabled};
        OPTION_STATE_FOCUS = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        OPTION_STATE_PRESSED = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    }

    /**
     * Set to the display size in configureFromBundle; every picker background is this size, and
     * each row's layout height is derived from mBackgroundHeight.
     */
    private int mBackgroundHeight;
    private int mBackgroundWidth;
    /**
     * Index into mPickers of the selected picker, or -1 when the keypad has no focus or no
     * pickers.
     */
    private int mIndex;
    /**
     * mPickers.size() - 1, so -1 for an empty list; reaching it on DPAD_DOWN hands focus out of
     * the keypad.
     */
    private int mLastIndex;
    /**
     * Wrap width for the value text layouts, set to the display width.
     */
    private int mPickerValueWidth;
    /**
     * Gap placed both above and below each picker background, so each row holds two of these.
     */
    private int mSpacing;
    private String mDatePattern;
    private String mTimePattern;
    private boolean mFocus;
    /**
     * Keypad node bounds saved by onAccessibilityNodeInfoCreated;
     * createAccessibilityCustomNodeInfo reads it, so that call must come first.
     */
    private Rect mAccessibilityNodeArea;

    /**
     * Pickers parsed from XML, one per DatePicker or TimePicker tag in document order; extras
     * arrays such as titles, initial dates and ranges are indexed by position in this list.
     */
    private final ArrayList<Picker> mPickerAttrs = new ArrayList<Picker>();
    /**
     * Enabled subset of mPickerAttrs in the same order; it holds the same Picker objects, so
     * configuring a picker here changes the template too.
     */
    private final ArrayList<Picker> mPickers = new ArrayList<Picker>();
    private final Rect mPadding = new Rect();
    /**
     * Cached result of getMinimalBounds; an empty rect means it must be recomputed, and
     * configureFromBundle empties it.
     */
    private final Rect mMinimalBounds = new Rect();
    /**
     * Created on the constructing thread, so the delayed announcement runs on that thread's
     * looper.
     */
    private final Handler mHandler = new Handler();


    private OnKeypadTaskFinishListener mOnKeypadTaskFinishListener;

    /**
     * Sets defaults, reads spacing and padding from the keyboard attributes, then consumes the XML
     * until the end of the enclosing ExtraKeypad element, turning each DatePicker or TimePicker
     * start tag into a template Picker with its own style attributes.
     */
    public DateTimePickerKeypad(AmazonKeyboard parentKeyboard, Resources res, XmlResourceParser parser) {
        super(parentKeyboard, res, parser);

        mDatePattern = "MMM dd yyyy";
        mFocus = false;

        if (res != null && parser != null) {
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_DateTimePickerKeypad);
            if (a != null) {
                mSpacing = a.getDimensionPixelSize(R.styleable.Keyboard_DateTimePickerKeypad_spacing, 0);
                a.recycle();
            }

            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
            if (a != null) {
                int v;
                // The shared padding is resolved against the display width, and 0 is used if
                // absent.
                v = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_padding, parentKeyboard.getDisplayWidth(), 0);
                mPadding.bottom = v;
                mPadding.right = v;
                mPadding.top = v;
                mPadding.left = v;
                // Each side falls back to the shared value just stored; for example padding 10
                // with paddingLeft 20 gives left 20 and 10 on the other three sides. Left and
                // right fractions use the display width, top and bottom the height.
                mPadding.left = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingLeft, parentKeyboard.getDisplayWidth(), mPadding.left);
                mPadding.top = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingTop, parentKeyboard.getDisplayHeight(), mPadding.top);
                mPadding.right = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingRight, parentKeyboard.getDisplayWidth(), mPadding.right);
                mPadding.bottom = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_paddingBottom, parentKeyboard.getDisplayHeight(), mPadding.bottom);
                a.recycle();
            }

            mPickerAttrs.clear();
            try {
                int event;
                // Other tags, text and end tags inside the element are passed over.
                while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                    String tag = parser.getName();
                    if (event == XmlResourceParser.START_TAG) {
                        Picker picker;
                        if (TAG_DATE_PICKER.equals(tag)) {
                            picker = new Picker(parentKeyboard, res, parser);
                            picker.mPickerType = PickerType.DATE_PICKER;
                            mPickerAttrs.add(picker);
                        } else if (TAG_TIME_PICKER.equals(tag)) {
                            picker = new Picker(parentKeyboard, res, parser);
                            picker.mPickerType = PickerType.TIME_PICKER;
                            mPickerAttrs.add(picker);
                        }
                    } else if ((event == XmlResourceParser.END_TAG) && TAG_EXTRA_KEYPAD.equals(tag)) {
                        break;
                    }
                }
            } catch (final Exception e) {
                // On a parse failure the pickers added so far stay in mPickerAttrs.
                Log.e(TAG, "DateTimePickerKeypad parse error", e);
            }
        }
    }

    /**
     * Announces the descriptions of all pickers to the user.
     */
    private void announceAccessibilityInfo() {
        // Builds one string of "title value. " per picker in mPickers order; nothing is announced
        // if the parent view is null.
        final StringBuilder builder = new StringBuilder();

        for (final Picker picker : mPickers) {
            final String desc = picker.getDescription();
            builder.append(desc + ". ");
        }

        final View view = mParentKeyboard.getParentView();
        if (view != null) {
            view.announceForAccessibility(builder);
        }
    }

    /**
     * Handles some customization in the picker dialogs.
     */
    private void configureDialog(final AlertDialog dialog) throws InterruptedException {
        // Only the first showDialog call for each picker runs this, and the dialog is shown even
        // if the view was null.
        final View view = mParentKeyboard.getParentView();
        if (view != null) {
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();

            // Wait briefly until the parent view has a window token.
            for (int tries = 0; ((lp.token = view.getApplicationWindowToken()) == null) && (tries < 100); ++tries) {
                Thread.sleep(10L);
            }

            // Attaches the dialog to the parent view's window; the flag added next flips whether
            // the dialog's window can take input method focus.
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            Log.e(TAG, "The view is NULL.");
        }
    }

    /**
     * @return A calendar set to the current time.
     */
    private GregorianCalendar getCurrentCalendar() {
        GregorianCalendar calendar = new GregorianCalendar() ;
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar ;
    }

    private Picker getCurrentOption() {
        return getOption(mIndex);
    }

    /**
     * Parses the colon-separated millisecond values of the current input.
     */
    private ArrayList<Long> getDateListFromCurrentInput(final String s) {
        // Each field is decimal digits, with a leading '-' for a negative value, separated by
        // ':'. For example, "12:34" gives [12, 34], ":-5" gives [-1, -5] and "7::9" gives
        // [7, -1, 9]. A null input gives null, and an empty input gives an empty list.
        ArrayList<Long> dates = null ;

        if (s != null) {
            dates = new ArrayList<Long>() ;
            final int inputSize = s.length() ;
            long val = 0 ;
            long sign = 1 ;
            for (int i=0; i<inputSize; i++) {
                final char c = s.charAt(i) ;

                // An empty field between separators is stored as -1.
                if (c == ':') {
                    if ((i == 0) || (s.charAt(i-1) == ':')) {
                        val = -1 ;
                    }
                    dates.add(Long.valueOf(sign * val)) ;
                    val = 0 ;
                    sign = 1 ;
                }
                else if (c == '-') {
                    sign = -1 ;
                }
                else {
                    val = val*10 + Character.getNumericValue(c) ;
                }
            }

            // A final field is added only when it is not empty, so "5:" gives [5] and "5:0"
            // gives [5, 0].
            if ((inputSize > 0) && (s.charAt(inputSize-1) != ':')) {
                dates.add(Long.valueOf(sign * val)) ;
            }
        }

        return dates ;
    }

    /**
     * Returns null for any index outside mPickers, including -1.
     */
    private Picker getOption(int index) {
        if (isValidPickerIndex(index)) {
            return mPickers.get(index);
        } else {
            return null;
        }
    }

    /**
     * @return The drawable state for the given picker.
     */
    private int[] getOptionState(Picker picker) {
        // Selected and pressed gives the pressed set, selected alone the focus set, and an
        // unselected picker the normal set; onDraw passes the result to both the background
        // drawable and the value color list.
        final int[] state;
        if (picker != null) {
            if (picker.mSelected) {
                if (picker.mPressed) {
                    state = OPTION_STATE_PRESSED;
                } else {
                    state = OPTION_STATE_FOCUS;
                }
            } else {
                state = OPTION_STATE_NORMAL;
            }
        } else {
            state = OPTION_STATE_DISABLED;
        }
        return state;
    }

    /**
     * Sends an accessibility event for the given virtual view id if accessibility is enabled.
     */
    private void sendAccessibilityEvent(final int id, final int eventType) {
        // Each missing link (keyboard, view reference, view) or disabled accessibility skips the
        // event silently; the event comes from the view's virtual view container.
        if (mParentKeyboard != null) {
            final Reference<?> parentViewReference = mParentKeyboard.mParentView;
            if (parentViewReference != null) {
                final AmazonKeyboardView view = (AmazonKeyboardView) parentViewReference.get();
                if (view != null) {
                    final Context context = view.getContext();
                    if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                        final ViewGroup container = view.getVirtualViewContainer();
                        AccessibilityUtils.sendAccessibilityEvent(container,
                                AccessibilityUtils.createAccessibilityEvent(container, id, eventType));
                    }
                }
            }
        }
    }

    /**
     * Sends an accessibility event for the picker at the given index, using its virtual view id.
     */
    private void sendAccessibilityEventForOption(final int index, final int eventType) {
        // Out-of-range indexes such as -1 send nothing, so callers can pass a stale index.
        if (isValidPickerIndex(index)) {
            // Virtual view ids of the pickers start at 4112.
            sendAccessibilityEvent(index + 4112, eventType);
        }
    }

    /**
     * Rebuilds mPickers for a new input session. Extras arrays are indexed by the picker's
     * position among all XML pickers (index), while values parsed from the current text are
     * indexed by its position among enabled pickers (realIndex).
     */
    @Override
    public void configureFromBundle(Context context, Bundle keyboardInput, String currentInput) {
        ArrayList<Long> datesFromCurrentInput = getDateListFromCurrentInput(currentInput);

        // These static sizes are refreshed on each call, but pickers built earlier keep the sizes
        // they already applied to their paints.
        DEFAULT_PICKER_TITLE_SIZE = context.getResources().getDimensionPixelOffset(R.dimen.default_picker_title_size);
        DEFAULT_PICKER_VALUE_SIZE = context.getResources().getDimensionPixelOffset(R.dimen.default_picker_value_size);

        // Emptying the bounds cache forces getMinimalBounds to rebuild the layouts for the new
        // values.
        mIndex = 0;
        mMinimalBounds.setEmpty();
        mPickers.clear();


        AmazonKeyboardView.InputExtras extras = new AmazonKeyboardView.InputExtras(context, keyboardInput);

        boolean[] enablePickers = extras.getEnablePickers();
        String[] pickerTitles = extras.getPickerTitles();
        String datePattern = extras.getDatePattern();
        // An empty pattern keeps the previous one, which is the constructor default or an earlier
        // bundle's pattern.
        if (!TextUtils.isEmpty(datePattern)) {
            mDatePattern = datePattern;
        }
        boolean time24hEnabled = extras.is24HourView();
        long[] initialDates = extras.getInitialDates();
        long[] dateRanges = extras.getDateRanges();

        GregorianCalendar currentCalendar = getCurrentCalendar();

        GregorianCalendar[] calendars = null;

        // One calendar per XML picker position; positions without an entry fall back to the
        // current time.
        if (initialDates != null) {
            calendars = new GregorianCalendar[initialDates.length];
            for (int i = 0; i < initialDates.length; i++) {
                calendars[i] = new GregorianCalendar();
                calendars[i].setTimeInMillis(initialDates[i]);
            }
        }


        mBackgroundWidth = mParentKeyboard.getDisplayWidth();
        mBackgroundHeight = mParentKeyboard.getDisplayHeight();

        mPickerValueWidth = mParentKeyboard.getDisplayWidth();

        mPickers.clear();

        // Without an enable array no picker is shown and mLastIndex becomes -1.
        if (enablePickers != null) {
            int index = 0;
            int realIndex = 0;
            for (Picker picker : mPickerAttrs) {
                // XML pickers beyond the length of the enable array are treated as disabled.
                if (index >= enablePickers.length) break;
                if (enablePickers[index]) {
                    picker.mPickerTitle = (pickerTitles != null && index < pickerTitles.length) ? pickerTitles[index] : "";

                    // Calendar precedence is the current text value, then the initial date, then
                    // now. For example, with enable flags [true, false, true] and current text
                    // "100:200", picker 0 takes 100, picker 1 is skipped, and picker 2 takes 200
                    // while its title and range come from position 2.
                    GregorianCalendar calendar = currentCalendar ;
                    if (calendars != null && index < calendars.length) {
                        calendar = calendars[index] ;
                    }

                    if (picker.mPickerType == PickerType.DATE_PICKER) {
                        Long date = null ;

                        if ((datesFromCurrentInput != null) && (realIndex < datesFromCurrentInput.size())) {
                            date = datesFromCurrentInput.get(realIndex) ;
                            // A value of -1 marks an empty field, so the initial date or current
                            // time is kept.
                            if (date.longValue() != -1) {
                                calendar = new GregorianCalendar() ;

                                final long time = datesFromCurrentInput.get(realIndex) ;
                                calendar.setTime(new Date(time));
                            }
                        }

                        picker.mPickerValue = DateFormat.format(mDatePattern, calendar).toString();

                        try {
                            // If dialog creation throws, mDialog stays null and showDialog does
                            // nothing for this picker.
                            AmazonDatePickerDialog dialog = new AmazonDatePickerDialog(context, mDateSetListener,
                                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                            dialog.setDateFormatOrder(mDatePattern);
                            picker.mDialog = dialog;

                            // Ranges come in min/max pairs per XML position; position 1 reads
                            // entries 2 and 3, and a short array applies only the bounds it holds.
                            if(dateRanges != null && dateRanges.length > index * 2 ){
                                dialog.getDatePicker().setMinDate(dateRanges[index * 2]);
                            }
                            if(dateRanges != null && dateRanges.length > index * 2 + 1){
                                dialog.getDatePicker().setMaxDate(dateRanges[index * 2 + 1]);
                            }
                        } catch (Exception ex) {
                            picker.mDialog = null;
                            Log.e(TAG, "Couldn't create the dialogs.", ex);
                        }
                    } else if (picker.mPickerType == PickerType.TIME_PICKER) {
                        Long date = null ;
                        if ((datesFromCurrentInput != null) && (realIndex < datesFromCurrentInput.size())) {
                            date = datesFromCurrentInput.get(realIndex) ;
                            if (date.longValue() != -1) {
                                calendar = new GregorianCalendar() ;

                                final long time = datesFromCurrentInput.get(realIndex) ;
                                calendar.setTime(new Date(time));
                            }
                        }

                        // A single shared field: the last time picker configured sets the pattern
                        // that onTimeSet later uses for every time picker.
                        mTimePattern = time24hEnabled ? "kk:mm" : "hh:mm A";
                        picker.mPickerValue = DateFormat.format(mTimePattern, calendar).toString();
                        try {
                            picker.mDialog = new TimePickerDialog(context, mTimeSetListener,
                                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                                    time24hEnabled);
                        } catch (Exception ex) {
                            picker.mDialog = null;
                            Log.e(TAG, "Couldn't create the dialogs.", ex);
                        }
                    }
                    // Both showDialog and getPressedCodes read this calendar.
                    picker.mPickerCalendar = calendar;
                    picker.mBackground.setBounds(0, 0, mBackgroundWidth, mBackgroundHeight);
                    // A newly created dialog needs its window set up again on its first show.
                    picker.mDialogConfigured = false;
                    picker.mSelected = false;
                    picker.mPressed = false;
                    // Only a real value from the current text counts as confirmed; initial dates
                    // and the current time do not, so such pickers add no digits to the codes
                    // until the user sets them.
                    picker.mPickerValueConfirmed = datesFromCurrentInput != null && realIndex < datesFromCurrentInput.size() && datesFromCurrentInput.get(realIndex) != -1;
                    mPickers.add(picker);
                    ++realIndex;
                }
                ++index;
            }
        }
        mLastIndex = mPickers.size() - 1;

        // All pickers were just deselected, so a focused keypad re-selects its first picker.
        if (hasFocus()) {
            setInitialFocus();
        }

        // Announce the pickers after a short delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                announceAccessibilityInfo() ;
            }
        }, ANNOUNCEMENT_DELAY_IN_MS) ;
    }

    /**
     * Maps a virtual view id back to a picker and describes it as a clickable, focusable
     * collection item. Unknown ids give null. Bounds start from the keypad node area, are inset by
     * the padding, and are one background tall, then shifted down past earlier rows.
     */
    @Override
    public AccessibilityNodeInfo createAccessibilityCustomNodeInfo(final View view, final int id) {
        final int pickerIndex = id - 4112;

        final Picker picker = getOption(pickerIndex);
        if (picker == null) {
            return null;
        }

        final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(view, id);
        // Virtual id 3 is also the id that receives TYPE_VIEW_SELECTED events from the focus
        // methods.
        node.setParent(view, 3);
        node.setPackageName(view.getContext().getPackageName());
        node.setClassName(DateTimePickerKeypad.class.getName());
        node.setEnabled(true);
        node.setText(picker.mPickerValue);
        node.setVisibleToUser(true);
        node.setSelected(picker.mSelected);

        node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
        node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_FOCUS);

        node.setClickable(true);
        node.setContentDescription(picker.getDescription());

        final Rect boundsInParent = new Rect(mAccessibilityNodeArea);

        boundsInParent.left += mPadding.left;
        boundsInParent.right -= mPadding.right;
        boundsInParent.top += mPadding.top;
        boundsInParent.bottom = boundsInParent.top + mBackgroundHeight;

        // For example, picker 2 with a background of 100, spacing 10 and a title of height 30
        // gives 2 x 150 + 30 + 10 = 340.
        int xOffset = 0;
        int yOffset = 0;
        for (int i = 0; i < pickerIndex; i++) {
            // Per earlier row this adds its title, both spacings and the background, the same row
            // height getMinimalBounds and onDraw use; the current row then adds only its title and
            // one spacing to reach the top of its background.
            yOffset = yOffset + mPickers.get(i).mPickerTitleHeight + (mSpacing * 2) + mBackgroundHeight;
        }
        yOffset = yOffset + picker.mPickerTitleHeight + mSpacing;
        boundsInParent.offset(xOffset, yOffset);

        node.setBoundsInParent(boundsInParent);

        final String usageHint = view.getContext().getString(R.string.date_time_picker_keypad_usage_hint);
        node.getExtras().putString("com.amazon.accessibility.usageHint.remote", usageHint);

        // The parent-relative rect plus the view's screen position gives the screen bounds.
        final int[] offsetXY = new int[2];
        view.getLocationOnScreen(offsetXY);
        boundsInParent.offset(offsetXY[0], offsetXY[1]);
        node.setBoundsInScreen(boundsInParent);

        // Row pickerIndex of a single column, matching the collection info set in
        // onAccessibilityNodeInfoCreated.
        node.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(pickerIndex, 1, 0, 1, false, picker.mSelected));

        return node;
    }

    /**
     * Builds the title and value layouts and caches the total size; later calls return the cache
     * until configureFromBundle empties it. onDraw draws nothing for a picker whose layouts were
     * never built here.
     */
    @Override
    public Rect getMinimalBounds() {
        if (mMinimalBounds.isEmpty() && !mPickers.isEmpty()) {
            int height = 0;
            for (Picker picker : mPickers) {
                if (!TextUtils.isEmpty(picker.mPickerTitle)) {
                    // Titles wrap at the display width; an empty title gets no layout and zero
                    // height.
                    picker.mPickerTitleLayout = new StaticLayout(picker.mPickerTitle,
                            picker.mPickerTitlePaint, mParentKeyboard.getDisplayWidth(),
                            picker.mPickerTitleAlignment.getAlignment(), 1.0f, 0.0f, false);
                    picker.mPickerTitleHeight = picker.mPickerTitleLayout.getHeight();
                } else {
                    picker.mPickerTitleLayout = null;
                    picker.mPickerTitleHeight = 0;
                }
                // An empty value keeps whatever value layout the picker already had.
                if (!TextUtils.isEmpty(picker.mPickerValue)) {
                    picker.mPickerValueLayout = new StaticLayout(picker.mPickerValue,
                            picker.mPickerValuePaint, mPickerValueWidth,
                            picker.mPickerValueAlignment.getAlignment(), 1.0f, 0.0f, false);
                    picker.mPickerValueHeight = picker.mPickerValueLayout.getHeight();
                }
                // For example, two pickers with titles 30 high, spacing 10, background 100 and top
                // and bottom padding 5 give 2 × 150 + 10 = 310.
                height += picker.mPickerTitleHeight + mSpacing + mBackgroundHeight + mSpacing;
            }

            height = height + (mPadding.top + mPadding.bottom);
            final int width = mParentKeyboard.getDisplayWidth() + mPadding.left + mPadding.right ;
            mMinimalBounds.set(0, 0, width, height);
        }
        return  mMinimalBounds;
    }

    /**
     * Encodes each confirmed picker's epoch milliseconds as decimal digits, with ':' between
     * pickers, in the form getDateListFromCurrentInput parses. The method itself returns an empty
     * array; the encoding is left in lastPressedCode, which onDateSet reads right after calling
     * it.
     */
    @Override
    public int[] getPressedCodes() {
        final ArrayList<Character> chars = new ArrayList<Character>();
        final ArrayList<Character> currentChars = new ArrayList<Character>();
        boolean finish = true ;

        for (final Picker picker : mPickers) {
            if (picker.mPickerValueConfirmed) {
                currentChars.clear() ;

                long milliseconds = picker.mPickerCalendar.getTimeInMillis();
                // A time before 1970 is negative and gets a leading '-'.
                if (milliseconds < 0) {
                    chars.add(Character.valueOf('-'));
                    milliseconds = -milliseconds;
                }
                // Digits are collected lowest first and then reversed. For example, 1234 becomes
                // "1234", and a time of 0 becomes "0".
                do {
                    currentChars.add(Character.valueOf((char)('0' + (milliseconds % 10)))) ;

                    milliseconds = milliseconds / 10 ;
                } while (milliseconds > 0);

                final int currentCharsSize = currentChars.size() ;
                for (int i=currentCharsSize-1; i >=0; i--) {
                    chars.add(currentChars.get(i)) ;
                }

                finish = false ;
            }
            // A separator is added for every picker, confirmed or not, so a field's position
            // matches its picker's realIndex. For example, 1234 confirmed then an unconfirmed
            // picker gives "1234::", stored as "1234:", which parses back to [1234].
            chars.add(Character.valueOf(':'));
        }

        // Without a confirmed value no codes are stored; otherwise the trailing separator is dropped.
        final int charsCount = chars.size();

        final int[] result;
        if (finish) {
            result = new int[0];
        } else {
            result = new int[charsCount - 1];
            for (int i = 0; i < result.length; ++i) {
                result[i] = chars.get(i).charValue();
            }
        }
        int codeToReturn [] = new int[0];
        lastPressedCode = result;
        return codeToReturn;
    }
    /**
     * Holds the codes from the last getPressedCodes call until onDateSet consumes and clears them.
     */
    private int[] lastPressedCode;

    @Override
    public boolean hasFocus() {
        return mFocus;
    }

    @Override
    public boolean hasInitialFocus() {
        return true;
    }


    /**
     * Bounds check shared by option lookup, accessibility events and the selection handlers.
     */
    public boolean isValidPickerIndex(int index) {
        return ((index >= 0) && (index < mPickers.size()));
    }


    /**
     * Saves the keypad's bounds for child nodes and exposes the pickers as a single-column,
     * single-selection collection whose children use ids 4112 + i, the same mapping
     * createAccessibilityCustomNodeInfo reverses.
     */
    @Override
    public void onAccessibilityNodeInfoCreated(View keyboardView, AccessibilityNodeInfo nodeInfo) {
        mAccessibilityNodeArea = new Rect();
        nodeInfo.getBoundsInParent(mAccessibilityNodeArea);

        nodeInfo.setClassName(DateTimePickerKeypad.class.getName());

        nodeInfo.setFocusable(true);
        nodeInfo.setFocused(mFocus);

        AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(mPickers.size(), 1, false, AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE);
        nodeInfo.setCollectionInfo(collectionInfo);

        final int length = mPickers.size();
        for (int i = 0; i<length; i++) {
            nodeInfo.addChild(keyboardView, i + 4112);
        }
    }

    /**
     * Draws each picker row from the dirty rect's top-left: title at the row top, background below
     * one spacing, and the value centered inside the background. Every translate is undone at
     * once, so the canvas ends where it started.
     */
    @Override
    public void onDraw(Canvas canvas, Rect dirtyRect) {
        if (!mPickers.isEmpty()) {
            final int paddingRight = mPadding.right;
            int offsetY = 0;

            canvas.translate(dirtyRect.left, dirtyRect.top);

            for (Picker picker : mPickers) {
                final int[] state = getOptionState(picker);
                if (picker.mPickerTitleLayout != null) {
                    // Rows are shifted horizontally by the right padding value.
                    canvas.translate(paddingRight, offsetY);
                    picker.mPickerTitleLayout.draw(canvas);
                    canvas.translate(-paddingRight, -offsetY);
                }

                if (picker.mBackground != null) {
                    final int backgroundOffsetY = offsetY + picker.mPickerTitleHeight + mSpacing;
                    picker.mBackground.setState(state);

                    canvas.translate(paddingRight, backgroundOffsetY);
                    picker.mBackground.draw(canvas);
                    canvas.translate(-paddingRight, -backgroundOffsetY);
                }

                if (picker.mPickerValueLayout != null) {
                    final int xOffset = 0;
                    // Vertical centering in the background: a background 100 high and a value 40
                    // high give an offset of 30.
                    final int yOffset = offsetY + picker.mPickerTitleHeight + mSpacing
                            + Math.round((mBackgroundHeight - picker.mPickerValueHeight) / 2.0f);
                    // The value color follows the same state as the background, with black when
                    // the list has no match.
                    picker.mPickerValuePaint.setColor(picker.mPickerValueColor.getColorForState(state, Color.BLACK));

                    canvas.translate(paddingRight + xOffset, yOffset);
                    picker.mPickerValueLayout.draw(canvas);
                    canvas.translate(-paddingRight - xOffset, -yOffset);
                }
                // Matches the per-row height summed in getMinimalBounds.
                offsetY += mBackgroundHeight + mSpacing + picker.mPickerTitleHeight + mSpacing;
            }

            canvas.translate(-dirtyRect.left, -dirtyRect.top);
        }
    }

    /**
     * Arriving with FOCUS_DOWN selects the last picker, any other direction the first; with no
     * pickers the index becomes -1.
     */
    @Override
    public void onFocusAcquired(FocusDirection direction) {
        mFocus = true;
        if (!mPickers.isEmpty()) {
            mIndex = (direction == FocusDirection.FOCUS_DOWN) ? mLastIndex : 0;
            getCurrentOption().mSelected = true;
            sendAccessibilityEventForOption(mIndex, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            sendAccessibilityEvent(3, AccessibilityEvent.TYPE_VIEW_SELECTED);
        } else {
            mIndex = -1;
        }
    }

    /**
     * DPAD_DOWN on the last picker and DPAD_UP at or above the first return a direction so focus
     * leaves the keypad; otherwise the selection moves one row. With no pickers both indexes are
     * -1, so either key hands focus on. Other keys give FOCUS_NO_CHANGE.
     */
    @Override
    public FocusDirection onFocusChanged(KeyEvent event) {
        final int index = mIndex;
        FocusDirection result = FocusDirection.FOCUS_NO_CHANGE;
        switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN :
                if (mIndex == mLastIndex) {
                    result = FocusDirection.FOCUS_DOWN;
                } else if (!mPickers.isEmpty()) {
                    getCurrentOption().mSelected = false;
                    ++mIndex;
                    getCurrentOption().mSelected = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP :
                if (mIndex <= 0) {
                    result = FocusDirection.FOCUS_UP;
                } else if (!mPickers.isEmpty()) {
                    getCurrentOption().mSelected = false;
                    --mIndex;
                    getCurrentOption().mSelected = true;
                }
                break;
        }

        // When the index changed, both the old and the new row are refreshed for accessibility,
        // followed by a selection event on the keypad.
        if (index != mIndex) {
            sendAccessibilityEventForOption(index, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            sendAccessibilityEventForOption(mIndex, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            sendAccessibilityEvent(3, AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
        return result;
    }

    /**
     * Clears the selected row's flag so it draws in the normal state.
     */
    @Override
    public void onFocusLost(FocusDirection direction) {
        mFocus = false;
        if (!mPickers.isEmpty()) {
            getCurrentOption().mSelected = false;
        }
        mIndex = -1;
    }

    /**
     * Only key code 0 opens the current picker's dialog and marks it pressed; other codes, or no
     * valid selection, return false.
     */
    @Override
    public boolean onSelectionPressed(int keyCode) {
        boolean handled = false;
        switch (keyCode) {
            case 0:
                if (isValidPickerIndex(mIndex)) {
                    getCurrentOption().showDialog();
                    getCurrentOption().mPressed = true;
                    handled = true;
                }
                break;
        }
        return handled;
    }

    /**
     * Clearing the pressed flag returns the row to its focus state on the next draw.
     */
    @Override
    public void onSelectionReleased() {
        if (isValidPickerIndex(mIndex)) {
            getCurrentOption().mPressed = false;
        }
    }

    @Override
    public void registerOnKeypadTaskFinishListener(OnKeypadTaskFinishListener listener) {
        mOnKeypadTaskFinishListener = listener;
    }

    @Override
    public void reset() {
        // Dismiss every open picker, if any.
        for (final Picker picker : mPickers) {
            if (picker.mDialog != null) {
                picker.mDialog.dismiss() ;
            }
        }

        // Unregister the keypad task finish listener.
        unregisterOnKeypadTaskFinishListener();
    }

    /**
     * FOCUS_UP makes onFocusAcquired select the first picker.
     */
    @Override
    public void setInitialFocus() {
        onFocusAcquired(FocusDirection.FOCUS_UP);
    }

    @Override
    public void unregisterOnKeypadTaskFinishListener() {
        mOnKeypadTaskFinishListener = null;
    }

    private enum PickerType {
        DATE_PICKER,
        TIME_PICKER
    }

    /**
     * One picker row: style read from its XML tag, plus runtime state (calendar, text, layouts,
     * dialog and selection flags) that configureFromBundle resets and the dialog listeners update.
     */
    private class Picker {
        private GregorianCalendar           mPickerCalendar;
        private String                      mPickerTitle;
        private String                      mPickerValue;
        private boolean                     mPickerValueConfirmed     = false ;
        private int                         mPickerValueHeight;
        private int                         mPickerValueSize;
        private ColorStateList              mPickerValueColor;
        private StaticLayout                mPickerValueLayout;
        private final TextPaint             mPickerValuePaint;
        private TextAlignment               mPickerValueAlignment     = TextAlignment.CENTER;
        private int                         mPickerTitleHeight;
        private int                         mPickerTitleSize;
        private PickerType                  mPickerType;
        private StaticLayout                mPickerTitleLayout;
        private TextAlignment               mPickerTitleAlignment     = TextAlignment.CENTER;
        private final TextPaint             mPickerTitlePaint;
        private Drawable                    mBackground;
        private Typeface                    mTypeface;
        private AlertDialog                 mDialog;
        private boolean                     mSelected                 = false;
        private boolean                     mPressed                  = false;
        private boolean                     mDialogConfigured         = false;

        /**
         * When the style attributes load, the value alignment defaults to CENTER and the title
         * alignment to LEFT; both title and value sizes read the same textSize attribute and
         * differ only in their fallbacks.
         */
        public Picker(AmazonKeyboard parentKeyboard, Resources res, XmlResourceParser parser) {
            mPickerTitlePaint = new TextPaint();
            mPickerValuePaint = new TextPaint();
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_DateTimePickerKeypad);
            if (a != null) {
                int ordinal = a.getInt(R.styleable.Keyboard_DateTimePickerKeypad_pickerValueAlignment, mPickerValueAlignment.ordinal());
                // The attribute value is used as an index into TextAlignment, so its values follow
                // the enum's declaration order.
                mPickerValueAlignment = TextAlignment.values()[ordinal];
                ordinal = a.getInt(R.styleable.Keyboard_DateTimePickerKeypad_pickerTitleAlignment, TextAlignment.LEFT.ordinal());
                mPickerTitleAlignment = TextAlignment.values()[ordinal];
                mBackground = a.getDrawable(R.styleable.Keyboard_DateTimePickerKeypad_android_background);
                mTypeface = AmazonKeyboard.getFontTypeFace(a, R.styleable.Keyboard_DateTimePickerKeypad_fontFace);
                if (mTypeface == null) {
                    mTypeface = FontUtils.FontType.HelveticaNeue.getTypeface();
                }
                mPickerValueColor = a.getColorStateList(R.styleable.Keyboard_DateTimePickerKeypad_android_textColor);
                mPickerTitleSize = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_DateTimePickerKeypad_android_textSize, parentKeyboard.getDisplayWidth(), DEFAULT_PICKER_TITLE_SIZE);
                mPickerValueSize = AmazonKeyboard.getDimensionOrFraction(a, R.styleable.Keyboard_DateTimePickerKeypad_android_textSize, parentKeyboard.getDisplayWidth(), DEFAULT_PICKER_VALUE_SIZE);
                a.recycle();
            }
            // The title color is fixed here, while the value paint's color is set on every draw.
            mPickerTitlePaint.setColor(res.getColor(R.color.date_picker_title_text_color));
            initPaint(mPickerTitlePaint, mPickerTitleSize);
            initPaint(mPickerValuePaint, mPickerValueSize);
        }

        /**
         * Used both for the spoken announcement and for the node's content description.
         */
        public String getDescription() {
            return mPickerTitle + " " + mPickerValue;
        }

        /**
         * Paints stay left-aligned; centering comes from the StaticLayout alignment.
         */
        void initPaint(Paint paint, int textSize) {
            paint.setAntiAlias(true);
            paint.setSubpixelText(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(mTypeface);
            paint.setTextSize(textSize);
        }

        /**
         * Does nothing without a dialog. The window is set up only on the first show, and the flag
         * is set even if that wait was interrupted. Each show first loads the stored calendar, so
         * the dialog opens at the last chosen value.
         */
        public void showDialog() {
            if (mDialog != null) {
                if (!mDialogConfigured) {
                    try {
                        configureDialog(mDialog);
                    } catch (InterruptedException e) {
                    }
                    mDialogConfigured = true;
                }

                if (mPickerType == PickerType.TIME_PICKER) {
                    ((TimePickerDialog)mDialog).updateTime(mPickerCalendar.get(Calendar.HOUR_OF_DAY), mPickerCalendar.get(Calendar.MINUTE));
                } else if (mPickerType == PickerType.DATE_PICKER) {
                    ((AmazonDatePickerDialog)mDialog).updateDate(mPickerCalendar.get(Calendar.YEAR), mPickerCalendar.get(Calendar.MONTH), mPickerCalendar.get(Calendar.DAY_OF_MONTH));
                }

                mDialog.show();
            }
        }
    }

    /**
     * Updates the picker at mIndex with the chosen time, marks it confirmed and rebuilds its
     * layout directly, since getMinimalBounds would return its cache. Unlike the date listener it
     * does not notify the finish listener.
     */
    private final TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (!mPickers.isEmpty()) {
                final Picker picker = getCurrentOption();
                // The date part is fixed at year 1970, month index 1, day 1, so only hour and
                // minute carry the choice.
                picker.mPickerCalendar = new GregorianCalendar(1970, 1, 1, hourOfDay, minute);
                picker.mPickerValue = DateFormat.format(mTimePattern, picker.mPickerCalendar).toString();
                // Marks the value so that getPressedCodes includes it.
                picker.mPickerValueConfirmed = true;
                picker.mPickerValueLayout = new StaticLayout(picker.mPickerValue, picker.mPickerValuePaint,
                        mPickerValueWidth, picker.mPickerValueAlignment.getAlignment(), 1.0f, 0.0f, false);
                mParentKeyboard.getParentView().invalidateAllKeys();
            }
        }
    };

    /**
     * Updates the picker at mIndex like the time listener, then, if a finish listener is
     * registered, encodes all confirmed pickers and passes them under "KEYCODE_KEY". The listener
     * is notified even with no pickers, in which case the array is empty.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (!mPickers.isEmpty()) {
                final Picker picker = getCurrentOption();
                // The time of day is midnight, so the encoded milliseconds carry only the chosen
                // date.
                picker.mPickerCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                picker.mPickerValue = DateFormat.format(mDatePattern, picker.mPickerCalendar).toString();
                // Marks the value so that getPressedCodes includes it.
                picker.mPickerValueConfirmed = true;
                picker.mPickerValueLayout = new StaticLayout(picker.mPickerValue, picker.mPickerValuePaint,
                        mPickerValueWidth, picker.mPickerValueAlignment.getAlignment(), 1.0f, 0.0f, false);
                mParentKeyboard.getParentView().invalidateAllKeys();
            }
            if (null != mOnKeypadTaskFinishListener) {
                Bundle bundle = new Bundle();
                getPressedCodes();
                bundle.putIntArray("KEYCODE_KEY", lastPressedCode);
                lastPressedCode = null;
                mOnKeypadTaskFinishListener.onFinish(bundle);
            }
        }
    };

    /**
     * Maps XML alignment values to layout alignments; LEFT is the layout's normal (start) side and
     * RIGHT its opposite side.
     */
    private enum TextAlignment {
        LEFT    (Layout.Alignment.ALIGN_NORMAL),
        CENTER  (Layout.Alignment.ALIGN_CENTER),
        RIGHT   (Layout.Alignment.ALIGN_OPPOSITE);

        private final Layout.Alignment mAlignment;

        TextAlignment(Layout.Alignment alignment) {
            mAlignment = alignment;
        }

        public Layout.Alignment getAlignment() {
            return mAlignment;
        }
    }
}
