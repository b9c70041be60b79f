package com.amazon.tv.keyboardlibrary;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.util.FontUtils;

import java.lang.reflect.Field;
import java.util.Locale;

public class AmazonDatePickerDialog extends DatePickerDialog {

  private static final String TAG = AmazonDatePickerDialog.class.getSimpleName();

  /**
   * This is in pixels and is written into NumberPicker's private mMaxHeight.
   */
  private static final int NUMBER_PICKER_HEIGHT = 220;
  private static final int DIALOG_WIDTH = 830;

  private int mNumberPickerFocusedTextColor;
  private int mNumberPickerUnFocusedTextColor;

  private DatePicker mDatePicker;
  private Resources mResources;
  private String mPattern;

  // Fire OS 8 devices (SDK 30 and above) use the view id lookup logic
  private static final int FOS8_SDK_VERSION = 30;

  // All private variables are retrieved from DatePicker class at runtime using string constants
  private static final String SPINNERS = "mSpinners";
  private static final String DAYSPINNER = "mDaySpinner";
  private static final String MONTHSPINNER = "mMonthSpinner";
  private static final String YEARSPINNER = "mYearSpinner";
  private LinearLayout mSpinners;
  private NumberPicker mDaySpinner;
  private NumberPicker mMonthSpinner;
  private NumberPicker mYearSpinner;

  public AmazonDatePickerDialog(
      Context context,
      DatePickerDialog.OnDateSetListener listener,
      int year,
      int monthOfYear,
      int dayOfMonth) {
    // The custom style supplies the TV look of the dialog frame.
    super(context, R.style.AmazonDatePickerDialogStyle, listener, year, monthOfYear, dayOfMonth);
  }

  /**
   * Every title, including ones the superclass may set, is ignored.
   */
  @Override
  public void setTitle(CharSequence title) {
    // Do not set title
  }

  /**
   * Customization runs after super.show() because the dialog's views and buttons exist only once
   * it has been created and shown.
   */
  @Override
  public void show() {
    super.show();
    customizeDatePicker();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDatePicker = getDatePicker();
    mResources = getContext().getResources();

    // Get the elements of DatePicker to customize
    this.extractPrivateMembers();
  }

