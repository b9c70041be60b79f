/*
 * Implements a Japanese input engine that turns key events and strings into a reading buffer, asks
 * WnnWrapper for next-word predictions or segment conversions, and shows the result as styled
 * composing text in the editor with candidates sent to the listener. Keys flow through
 * onInputEvent or onString into handleInput, which in KANA mode converts romaji to kana with
 * WnnWrapper.romToKana. Unconverted romaji stays pending at the buffer tail. The engine moves
 * between PREDICTING and CONVERTING states; most handlers update the buffer, call
 * setComposingText, fetch a WnnResult and then call updateCandidates. init must succeed before
 * typing, since it creates the wrapper and sets the length limit. Typing must also happen between
 * startInput and stopInput, because updateCandidates reads mInputAttributes.
 */
package com.amazon.textinput.engine.iwnn;

import android.content.Context;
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
 * One instance serves every session, so its buffer, caret, result and candidates persist between
 * sessions unless reset runs, as it does in startInput and stopInput.
 */
public class WnnJPEngineV1 extends DefaultLanguageEngine {
    private final static String TAG = WnnJPEngineV1.class.getSimpleName();

    /**
     * cycleInputMode rotates these modes in the order ALPHABET, KANA, KANA_ALPHABET, then back to
     * ALPHABET.
     */
    private enum InputMode { ALPHABET, KANA, KANA_ALPHABET }
    private InputMode mInputMode = InputMode.KANA;
    /**
     * Reading being composed; in KANA mode its last mPendingRomajiLength chars are Latin letters
     * not yet turned into kana.
     */
    private final StringBuilder mWnnInput = new StringBuilder();
    /**
     * Styled copy of mWnnInput handed to the editor; it is cleared and rebuilt on every
     * setComposingText call.
     */
    private final SpannableStringBuilder mComposingText = new SpannableStringBuilder();
    /**
     * Holds resultStrings while predicting and extraStrings while converting; onCandidateSelected
     * indexes into whichever was set last.
     */
    private String[] mCandidates;
    /**
     * UTF-16 index into mWnnInput passed to convert as the segment boundary; after each conversion
     * it holds the length of the first result stroke.
     */
    private int mCaret = 0;
    /**
     * Counted in UTF-16 chars. For example, if romToKana consumes nothing of "k", this becomes 1
     * and the buffer ends in "k" until more letters arrive.
     */
    private int mPendingRomajiLength = 0;
    /**
     * While converting, ret is the length of the selected leading segment of the reading; commit,
     * highlighting and candidate selection all rely on it.
     */
    private WnnWrapper.WnnResult mResult;
    private ILanguageEngine.InputState mInputState;
    private InputAttributes mInputAttributes;
    private WnnWrapper mWnnLib;
    /**
     * Set only by a successful init; until then it is 0, so handleInput rejects every key because
     * any length is at least 0.
     */
    private static int MAX_INPUT_LENGTH;

    // Configuration fields and values.
    private CharacterStyle SELECTION_BGCOLOR = new BackgroundColorSpan(0xff000000);
    /**
     * setConfiguration can replace these span objects; the new styles appear the next time
     * setComposingText runs.
     */
    private CharacterStyle SELECTION_TEXTCOLOR = new ForegroundColorSpan(0xffffffff);
    private CharacterStyle COMPOSING_STYLE = new UnderlineSpan();

    /**
     * Devices at API level 30 or higher get a separate configuration template.
     */
    private static final String CONFIG_FILE_PATH =
            (Build.VERSION.SDK_INT >= 30) ? "files/ja/JA_V1_FOS8.conf" : "files/ja/JA_V1.conf";

