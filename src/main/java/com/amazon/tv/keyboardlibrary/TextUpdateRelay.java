package com.amazon.tv.keyboardlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.ExtractEditText;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.amazon.textinput.engine.ILanguageEngine;
import com.amazon.tv.keyboardlibrary.consent.ConsentType;
import com.amazon.tv.view.inputmethod.LayoutType;

/**
 * Bridges the keyboard's extract text field and an outside client over broadcasts. Edits in the
 * field are broadcast out, and client text, submit and state requests come back in. Both
 * directions use KEYBOARD_STATE_PERMISSION.
 */
public class TextUpdateRelay extends BroadcastReceiver implements TextWatcher {

    private static final String TAG = TextUpdateRelay.class.getSimpleName();

    // Text
    private static final String IME_TEXT_ACTION         = "com.amazon.tv.ime.action.IME_TEXT";
    private static final String CLIENT_TEXT_ACTION      = "com.amazon.tv.ime.action.CLIENT_TEXT";
    private static final String CLIENT_SUBMIT_TEXT_ACTION = "com.amazon.tv.ime.action.CLIENT_SUBMIT_TEXT";

    private static final String TEXT_EXTRA              = "com.amazon.tv.ime.extras.TEXT";

    // Keyboard
    private static final String CLIENT_KEYBOARD_STATE = "com.amazon.tv.ime.action.CLIENT_KEYBOARD_STATE";
    private static final String KEYBOARD_STATE_ACTION = "com.amazon.tv.ime.action.KEYBOARD_STATE";

    private static final String EXTRA_KEYBOARD_LAYOUT = "com.amazon.tv.ime.extras.LAYOUT";
    private static final String EXTRA_KEYBOARD_VISIBLE = "com.amazon.tv.ime.extras.VISIBLE";
    private static final String EXTRA_KEYBOARD_LABEL = "com.amazon.tv.ime.extras.LABEL";
    private static final String EXTRA_CONSENT_TYPE = "com.amazon.tv.ime.extras.CONSENT_TYPE";
    private static final String CONSENT_PIN_VALUE_EXTRA = "com.amazon.tv.ime.extras.CONSENT_PIN_VALUE";

    private static final String KEYBOARD_STATE_PERMISSION = "com.amazon.tv.ime.permission.KEYBOARD_STATE";

    private final Context mApplicationContext;

    private boolean isKeyboardVisible = false;
    private ConsentType consentType = ConsentType.UNKNOWN;

    private ILanguageEngine mLanguageEngine;
    private AmazonKeyboardView mAmazonKeyboardView;
    private ExtractEditText mExtractEditText;

    private OnClientActionListener mClientActionListener;


    /**
     * Constructor for creating a TextUpdateRelay between a
     * ILanguageEngine instance and an ExtractEditText instance. Also requires a reference
     * to a Context object for interaction with Android.
     */
    public TextUpdateRelay(Context applicationContext, ILanguageEngine languageEngine,
                           AmazonKeyboardView amazonKeyboardView) {
        mApplicationContext = applicationContext;
        mLanguageEngine = languageEngine;
        mAmazonKeyboardView = amazonKeyboardView;
        mExtractEditText = mAmazonKeyboardView.getExtractEditText();
    }

    public OnClientActionListener getClientActionListener() {
        return mClientActionListener;
    }

    /**
     * Used to make the TextUpdateRelay aware of a new language engine and/or AmazonKeyboardView
     * (typically the case when switching inputs fields).
     * @param languageEngine new language engine to be used for input
     * @param amazonKeyboardView new AmazonKeyboardView to be used for input
     */
    public void nextInput(ILanguageEngine languageEngine, AmazonKeyboardView amazonKeyboardView) {
        // Undoes what start() did on the old field before the swap, because start() attaches the
        // listener and registers the receiver again. This assumes start() has already run, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        mExtractEditText.removeTextChangedListener(this);
        mApplicationContext.unregisterReceiver(this);
        mLanguageEngine = languageEngine;
        mAmazonKeyboardView = amazonKeyboardView;
        mExtractEditText = mAmazonKeyboardView.getExtractEditText();
        start();
    }

    // Consent module could inform of potential consent state changes
    public void onConsentAction(ConsentType value) {
        // Stored for later state broadcasts. The consent type is only included when
        // sendKeyboardState gets true, as here, and only while the keyboard is visible.
        consentType = value;
        sendKeyboardState(true);
    }

    /**
     * Callback for when a broadcasted intent is received in the main UI thread.
     *
     * @param context Context in which the intent has been received.
     * @param intent Intent that has been sent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        Bundle extras = intent.getExtras();

        // A missing TEXT_EXTRA is passed to the engine as an empty string.
        if (CLIENT_TEXT_ACTION.equals(action) && extras != null && mLanguageEngine != null) {
            String text = extras.getString(TEXT_EXTRA, "");
            mLanguageEngine.onCommand(ILanguageEngine.Command.SET_TEXT, text);
        } else if (CLIENT_SUBMIT_TEXT_ACTION.equals(action) && mClientActionListener != null) {
            mClientActionListener.onClientAction(
                    OnClientActionListener.ClientAction.SUBMIT_TEXT, null);
        } else if (CLIENT_KEYBOARD_STATE.equals(action)) {
            // A state request may carry a consent PIN, which is handled before replying. The reply
            // to a request never carries the consent type.
            showConsentDialogIfDemanded(extras);
            sendKeyboardState(false);
        } else {
            Log.w(TAG, "Received non-recognized intent action: " + action);
        }
    }

    /**
     * Send a broadcast with the updated text
     * @param text New text to be sent back to the client.
     */
    private void sendTextUpdate(String text) {
        Intent intent = new Intent(IME_TEXT_ACTION);
        // With null text the broadcast goes out without TEXT_EXTRA.
        if (text != null) {
            intent.putExtra(TEXT_EXTRA, text);
        }

        mApplicationContext.sendBroadcast(intent, KEYBOARD_STATE_PERMISSION);
    }

