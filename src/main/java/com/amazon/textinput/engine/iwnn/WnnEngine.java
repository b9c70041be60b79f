/*
 * Turns key events and strings into Japanese text through the wrapper held in mWnnLib, using one
 * shared instance. Input builds up in mWnnInput as the reading: in KANA mode romaji become kana
 * and symbols become full-width, KANA_ALPHABET appends characters as typed, and ALPHABET commits
 * them straight to the editor. Each change redraws the composing text on mIc, asks the wrapper for
 * predictions and pushes them to the listener. CONVERT switches to CONVERTING, where the wrapper
 * converts a leading segment of mResult.ret characters; committing or choosing a candidate drops
 * that segment and converts the rest. init must create mWnnLib and startInput must set
 * mInputAttributes before input arrives, since both are dereferenced without checks.
 */
package com.amazon.textinput.engine.iwnn;

import android.content.Context;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.textinput.engine.ILanguageEngine;
import com.amazon.textinput.engine.InputAttributes;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Wnn based LanguageEngine implementation.
 */
public class WnnEngine extends DefaultLanguageEngine {
    /**
     * The only modes setInputMode accepts; any other value makes it throw.
     */
    private static final InputMode[] sInputModes = new InputMode[]{
            InputMode.ALPHABET,
            InputMode.KANA,
            InputMode.KANA_ALPHABET
    };

    /**
     * Read once when the class loads; handleInput and onString check it against mWnnInput's length
     * in UTF-16 chars.
     */
    private static final int MAX_INPUT_LENGTH = WnnWrapper.getMaxInputLength();

    /**
     * Each kana maps to its next variant, forming cycles so repeated CHANGE_VARIANT returns to the
     * start, e.g. は→ば→ぱ→は, う→ぅ→ゔ→う and つ→っ→づ→つ.
     */
    private static final Map sVariantTable = new ArrayMap(63);
    /**
     * Maps a one-character symbol or digit to its full-width form, used only for non-letter input
     * in KANA mode, e.g. "." becomes "。" and "1" becomes "１".
     */
    private static final Map sSymMappingTable = new ArrayMap(43);

    static {
        sVariantTable.put("あ", "ぁ");
        sVariantTable.put("ぁ", "あ");
        sVariantTable.put("い", "ぃ");
        sVariantTable.put("ぃ", "い");
        sVariantTable.put("う", "ぅ");
        sVariantTable.put("ぅ", "ゔ");
        sVariantTable.put("ゔ", "う");
        sVariantTable.put("え", "ぇ");
        sVariantTable.put("ぇ", "え");
        sVariantTable.put("お", "ぉ");
        sVariantTable.put("ぉ", "お");
        sVariantTable.put("か", "が");
        sVariantTable.put("が", "か");
        sVariantTable.put("き", "ぎ");
        sVariantTable.put("ぎ", "き");
        sVariantTable.put("く", "ぐ");
        sVariantTable.put("ぐ", "く");
        sVariantTable.put("け", "げ");
        sVariantTable.put("げ", "け");
        sVariantTable.put("こ", "ご");
        sVariantTable.put("ご", "こ");
        sVariantTable.put("さ", "ざ");
        sVariantTable.put("ざ", "さ");
        sVariantTable.put("し", "じ");
        sVariantTable.put("じ", "し");
        sVariantTable.put("す", "ず");
        sVariantTable.put("ず", "す");
        sVariantTable.put("せ", "ぜ");
        sVariantTable.put("ぜ", "せ");
        sVariantTable.put("そ", "ぞ");
        sVariantTable.put("ぞ", "そ");
        sVariantTable.put("た", "だ");
        sVariantTable.put("だ", "た");
        sVariantTable.put("ち", "ぢ");
        sVariantTable.put("ぢ", "ち");
        sVariantTable.put("つ", "っ");
        sVariantTable.put("っ", "づ");
        sVariantTable.put("づ", "つ");
        sVariantTable.put("て", "で");
        sVariantTable.put("で", "て");
        sVariantTable.put("と", "ど");
        sVariantTable.put("ど", "と");
        sVariantTable.put("は", "ば");
        sVariantTable.put("ば", "ぱ");
        sVariantTable.put("ぱ", "は");
        sVariantTable.put("ひ", "び");
        sVariantTable.put("び", "ぴ");
        sVariantTable.put("ぴ", "ひ");
        sVariantTable.put("ふ", "ぶ");
        sVariantTable.put("ぶ", "ぷ");
        sVariantTable.put("ぷ", "ふ");
        sVariantTable.put("へ", "べ");
        sVariantTable.put("べ", "ぺ");
        sVariantTable.put("ぺ", "へ");
        sVariantTable.put("ほ", "ぼ");
        sVariantTable.put("ぼ", "ぽ");
        sVariantTable.put("ぽ", "ほ");
        sVariantTable.put("や", "ゃ");
        sVariantTable.put("ゃ", "や");
        sVariantTable.put("ゆ", "ゅ");
        sVariantTable.put("ゅ", "ゆ");
        sVariantTable.put("よ", "ょ");
        sVariantTable.put("ょ", "よ");
    }

