/*
 * Turns key events and strings into Japanese text. A reading buffer holds typed text: in KANA mode
 * romaji become kana and symbols become full-width, while in KANA_ALPHABET mode characters go in
 * as typed. The buffer is shown in the editor as underlined composing text and sent to a native
 * wrapper for prediction candidates. A convert step switches to segment conversion, where a
 * highlighted leading segment can be expanded, shrunk, committed or replaced by a chosen
 * candidate. The handlers share the buffer, the styled composing copy, the predicting/converting
 * state, the last library result and the candidate list sent to the listener. Methods that call
 * the library need init to have created it, and candidate updates rely on attributes set in
 * startInput.
 */
package com.amazon.textinput.engine.iwnn;

import android.content.Context;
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

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Japanese engine
 */
public class WnnJPEngineV2 extends DefaultLanguageEngine {
    private static final String TAG = WnnJPEngineV2.class.getSimpleName();

    /**
     * On API level 30 and above a different config template is read in init. Otherwise the older
     * template is used.
     */
    private static final String CONFIG_FILE_PATH = Build.VERSION.SDK_INT >= 30 ? "files/ja/JA_V2_FOS8.conf" :
            "files/ja/JA_V2.conf";

    /**
     * Maps each kana to the next one in its variant cycle, and handleVariant applies it to the
     * last character of the reading. The capacity matches the 63 entries put below.
     */
    static private final Map<String, String> sVariantTable = new ArrayMap<>(63);
    /**
     * Used only in KANA mode for characters that are not ASCII letters. The capacity matches the
     * 43 entries put below.
     */
    static private final Map<String, String> sSymMappingTable = new ArrayMap<>(43);

    /**
     * The reading sent to the library. In KANA mode its last mPendingRomajiLength characters may
     * be romaji letters not yet turned into kana.
     */
    private final StringBuilder mWnnInput = new StringBuilder();
    /**
     * A styled copy of mWnnInput that is rebuilt by setComposingText and pushed to the editor.
     */
    private final SpannableStringBuilder mComposingText = new SpannableStringBuilder();
    private ILanguageEngine.InputState mInputState;
    private InputMode mInputMode = InputMode.KANA;
    private InputAttributes mInputAttributes;
    /**
     * Counts trailing characters of mWnnInput still awaiting romaji conversion. It drops to 0 when
     * a non-letter or a multi-character string is entered.
     */
    private int mPendingRomajiLength = 0;
    private int mJapaneseDicId;
    private String[] mCandidates;
    /**
     * While converting, this is the segment length in UTF-16 chars passed to the library. After
     * each conversion it is set to the length of the first returned stroke.
     */
    private int mCaret = 0;
    /**
     * This is 0 until init assigns it. With 0, handleInput rejects every character, because any
     * length is at least 0.
     */
    private static int MAX_INPUT_LENGTH;
    /**
     * These are default styles: an opaque black background and white text for the converted
     * segment, plus an underline over the whole composition. setConfiguration can replace each
     * one.
     */
    private CharacterStyle SELECTION_BGCOLOR = new BackgroundColorSpan(0xff000000);
    private CharacterStyle SELECTION_TEXTCOLOR = new ForegroundColorSpan(0xffffffff);
    private CharacterStyle COMPOSING_STYLE = new UnderlineSpan();
    /**
     * Holds the last prediction or conversion result. While converting, its ret is the length of
     * the leading segment that is highlighted, committed or removed.
     */
    private WnnWrapperV2.WnnResult mResult;
    private WnnWrapperV2 mWnnLib;

    /**
     * ALPHABET commits characters straight to the editor. KANA converts romaji and maps symbols.
     * KANA_ALPHABET keeps characters as typed in the reading.
     */
    private enum InputMode {
        ALPHABET,
        KANA,
        KANA_ALPHABET
    }