    /**
     * Each kana maps to its next variant, and the entries form closed cycles, so repeated
     * CHANGE_VARIANT presses rotate through a group and come back to the start.
     */
    private static final Map sVariantTable = new ArrayMap<String, String>(63);
    static {
        // This table holds substitutions for the last character of the input, NOT highlighted characters.
        sVariantTable.put("あ", "ぁ");
        sVariantTable.put("ぁ", "あ");
        sVariantTable.put("い", "ぃ");
        sVariantTable.put("ぃ", "い");
        sVariantTable.put("う", "ぅ");
        // う forms a three-step cycle: う to ぅ, ぅ to ゔ, ゔ back to う.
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
        // つ cycles as つ->っ, っ->づ, づ->つ.
        sVariantTable.put("つ", "っ");
        sVariantTable.put("っ", "づ");
        sVariantTable.put("づ", "つ");
        sVariantTable.put("て", "で");
        sVariantTable.put("で", "て");
        sVariantTable.put("と", "ど");
        sVariantTable.put("ど", "と");
        // The は row and the other h-rows cycle through three forms, for example は to ば, ば to ぱ, ぱ
        // back to は.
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

    /**
     * Maps ASCII punctuation, digits and the half-width yen sign to full-width or Japanese forms,
     * for example "." to "。" and "1" to "１". It is used only for non-letter keys in KANA mode;
     * characters not in the table are appended unchanged.
     */
    private static final Map sSymMappingTable = new ArrayMap<String, String>(43);
    static {
        // The two locals are reused for each pair before the put.
        String src_char, dst_char;
        src_char = "-";
        dst_char = "ー";
        sSymMappingTable.put(src_char, dst_char);
        src_char = ".";
        dst_char = "。";
        sSymMappingTable.put(src_char, dst_char);
        src_char = ",";
        dst_char = "、";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "?";
        dst_char = "？";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "/";
        dst_char = "・";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "@";
        dst_char = "＠";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "#";
        dst_char = "＃";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "%";
        dst_char = "％";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "&";
        dst_char = "＆";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "*";
        dst_char = "＊";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "+";
        dst_char = "＋";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "=";
        dst_char = "＝";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "(";
        dst_char = "（";
        sSymMappingTable.put(src_char, dst_char);
        src_char = ")";
        dst_char = "）";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "~";
        dst_char = "～";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "\"";
        dst_char = "”";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "'";
        dst_char = "’";
        sSymMappingTable.put(src_char, dst_char);
        src_char = ":";
        dst_char = "：";
        sSymMappingTable.put(src_char, dst_char);
        src_char = ";";
        dst_char = "；";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "!";
        dst_char = "！";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "^";
        dst_char = "＾";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "$";
        dst_char = "＄";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "[";
        dst_char = "「";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "]";
        dst_char = "」";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "_";
        dst_char = "＿";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "{";
        dst_char = "｛";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "}";
        dst_char = "｝";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "`";
        dst_char = "‘";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "<";
        dst_char = "＜";
        sSymMappingTable.put(src_char, dst_char);
        src_char = ">";
        dst_char = "＞";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "\\";
        dst_char = "＼";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "|";
        dst_char = "｜";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "1";
        dst_char = "１";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "2";
        dst_char = "２";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "3";
        dst_char = "３";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "4";
        dst_char = "４";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "5";
        dst_char = "５";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "6";
        dst_char = "６";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "7";
        dst_char = "７";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "8";
        dst_char = "８";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "9";
        dst_char = "９";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "0";
        dst_char = "０";
        sSymMappingTable.put(src_char, dst_char);
        src_char = "¥";
        dst_char = "￥";
        sSymMappingTable.put(src_char, dst_char);
    }

    /**
     * Returns the next mode without applying it; the caller passes the result to setInputMode so
     * that switching to ALPHABET flushes the buffer.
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
     * The private constructor and LazyHolder make the JVM create the single instance when
     * getInstance first touches the holder class.
     */
    private WnnJPEngineV1() {
    }

    public static ILanguageEngine getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final WnnJPEngineV1 INSTANCE = new WnnJPEngineV1();
    }

    private boolean handleBackspace() {
        // While converting, backspace undoes the conversion instead of deleting; otherwise it
        // removes one code point.
        return mInputState == ILanguageEngine.InputState.CONVERTING? handleUnConvert() : handleDelete(1);
    }