    static {
        sSymMappingTable.put("-", "ー");
        sSymMappingTable.put(".", "。");
        sSymMappingTable.put(",", "、");
        sSymMappingTable.put("?", "？");
        sSymMappingTable.put("/", "・");
        sSymMappingTable.put("@", "＠");
        sSymMappingTable.put("#", "＃");
        sSymMappingTable.put("%", "％");
        sSymMappingTable.put("&", "＆");
        sSymMappingTable.put("*", "＊");
        sSymMappingTable.put("+", "＋");
        sSymMappingTable.put("=", "＝");
        sSymMappingTable.put("(", "（");
        sSymMappingTable.put(")", "）");
        sSymMappingTable.put("~", "～");
        sSymMappingTable.put("\"", "”");
        sSymMappingTable.put("'", "’");
        sSymMappingTable.put(":", "：");
        sSymMappingTable.put(";", "；");
        sSymMappingTable.put("!", "！");
        sSymMappingTable.put("^", "＾");
        sSymMappingTable.put("$", "＄");
        sSymMappingTable.put("[", "「");
        sSymMappingTable.put("]", "」");
        sSymMappingTable.put("_", "＿");
        sSymMappingTable.put("{", "｛");
        sSymMappingTable.put("}", "｝");
        sSymMappingTable.put("`", "‘");
        sSymMappingTable.put("<", "＜");
        sSymMappingTable.put(">", "＞");
        sSymMappingTable.put("\\", "＼");
        sSymMappingTable.put("|", "｜");
        sSymMappingTable.put("1", "１");
        sSymMappingTable.put("2", "２");
        sSymMappingTable.put("3", "３");
        sSymMappingTable.put("4", "４");
        sSymMappingTable.put("5", "５");
        sSymMappingTable.put("6", "６");
        sSymMappingTable.put("7", "７");
        sSymMappingTable.put("8", "８");
        sSymMappingTable.put("9", "９");
        sSymMappingTable.put("0", "０");
        sSymMappingTable.put("¥", "￥");
    }

    /**
     * In PREDICTING the whole reading is underlined and candidates are predictions; in CONVERTING
     * the first mResult.ret characters are highlighted as the current segment and candidates come
     * from mResult.extraStrings.
     */
    private enum InputState {
        PREDICTING, CONVERTING
    }

    private InputState mInputState;
    private InputMode mInputMode = InputMode.KANA;
    /**
     * The reading being composed; in KANA mode its last mPendingRomajiLength characters can still
     * be unconverted romaji letters.
     */
    private final StringBuilder mWnnInput = new StringBuilder();
    private final SpannableStringBuilder mComposingText = new SpannableStringBuilder();
    /**
     * Latest wrapper result; while CONVERTING, ret is the current segment's length in mWnnInput
     * and resultStrokes[0] its reading.
     */
    private WnnWrapper.WnnResult mResult;
    /**
     * Segment boundary in mWnnInput passed to convert; moved by one code point on expand or
     * shrink.
     */
    private int mCaret = 0;
    /**
     * Array last sent to the listener; onCandidateSelected indexes into it by position.
     */
    private String[] mCandidates;

    /**
     * Wnn library instance
     */
    private WnnWrapper mWnnLib;

    /**
     * These span objects are reused on every redraw and can be replaced through setConfiguration.
     */
    private CharacterStyle SELECTION_BGCOLOR = new BackgroundColorSpan(Color.BLACK);
    private CharacterStyle SELECTION_TEXTCOLOR = new ForegroundColorSpan(Color.WHITE);
    private CharacterStyle COMPOSING_STYLE = new UnderlineSpan();

    private InputAttributes mInputAttributes;
    /**
     * Number of trailing romaji letters in mWnnInput not yet turned into kana; each keystroke
     * merges them with the new letter and converts again.
     */
    private int mPendingRomajiLength = 0;