    static {
        // Most entries form two-way pairs such as あ and ぁ. A few form three-step cycles, such as う
        // to ぅ to ゔ and back, or は to ば to ぱ, so repeated variant commands rotate through all
        // forms.
        sVariantTable.put("あ", "ぁ"); sVariantTable.put("ぁ", "あ");
        sVariantTable.put("い", "ぃ"); sVariantTable.put("ぃ", "い");
        sVariantTable.put("う", "ぅ"); sVariantTable.put("ぅ", "ゔ");
        sVariantTable.put("ゔ", "う"); sVariantTable.put("え", "ぇ");
        sVariantTable.put("ぇ", "え"); sVariantTable.put("お", "ぉ");
        sVariantTable.put("ぉ", "お"); sVariantTable.put("か", "が");
        sVariantTable.put("が", "か"); sVariantTable.put("き", "ぎ");
        sVariantTable.put("ぎ", "き"); sVariantTable.put("く", "ぐ");
        sVariantTable.put("ぐ", "く"); sVariantTable.put("け", "げ");
        sVariantTable.put("げ", "け"); sVariantTable.put("こ", "ご");
        sVariantTable.put("ご", "こ"); sVariantTable.put("さ", "ざ");
        sVariantTable.put("ざ", "さ"); sVariantTable.put("し", "じ");
        sVariantTable.put("じ", "し"); sVariantTable.put("す", "ず");
        sVariantTable.put("ず", "す"); sVariantTable.put("せ", "ぜ");
        sVariantTable.put("ぜ", "せ"); sVariantTable.put("そ", "ぞ");
        sVariantTable.put("ぞ", "そ"); sVariantTable.put("た", "だ");
        sVariantTable.put("だ", "た"); sVariantTable.put("ち", "ぢ");
        sVariantTable.put("ぢ", "ち"); sVariantTable.put("つ", "っ");
        sVariantTable.put("っ", "づ"); sVariantTable.put("づ", "つ");
        sVariantTable.put("て", "で"); sVariantTable.put("で", "て");
        sVariantTable.put("と", "ど"); sVariantTable.put("ど", "と");
        sVariantTable.put("は", "ば"); sVariantTable.put("ば", "ぱ");
        sVariantTable.put("ぱ", "は"); sVariantTable.put("ひ", "び");
        sVariantTable.put("び", "ぴ"); sVariantTable.put("ぴ", "ひ");
        sVariantTable.put("ふ", "ぶ"); sVariantTable.put("ぶ", "ぷ");
        sVariantTable.put("ぷ", "ふ"); sVariantTable.put("へ", "べ");
        sVariantTable.put("べ", "ぺ"); sVariantTable.put("ぺ", "へ");
        sVariantTable.put("ほ", "ぼ"); sVariantTable.put("ぼ", "ぽ");
        sVariantTable.put("ぽ", "ほ"); sVariantTable.put("や", "ゃ");
        sVariantTable.put("ゃ", "や"); sVariantTable.put("ゆ", "ゅ");
        sVariantTable.put("ゅ", "ゆ"); sVariantTable.put("よ", "ょ");
        sVariantTable.put("ょ", "よ");
    }

