/*
 * Singleton engine that turns key events and strings into composed text, driven by a native
 * prediction library loaded with zh-TW dictionary data from the app assets. In both phonetic
 * modes, input code points collect in mWnnInput and are mirrored into a styled composing span.
 * After each change the library's predict result becomes the candidate list, which is pushed to
 * the listener. Commit sends only the highlighted prefix up to mSelectionPtr. Choosing a candidate
 * commits it, reports the choice to the library and shows predictions for empty input. init must
 * succeed before any input, and startInput must run before keys arrive because updateCandidates
 * reads mInputAttributes.
 */
package com.amazon.textinput.engine.iwnn;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class WnnZHTWEngine extends DefaultLanguageEngine {
    /**
     * The maximum number of characters allowed in the composing buffer.
     * Set from {@link WnnWrapperV2#getMaxInputLength}.
     */
    private static int MAX_INPUT_LENGTH;

    /**
     * Picked once at class load from the running SDK: Android 11 (R) and later use the FOS8
     * config, older releases use the plain one.
     */
    private static final String CONFIG_FILE_PATH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ? "files/zh-TW" + File.separator + "ZH-TW_FOS8.conf" : "files/zh-TW" + File.separator + "ZH-TW.conf";
    /**
     * Asset copy of the version marker; init compares it with the copy in the data directory to
     * decide whether to recopy the data files.
     */
    private static final String LOCAL_VERSION_FILE = "files/zh-TW" + File.separator + "version-zh-TW";
    private static final String TAG = "WnnZHTWEngine";
    private static final Map sVariantTable = new ArrayMap<>();

    /**
     * Created eagerly at class load, so every caller shares one buffer, one selection and one
     * library handle.
     */
    private static final WnnZHTWEngine INSTANCE = new WnnZHTWEngine();
    private InputAttributes mInputAttributes;
    private InputMode mInputMode = InputMode.BOPOMOFO;
    private WnnWrapperV2 mWnnLib;
    private int mZHTWDictId;

    /**
     * Used to concatenate the input characters; Also used as the raw data of the composing
     * buffer.
     */
    private final StringBuilder mWnnInput = new StringBuilder();

    /**
     * Used as the display buffer of the composing buffer.
     */
    private final SpannableStringBuilder mComposingText = new SpannableStringBuilder();

    /** The range of the selection area */
    private int mSelectionPtr = 0;

    /**
     * These span objects are reused on every rebuild, so setSpan moves them instead of stacking
     * copies; setConfiguration may swap them.
     */
    private CharacterStyle SELECTION_BGCOLOR = (new BackgroundColorSpan(Color.WHITE));
    private CharacterStyle SELECTION_TEXTCOLOR = (new ForegroundColorSpan(Color.BLACK));
    private CharacterStyle COMPOSING_STYLE = (new UnderlineSpan());

    /**
     * Last library result; mCandidates can instead hold the raw-input fallback from
     * updateCandidates, so the two may disagree.
     */
    private WnnWrapperV2.WnnResult mResult;
    private String[] mCandidates;


    private WnnZHTWEngine() {
    }

    public static ILanguageEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Shift+Space walks ALPHABET to BOPOMOFO to BOPOMOFO_ALPHABET and back to ALPHABET.
     */
    private InputMode cycleInputMode() {
        switch (mInputMode) {
            case ALPHABET:
                return InputMode.BOPOMOFO;
            case BOPOMOFO:
                return InputMode.BOPOMOFO_ALPHABET;
            case BOPOMOFO_ALPHABET:
                return InputMode.ALPHABET;
            default:
                // this should never happen but if we add a new InputMode and don't update the logic
                // we want to fail early.
                throw new IllegalArgumentException("Invalid Input Mode");
        }
    }

    private boolean handleBackspace() {
        return handleDelete(1);
    }

    /**
     * Tests the display buffer rather than mWnnInput. Text after the selection is dropped by
     * reset: with "abcd" and the pointer at 2, "ab" is committed and "cd" is lost. Math.min keeps
     * substring in range.
     */
    private boolean handleCommit() {
        if (mComposingText.length() > 0) {
            String text = mWnnInput.substring(0, Math.min(mSelectionPtr, mWnnInput.length()));
            mIc.commitText(text, 1);
            reset();
            return true;
        }
        return false;
    }

    /**
     * Space on an empty buffer is committed at once, so a leading space never starts a
     * composition. In ALPHABET mode the glyph is committed, then composing text and prediction are
     * refreshed from the unchanged buffer.
     */
    private boolean handleInput(int codePoint) {
        if (mWnnInput.length() >= MAX_INPUT_LENGTH) {
            return false;
        }

        // Character.toChars yields a surrogate pair for supplementary code points, so one input
        // may add two chars.
        final String gliph = String.valueOf(Character.toChars(codePoint));

        if (codePoint == ' ' && mWnnInput.length() == 0) {
            mIc.commitText(gliph, 1);
            return true;
        }

        switch (mInputMode) {
            case ALPHABET:
                mIc.commitText(gliph, 1);
                break;
            case BOPOMOFO_ALPHABET:
            case BOPOMOFO:
                mWnnInput.append(gliph);
                mSelectionPtr = mWnnInput.length();
                break;
        }
        setComposingText();

        mResult = mWnnLib.predict(mWnnInput.toString());
        if (mResult == null) {
            mCandidates = null;
        } else {
            mCandidates = mResult.resultStrings;
        }
        updateCandidates();
        return true;
    }

    /**
     * With an empty buffer, either direction just shows predictions for empty input. Steps move
     * one code point so surrogate pairs are never split. Shrinking stops at one code point: from 1
     * the new value 0 is refused and the pointer stays 1.
     */
    private boolean handleSelection(int inc) {
        if (mWnnInput.length() == 0) {
            reset();
            mResult = mWnnLib.predict("");
            if (mResult == null) {
                mCandidates = null;
            } else {
                mCandidates = mResult.resultStrings;
            }
            updateCandidates();
            return true;
        }
        int newSelectionPtr;
        switch (inc) {
            case 1:
                if (mSelectionPtr < mWnnInput.length()) {
                    newSelectionPtr = mWnnInput.offsetByCodePoints(mSelectionPtr, inc);
                    mSelectionPtr = newSelectionPtr;
                }
                break;
            case -1:
                if (mSelectionPtr > 0) {
                    newSelectionPtr = mWnnInput.offsetByCodePoints(mSelectionPtr, inc);
                    mSelectionPtr = (newSelectionPtr > 0) ? newSelectionPtr : mSelectionPtr;
                }
                break;
            default:
                break;
        }
        setComposingText();
        return true;
    }

    /**
     * Clears engine state and the listener's candidates but not the editor's composing region;
     * callers that need that commit or set it themselves.
     */
    private void reset() {
        mComposingText.clear();
        mWnnInput.setLength(0);
        mSelectionPtr = 0;
        mCandidates = null;
        if (mListener != null) {
            mListener.onCandidateUpdated(null);
        }
    }

    /**
     * Rebuilt from scratch each time: underline over the whole buffer, highlight colours over [0,
     * mSelectionPtr).
     */
    private void setComposingText() {
        mComposingText.clear();
        mComposingText.append(mWnnInput);
        mComposingText.setSpan(COMPOSING_STYLE, 0, mComposingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mComposingText.setSpan(SELECTION_BGCOLOR, 0, mSelectionPtr, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mComposingText.setSpan(SELECTION_TEXTCOLOR, 0, mSelectionPtr, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIc.setComposingText(mComposingText, 1);
    }

    /**
     * Entering ALPHABET commits the selected prefix and empties the buffer; the two phonetic modes
     * keep whatever is being composed.
     */
    private void setInputMode(InputMode inputMode) {
        mInputMode = inputMode;
        switch (mInputMode) {
            case ALPHABET:
                handleCommit();
                reset();
                break;
            default:
                // do nothing
        }
    }

    /**
     * Update the active candidate set and clears them if suggestions are not to be shown.
     */
    private void updateCandidates() {
        // While composing, an empty prediction falls back to the raw input as the single
        // candidate, so the bar is never empty. Needs mInputAttributes and mListener, so it must
        // only run between startInput and stopInput.
        if ((mCandidates == null || mCandidates.length == 0) && mWnnInput.length() != 0) {
            mCandidates = new String[]{mWnnInput.toString()};
        }
        final ILanguageEngine.StatusUpdateListener listener = mListener;
        if (mInputAttributes.mShouldShowSuggestions) {
            listener.onCandidateUpdated(mCandidates);
            return;
        }
        // mShowSuggestions==false
        listener.onCandidateUpdated(null);
    }

    @Override
    public void close() {
        if (mWnnLib != null) {
            mWnnLib.close();
        }
    }

    @Override
    public void determineInputMode(boolean isCapsLock, boolean showPhoneticKeyboard) {
        // The phonetic keyboard flag wins; otherwise caps lock selects BOPOMOFO_ALPHABET and no
        // caps lock selects ALPHABET.
        setInputMode(showPhoneticKeyboard
                ? InputMode.BOPOMOFO : isCapsLock
                ? InputMode.BOPOMOFO_ALPHABET : InputMode.ALPHABET);
    }

    @Override
    protected boolean handleDelete(int length) {
        int oldLength = mWnnInput.length();
        int mLength = mWnnInput.codePointCount(0, mWnnInput.length());
        if (length < mLength) {
            final int elide = mWnnInput.offsetByCodePoints(oldLength, -length);
            mWnnInput.delete(elide, oldLength);
            mSelectionPtr = mWnnInput.length();
            mResult = mWnnLib.predict(mWnnInput.toString());
            if (mResult == null) {
                mCandidates = null;
            } else {
                mCandidates = mResult.resultStrings;
            }
            updateCandidates();
            setComposingText();
        } else {
            // Replaces the composing region with empty text, ending the composition before reset
            // clears the engine state.
            mIc.commitText("", 0);
            reset();
            super.handleDelete(length - mLength);
        }
        return true;
    }

    @Override
    protected boolean handleSetText(String text) {
        // Drops the local composition first so the base class's text replacement is not followed
        // by stale composing text.
        reset();
        return super.handleSetText(text);
    }

    @Override
    public boolean init(Context c) {
        // A missing native library throws UnsatisfiedLinkError, logged as a warning; either
        // failure leaves mWnnLib null and init returns false.
        try {
            mWnnLib = new WnnWrapperV2(WnnWrapperV2.Keyboard.TAIWAN);
        } catch (UnsatisfiedLinkError err) {
            Log.w(TAG, "Failed to create WnnWrapper instance!", err);
        } catch (Exception err) {
            Log.e(TAG, "Failed to create WnnWrapper instance!", err);
        }

        if (mWnnLib == null) {
            return false;
        }

        final String localFileDirectory = c.getFilesDir() + "/omron";
        final String locaVersionFilePath = localFileDirectory + File.separator + "version-zh-TW";
        // Data files are recopied only when the version markers differ, so normal starts skip the
        // copy.
        if (!WnnUtils.checkVersionMatched(c, LOCAL_VERSION_FILE, locaVersionFilePath)) {
            Log.i(TAG, "copy data files from assets to data");
            WnnUtils.copyOmronAssetsToData(c, "files/zh-TW", localFileDirectory);
        }

        String confFile = WnnUtils.readConfigTemplateFromAssets(c, CONFIG_FILE_PATH);
        // Null-terminate the config, then fill in the data directory paths.
        confFile = confFile + '\0';
        // MessageFormat puts the data directory into both the {0} and {1} placeholders of the
        // template.
        confFile = MessageFormat.format(confFile, localFileDirectory, localFileDirectory);
        mZHTWDictId = mWnnLib.loadDictionary(confFile.getBytes(StandardCharsets.UTF_8), 2, 0);
        mWnnLib.setActiveDictionary(mZHTWDictId);

        // Set last, so the input limit only opens once the dictionary is active.
        MAX_INPUT_LENGTH = WnnWrapperV2.getMaxInputLength();
        return true;
    }

    @Override
    public void onCandidateSelected(int candidateIndex) {
        if (!isValidSession()) {
            return;
        }

        if(mResult != null && mResult.resultStrings != null && mResult.resultStrings.length > 0) {
            mWnnLib.candidateSelected(candidateIndex);
        }

        mIc.commitText(mCandidates[candidateIndex], 1);
        reset();

        // After a commit, predictions for empty input offer follow-on candidates.
        mResult = mWnnLib.predict("");
        if (mResult == null) {
            mCandidates = null;
        } else {
            mCandidates = mResult.resultStrings;
        }
        updateCandidates();
    }

    @Override
    public boolean onCommand(ILanguageEngine.Command command, Object arg) {
        if (!isValidSession()) {
            return false;
        }
        switch (command) {
            case SET_TEXT:
                return handleSetText((String) arg);
            case COMMIT:
                return handleCommit();
            case CLEAR:
                return handleSetText(null);
            case EXPAND_SELECTION:
                return handleSelection(1);
            case SHRINK_SELECTION:
                return handleSelection(-1);
            case DELETE:
                return handleDelete((int) arg);
            case CLEAR_LANGUAGE_DATA:
                mWnnLib.clearUserDict();
                mWnnLib.clearLearning();
                return true;
            case SYNC_LANGUAGE_DATA:
                mWnnLib.saveLanguageData();
                return true;
            default:
                // do nothing
        }
        return super.onCommand(command, arg);
    }

    @Override
    public boolean onInputEvent(InputEvent event) {
        if (!isValidSession()) {
            return false;
        }
        if (event instanceof KeyEvent) {
            KeyEvent kevent = (KeyEvent) event;
            if (kevent.getAction() == KeyEvent.ACTION_UP) {
                // Key up events are not handled.
                return false;
            }
            int keyCode = kevent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_SPACE:
                    if (kevent.isShiftPressed()){
                        setInputMode(cycleInputMode());
                        return true;
                    }
                    return handleInput(' ');
                case KeyEvent.KEYCODE_DEL:
                    return handleBackspace();
                case KeyEvent.KEYCODE_ENTER:
                    return handleCommit();
                default: {
                    int codePoint = kevent.getUnicodeChar() & KeyCharacterMap.COMBINING_ACCENT_MASK;
                    if (isPrintableChar(codePoint)) {
                        return handleInput(codePoint);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onString(String string) {
        if (!isValidSession()) {
            return false;
        }
        if (mInputMode == InputMode.ALPHABET) {
            mIc.commitText(string, 1);
            return true;
        }
        if (TextUtils.isEmpty(string) || (mWnnInput.length() + string.length() > MAX_INPUT_LENGTH)) {
            return false;
        }
        if (string.codePointCount(0, string.length()) == 1) {
            return handleInput(string.codePointAt(0));
        }

        mWnnInput.append(string);
        mSelectionPtr = mWnnInput.length();
        setComposingText();

        mResult = mWnnLib.predict(mWnnInput.toString());
        if (mResult == null) {
            mCandidates = null;
        } else {
            mCandidates = mResult.resultStrings;
        }
        updateCandidates();
        return true;
    }

    @Override
    public void setConfiguration(HashMap configuration) {
        if (configuration.containsKey("SELECTION_BGCOLOR")) {
            CharacterStyle style = (CharacterStyle) configuration.get("SELECTION_BGCOLOR");
            SELECTION_BGCOLOR = style;
        }
        if (configuration.containsKey("SELECTION_TEXTCOLOR")) {
            CharacterStyle style = (CharacterStyle) configuration.get("SELECTION_TEXTCOLOR");
            SELECTION_TEXTCOLOR = style;
        }
        if (configuration.containsKey("COMPOSING_STYLE")) {
            CharacterStyle style = (CharacterStyle) configuration.get("COMPOSING_STYLE");
            COMPOSING_STYLE = style;
        }
        // no other configuration options supported
    }

    @Override
    public void startInput(InputConnection ic, EditorInfo attr, StatusUpdateListener listener, boolean wasAlreadyStarted) {
        // Input attributes come from mAttribute after the base call; reset clears anything left
        // from an earlier session.
        super.startInput(ic, attr, listener, wasAlreadyStarted);
        mInputAttributes = new InputAttributes(mAttribute);
        reset();
    }

    @Override
    public void stopInput() {
        // Clears state first; mInputAttributes becomes null afterwards, so no candidate update may
        // run after stop.
        reset();
        super.stopInput();
        mInputAttributes = null;
    }

    /**
     * ALPHABET commits keys directly; both phonetic modes compose the same way and differ only in
     * cycle order and in how determineInputMode picks them.
     */
    private enum InputMode {
        ALPHABET,
        BOPOMOFO_ALPHABET,
        BOPOMOFO
    }
}
