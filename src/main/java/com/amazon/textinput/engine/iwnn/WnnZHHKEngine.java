/*
 * Turns key events and strings into composing text for a single shared input engine that keeps raw
 * keystrokes in mWnnInput, shows them in the editor as styled composing text, and asks the native
 * WnnWrapperV2 library for candidate strings as the buffer changes. The public entry points first
 * check isValidSession. The input paths then edit the buffer, call setComposingText to redraw it,
 * and call predict and updateCandidates to refresh the listener's candidate list. mSelectionPtr
 * marks the highlighted prefix of the buffer, which is what a commit sends to the editor. init
 * must succeed before input starts, because it creates the library, loads the dictionary and sets
 * MAX_INPUT_LENGTH. startInput then builds the attributes that updateCandidates reads.
 */
package com.amazon.textinput.engine.iwnn;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.textinput.engine.ILanguageEngine;
import com.amazon.textinput.engine.InputAttributes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class WnnZHHKEngine extends DefaultLanguageEngine {
    private static final String TAG = WnnZHHKEngine.class.getSimpleName();
    private static final String CONFIG_FILE_PATH;
    private static final String LOCAL_VERSION_FILE;
    private static final Map sVariantTable = new ArrayMap();
    private static final WnnZHHKEngine INSTANCE;

    static {
        // On SDK level 30 and above a different config asset is read. Both the config and the
        // version file live under the same asset folder that init copies.
        String zhHkConfName = Build.VERSION.SDK_INT >= 30 ? "ZH-HK_FOS8.conf" : "ZH-HK.conf";
        CONFIG_FILE_PATH = "files/zh-HK" + File.separator + zhHkConfName;
        LOCAL_VERSION_FILE = "files/zh-HK" + File.separator + "version-zh-HK";
        // The only instance is built here, since the constructor is private and getInstance hands
        // out this one.
        INSTANCE = new WnnZHHKEngine();
    }

    private enum InputMode {
        ALPHABET,
        CANGJIE_ALPHABET,
        CANGJIE
    }

    private CharacterStyle SELECTION_BGCOLOR;
    private CharacterStyle SELECTION_TEXTCOLOR;
    private CharacterStyle COMPOSING_STYLE;
    private InputAttributes mInputAttributes;
    private InputMode mInputMode = InputMode.CANGJIE;
    private final StringBuilder mWnnInput = new StringBuilder();
    private final SpannableStringBuilder mComposingText = new SpannableStringBuilder();
    private int mSelectionPtr = 0;
    private WnnWrapperV2 mWnnLib;
    private WnnWrapperV2.WnnResult mResult;
    private String[] mCandidates;
    private int mZHHKDictId;
    /**
     * This is static, so it is shared by every instance. It stays 0 until init runs, and until
     * then handleInput rejects every key because the length check is already met.
     */
    private static int MAX_INPUT_LENGTH;

    /**
     * Cycles ALPHABET to CANGJIE to CANGJIE_ALPHABET and back to ALPHABET. Shift+Space drives this
     * cycle through onInputEvent.
     */
    private InputMode cycleInputMode() {
        switch (mInputMode) {
        case ALPHABET:
            return InputMode.CANGJIE;
        case CANGJIE:
            return InputMode.CANGJIE_ALPHABET;
        case CANGJIE_ALPHABET:
            return InputMode.ALPHABET;
        }

        throw new IllegalArgumentException("Invalid Input Mode");
    }

    public static ILanguageEngine getInstance() {
        return INSTANCE;
    }

    private WnnZHHKEngine() {
        mInputMode = InputMode.CANGJIE;
        SELECTION_BGCOLOR = new BackgroundColorSpan(Color.WHITE);
        SELECTION_TEXTCOLOR = new ForegroundColorSpan(Color.BLACK);
        COMPOSING_STYLE = new UnderlineSpan();
    }

    private boolean handleBackspace() { return handleDelete(1); }

    private boolean handleCommit() {
        if (mComposingText.length() > 0) {
            // Commits only the highlighted prefix of the raw input, not a candidate. For example,
            // with "abcd" and mSelectionPtr 2, "ab" is committed and reset discards "cd".
            String commitString = mWnnInput.substring(0, Math.min(mSelectionPtr, mWnnInput.length()));
            mIc.commitText(commitString, 1);
            reset();
            return true;
        } else
            return false;
    }

    @Override
    protected boolean handleDelete(int numCodePoints) {
        // Counts in code points, not chars, so surrogate pairs are deleted whole.
        int beginIndex = mWnnInput.length();
        int length = mWnnInput.codePointCount(0, mWnnInput.length());
        // With "abcd" and numCodePoints 1, the new end is 3, so "abc" remains and the selection
        // moves to its end. A count equal to or larger than the buffer takes the else branch.
        if (numCodePoints < length) {
            beginIndex = mWnnInput.offsetByCodePoints(beginIndex, -numCodePoints);
            mWnnInput.delete(beginIndex, mWnnInput.length());
            this.mSelectionPtr = this.mWnnInput.length();
            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult != null ? mResult.resultStrings : null;
            updateCandidates();
            setComposingText();
        } else {
            // Committing empty text clears the composing span. The rest of the count, for example
            // 5 minus 4 gives 1, goes on to the base class to delete from the editor text.
            mIc.commitText("", 0);
            reset();
            super.handleDelete(numCodePoints - length);
        }
        return true;
    }

    @Override
    protected boolean handleSetText(String text) {
        reset();
        return super.handleSetText(text);
    }

    private boolean handleInput(int key) {
        // The limit is checked against UTF-16 length, and only the buffer is counted, so ALPHABET
        // keys are refused too once the buffer is full.
        if (mWnnInput.length() >= MAX_INPUT_LENGTH)
            return false;

        String inChars = String.valueOf(Character.toChars(key));

        // A space with nothing composed goes straight to the editor instead of starting a
        // composition.
        if (key == ' ' && mWnnInput.length() == 0){
            mIc.commitText(inChars, 1);
            return true;
        }

        switch (mInputMode) {
        case ALPHABET:
            mIc.commitText(inChars, 1);
            break;
        case CANGJIE:
        case CANGJIE_ALPHABET:
            mWnnInput.append(inChars);
            mSelectionPtr = mWnnInput.length();
            break;
        default:
            break;
        }

        // This also runs in ALPHABET mode, where the buffer is usually empty. In that case the
        // redraw shows nothing and the prediction uses an empty string.
        setComposingText();
        mResult = mWnnLib.predict(mWnnInput.toString());
        mCandidates = mResult != null ? mResult.resultStrings : null;

        updateCandidates();
        return true;
    }

    private boolean handleSelection(int direction) {
        // With nothing composed, a selection command only refreshes predictions for empty input.
        if (mWnnInput.length() == 0) {
            reset();
            mResult = mWnnLib.predict("");
            mCandidates = mResult != null ? mResult.resultStrings : null;
            updateCandidates();
        } else {
            if (mSelectionPtr >= 0 && direction == -1 && mSelectionPtr > 0) {
                // Shrinking never takes the selection down to empty
                int newSelectionPtr = mWnnInput.offsetByCodePoints(mSelectionPtr, -1);
                // Shrinking stops at one code point. For example, in "ab" with the selection at 1,
                // the new value 0 is rejected and the selection stays at 1.
                if (newSelectionPtr <= 0) {
                    newSelectionPtr = this.mSelectionPtr;
                }
                mSelectionPtr = newSelectionPtr;
            } else if (direction == 1 && mSelectionPtr < mWnnInput.length()) {
                // Expanding grows by one code point and stops at the end of the buffer.
                mSelectionPtr = mWnnInput.offsetByCodePoints(mSelectionPtr, 1);
            }
            setComposingText();
        }
        return true;
    }

    private void reset() {
        mComposingText.clear();
        mWnnInput.setLength(0);
        mSelectionPtr = 0;
        mCandidates = null;
        if (mListener != null) {
            // The listener is told to clear its list even when no session is active, which is why
            // this call is guarded by the null check.
            mListener.onCandidateUpdated(null);
        }
    }

    private void setComposingText() {
        mComposingText.clear();
        mComposingText.append(mWnnInput);
        // The whole buffer is underlined, and only the range from 0 to mSelectionPtr gets the
        // selection colours. A positive newCursorPosition of 1 puts the editor cursor just after
        // the composing text.
        mComposingText.setSpan(COMPOSING_STYLE, 0, mComposingText.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mComposingText.setSpan(SELECTION_BGCOLOR, 0, mSelectionPtr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mComposingText.setSpan(SELECTION_TEXTCOLOR, 0, mSelectionPtr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIc.setComposingText(mComposingText, 1);
    }

    private void setInputMode(InputMode inputMode) {
        this.mInputMode = inputMode;
        // Leaving for ALPHABET commits the highlighted prefix first, so buffered input is not
        // lost.
        if (inputMode == InputMode.ALPHABET) {
            handleCommit();
            reset();
        }
    }

    private void updateCandidates() {
        // When the library returns no candidates, the raw input itself is offered as the single
        // candidate.
        if ((mCandidates == null || mCandidates.length == 0) && mWnnInput.length() != 0) {
            mCandidates = new String[]{mWnnInput.toString()};
        }
        // Needs mInputAttributes, which is set only between startInput and stopInput.
        if (mInputAttributes.mShouldShowSuggestions) {
            mListener.onCandidateUpdated(mCandidates);
        } else {
            mListener.onCandidateUpdated(null);
        }
    }

    @Override
    public void close() {
        if (mWnnLib != null) {
            mWnnLib.close();
        }
    }

    @Override
    public void determineInputMode(boolean hasStartedInput, boolean isAlphabetic) {
        // For example, isAlphabetic false with hasStartedInput true gives CANGJIE_ALPHABET, while
        // both false give ALPHABET.
        InputMode inputMode = isAlphabetic ? InputMode.CANGJIE : hasStartedInput ? InputMode.CANGJIE_ALPHABET : InputMode.ALPHABET;
        setInputMode(inputMode);
    }

    @Override
    public boolean init(Context context) {
        try {
            mWnnLib = new WnnWrapperV2(WnnWrapperV2.Keyboard.HONG_KONG);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "Failed to create WnnWrapper instance!", e);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create WnnWrapper instance!", e);
        }

        if (mWnnLib == null) {
            return false;
        }

        String omronDirPath = context.getFilesDir() + "/omron";
        String localFilePath = omronDirPath + File.separator + "version-zh-HK";
        // Data files are copied out of the assets only when the stored version file differs from
        // the bundled one.
        boolean matchingUpdate = WnnUtils.checkVersionMatched(context, LOCAL_VERSION_FILE, localFilePath);
        if (!matchingUpdate) {
            Log.i(TAG, "copy data files from assets to data");
            WnnUtils.copyOmronAssetsToData(context, "files/zh-HK", omronDirPath);
        }
        String configFileTemplate = WnnUtils.readConfigTemplateFromAssets(context, WnnZHHKEngine.CONFIG_FILE_PATH);
        // The appended NUL char makes the UTF-8 bytes end in a zero byte. MessageFormat then fills
        // both template placeholders {0} and {1} with the data directory path.
        String configFileContent = configFileTemplate + "\0";
        String configFileContentWithPath = MessageFormat.format(configFileContent, omronDirPath, omronDirPath);
        this.mZHHKDictId = mWnnLib.loadDictionary(configFileContentWithPath.getBytes(StandardCharsets.UTF_8), 2, 2);
        mWnnLib.setActiveDictionary(mZHHKDictId);

        MAX_INPUT_LENGTH = WnnWrapperV2.getMaxInputLength();

        return true;
    }

    @Override
    public void onCandidateSelected(int index) {
        if (!isValidSession()) {
            return;
        }
        // The library is told of the choice only when it produced the current list. A fallback
        // list made of the raw input skips this step.
        if (mResult != null
            && mResult.resultStrings != null
            && mResult.resultStrings.length > 0) {
            mWnnLib.candidateSelected(index);
        }

        mIc.commitText(mCandidates[index], 1);
        reset();
        // After a commit, predictions are asked for with empty input so the list can offer
        // follow-on candidates.
        mResult = mWnnLib.predict("");
        mCandidates = mResult != null ? mResult.resultStrings : null;
        updateCandidates();
    }

    @Override
    public boolean onCommand(Command command, Object vararg) {
        if (!isValidSession()) {
            return false;
        }
        switch (command) {
        case COMMIT:
            return handleCommit();
        case DELETE:
            return handleDelete((Integer) vararg);
        case SET_TEXT:
            return handleSetText((String) vararg);
        case CLEAR:
            // CLEAR reuses the set-text path with null, so both commands reset the buffer first.
            return handleSetText(null);
        case SHRINK_SELECTION:
            return handleSelection(-1);
        case EXPAND_SELECTION:
            return handleSelection(1);
        case SYNC_LANGUAGE_DATA:
            mWnnLib.saveLanguageData();
            return true;
        case CLEAR_LANGUAGE_DATA:
            mWnnLib.clearUserDict();
            mWnnLib.clearLearning();
            return true;
        }
        // Commands not handled here fall through to the base class.
        return super.onCommand(command, vararg);
    }

    @Override
    public boolean onInputEvent(InputEvent keyEvent) {
        if (!isValidSession()) {
            return false;
        }

        if (keyEvent instanceof KeyEvent) {
            KeyEvent k = (KeyEvent)keyEvent;
            // Only key-down events are handled, and key-up returns false so the event is passed
            // on.
            if (k.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }

            int keyCode = k.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_SPACE) {
                if (k.isShiftPressed()) {
                    setInputMode(cycleInputMode());
                    return true;
                } else {
                    return handleInput(' ');
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return handleCommit();
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                return handleBackspace();
            } else {
                // The mask strips the combining-accent flag, leaving the plain character value.
                int unicode = k.getUnicodeChar() & KeyCharacterMap.COMBINING_ACCENT_MASK;
                if (isPrintableChar(unicode)) {
                    return handleInput(unicode);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onString(String s) {
        if (!isValidSession()) {
            return false;
        }

        if (mInputMode == InputMode.ALPHABET) {
            mIc.commitText(s, 1);
            return true;
        } else if (!TextUtils.isEmpty(s) && mWnnInput.length() + s.length() <= MAX_INPUT_LENGTH) {
            // A single code point goes through handleInput, so the space rule and the length check
            // apply. Longer strings are appended in one step and predicted once.
            if (s.codePointCount(0, s.length()) == 1) {
                return handleInput(s.codePointAt(0));
            } else {
                mWnnInput.append(s);
                mSelectionPtr = mWnnInput.length();

                setComposingText();
                mResult = mWnnLib.predict(mWnnInput.toString());
                mCandidates = mResult != null ? mResult.resultStrings : null;

                updateCandidates();
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setConfiguration(HashMap map) {
        // New styles take effect at the next setComposingText, and spans already drawn keep the
        // old ones.
        if (map.containsKey("SELECTION_BGCOLOR")) {
            SELECTION_BGCOLOR = (CharacterStyle) map.get("SELECTION_BGCOLOR");
        }
        if (map.containsKey("SELECTION_TEXTCOLOR")) {
            SELECTION_TEXTCOLOR = (CharacterStyle) map.get("SELECTION_TEXTCOLOR");
        }
        if (map.containsKey("COMPOSING_STYLE")) {
            COMPOSING_STYLE = (CharacterStyle) map.get("COMPOSING_STYLE");
        }
    }

    @Override
    public void startInput(
        InputConnection ic, EditorInfo attribute, StatusUpdateListener updateListener, boolean restarting) {
        // The base class runs first, because mAttribute must be set before the attributes are
        // built from it.
        super.startInput(ic, attribute, updateListener, restarting);
        mInputAttributes = new InputAttributes(mAttribute);
        reset();
    }

    @Override
    public void stopInput() {
        // Composing state is cleared before the base class stops. mInputAttributes is dropped
        // last, so the candidate refresh cannot run again until the next startInput.
        reset();
        super.stopInput();
        mInputAttributes = null;
    }
}