    static {
        // Only these symbols and digits are mapped. Any other non-letter character is kept as
        // typed.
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
     * The constructor is private because the single instance comes from getInstance.
     */
    private WnnJPEngineV2() {
    }

    /**
     * Returns the mode after the current one in the cycle ALPHABET, KANA, KANA_ALPHABET, and back
     * to ALPHABET. The caller applies it through setInputMode.
     */
    private InputMode cycleInputMode() {
        switch (mInputMode) {
        case ALPHABET:
            return InputMode.KANA;

        case KANA:
            return InputMode.KANA_ALPHABET;

        case KANA_ALPHABET:
            return InputMode.ALPHABET;

        default:
            throw new IllegalArgumentException("Invalid Input Mode");
        }
    }

    /**
     * The holder class is initialized on the first call, and Java class initialization creates
     * INSTANCE exactly once.
     */
    public static ILanguageEngine getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * While converting, backspace only drops back to prediction with the reading intact. Otherwise
     * it removes one code point.
     */
    private boolean handleBackspace() {
        if (mInputState == InputState.CONVERTING) {
            return handleUnConvert();
        }
        return handleDelete(1);
    }

    /**
     * While predicting, this commits the whole composing text; with nothing composed it returns
     * false, so Enter is not consumed. While converting, it commits the leading segment's
     * characters of the reading and converts the remainder.
     */
    private boolean handleCommit() {
        boolean handled = true;
        switch (mInputState) {
        case PREDICTING:
            if (mComposingText.length() > 0) {
                mIc.commitText(mComposingText.toString(), 1);
                reset();
            } else {
                handled = false;
            }
            break;

        case CONVERTING:
            // Example: with a reading of 6 chars and ret of 2, the first 2 chars are committed and
            // the next conversion works on the remaining 4.
            String committed = mWnnInput.substring(0, mResult.ret);
            mIc.commitText(committed, 1);
            mWnnInput.delete(0, mResult.ret);
            handled = handleConvert();
            break;

        default:
            handled = false;
            break;
        }

        return handled;
    }

    private boolean handleConvert() {
        // Direction 0 sends a caret of 0 to the library instead of a chosen segment length.
        return handleConvert(0);
    }

    /**
     * Direction 1 grows the segment by one code point, -1 shrinks it by one, and 0 restarts it. An
     * empty reading instead resets and predicts from an empty string, which is also where
     * committing the last segment ends up.
     */
    private boolean handleConvert(int direction) {
        if (mWnnInput.length() == 0) {
            // With no input, predict from an empty string.
            reset();
            mResult = mWnnLib.predict("");
            mCandidates = mResult.resultStrings;
        }
        else {
            // On first entry from prediction, the caret starts at the full reading length. The
            // CONVERT command sets the state before calling, so this step is skipped there, and
            // direction 0 sets the caret anyway.
            if (mInputState != InputState.CONVERTING) {
                mInputState = InputState.CONVERTING;
                mCaret = mWnnInput.length();
            }

            switch (direction) {
            case 1:
                // The guard keeps the caret within the reading. offsetByCodePoints steps over a
                // surrogate pair as one character.
                if (mCaret < mWnnInput.length()) {
                    mCaret = mWnnInput.offsetByCodePoints(mCaret, 1);
                }
                break;

            case -1:
                if (mCaret > 0) {
                    int offset = mWnnInput.offsetByCodePoints(mCaret, -1);
                    // The selection never shrinks to nothing.
                    if (offset > 0) {
                        mCaret = offset;
                    }
                }
                break;

            default:
                mCaret = 0;
                break;
            }

            // The conversion must run before setComposingText, because the highlight length comes
            // from the new mResult.ret.
            mResult = mWnnLib.convert(mWnnInput.toString(), mCaret);
            setComposingText();
            // Example: converting a 4-char reading whose first stroke has 3 chars leaves mCaret at
            // 3, so an expand then asks for 4.
            mCaret = mResult.resultStrokes[0].length();
            mCandidates = mResult.extraStrings;
        }

        updateCandidates();
        return true;
    }

    private boolean handleInput(int charCode) {
        // The limit is compared against UTF-16 length, and rejected input returns false.
        if (mWnnInput.length() >= MAX_INPUT_LENGTH) {
            return false;
        }

        if (mInputState == InputState.CONVERTING) {
            // Typing during conversion returns to prediction and keeps the whole reading,
            // including segments already converted.
            mInputState = InputState.PREDICTING;
        }

        String charStr = String.valueOf(Character.toChars(charCode));
        // A leading space is committed directly.
        if ((charCode == ' ') && (mWnnInput.length() == 0)) {
            mIc.commitText(charStr, 1);
            return true;
        }

        switch (mInputMode) {
        case KANA_ALPHABET:
            mWnnInput.append(charStr);
            break;

        case KANA:
            if (((charCode >= 'a') && (charCode <= 'z')) || ((charCode >= 'A') && (charCode <= 'Z'))) {
                // The pending romaji tail is cut off and retried together with the new lowercased
                // letter. The code treats the value romToKana returns as how many leading
                // characters of combined became the text in converted, and the rest stays pending.
                // Example: combined has 3 chars and the return is 2, so mPendingRomajiLength
                // becomes 1 and that 1 char is appended after the converted text.
                String pending = mWnnInput.substring(mWnnInput.length() - mPendingRomajiLength);
                String combined = pending + charStr.toLowerCase(Locale.US);
                mWnnInput.setLength(mWnnInput.length() - mPendingRomajiLength);

                StringBuilder converted = new StringBuilder();
                int convertedLength = WnnWrapper.romToKana(combined, converted);
                mPendingRomajiLength = combined.length() - convertedLength;

                mWnnInput.append(converted.toString());
                mWnnInput.append(combined.substring(convertedLength));
            } else {
                // A non-letter ends any pending romaji, and those letters stay in the reading as
                // typed.
                mPendingRomajiLength = 0;
                String symbol = sSymMappingTable.get(charStr);
                mWnnInput.append(symbol != null ? symbol : charStr);
            }
            break;

        case ALPHABET:
            // The character is committed directly. The reading is left unchanged, but the
            // composing text and prediction below are still refreshed from it.
            mIc.commitText(charStr, 1);
            break;
        }

        setComposingText();

        mResult = mWnnLib.predict(mWnnInput.toString());
        mCandidates = mResult.resultStrings;
        updateCandidates();
        return true;
    }

    /**
     * Repaints the whole reading with only the underline and predicts from it again. It returns
     * false when not converting.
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
     * Replaces the last UTF-16 char of the reading with its next variant. It returns false while
     * converting, on an empty reading, or when that char is not in the table, such as a pending
     * romaji letter.
     */
    private boolean handleVariant() {
        if (mInputState == InputState.CONVERTING) {
            return false;
        }

        int offset = mWnnInput.length();
        if (offset == 0) {
            return false;
        }

        String variant = sVariantTable.get(mWnnInput.substring(offset - 1));
        if (variant == null) {
            return false;
        }
        mWnnInput.replace(offset - 1, offset, variant);
        setComposingText();

        mResult = mWnnLib.predict(mWnnInput.toString());
        mCandidates = mResult.resultStrings;
        updateCandidates();
        return true;
    }

    /**
     * Clears the reading, caret, pending romaji and candidates and sets the state to predicting.
     * The editor's composing region is not touched here, so callers commit or replace it first
     * where needed.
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
     * Rebuilds the composing copy from the reading. While converting, the first mResult.ret chars
     * are highlighted, so mResult must hold a conversion result. A cursor position of 1 places the
     * editor cursor just after the composing text.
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
            mComposingText
                    .setSpan(SELECTION_BGCOLOR, 0, mResult.ret, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mComposingText.setSpan(SELECTION_TEXTCOLOR, 0, mResult.ret,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mComposingText.setSpan(COMPOSING_STYLE, 0, mComposingText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            break;
        default:
            break;
        }

        mIc.setComposingText(mComposingText, 1);
    }

    private void setInputMode(InputMode newInputMode) {
        // Modes other than ALPHABET keep the current reading. ALPHABET forces the predicting state
        // so handleCommit commits the composing text rather than a segment, then clears
        // everything.
        mInputMode = newInputMode;
        if (mInputMode == InputMode.ALPHABET) {
            mInputState = InputState.PREDICTING;
            handleCommit();
            reset();
        }
    }

    /**
     * Sends the candidates only when the editor attributes allow suggestions, otherwise it clears
     * the list. Unlike reset, this assumes both the listener and the attributes are set.
     */
    private void updateCandidates() {
        if (mInputAttributes.mShouldShowSuggestions) {
            mListener.onCandidateUpdated(mCandidates);
        } else {
            mListener.onCandidateUpdated(null);
        }
    }

    @Override
    public void close() {
        // The library is absent when init failed to create it.
        if (mWnnLib != null) {
            mWnnLib.close();
        }
    }

    @Override
    public void determineInputMode(boolean kanaAlphabet, boolean kana) {
        // kana wins over kanaAlphabet, and with both false the mode is ALPHABET.
        setInputMode(kana ? InputMode.KANA : ((kanaAlphabet ? InputMode.KANA_ALPHABET : InputMode.ALPHABET)));
    }

    /**
     * count is in code points. Leaving conversion first turns the whole reading back into plain
     * composition. Pending romaji shrinks by the same count, with a floor of 0.
     */
    @Override
    protected boolean handleDelete(int count) {
        if (mInputState == InputState.CONVERTING) {
            mInputState = InputState.PREDICTING;
            setComposingText();
        }

        mPendingRomajiLength = Math.max(0, mPendingRomajiLength - count);

        int oldLength = mWnnInput.length();
        int inputLength = mWnnInput.codePointCount(0, mWnnInput.length());

        // Example: reading "かk" has 2 code points and 1 pending. Deleting 1 removes "k" and leaves
        // pending at 0, then prediction and composing text are refreshed.
        if (count < inputLength) {
            // Count is less than our input, remove chars.
            int offset = mWnnInput.offsetByCodePoints(oldLength, -count);
            mWnnInput.delete(offset, oldLength);

            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            setComposingText();
        } else {
            // Count is greater than our input consume our input and delete remaining char count.
            mIc.commitText("", 0);
            reset();
            // Update count and spill to DefaultLanguageEngine.
            count -= inputLength;
            super.handleDelete(count);
        }
        return true;
    }

    @Override
    protected boolean handleSetText(String text) {
        // Local state is cleared before the superclass replaces the text.
        reset();
        return super.handleSetText(text);
    }

    @Override
    public boolean init(Context appContext) {
        // A missing native library is logged as a warning and any other failure as an error. In
        // both cases init returns false.
        try {
            mWnnLib = new WnnWrapperV2(WnnWrapperV2.Keyboard.JAPAN);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "Failed to create WnnWrapper instance!", e);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create WnnWrapper instance!", e);
        }
        if (mWnnLib == null) {
            return false;
        }

        String localeAssetsPath = "files/ja";
        String localeDataPath = appContext.getFilesDir() + "/omron";
        String versionAssetsFilePath = localeAssetsPath + "/version";
        String versionDataFilePath = localeDataPath + "/version";
        // Data files are copied from assets to app storage only when the two version files do not
        // match.
        if (!WnnUtils.checkVersionMatched(appContext, versionAssetsFilePath, versionDataFilePath)) {
            Log.i(TAG, "copy data files from assets to data");
            WnnUtils.copyOmronAssetsToData(appContext, localeAssetsPath, localeDataPath);
        }

        // A NUL character ends the config text before the bytes go to the native loader.
        // MessageFormat fills any {0} and {1} placeholders in the template with the data directory
        // path.
        String configContent = WnnUtils.readConfigTemplateFromAssets(appContext, CONFIG_FILE_PATH) + '\0';
        String configBytes = MessageFormat.format(configContent, new Object[] { localeDataPath, localeDataPath });
        mJapaneseDicId = mWnnLib.loadDictionary(configBytes.getBytes(StandardCharsets.UTF_8), 0, 0);
        mWnnLib.setActiveDictionary(mJapaneseDicId);

        // The input limit is set only after the dictionary is loaded and made active.
        MAX_INPUT_LENGTH = WnnWrapperV2.getMaxInputLength();
        return true;
    }

