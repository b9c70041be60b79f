/*
 * Holds the definition and state of one input step in a wizard: its type code, label, hint,
 * options, character limits, date and picker settings, and links to neighbouring fields. The type
 * code picks the Android input type, a fallback label icon and, for phone and card types, a
 * formatting text watcher built lazily. The setters for label, hint, value, minimum length and
 * options mark the field modified only when the new value differs. The live text is read from an
 * EditText bound later through setInputField, while the stored value is kept separately.
 */
package com.amazon.tv.view.inputmethod;

import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.amazon.tv.util.Provider;

import java.util.Date;
import java.util.Locale;

public class WizardField {

    private int mType;
    private WizardField mAdvanceField;
    private WizardField mBackField;
    private EditText mInputField;
    private WizardField mNextField;
    /**
     * Kept the same length as mOptions: setOptions replaces it with a fresh, all-null array
     * whenever the options change.
     */
    private WizardField[] mOptionNextFields;

    /**
     * Hands this field's current locale to the phone watcher created in getTextWatcher.
     */
    private final Provider mProvider = new Provider() {
        @Override
        public Locale provideValue() {
            return WizardField.this.getLocale();
        }
    };

    private int mFieldIcon = 0;
    /**
     * A value of -1 or 0 means there is no minimum, so getAllowEmpty reports that empty input is
     * allowed.
     */
    private int mMinimumCharacters = -1;
    private int mMaximumCharacters = -1;
    private int mImageId = 0;

    private Date[] mInitialDates = null;
    private Date[] mDateRanges = null;

    private boolean[] mEnablePickers = null;
    private boolean mIs24HourView = false;

    private boolean mModified = false;
    private boolean mVisited = false;
    private boolean mHideFieldNumber = false;

    private String[] mPickerTitles = null;

    private String[] mOptions = null;
    private String mLabel = "";
    private String mValue = "";
    private byte[] mImageBytes = null;
    private String mDatePattern = "";
    private String mDescription = "";
    private String mHint = "";
    private String mImagePackageName = "";
    private TextWatcher mTextWatcher = null;
    private Locale mLocale = Locale.getDefault();

    public WizardField(int type) {
        this(type, "");
    }

    public WizardField(int type, String value) {
        this(type, null, value);
    }

    /**
     * The value is stored without marking the field modified. However, setOptions does mark it
     * when options has at least one entry, because that differs from the initial null.
     */
    public WizardField(int type, String[] options, String value) {
        mType = type;
        mValue = value;
        setOptions(options);
    }

    private void setModified() {
        mModified = true;
    }

    public WizardField getAdvanceField() {
        return mAdvanceField;
    }

    public boolean getAllowEmpty() {
        return (getMinimumCharacters() <= 0);
    }

    public WizardField getBackField() {
        return mBackField;
    }

    /**
     * Matches the live text of the bound EditText against the options with case-sensitive equals.
     * The first match wins, and -1 is returned when there are no options, no bound field or no
     * match.
     */
    public int getCurrentOption() {
        int option = -1;

        if (mOptions != null) {
            String value = getCurrentValue();

            for (int i = 0; i < mOptions.length; i++) {
                if ((value != null) && value.equals(mOptions[i])) {
                    option = i;
                    break;
                }
            }
        }

        return option;
    }

    /**
     * Reads the bound EditText, not mValue, and returns null until setInputField has been called.
     */
    public String getCurrentValue() {
        return (getInputField() != null) ? getInputField().getText().toString() : null;
    }

    public String getDatePattern() {
        return mDatePattern;
    }

