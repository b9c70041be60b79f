// Stand-in for the text input library's com.amazon.textinput.engine.ILanguageEngine (outside code
// no registry serves): the interface of a keyboard's language engine, which turns key events,
// strings and commands into edits of the client's InputConnection.
package com.amazon.textinput.engine;

import android.content.Context;
import android.view.InputEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.HashMap;

public interface ILanguageEngine {

    enum Command {
        EXPAND_SELECTION,
        SHRINK_SELECTION,
        COMMIT,
        DELETE,
        CONVERT,
        CHANGE_VARIANT,
        SET_TEXT,
        CLEAR,
        CLEAR_LANGUAGE_DATA,
        SYNC_LANGUAGE_DATA
    }

    enum InputMode {
        ALPHABET,
        KANA,
        KANA_ALPHABET,
        BOPOMOFO,
        BOPOMOFO_ALPHABET,
        CANGJIE,
        CANGJIE_ALPHABET
    }

    enum InputState {
        PREDICTING,
        CONVERTING
    }

    /**
     * Hears the engine's candidates (null when it has none to show).
     */
    interface StatusUpdateListener {
        void onCandidateUpdated(String[] candidates);
    }

    boolean init(Context context);

    void close();

    void startInput(InputConnection ic, EditorInfo attribute, StatusUpdateListener listener, boolean restarting);

    void stopInput();

    boolean onInputEvent(InputEvent event);

    boolean onString(String text);

    boolean onCommand(Command command, Object params);

    void onCandidateSelected(int position);

    void setConfiguration(HashMap config);

    void setInputMode(InputMode inputMode);

    void determineInputMode(boolean first, boolean second);
}