    /**
     * While converting, commits the raw reading of the selected segment, not a converted
     * candidate, and then reconverts what remains. While predicting with an empty composing text,
     * it falls through to default and returns false, so ENTER is not consumed.
     */
    private boolean handleCommit() {
        switch (mInputState) {
            case CONVERTING:
                String committedString = mWnnInput.substring(0, mResult.ret);
                mIc.commitText(committedString, 1);
                mWnnInput.delete(0, mResult.ret);
                // Example: reading "きょうは" with ret 3 commits "きょう", leaves "は" and converts it; if
                // nothing remains, handleConvert resets and shows next-word predictions.
                return handleConvert();
            case PREDICTING:
                if (mComposingText.length() > 0) {
                    mIc.commitText(mComposingText.toString(), 1);
                    reset();
                    return true;
                }
            // Reached by fall-through from PREDICTING when there is nothing composed.
            default:
                return false;
        }
    }

    private boolean handleConvert() {
        return handleConvert(0);
    }

    /**
     * Direction 1 grows the first segment by one code point, direction -1 shrinks it, and any
     * other value restarts segmentation from caret 0. The caret is reloaded from the first result
     * stroke after each convert, so expand and shrink step from the segment currently shown.
     */
    private boolean handleConvert(int direction) {
        if (mWnnInput.length() == 0) {
            // If the display is empty, predict the next word. Set the word
            // display to blank and clear the learning length.
            reset();
            // With an empty buffer, reset leaves the state PREDICTING, so even a CONVERT request
            // only shows next-word predictions here.
            mResult = mWnnLib.predict("");
            mCandidates = mResult.resultStrings;
        } else {
            if (mInputState != ILanguageEngine.InputState.CONVERTING) {
                // Enter the converting mode.
                mInputState = ILanguageEngine.InputState.CONVERTING;
                // Move the cursor to the last position.
                mCaret = mWnnInput.length();
            }
            switch (direction) {
                case 1:
                    // Move the cursor forward by one character.
                    if (mCaret < mWnnInput.length()) {
                        // Example: first stroke "わたし" of "わたしは" leaves mCaret at 3, and expanding
                        // moves it to 4 before convert is called.
                        mCaret = mWnnInput.offsetByCodePoints(mCaret, 1);
                    }
                    break;
                case -1:
                    // Move the cursor backward by one character, but never to the start.
                    if (mCaret > 0) {
                        // Shrinking stops at one code point, so the segment never becomes empty.
                        int next = mWnnInput.offsetByCodePoints(mCaret, -1);
                        mCaret = next > 0 ? next : mCaret;
                    }
                    break;
                case 0:
                    // Move the cursor to the first position.
                default:
                    mCaret = 0;
                    break;
            }
            // setComposingText must come after convert because it reads mResult.ret to place the
            // selection highlight.
            mResult = mWnnLib.convert(mWnnInput.toString(), mCaret);
            setComposingText();
            mCaret = mResult.resultStrokes[0].length();

            // Show the conversion candidates for the selected segment.
            mCandidates = mResult.extraStrings;
        }
        // Requires mInputAttributes and mListener, so this only works between startInput and
        // stopInput.
        updateCandidates();
        return true;
    }