    public Date[] getDateRanges() {
        return mDateRanges;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean[] getEnablePickers() {
        return mEnablePickers;
    }

    public boolean getHideFieldNumber() {
        return mHideFieldNumber;
    }

    public String getHint() {
        return mHint;
    }

    public int getIcon() {
        return mFieldIcon;
    }

    public byte[] getImageBytes() {
        return mImageBytes;
    }

    public int getImageId() {
        return mImageId;
    }

    public String getImagePackageName() {
        return mImagePackageName;
    }

    public Date[] getInitialDates() {
        return mInitialDates;
    }

    /**
     * Returns the extra icon as string. If no extra icon has been specified,
     * it gets it from the field type.
     */
    String getInputExtraIcon() {
        String result;
        // The explicit icon code wins, and the field type is only consulted when the code is 0 or
        // unmapped. For example, icon 1 with type 7 gives wifi, while icon 0 with type 2 gives
        // email.
        switch (getIcon()) {
        case 1:
            result = InputParams.KEYBOARD_LABEL_ICON_WIFI;
            break;
        case 2:
            result = InputParams.KEYBOARD_LABEL_ICON_WIFI_LOCKED;
            break;
        case 3:
            result = InputParams.KEYBOARD_LABEL_ICON_EMAIL;
            break;
        case 7:
            result = InputParams.KEYBOARD_LABEL_ICON_CREDIT_CARD;
            break;
        default:
            result = "";
            break;
        }

        // Did we get an extra icon?
        if (result.isEmpty()) {
            // No, so get it from type
            switch (getType()) {
            case 2:
                result = InputParams.KEYBOARD_LABEL_ICON_EMAIL;
                break;
            case 7:
                result = InputParams.KEYBOARD_LABEL_ICON_CREDIT_CARD;
                break;
            default:
                result = "";
                break;
            }
        }

        return result;
    }

    public EditText getInputField() {
        return mInputField;
    }

    /**
     * Gets the input type for the field, depending on {@link #getType()}.
     *
     * @return int with {@link InputType} constants
     */
    public int getInputType() {
        int result = InputType.TYPE_CLASS_TEXT;

        // Types not listed here, such as 0, 8 or 9, keep the plain text class.
        switch (getType()) {
        case 1:
            result = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
            break;

        case 2:
            result = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
            break;

        case 3:
        case 4:
        case 6:
        case 7:
            result = InputType.TYPE_CLASS_NUMBER;
            break;

        case 5:
            result = InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER;
            break;

        case 10:
        case 11:
            result = InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT;
            break;
        }

        return result;
    }

    public boolean getIs24HourView() {
        return mIs24HourView;
    }

    public String getLabel() {
        return mLabel;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public int getMaximumCharacters() {
        return mMaximumCharacters;
    }

    public int getMinimumCharacters() {
        return mMinimumCharacters;
    }

    public WizardField getNextField() {
        return mNextField;
    }

    public WizardField getOptionNextField(int index) {
        // Returns null for a negative or too-large index, or when no options have been set.
        return ((mOptionNextFields != null) && (index >= 0) && (index < mOptionNextFields.length))
                ? mOptionNextFields[index]
                : null;
    }

    public String[] getOptions() {
        return mOptions;
    }

    public int getOptionsCount() {
        return ((mOptions != null) ? mOptions.length : 0);
    }

    public String[] getPickerTitles() {
        return mPickerTitles;
    }

    /**
     * Gets the text watcher used by the UI when an input field is in edit mode.
     *
     * @return a TextWatcher; may be null.
     */
    public TextWatcher getTextWatcher() {
        // Created once and cached. For types other than 6 and 7 the field stays null, and this
        // returns null on each call.
        if (mTextWatcher == null) {
            switch (getType()) {
            case 6:
                // The provider lets the watcher read this field's locale when it is built.
                mTextWatcher = new SimplePhoneFormattingTextWatcher(mProvider);
                break;

            case 7:
                mTextWatcher = new CreditCardFormattingTextWatcher();
                break;
            }
        }

        return mTextWatcher;
    }

    public int getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isModified() {
        return mModified;
    }

    boolean isVisited() {
        return mVisited;
    }

    public void setAllowEmpty(boolean allow) {
        // Only acts when the current allowance differs, so an existing minimum is kept. With a
        // minimum of 5, setAllowEmpty(false) changes nothing, while setAllowEmpty(true) sets the
        // minimum to 0.
        if (getAllowEmpty() != allow) {
            setMinimumCharacters((allow == false) ? 1 : 0);
        }
    }

    public void setBackField(WizardField field) {
        mBackField = field;
    }

    public void setHint(String hint) {
        if (!mHint.equals(hint)) {
            mHint = hint;
            setModified();
        }
    }

    /**
     * Binds the EditText that getCurrentValue and getCurrentOption read from.
     */
    void setInputField(EditText field) {
        mInputField = field;
    }

    public void setLabel(String label) {
        if (!mLabel.equals(label)) {
            mLabel = label;
            setModified();
        }
    }

    public void setMinimumCharacters(int minLength) {
        if (minLength != mMinimumCharacters) {
            mMinimumCharacters = minLength;
            setModified();
        }
    }

    public void setOptions(String[] options) {
        int newSize = (options != null) ? options.length : 0;
        int currentSize = (mOptions != null) ? mOptions.length : 0;
        // Sizes are compared first, then elements in order. A null array and an empty array both
        // count as size 0, so swapping one for the other is not a change.
        boolean changed = (newSize != currentSize);

        // If sizes are different, no need to check if they are equal
        for (int i = 0; (!changed) && (i < newSize); i++) {
            changed = !options[i].equals(mOptions[i]);
        }

        if (changed) {
            // The array is cloned so later edits to the caller's array do not alter the stored
            // options; an empty result is stored as null.
            mOptions = (newSize != 0) ? options.clone() : null;
            // Any next-field links set for the old options are dropped here.
            mOptionNextFields = new WizardField[newSize];
            setModified();
        }
    }

    public void setValue(String value) {
        // value must not be null, since equals is called on it; the field is marked modified only
        // when the value actually changes.
        if (!value.equals(mValue)) {
            mValue = value;
            setModified();
        }
    }

    /**
     * Visiting a field does not mark it modified.
     */
    void setVisited(boolean visited) {
        mVisited = visited;
    }
}