  /**
   * Customize background, fonts, colors and other style elements of DatePicker.
   *
   * <p><strong>Note:</strong> some of the code depends on the implementation of {@link DatePicker}
   * and {@link NumberPicker} which is consider private API and might change in future releases of
   * {@link DatePicker} and {@link NumberPicker}.
   */
  private void customizeDatePicker() {

    // Hide the dialog buttons
    ((View) getButton(BUTTON_POSITIVE).getParent()).setVisibility(View.GONE);

    // Get colors from xml file
    mNumberPickerFocusedTextColor =
        mResources.getColor(R.color.date_picker_spinner_text_focused_color);
    mNumberPickerUnFocusedTextColor =
        mResources.getColor(R.color.date_picker_spinner_text_unfocused_color);

    // Rebuild date picker UI to be TV friendly
    mDatePicker.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.keyboard_background));

    // The lookup first ran in onCreate. If the spinners are still missing, it is reported and the
    // default layout is left untouched.
    if (mSpinners == null) {
      // try again to see if we there is any flakiness
      extractPrivateMembers();

      if (mSpinners == null) {
        final IllegalAccessException e =
            new IllegalAccessException(
                "Error finding mSpinners from DatePicker, please check if those fields still exist");
        UnhandledException.onException(TAG, e);
      }
    }

    // The spinners are removed and re-added in pattern order, so their on-screen order follows the
    // locale or the set pattern.
    if (mSpinners != null) {
      // Clear the mSpinners layout
      mSpinners.removeAllViews();

      // This applies only when setDateFormatOrder was not called. The "yyyyMMMdd" skeleton asks
      // the locale for its own year, month and day order.
      if (mPattern == null) {
        // depending on locale, the default pattern could change, so avoid hard code it
        mPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMMdd");
      }

      // Reposition the mSpinner layout on screen
      final ViewGroup.LayoutParams layoutParams = mSpinners.getLayoutParams();
      // The width is in pixels, since layout params take raw pixel sizes.
      layoutParams.width = DIALOG_WIDTH;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

      mSpinners.setLayoutParams(layoutParams);

      final char[] dateFormatOrder = getDateFormatOrder(mPattern);

      int i = 0;
      for (char c : dateFormatOrder) {
        switch (c) {
          case 'y':
            mSpinners.addView(mYearSpinner);
            break;
          case 'M':
            mSpinners.addView(mMonthSpinner);
            break;
          case 'd':
            mSpinners.addView(mDaySpinner);
            break;
          default:
            // Ignore for now
            Log.d(TAG, "Not recognized character, skipping");
            continue;
        }

        try {
          final NumberPicker numberPicker = (NumberPicker) mSpinners.getChildAt(i);
          setNumberPickerTextFont(
              numberPicker,
              FontUtils.getTypeface(
                  mResources.getString(R.string.date_picker_keypad_spinner_font_face)));
          // The first child starts with the focused color. Focus changes then recolor each spinner
          // through setupNumberPicker.
          setNumberPickerTextColor(
              numberPicker,
              i
                  == 0 // set first picker darker to inform the default focused picker
              ? mNumberPickerFocusedTextColor
              : mNumberPickerUnFocusedTextColor);
        } catch (Exception e) {
          UnhandledException.onException(
              "Fail to get mSelectorWheelPaint and/or mInputText fromNumberPicker, might caused by fwk code version update.",
              e);
        }
        i++;
      }

      // These run after the spinners are re-added so each one gets the click and focus listeners.
      setupNumberPicker(mYearSpinner);
      setupNumberPicker(mMonthSpinner);
      setupNumberPicker(mDaySpinner);

    }
  }

  private void customizeNumberPicker(NumberPicker p) throws IllegalAccessException {
    // Fields are matched by name, so a field the framework lacks is silently skipped. It removes
    // the selection divider and caps the wheel height at NUMBER_PICKER_HEIGHT.
    for (final Field pf : p.getClass().getDeclaredFields()) {
      if (pf.getName().equals("mSelectionDivider")) {
        pf.setAccessible(true);
        pf.set(p, null);
      }
      if (pf.getName().equals("mMaxHeight")) {
        pf.setAccessible(true);
        pf.set(p, NUMBER_PICKER_HEIGHT);
      }
    }
  }

  /**
   * Extracts the linear layout containing the three picker children (spinners)
   *
   * <p>Invoked while the dialog is being created and again prior to showing
   */
  private void extractPrivateMembers() {

    try {
      // On SDK 30 and above the spinners are found by their framework view ids. Older versions
      // read the date picker delegate's private fields.
      if (Build.VERSION.SDK_INT >= FOS8_SDK_VERSION) {
        Resources systemResources = Resources.getSystem();
        mSpinners =
            this.findViewById(systemResources.getIdentifier("pickers", "id", "android"));
        mYearSpinner =
            this.findViewById(systemResources.getIdentifier("year", "id", "android"));
        mMonthSpinner =
            this.findViewById(systemResources.getIdentifier("month", "id", "android"));
        mDaySpinner =
            this.findViewById(systemResources.getIdentifier("day", "id", "android"));
      } else {
        final Field delegateField = mDatePicker.getClass().getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        final Object datePickerDelegate = delegateField.get(mDatePicker);

        for (final Field pf : datePickerDelegate.getClass().getDeclaredFields()) {
          if (pf.getName().equals(SPINNERS)) {
            pf.setAccessible(true);
            mSpinners = (LinearLayout) pf.get(datePickerDelegate);
          }

          if (pf.getName().equals(YEARSPINNER)) {
            pf.setAccessible(true);
            mYearSpinner = (NumberPicker) pf.get(datePickerDelegate);
          }

          if (pf.getName().equals(MONTHSPINNER)) {
            pf.setAccessible(true);
            mMonthSpinner = (NumberPicker) pf.get(datePickerDelegate);
          }

          if (pf.getName().equals(DAYSPINNER)) {
            pf.setAccessible(true);
            mDaySpinner = (NumberPicker) pf.get(datePickerDelegate);
          }
        } // for fields
      } // pre-android11
      // Any failure, including a null spinner here, is only logged. The fields may then stay null,
      // and customizeDatePicker retries the lookup.
      this.customizeNumberPicker(mYearSpinner);
      this.customizeNumberPicker(mMonthSpinner);
      this.customizeNumberPicker(mDaySpinner);
    } catch (Exception e) {
      Log.e(TAG, "Error finding variables " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Get the order of the day, month, and year from a pattern string
   *
   * @param pattern the pattern for the order can be retrieved from the device system settings. e.g.
   *     "yyyy/MM/dd"
   * @return the order letters ['d', 'M', 'y'] of day, month, and year.
   */
  public static char[] getDateFormatOrder(String pattern) {
    // Holds up to three of 'd', 'M', 'y' in pattern order. Slots for a component the pattern lacks
    // stay '\0', which the caller's switch skips. Example: "dd.MM.yyyy" gives ['d', 'M', 'y'], and
    // "MMM d, y" gives ['M', 'd', 'y'].
    char[] order = new char[3];
    int oi = 0;
    boolean sd = false, sm = false, sy = false;

    for (int ci = 0; ci < pattern.length(); ci++) {
      char cc = pattern.charAt(ci);
      switch (cc) {
        case 'd':
        // 'L' is the stand-alone month form, so it maps to the same 'M' slot. Repeats of a letter
        // are recorded only once.
        case 'L':
        case 'M':
        case 'y':
          switch (cc) {
            case 'd':
              if (!sd) {
                sd = true;
                order[oi] = 'd';
                oi++;
              }
              break;
            case 'L':
            case 'M':
              if (!sm) {
                sm = true;
                order[oi] = 'M';
                oi++;
              }
              break;
            case 'y':
              if (!sy) {
                sy = true;
                order[oi] = 'y';
                oi++;
              }
              break;
          }
          break;
        // The era field has no picker and is ignored.
        case 'G':
          break;
        default:
          // Any other ASCII letter is a field this picker cannot show, so the pattern is rejected.
          if ((cc >= 'a' && cc <= 'z') || (cc >= 'A' && cc <= 'Z'))
            throw new IllegalArgumentException(
                "Bad pattern character '" + cc + "' in " + pattern);
          else if (cc == '\'') {
            // Two quotes in a row are a literal quote character.
            if (ci < (pattern.length() - 1) && pattern.charAt(ci + 1) == '\'') ci++;
            else {
              // Quoted literal text is skipped up to its closing quote. An unmatched quote throws.
              ci++;
              ci = pattern.indexOf('\'', ci);
              if (ci == -1) throw new IllegalArgumentException("Bad quoting in " + pattern);
            }
          }
      }
    }
    return order;
  }

  /*
   Every NumberPicker is composed of two views (an EditText and a scrolling selector wheel)
   and is not a single view, so changing the color of the child view alone is not enough.
   The color is also set on the Paint object that is attached to the NumberPicker.
   Reflection is used to access the private members mSelectorWheelPaint and mInputText.
   */
  private void setNumberPickerTextColor(NumberPicker mNumberPicker, int color)
      throws IllegalAccessException, NoSuchFieldException {

    // The wheel is drawn with this Paint, so recoloring only the EditText would leave the
    // scrolling values unchanged.
    final Field selectorWheelPaintField =
        mNumberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
    selectorWheelPaintField.setAccessible(true);
    ((Paint) selectorWheelPaintField.get(mNumberPicker)).setColor(color);

    final Field inputTextField = mNumberPicker.getClass().getDeclaredField("mInputText");
    inputTextField.setAccessible(true);
    ((EditText) inputTextField.get(mNumberPicker)).setTextColor(color);

    // Invalidation forces the wheel to redraw with the new paint.
    mNumberPicker.invalidate();
  }

  private void setNumberPickerTextFont(NumberPicker mNumberPicker, Typeface tf)
      throws IllegalAccessException, NoSuchFieldException {

    // A null typeface leaves the current font unchanged.
    if (tf == null) return;

    final Field selectorWheelPaintField =
        mNumberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
    selectorWheelPaintField.setAccessible(true);
    ((Paint) selectorWheelPaintField.get(mNumberPicker)).setTypeface(tf);

    final Field inputTextField = mNumberPicker.getClass().getDeclaredField("mInputText");
    inputTextField.setAccessible(true);
    ((EditText) inputTextField.get(mNumberPicker)).setTypeface(tf);

    mNumberPicker.invalidate();
  }

  private void setupNumberPicker(final NumberPicker numberPicker) {
    numberPicker.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Clicking a spinner triggers the dialog's positive action, which confirms the date
            // even though the button bar is hidden.
            AmazonDatePickerDialog.this.getButton(BUTTON_POSITIVE).performClick();
          }
        });

    // The focused spinner uses the darker color and the others use the unfocused color.
    numberPicker.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            try {
              AmazonDatePickerDialog.this.setNumberPickerTextColor(
                  numberPicker,
                  hasFocus
                      ? AmazonDatePickerDialog.this.mNumberPickerFocusedTextColor
                      : AmazonDatePickerDialog.this.mNumberPickerUnFocusedTextColor);
            } catch (Exception e) {
              UnhandledException.onException(
                  "Fail to get mSelectorWheelPaint and/or mInputText fromNumberPicker, might caused by fwk code version update.",
                  e);
            }
          }
        });
  }

  /**
   * Sets a pattern of date format to the date picker
   *
   * @param pattern the pattern for the order of Day, Month, and Year. e.g., "yyyy/MM/dd"
   */
  public void setDateFormatOrder(String pattern) {
    // The pattern is read only when the dialog is shown, so it must be set before show() to take
    // effect.
    this.mPattern = pattern;
  }
}