    /**
     * Handle a typed character according to the current input mode.
     *
     * @param iInputKey Input code point.
     * @return Returns true if successful, false otherwise.
     */
    private boolean handleInput(int iInputKey) {
        // A full buffer drops the key and returns false.
        if (mWnnInput.length() >= MAX_INPUT_LENGTH) {
            return false;
        }

        // Typing during conversion keeps the whole reading and returns to prediction.
        if (mInputState == ILanguageEngine.InputState.CONVERTING) {
            mInputState = ILanguageEngine.InputState.PREDICTING;
        }
        // Character.toChars yields a surrogate pair for code points outside the BMP, so s may be
        // two chars long.
        String s = String.valueOf(Character.toChars(iInputKey));
        // If the input key is a space and nothing is being composed, commit it directly.
        if (iInputKey == 32 /* VK_SPACE */ && mWnnInput.length() == 0) {
            mIc.commitText(s, 1);
            return true;
        }
        switch (mInputMode) {
            case KANA:
                if (iInputKey >= 97 /* VK_LOWER_A */ && iInputKey <= 122 /* VK_LOWER_Z */
                        || iInputKey >= 65 /* VK_UPPER_A */ && iInputKey <= 90 /* VK_UPPER_Z */) {
                    // Get the un-converted romaji, including the characters that have been
                    // added to mWnnInput but haven't been converted.
                    String romaji = mWnnInput.substring(mWnnInput.length() - mPendingRomajiLength) +
                            s.toLowerCase(Locale.US);
                    // Delete the previous romaji.
                    mWnnInput.setLength(mWnnInput.length() - mPendingRomajiLength);
                    StringBuilder outputKana = new StringBuilder();
                    // Convert the romaji into kana; the characters that could not be converted yet
                    // stay pending so they can be processed with the next input.
                    int romToKanaConsumed = WnnWrapper.romToKana(romaji, outputKana);
                    // Whatever romToKana did not consume becomes the new pending tail, which is
                    // re-read on the next letter.
                    mPendingRomajiLength = romaji.length() - romToKanaConsumed;
                    // Add converted Kana to the input string.
                    mWnnInput.append(outputKana.toString());
                    // After appending what was converted, also add the remaining unconverted
                    // romaji.
                    mWnnInput.append(romaji.substring(romToKanaConsumed));
                } else {
                    String mappingValue = (String) sSymMappingTable.get(s);
                    mWnnInput.append(mappingValue != null ? mappingValue : s);
                    // A non-letter ends any pending romaji, which is no longer at the tail.
                    mPendingRomajiLength = 0;
                }
                break;
            case KANA_ALPHABET:
                // Raw characters are appended without romaji conversion or symbol mapping.
                mWnnInput.append(s);
                break;
            case ALPHABET:
                // Committed directly. The composing refresh and prediction below still run; the
                // buffer is normally empty here because switching to ALPHABET resets it.
                mIc.commitText(s, 1);
                break;
        }
        setComposingText();
        mResult = mWnnLib.predict(mWnnInput.toString());
        mCandidates = mResult.resultStrings;
        updateCandidates();
        return true;
    }

    /**
     * Returns to prediction, showing the whole reading underlined with prediction candidates. It
     * returns false when not converting, so the key is not consumed.
     */
    private boolean handleUnConvert() {
        if (mInputState == ILanguageEngine.InputState.CONVERTING) {
            mInputState = ILanguageEngine.InputState.PREDICTING;
            setComposingText();
            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            return true;
        } else {
            // We aren't converting, so there is nothing to undo.
            return false;
        }
    }

    /**
     * A method for replacing the last input character with its kana variant.
     *
     * @return Returns true if successful, false otherwise.
     */
    private boolean handleVariant() {
        // Ignore this key operation in the converting state.
        if (mInputState == ILanguageEngine.InputState.CONVERTING) {
            return false;
        }

        // Only the last UTF-16 char is looked up; a trailing romaji letter has no entry, so the
        // method returns false.
        int inputLength = mWnnInput.length();
        if (inputLength == 0) {
            return false;
        }
        String replacement = (String) sVariantTable.get(mWnnInput.substring(inputLength - 1));
        if (replacement == null) {
            return false;
        }
        // Replaced in place; the buffer length does not change, so the pending romaji count stays
        // valid.
        mWnnInput.replace(inputLength - 1, inputLength, replacement);
        setComposingText();
        mResult = mWnnLib.predict(mWnnInput.toString());
        mCandidates = mResult.resultStrings;
        updateCandidates();
        return true;
    }

