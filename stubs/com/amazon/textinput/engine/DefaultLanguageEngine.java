// Stand-in for the text input library's com.amazon.textinput.engine.DefaultLanguageEngine (outside
// code no registry serves): the plain engine that commits what is typed straight to the client's
// InputConnection, with no composing or candidates. Language engines build on it.
package com.amazon.textinput.engine;

import android.content.Context;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import java.util.HashMap;

public class DefaultLanguageEngine implements ILanguageEngine {

    protected InputConnection mIc;
    protected StatusUpdateListener mListener;
    protected EditorInfo mAttribute;

    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void close() {
    }

    @Override
    public void startInput(InputConnection ic, EditorInfo attribute, StatusUpdateListener listener, boolean restarting) {
        mIc = ic;
        mAttribute = attribute;
        mListener = listener;
    }

    @Override
    public void stopInput() {
        mIc = null;
        mAttribute = null;
        mListener = null;
    }

    /**
     * A session runs from startInput to stopInput.
     */
    protected boolean isValidSession() {
        return mIc != null;
    }

    protected boolean isPrintableChar(int codePoint) {
        return codePoint >= 0x20 && codePoint != 0x7f && !Character.isISOControl(codePoint)
                && Character.isDefined(codePoint);
    }

    @Override
    public boolean onInputEvent(InputEvent event) {
        if (!isValidSession() || !(event instanceof KeyEvent)) {
            return false;
        }
        KeyEvent keyEvent = (KeyEvent) event;
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            return handleDelete(1);
        }
        int codePoint = keyEvent.getUnicodeChar() & Integer.MAX_VALUE;
        if (isPrintableChar(codePoint)) {
            return mIc.commitText(new String(Character.toChars(codePoint)), 1);
        }
        return false;
    }

    @Override
    public boolean onString(String text) {
        if (!isValidSession() || text == null) {
            return false;
        }
        return mIc.commitText(text, 1);
    }

    @Override
    public boolean onCommand(Command command, Object params) {
        if (!isValidSession()) {
            return false;
        }
        switch (command) {
            case SET_TEXT:
                return handleSetText((String) params);
            case CLEAR:
                return handleSetText(null);
            case DELETE:
                return handleDelete((Integer) params);
            case COMMIT:
                return mIc.finishComposingText();
            default:
                return false;
        }
    }

    /**
     * Replaces the whole text of the field with text (null empties it).
     */
    protected boolean handleSetText(String text) {
        if (!isValidSession()) {
            return false;
        }
        mIc.beginBatchEdit();
        mIc.finishComposingText();
        ExtractedText extracted = mIc.getExtractedText(new ExtractedTextRequest(), 0);
        int length = extracted == null || extracted.text == null ? 0 : extracted.text.length();
        mIc.setSelection(0, length);
        mIc.commitText(text == null ? "" : text, 1);
        mIc.endBatchEdit();
        return true;
    }

    /**
     * Deletes count characters before the cursor.
     */
    protected boolean handleDelete(int count) {
        if (!isValidSession()) {
            return false;
        }
        return mIc.deleteSurroundingText(count, 0);
    }

    @Override
    public void onCandidateSelected(int position) {
    }

    @Override
    public void setConfiguration(HashMap config) {
    }

    /**
     * The plain engine types letters only.
     */
    @Override
    public void setInputMode(InputMode inputMode) {
        if (inputMode != InputMode.ALPHABET) {
            throw new IllegalArgumentException("Invalid Input Mode");
        }
    }

    @Override
    public void determineInputMode(boolean first, boolean second) {
    }
}