    private WnnEngine() {
    }

    /**
     * Shift+Space steps ALPHABET → KANA → KANA_ALPHABET → ALPHABET.
     */
    private InputMode cycleInputMode() {
        switch (mInputMode) {
            case ALPHABET:
                return InputMode.KANA;
            case KANA:
                return InputMode.KANA_ALPHABET;
            case KANA_ALPHABET:
                return InputMode.ALPHABET;
            default: {
                throw new IllegalArgumentException("Invalid Input Mode");
            }
        }
    }

    /**
     * The holder class, and so the instance, is initialised on the first getInstance call, and the
     * JVM runs class initialisation only once.
     */
    private static class LazyHolder {
        private static final WnnEngine INSTANCE = new WnnEngine();
    }

    /**
     * Get WnnEngine singleton
     *
     * @return WnnEngine instance
     */
    public static ILanguageEngine getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * While converting, backspace drops back to prediction over the whole reading instead of
     * deleting; otherwise it removes one code point.
     */
    private boolean handleBackspace() {
        if (mInputState == InputState.CONVERTING) {
            return handleUnConvert();
        } else {
            return handleDelete(1);
        }
    }

    /**
     * In CONVERTING this commits the raw reading of the current segment, not a converted
     * candidate, then removes it and converts what remains; when nothing remains handleConvert
     * resets and shows predictions for empty input.
     */
    private boolean handleCommit() {
        boolean ret = true;
        switch (mInputState) {
            case PREDICTING:
                if (mComposingText.length() > 0) {
                    mIc.commitText(mComposingText.toString(), 1);
                    reset();
                    break;
                }
            // Reached by fall-through when PREDICTING has nothing composed, so the event is
            // reported as not handled.
            default:
                ret = false;
                break;
            case CONVERTING: {
                String newText = mWnnInput.substring(0, mResult.ret);
                mIc.commitText(newText, 1);
                mWnnInput.delete(0, mResult.ret);
                ret = handleConvert();
                break;
            }
        }
        return ret;
    }

    private boolean handleConvert() {
        return handleConvert(0);
    }

    /**
     * dir -1 shrinks and 1 expands the segment by one code point; any other value passes 0 as the
     * boundary. With an empty reading it resets and shows predictions for an empty string instead.
     * Entering CONVERTING from prediction first puts mCaret at the end of the reading.
     */
    private boolean handleConvert(int dir) {
        if (mWnnInput.length() == 0) {
            reset();
            mResult = mWnnLib.predict("");
            mCandidates = mResult.resultStrings;
        } else {
            if (mInputState != InputState.CONVERTING) {
                mInputState = InputState.CONVERTING;
                mCaret = mWnnInput.length();
            }
            switch (dir) {
                case -1:
                    // pos > 0 keeps at least one code point in the segment: with the caret at 1
                    // over "あい", pos is 0 and the caret stays at 1.
                    if (mCaret > 0) {
                        int pos = mWnnInput.offsetByCodePoints(mCaret, -1);
                        if (pos > 0) {
                            mCaret = pos;
                        }
                    }
                    break;
                case 1:
                    if (mCaret < mWnnInput.length()) {
                        mCaret = mWnnInput.offsetByCodePoints(mCaret, 1);
                    }
                    break;
                default:
                    mCaret = 0;
                    break;
            }
            mResult = mWnnLib.convert(mWnnInput.toString(), mCaret);
            // Must follow convert, because the highlight length is read from the new mResult.ret.
            setComposingText();
            // Later expands and shrinks then start from the segment length the wrapper chose, not
            // from the requested caret.
            mCaret = mResult.resultStrokes[0].length();
            mCandidates = mResult.extraStrings;
        }
        updateCandidates();
        return true;
    }