    @Override
    public void onCandidateSelected(int index) {
        // Toss out non-matching session index.
        if (!isValidSession()) {
            return;
        }

        switch (mInputState) {
        case PREDICTING:
            // The chosen index is reported to the library before committing. After reset,
            // prediction from an empty string refills the list.
            mWnnLib.candidateSelected(index);
            mIc.commitText(mCandidates[index], 1);
            reset();

            mResult = mWnnLib.predict("");
            mCandidates = mResult.resultStrings;
            updateCandidates();
            break;
        case CONVERTING:
            // The chosen candidate replaces the leading segment, whose reading is removed. The
            // library is told of the selection only once no reading remains; otherwise the
            // remainder is converted again. The index must be within mCandidates.
            mIc.commitText(mCandidates[index], 1);
            mWnnInput.delete(0, mResult.ret);

            if (mWnnInput.length() == 0) {
                mWnnLib.candidateSelected(index);
            }

            handleConvert();
            break;
        }
    }

    @Override
    public boolean onCommand(Command command, Object commandData) {
        if (!isValidSession()) {
            return false;
        }

        switch (command) {
        case COMMIT:
            return handleCommit();

        case CHANGE_VARIANT:
            return handleVariant();

        case CONVERT:
            // Setting the state first makes handleConvert skip its first-entry step and convert
            // with direction 0.
            mInputState = InputState.CONVERTING;
            return handleConvert();

        case EXPAND_SELECTION:
            return handleConvert(1);

        case SHRINK_SELECTION:
            return handleConvert(-1);

        case SYNC_LANGUAGE_DATA:
            mWnnLib.saveLanguageData();
            return true;

        case CLEAR_LANGUAGE_DATA:
            mWnnLib.clearUserDict();
            mWnnLib.clearLearning();
            return true;

        case DELETE:
            // DELETE expects an Integer count and SET_TEXT expects a String. CLEAR passes null to
            // handleSetText.
            return handleDelete((Integer) commandData);

        case CLEAR:
            return handleSetText(null);

        case SET_TEXT:
            return handleSetText((String) commandData);

        default:
            // Any other command is left to the superclass.
            return super.onCommand(command, commandData);
        }
    }