    /**
     * Clears engine state and the candidate list, if a listener is set, but does not touch the
     * editor's composing text or mResult.
     */
    private void reset() {
        mComposingText.clear();
        mWnnInput.setLength(0);
        mPendingRomajiLength = 0;
        mCaret = 0;
        mInputState = ILanguageEngine.InputState.PREDICTING;
        mCandidates = null;
        if (mListener != null) mListener.onCandidateUpdated(null);
    }

    /**
     * A method for reflecting the input word to the InputConnection interface.
     */
    private void setComposingText() {
        // clear also drops the old spans, so each call starts from unstyled text.
        mComposingText.clear();
        switch (mInputState) {
            case PREDICTING:
                // Preset the word display.
                mComposingText.append(mWnnInput);
                mComposingText.setSpan(COMPOSING_STYLE, 0, mComposingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case CONVERTING:
                // Preset the word display.
                mComposingText.append(mWnnInput);
                // The selected segment [0, ret) gets the selection colours while the whole reading
                // stays underlined; this needs mResult from a prior convert.
                mComposingText.setSpan(SELECTION_BGCOLOR, 0, mResult.ret, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mComposingText.setSpan(SELECTION_TEXTCOLOR, 0, mResult.ret, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mComposingText.setSpan(COMPOSING_STYLE, 0, mComposingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        // A cursor position of 1 places the editor cursor just after the composing text.
        mIc.setComposingText(mComposingText, 1);
    }

    /**
     * Only ALPHABET flushes. Forcing PREDICTING makes handleCommit commit the whole composing text
     * rather than one segment. The reset afterwards also covers the case where nothing was
     * composed and handleCommit returned false.
     */
    private void setInputMode(InputMode mode) {
        mInputMode = mode;
        if (mInputMode == InputMode.ALPHABET) {
            // Switching to alphabet mode: commit the composing text and clear the state.
            mInputState = ILanguageEngine.InputState.PREDICTING;
            handleCommit();
            reset();
        }
    }

    private void updateCandidates() {
        // When the editor does not want suggestions, the listener receives null instead of the
        // list.
        if (mInputAttributes.mShouldShowSuggestions) {
            mListener.onCandidateUpdated(mCandidates);
        } else {
            mListener.onCandidateUpdated(null);
        }
    }

    @Override
    public void close() {
        if (mWnnLib != null) mWnnLib.close();
    }

    @Override
    public void determineInputMode(boolean supportedHint, boolean japaneseHint) {
        // The Japanese hint wins over the supported hint; with neither, the engine goes to
        // ALPHABET.
        setInputMode(japaneseHint ? InputMode.KANA : supportedHint ? InputMode.KANA_ALPHABET : InputMode.ALPHABET);
    }

    @Override
    protected boolean handleDelete(int howMany) {
        // Return to prediction mode if we were in conversion mode.
        if (mInputState == ILanguageEngine.InputState.CONVERTING) {
            mInputState = ILanguageEngine.InputState.PREDICTING;
            setComposingText();
        }
        // Make sure the pending romaji length isn't negative.
        mPendingRomajiLength = Math.max(0, mPendingRomajiLength - howMany);
        int endIndex = mWnnInput.length();
        int length = mWnnInput.codePointCount(0, mWnnInput.length());
        if (howMany < length) {
            // If there's still part of our input word to erase, remove the necessary length.
            int startIndex = mWnnInput.offsetByCodePoints(endIndex, -howMany);
            mWnnInput.delete(startIndex, endIndex);
            // Update the context.
            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            setComposingText();
        } else {
            // If not, clear the input string, erase what's left on this side with the
            // superclass's method, and return to prediction mode.
            mIc.commitText("", 0);
            reset();
            super.handleDelete(howMany - length);
        }
        return true;
    }

    @Override
    protected boolean handleSetText(String text) {
        // Local state is cleared before the superclass applies the text; CLEAR reaches here with
        // null.
        reset();
        return super.handleSetText(text);
    }

    @Override
    public boolean init(Context context) {
        // Data lives under the app files directory; assets are copied again when the bundled
        // version file does not match the copied one.
        String dataRoot = context.getFilesDir() + "/omron";
        if (!WnnUtils.checkVersionMatched(
            context, "files/ja/version", dataRoot + "/version")) {
            Log.i(TAG, "copy data files from assets to data");
            WnnUtils.copyOmronAssetsToData(context, "files/ja", dataRoot);
        }

        // Prepare the configuration for WnnEngine
        String config =
                WnnUtils.readConfigTemplateFromAssets(context, CONFIG_FILE_PATH) + '\0';
        // MessageFormat fills the {0} and {1} placeholders with the data root, and the appended
        // NUL ends the byte string for the native side.
        byte[] ubConfig = MessageFormat.format(config, dataRoot, dataRoot).getBytes(StandardCharsets.UTF_8);
        try {
            // On failure init returns false, leaving mWnnLib and MAX_INPUT_LENGTH unchanged.
            mWnnLib = new WnnWrapper(ubConfig);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create WnnWrapper instance!", e);
            return false;
        }

        MAX_INPUT_LENGTH = WnnWrapper.getMaxInputLength();

        return true;
    }

    @Override
    public void onCandidateSelected(int candidateIndex) {
        // If this session is no longer valid, don't update state with
        // any more information.
        if (!isValidSession()) return;

        switch (mInputState) {
            case CONVERTING:
                // Commits the chosen candidate for the selected segment, then drops that segment's
                // ret reading chars. Learning happens only when the last segment is chosen, and
                // any remaining reading is converted again.
                mIc.commitText(mCandidates[candidateIndex], 1);
                mWnnInput.delete(0, mResult.ret);
                if (mWnnInput.length() == 0) {
                    // Learn the word.
                    mWnnLib.candidateSelected(candidateIndex);
                }
                // Convert the remaining input.
                handleConvert();
                break;
            case PREDICTING:
                // Learn the word.
                mWnnLib.candidateSelected(candidateIndex);
                // Commit the selected word and clear the input string.
                mIc.commitText(mCandidates[candidateIndex], 1);
                reset();
                // Predict the next word.
                mResult = mWnnLib.predict("");
                mCandidates = mResult.resultStrings;
                updateCandidates();
                break;
        }
    }

    @Override
    public boolean onCommand(ILanguageEngine.Command command, Object data) {
        // If this session is no longer valid, ignore the command.
        if (!isValidSession()) return false;
        // CONVERT sets CONVERTING first, so handleConvert skips its entry step; with direction 0
        // the caret goes to 0 either way. DELETE expects an Integer count and SET_TEXT a String.
        switch (command) {
            case COMMIT:
                return handleCommit();
            case CHANGE_VARIANT:
                return handleVariant();
            case CONVERT:
                mInputState = ILanguageEngine.InputState.CONVERTING;
                return handleConvert();
            case EXPAND_SELECTION:
                return handleConvert(1);
            case SHRINK_SELECTION:
                return handleConvert(-1);
            case DELETE:
                return handleDelete((Integer) data);
            case CLEAR:
                return handleSetText(null);
            case SET_TEXT:
                return handleSetText((String) data);
            case SYNC_LANGUAGE_DATA:
                mWnnLib.saveLanguageData();
                return true;
            case CLEAR_LANGUAGE_DATA:
                mWnnLib.clearUserDict();
                // Clearing language data wipes both the user dictionary and the learned history.
                mWnnLib.clearLearning();
                return true;
            default:
                return super.onCommand(command, data);
        }
    }

    @Override
    public boolean onInputEvent(InputEvent inputEvent) {
        // If this session is no longer valid, don't update state with
        // any more information.
        if (!isValidSession()) return false;

        if (inputEvent instanceof KeyEvent) {
            KeyEvent event = (KeyEvent) inputEvent;
            // Only key-down events are handled; key-up returns false so it is not consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) return false;
            final int inputKeyCode = event.getKeyCode();
            if (inputKeyCode == KeyEvent.KEYCODE_SPACE) {
                // Case 1: The user pressed the shift and space keys.
                if (event.isShiftPressed()) {
                    // Shift plus space cycles the input mode instead of typing a space.
                    setInputMode(cycleInputMode());
                    return true;
                }
                return handleInput(32);
            } else if (inputKeyCode == KeyEvent.KEYCODE_ENTER) {
                // Case 2: The user pressed the ENTER key.
                return handleCommit();
            } else if (inputKeyCode == KeyEvent.KEYCODE_DEL) {
                // Case 3: The user pressed the BACKSPACE key.
                return handleBackspace();
            } else if (inputKeyCode == KeyEvent.KEYCODE_HENKAN) {
                // Case 4: The user pressed the CONVERT key.
                return handleConvert();
            } else if (inputKeyCode == KeyEvent.KEYCODE_MUHENKAN) {
                // Case 5: The user pressed the NON-CONVERT key.
                return handleUnConvert();
            } else {
                // Case 6: The user pressed other keys.
                int keyCodeChar = event.getUnicodeChar();
                // Mask off the combining accent flag.
                keyCodeChar = keyCodeChar & Integer.MAX_VALUE;
                // Clearing the sign bit removes the combining-accent flag that getUnicodeChar sets
                // on dead keys, leaving the plain accent code point.
                if (isPrintableChar(keyCodeChar)) {
                    return handleInput(keyCodeChar);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onString(String strData) {
        // If this session is no longer valid, don't update state with
        // any more information.
        if (!isValidSession()) return false;

        // In ALPHABET mode whole strings are committed directly, whatever their length.
        if (mInputMode == InputMode.ALPHABET) {
            mIc.commitText(strData, 1);
            return true;
        }
        // The limit check uses UTF-16 length, and an over-long string is rejected whole.
        if (TextUtils.isEmpty(strData) || mWnnInput.length() + strData.length() > MAX_INPUT_LENGTH) {
            return false;
        }
        // A single code point goes through handleInput, so romaji conversion and symbol mapping
        // apply to it.
        if (strData.codePointCount(0, strData.length()) == 1) {
            return handleInput(strData.codePointAt(0));
        } else {
            if (mInputState == ILanguageEngine.InputState.CONVERTING) {
                mInputState = ILanguageEngine.InputState.PREDICTING;
            }
            // Multi-character strings bypass romaji conversion and symbol mapping, and they end
            // any pending romaji, which is no longer at the tail.
            mPendingRomajiLength = 0;
            mWnnInput.append(strData);
            setComposingText();
            mResult = mWnnLib.predict(mWnnInput.toString());
            mCandidates = mResult.resultStrings;
            updateCandidates();
            return true;
        }
    }

    @Override
    public void setConfiguration(HashMap cfg) {
        // Update the member variables for the language engine's configuration.
        if (cfg.containsKey("SELECTION_BGCOLOR"))
            SELECTION_BGCOLOR = (CharacterStyle) cfg.get("SELECTION_BGCOLOR");
        if (cfg.containsKey("SELECTION_TEXTCOLOR"))
            SELECTION_TEXTCOLOR = (CharacterStyle) cfg.get("SELECTION_TEXTCOLOR");
        if (cfg.containsKey("COMPOSING_STYLE"))
            COMPOSING_STYLE = (CharacterStyle) cfg.get("COMPOSING_STYLE");
    }

    @Override
    public void startInput(
            InputConnection ic, EditorInfo attribute,
            ILanguageEngine.StatusUpdateListener listener, boolean islastUserLanguageOfDevice) {
        super.startInput(ic, attribute, listener, islastUserLanguageOfDevice);
        // mInputAttributes is built from the inherited mAttribute after the superclass call, then
        // reset clears state left from an earlier session.
        mInputAttributes = new InputAttributes(mAttribute);

        reset();
    }

    @Override
    public void stopInput() {
        // reset runs before super.stopInput, using the listener as it stands then;
        // mInputAttributes is nulled last, so updateCandidates must not run until the next
        // startInput.
        reset();
        super.stopInput();
        mInputAttributes = null;
    }
}