    /**
     * Rejects input once the reading reaches MAX_INPUT_LENGTH, and typing during conversion
     * returns to prediction over the whole reading.
     */
    private boolean handleInput(int inputCode) {
        if (mWnnInput.length() >= MAX_INPUT_LENGTH) {
            return false;
        }

        if (mInputState == InputState.CONVERTING) {
            mInputState = InputState.PREDICTING;
        }

        // Character.toChars yields a surrogate pair for code points above U+FFFF, so inputStr can
        // be two chars long.
        String inputStr = String.valueOf(Character.toChars(inputCode));
        // A space is committed directly only when nothing is composed; otherwise it goes through
        // the mode handling and, in KANA mode, is appended unchanged because it has no symbol
        // mapping.
        if (inputCode == ' ') {
            if (mWnnInput.length() == 0) {
                mIc.commitText(inputStr, 1);
                return true;
            }
        }

        switch (mInputMode) {
            case KANA:
                if ((inputCode >= 'a' && inputCode <= 'z') ||
                        (inputCode >= 'A' && inputCode <= 'Z')) {
                    // Example: reading "かk" with one pending letter and input 'a' gives superStr
                    // "ka"; the "k" is cut from the reading, and if romToKana consumes both chars,
                    // its output is appended and pending becomes 2 - 2 = 0.
                    String superStr = mWnnInput.substring(mWnnInput.length() - mPendingRomajiLength) +
                            inputStr.toLowerCase(Locale.US);
                    mWnnInput.setLength(mWnnInput.length() - mPendingRomajiLength);
                    StringBuilder sb = new StringBuilder();
                    int pos = WnnWrapper.romToKana(superStr, sb);
                    // Characters after pos were not consumed and stay in the reading as raw
                    // letters, counted as pending.
                    mPendingRomajiLength = superStr.length() - pos;
                    mWnnInput.append(sb.toString());
                    mWnnInput.append(superStr.substring(pos));
                } else {
                    String mappedStr = (String)sSymMappingTable.get(inputStr);
                    mWnnInput.append(mappedStr != null ? mappedStr : inputStr);
                    // A symbol ends any romaji sequence, so leftover letters before it remain
                    // letters.
                    mPendingRomajiLength = 0;
                }
                break;
            case ALPHABET:
                mIc.commitText(inputStr, 1);
                break;
            case KANA_ALPHABET:
                mWnnInput.append(inputStr);
                break;
            default:
                break;
        }

        setComposingText();

        mResult = mWnnLib.predict(mWnnInput.toString());
        mCandidates = mResult.resultStrings;
        updateCandidates();
        return true;
    }

    /**
     * Keeps the reading, restores the underline and prediction candidates; returns false if not
     * converting.
     */
    private boolean handleUnConvert() {
        if (mInputState == InputState.CONVERTING) {
            mInputState = InputState.PREDICTING;
            setComposingText();

            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            return true;
        }
        return false;
    }