    @Override
    public boolean onInputEvent(InputEvent inputEvent) {
        if (!isValidSession()) {
            return false;
        }

        if (!(inputEvent instanceof KeyEvent)) {
            return false;
        }

        KeyEvent keyEvent = (KeyEvent) inputEvent;
        // Only key-down events are handled. Returning false on key-up leaves the release
        // unconsumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        int keyCode = keyEvent.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            // Shift+Space cycles the input mode instead of typing a space.
            if (keyEvent.isShiftPressed()) {
                setInputMode(cycleInputMode());
                return true;
            }

            return handleInput(' ');
        }
        else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return handleCommit();
        }
        else if (keyCode == KeyEvent.KEYCODE_DEL) {
            return handleBackspace();
        }
        else if (keyCode == KeyEvent.KEYCODE_MUHENKAN) {
            return handleUnConvert();
        }
        else if (keyCode == KeyEvent.KEYCODE_HENKAN) {
            return handleConvert();
        }

        // getUnicodeChar can set the combining-accent flag for dead keys. The mask clears that
        // flag and leaves the plain code point.
        int charCode = keyEvent.getUnicodeChar() & KeyCharacterMap.COMBINING_ACCENT_MASK;
        if (isPrintableChar(charCode)) {
            return handleInput(charCode);
        }

        return false;
    }

    @Override
    public boolean onString(String input) {
        if (!isValidSession()) {
            return false;
        }

        // Bypass Japanese IME under alphabet keyboard.
        if (mInputMode == InputMode.ALPHABET) {
            mIc.commitText(input, 1);
            return true;
        }

        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // Bypass engine above reasonable limitations
        if ((mWnnInput.length() + input.length()) > MAX_INPUT_LENGTH) {
            return false;
        }

        int length = input.codePointCount(0, input.length());
        switch (length) {
        case 1:
            // A single code point goes through handleInput, so romaji and symbol mapping apply.
            return handleInput(input.codePointAt(0));

        default:
            if (mInputState == InputState.CONVERTING) {
                mInputState = InputState.PREDICTING;
            }

            // Longer strings are appended as given even in KANA mode, and any pending romaji ends.
            // Example: "ab" goes into the reading as "ab".
            mPendingRomajiLength = 0;
            mWnnInput.append(input);
            setComposingText();

            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            return true;
        }
    }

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

    @Override
    public void startInput(InputConnection ic, EditorInfo info, ILanguageEngine.StatusUpdateListener listener,
            boolean restarting) {
        // The superclass runs first, then the attributes are built from mAttribute, and reset then
        // clears candidates for the new session.
        super.startInput(ic, info, listener, restarting);
        mInputAttributes = new InputAttributes(mAttribute);
        reset();
    }

    @Override
    public void stopInput() {
        // Local state is cleared before the superclass stops. Dropping the attributes afterwards
        // means updateCandidates may only run between startInput and stopInput.
        reset();
        super.stopInput();
        mInputAttributes = null;
    }

    /**
     * The holder defers creating the engine until getInstance is first called.
     */
    private static class LazyHolder {

        private static final WnnJPEngineV2 INSTANCE = new WnnJPEngineV2();
    }
}
