// Stand-in for the text input library's com.amazon.textinput.engine.InputAttributes (outside code
// no registry serves): what an input field's EditorInfo allows, here whether suggestions may be
// shown (not for passwords or fields that ask for none).
package com.amazon.textinput.engine;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

public class InputAttributes {

    public final boolean mShouldShowSuggestions;

    public InputAttributes(EditorInfo editorInfo) {
        int inputType = editorInfo == null ? InputType.TYPE_NULL : editorInfo.inputType;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        boolean isText = (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
        boolean isPassword = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        boolean noSuggestions = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
        mShouldShowSuggestions = isText && !isPassword && !noSuggestions;
    }
}