    /**
     * Works only during prediction and only on the last UTF-16 char of the reading; returns false
     * if the reading is empty or that char has no variant, such as a pending romaji letter.
     */
    private boolean handleVariant() {
        if (mInputState == InputState.CONVERTING) {
            return false;
        }

        int len = mWnnInput.length();
        if (len != 0) {
            // These locals refer to the same table and builder as the fields.
            Map sVariantTable = WnnEngine.sVariantTable;
            StringBuilder mWnnInput = this.mWnnInput;
            int i = len - 1;
            String newVal = (String)sVariantTable.get(mWnnInput.substring(i));
            if (newVal == null) {
                return false;
            }
            this.mWnnInput.replace(i, len, newVal);
            setComposingText();
            mResult = mWnnLib.predict(this.mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            return true;
        }
        return false;
    }

    /**
     * Clears the whole composition state and, when a listener is set, sends it null to clear the
     * candidates.
     */
    private void reset() {
        mComposingText.clear();
        mWnnInput.setLength(0);
        mPendingRomajiLength = 0;
        mCaret = 0;
        mInputState = InputState.PREDICTING;
        mCandidates = null;

        if (mListener != null) {
            mListener.onCandidateUpdated(null);
        }
    }

    /**
     * Rebuilds the styled text from mWnnInput; in CONVERTING it reads mResult.ret, so mResult must
     * hold a convert result at that point. The cursor position 1 puts the editor cursor after the
     * composing text.
     */
    private void setComposingText() {
        mComposingText.clear();
        switch (mInputState) {
            case PREDICTING:
                mComposingText.append(mWnnInput);
                mComposingText.setSpan(COMPOSING_STYLE, 0, mComposingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case CONVERTING:
                mComposingText.append(mWnnInput);
                mComposingText.setSpan(SELECTION_BGCOLOR, 0, mResult.ret, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mComposingText.setSpan(SELECTION_TEXTCOLOR, 0, mResult.ret, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mComposingText.setSpan(COMPOSING_STYLE, 0, mComposingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }
        mIc.setComposingText(mComposingText, 1);
    }

    /**
     * Dereferences mInputAttributes and mListener, so this must run only between startInput and
     * stopInput.
     */
    private void updateCandidates() {
        if (mInputAttributes.mShouldShowSuggestions) {
            mListener.onCandidateUpdated(mCandidates);
        } else {
            mListener.onCandidateUpdated(null);
        }
    }

    /**
     * Closes the wrapper only when init created one.
     */
    @Override
    public void close() {
        if (mWnnLib != null) {
            mWnnLib.close();
        }
    }

    /**
     * count is in code points from the end of the reading. If it covers the whole reading, the
     * composition is cleared and the rest goes to the base class: with "あい" composed and count 3,
     * this commits "", resets and calls super.handleDelete(1).
     */
    @Override
    protected boolean handleDelete(int count) {
        if (mInputState == InputState.CONVERTING) {
            mInputState = InputState.PREDICTING;
            setComposingText();
        }

        // Pending romaji are at the end, so deleting count characters removes up to count of them,
        // never going below zero.
        mPendingRomajiLength = Math.max(0, mPendingRomajiLength - count);
        int toCursor = mWnnInput.length();
        int len = mWnnInput.codePointCount(0, mWnnInput.length());
        if (count < len) {
            int to = mWnnInput.offsetByCodePoints(toCursor, -count);
            mWnnInput.delete(to, toCursor);
            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            setComposingText();
        } else {
            // Replaces the composing region with nothing, so the editor drops the on-screen
            // reading before reset.
            mIc.commitText("", 0);
            reset();
            super.handleDelete(count - len);
        }
        return true;
    }

    @Override
    protected boolean handleSetText(String text) {
        // Discards the composition so it doesn't outlive the text the base class sets.
        reset();
        return super.handleSetText(text);
    }

    /**
     * Returns false when the wrapper cannot be created, leaving mWnnLib unset.
     */
    @Override
    public boolean init(Context context) {
        String omronDataPath = context.getFilesDir() + "/omron";
        // Dictionary assets are copied into the app's files directory only when the version check
        // fails.
        if (!WnnUtils.checkVersionMatched(context, omronDataPath)) {
            Log.i("WnnEngine", "copy data files from assets to data");
            WnnUtils.copyOmronAssetsToData(context, omronDataPath);
        }

        String strTmpl = WnnUtils.readConfigTemplateFromAssets(context);
        String dicDir = omronDataPath;
        // Both template arguments get the data directory, and a NUL terminator is appended before
        // the UTF-8 bytes go to the wrapper. MessageFormat treats apostrophes in the template as
        // quoting.
        String config = MessageFormat.format(strTmpl + '\0', dicDir, dicDir);

        try {
            mWnnLib = new WnnWrapper(config.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            Log.e("WnnEngine", "Failed to create WnnWrapper instance!", e);
            return false;
        }
    }

    /**
     * In prediction, the choice is reported to the wrapper, committed, and followed by predictions
     * for empty input. In conversion, the candidate replaces the segment's reading and the rest is
     * converted again. The wrapper is told of the choice only when that segment was the last one.
     */
    @Override
    public void onCandidateSelected(int position) {
        if (!isValidSession()) {
            return;
        }

        switch (mInputState) {
            case PREDICTING:
                mWnnLib.candidateSelected(position);
                mIc.commitText(mCandidates[position], 1);
                reset();
                mResult = mWnnLib.predict("");
                mCandidates = mResult.resultStrings;
                updateCandidates();
                break;
            case CONVERTING: {
                mIc.commitText(mCandidates[position], 1);
                mWnnInput.delete(0, mResult.ret);
                if (mWnnInput.length() == 0) {
                    mWnnLib.candidateSelected(position);
                }
                handleConvert();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Commands are ignored outside a valid session.
     */
    @Override
    public boolean onCommand(Command command, Object params) {
        if (!isValidSession()) {
            return false;
        }

        switch (command) {
            case EXPAND_SELECTION:
                return handleConvert(1);
            case SHRINK_SELECTION:
                return handleConvert(-1);
            case COMMIT:
                return handleCommit();
            case DELETE:
                // params must be an Integer count of code points.
                return handleDelete((int)params);
            case CONVERT:
                // Setting CONVERTING first skips handleConvert's caret setup, so conversion starts
                // with boundary 0.
                mInputState = InputState.CONVERTING;
                return handleConvert();
            case CHANGE_VARIANT:
                return handleVariant();
            case SET_TEXT:
                return handleSetText((String)params);
            case CLEAR:
                return handleSetText(null);
            case CLEAR_LANGUAGE_DATA:
                // Clears both the user dictionary and the learned data.
                mWnnLib.clearUserDict();
                mWnnLib.clearLearning();
                return true;
            case SYNC_LANGUAGE_DATA:
                mWnnLib.saveLanguageData();
                return true;
            default:
                return super.onCommand(command, params);
        }
    }

    /**
     * Only key-down events are handled; key-up and non-key events return false.
     */
    @Override
    public boolean onInputEvent(InputEvent event) {
        if (!isValidSession()) {
            return false;
        }

        if (event instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) event;
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }

            int keyCode = keyEvent.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_SPACE) {
                if (keyEvent.isShiftPressed()) {
                    // Shift+Space changes the mode instead of typing a space.
                    setInputMode(cycleInputMode());
                    return true;
                } else {
                    return handleInput(' ');
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return handleCommit();
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                return handleBackspace();
            } else if (keyCode == 213) {
                return handleUnConvert();
            } else if (keyCode == 214) {
                return handleConvert();
            } else {
                // getUnicodeChar sets the top bit for combining accents, and masking with
                // Integer.MAX_VALUE clears it so only the character value remains.
                int inputCode = keyEvent.getUnicodeChar() & Integer.MAX_VALUE;
                if (isPrintableChar(inputCode)) {
                    return handleInput(inputCode);
                }
            }
        }
        return false;
    }

    /**
     * In ALPHABET mode text is committed at once, with no length check. An empty string, or one
     * that would push the reading past MAX_INPUT_LENGTH, returns false.
     */
    @Override
    public boolean onString(String text) {
        if (!isValidSession()) {
            return false;
        }

        if (mInputMode == InputMode.ALPHABET) {
            mIc.commitText(text, 1);
            return true;
        } else if (TextUtils.isEmpty(text) || mWnnInput.length() + text.length() > MAX_INPUT_LENGTH) {
            return false;
        }

        // A single code point goes through handleInput so romaji and symbol mapping apply; longer
        // strings are appended verbatim.
        if (text.codePointCount(0, text.length()) == 1) {
            return handleInput(text.codePointAt(0));
        }

        if (mInputState == InputState.CONVERTING) {
            mInputState = InputState.PREDICTING;
        }
        // Appended text ends any romaji sequence, so nothing stays pending.
        mPendingRomajiLength = 0;
        mWnnInput.append(text);
        setComposingText();

        mResult = mWnnLib.predict(mWnnInput.toString());
        mCandidates = mResult.resultStrings;
        updateCandidates();

        return true;
    }

    /**
     * Values for these keys must be CharacterStyle objects, or the cast throws; missing keys keep
     * the current style.
     */
    @Override
    public void setConfiguration(HashMap config) {
        if (config.containsKey("SELECTION_BGCOLOR")) {
            SELECTION_BGCOLOR = (CharacterStyle) config.get("SELECTION_BGCOLOR");
        }

        if (config.containsKey("SELECTION_TEXTCOLOR")) {
            SELECTION_TEXTCOLOR = (CharacterStyle) config.get("SELECTION_TEXTCOLOR");
        }

        if (config.containsKey("COMPOSING_STYLE")) {
            COMPOSING_STYLE = (CharacterStyle) config.get("COMPOSING_STYLE");
        }
    }

    /**
     * Switching to ALPHABET first forces PREDICTING so handleCommit commits the whole composing
     * text rather than only the segment's reading, then clears the state.
     */
    @Override
    public void setInputMode(InputMode inputMode) {
        for (InputMode theInputMode : sInputModes) {
            if (theInputMode == inputMode) {
                mInputMode = inputMode;
                if (inputMode == InputMode.ALPHABET) {
                    mInputState = InputState.PREDICTING;
                    handleCommit();
                    reset();
                }
                return;
            }
        }

        throw new IllegalArgumentException("Invalid Input Mode");
    }

    @Override
    public void startInput(InputConnection ic, EditorInfo info, StatusUpdateListener listener, boolean restarting) {
        // Must come first: mInputAttributes is built from mAttribute, which the base class sets
        // here.
        super.startInput(ic, info, listener, restarting);
        mInputAttributes = new InputAttributes(mAttribute);
        reset();
    }

    @Override
    public void stopInput() {
        reset();
        super.stopInput();
        // With this null, updateCandidates must not run again until the next startInput.
        mInputAttributes = null;
    }

}