    private void sendKeyboardState(boolean showConsentEnabled) {
        Intent intent = new Intent(KEYBOARD_STATE_ACTION);
        AmazonKeyboard keyboard = mAmazonKeyboardView.getKeyboard();
        // A hidden keyboard, or one with no keyboard set yet, is reported only as not visible,
        // with no layout, text, label or consent extras.
        if (!isKeyboardVisible || keyboard == null) {
            intent.putExtra(EXTRA_KEYBOARD_VISIBLE, false);
        } else {
            String label;
            LayoutType type = keyboard.getType();
            intent.putExtra(EXTRA_KEYBOARD_VISIBLE, true);
            intent.putExtra(EXTRA_KEYBOARD_LAYOUT, type.getId());

            Editable editable = mExtractEditText.getText();
            if (editable != null) {
                intent.putExtra(TEXT_EXTRA, editable.toString());
            }

            label = mAmazonKeyboardView.getOptions().getLabel();
            if (label != null) {
                intent.putExtra(EXTRA_KEYBOARD_LABEL, label);
            }

            if (showConsentEnabled) {
                // Sent as the enum name, e.g. "OPT_IN".
                intent.putExtra(EXTRA_CONSENT_TYPE, consentType.toString());
            }
        }
        mApplicationContext.sendBroadcast(intent, KEYBOARD_STATE_PERMISSION);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "sendKeyboardState: isVisible " + isKeyboardVisible + " " + intent);
        }
    }

    /**
     * Aux method to show the consent dialogue
     *
     * @param extras keyboard_state extras
     */
    private void showConsentDialogIfDemanded(Bundle extras) {
        // The PIN is only acted on while the keyboard is shown, and only when the extra is present
        // and non-null.
        if (isKeyboardVisible
                && extras != null
                && extras.containsKey(CONSENT_PIN_VALUE_EXTRA)) {
            String p = extras.getString(CONSENT_PIN_VALUE_EXTRA);
            if (p != null) {
                mClientActionListener.onClientAction(
                        OnClientActionListener.ClientAction.SHOW_CONSENT, p);
            }
        }
    }

    /**
     * Start relaying text changes of the ExtractEditText back to the client. Also, start
     * listening to potential updates from the client via a broadcasted Intent.
     */
    public void start() {
        IntentFilter clientIntentFilter = new IntentFilter(CLIENT_TEXT_ACTION);
        clientIntentFilter.addAction(CLIENT_SUBMIT_TEXT_ACTION);
        clientIntentFilter.addAction(CLIENT_KEYBOARD_STATE);
        // Only senders holding KEYBOARD_STATE_PERMISSION can reach this receiver.
        mApplicationContext.registerReceiver(this, clientIntentFilter, KEYBOARD_STATE_PERMISSION, null);

        mExtractEditText.addTextChangedListener(this);

        // Set before sending so the first state broadcast carries layout, text and label.
        isKeyboardVisible = true;
        sendKeyboardState(false);
    }

    /**
     * Stop listening to changes from the ExtractEditText and from the outside client.
     */
    public void stop() {
        // Cleared first so the last state broadcast reports the keyboard as hidden.
        isKeyboardVisible = false;
        sendKeyboardState(false);
        mExtractEditText.removeTextChangedListener(this);
        mApplicationContext.unregisterReceiver(this);
    }

    /**
     * Callback for when a TextWatcher has been added to a CharSequence and a portion of that
     * CharSequence is about to be changed. Empty implementation to adhere to TextWatcher interface.
     * @param s Text which is about to be modified.
     * @param start Beginning index of the text that is going to be modified.
     * @param count Length of the text which is about to be modified.
     * @param after Length of the replaced text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Callback for when a TextWatcher has been notified that the EditText has changed; sends the
     * updated text to the outside client through a broadcasted Intent.
     * @param s Text about which is going to be sent back to the client.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so each change sends the whole current text, not a delta.
        sendTextUpdate(s.toString());
    }

    /**
     * Callback for when a TextWatcher has been notified that the EditText has changed. Empty
     * implementation to adhere to TextWatcher interface.
     * @param s Updated text.
     * @param start Beginning index of the text that has been modified.
     * @param before Previous length of the text that has been modified.
     * @param count New length of the text that has been modified.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setClientActionListener(OnClientActionListener listener) {
        this.mClientActionListener = listener;
    }

    /**
     * pinValue is null for SUBMIT_TEXT and the consent PIN for SHOW_CONSENT.
     */
    public interface OnClientActionListener {

        enum ClientAction {
            SUBMIT_TEXT,
            SHOW_CONSENT
        }

        void onClientAction(ClientAction clientAction, String pinValue);
    }
}
