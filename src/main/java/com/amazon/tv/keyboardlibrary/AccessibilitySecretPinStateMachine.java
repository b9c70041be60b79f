/*
 * Turns secret-PIN keypad key presses into spoken TalkBack announcements. Two arrays of State
 * objects hold the string resources: the dial states describe which half of the digits the dial is
 * showing, and the input states describe what was just entered or deleted. postEvent stores the
 * latest Event, picks a new state from the pressed key, the current layout and whether the host
 * conceals input, then builds the text and announces it. getDialContentDescription and
 * getInputContentDescription can also be called directly to describe the current state.
 * Announcements are posted through a Handler when the host view is attached, or queued until it
 * attaches; resetMachine rebinds the host and returns to the intro state.
 */
package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.amazon.tv.util.AccessibilityUtils;

import java.util.LinkedList;

public class AccessibilitySecretPinStateMachine {
    
    /**
     * Index into mDialStates, always one of the DIAL_STATE_* constants.
     */
    private int mDialCurrentState;
    /**
     * Sized with a literal that must stay equal to DIAL_STATE_COUNT, since every DIAL_STATE_*
     * index is filled in the constructor.
     */
    private final State[] mDialStates = new State[3];
    private static final int DIAL_STATE_INTRO = 0;
    private static final int DIAL_STATE_0_THROUGH_4 = 1;
    private static final int DIAL_STATE_5_THROUGH_9 = 2;
    
    /**
     * One past the last dial index; adding a state means raising this and the array size together.
     */
    private static final int DIAL_STATE_COUNT = DIAL_STATE_5_THROUGH_9 + 1;

    private int mInputCurrentState;
    /**
     * Literal size 17 equals INPUT_STATE_COUNT; every index from 0 to 16 is assigned in the
     * constructor.
     */
    private final State[] mInputStates = new State[17];
    private static final int INPUT_STATE_PIN_EMPTY = 0;
    private static final int INPUT_STATE_PIN_NOT_EMPTY = 1;
    private static final int INPUT_STATE_PWD_SHOWN = 2;
    private static final int INPUT_STATE_PWD_HIDDEN = 3;
    private static final int INPUT_STATE_DEL_SHOWN = 4;
    private static final int INPUT_STATE_DEL_HIDDEN = 5;
    /**
     * Chosen instead of a digit state whenever the host conceals input, so the entered digit is
     * not spoken.
     */
    private static final int INPUT_STATE_CONCEALED_NUM_ENTERED = 6;
    /**
     * Digit states are laid out so that digit d sits at index d + 7, from 7 for zero up to 16 for
     * nine.
     */
    private static final int INPUT_STATE_0_ENTERED = 7;
    private static final int INPUT_STATE_1_ENTERED = 8;
    private static final int INPUT_STATE_2_ENTERED = 9;
    private static final int INPUT_STATE_3_ENTERED = 10;
    private static final int INPUT_STATE_4_ENTERED = 11;
    private static final int INPUT_STATE_5_ENTERED = 12;
    private static final int INPUT_STATE_6_ENTERED = 13;
    private static final int INPUT_STATE_7_ENTERED = 14;
    private static final int INPUT_STATE_8_ENTERED = 15;
    private static final int INPUT_STATE_9_ENTERED = 16;
    
    private static final int INPUT_STATE_COUNT = INPUT_STATE_9_ENTERED + 1;
    
    /**
     * Half of the digits the dial shows; flipped by KEY_LAYOUT_TOGGLE and read by valueFromLayout.
     */
    private SecretPinKeypad.PinMode mCurrentLayout;
    /**
     * Null after init, in which case the input descriptions fall back to the empty-PIN text.
     */
    private Event mCurrentEvent;
    private static final long SEND_ACCESSIBILITY_EVENT_DELAY_MILLIS = 1;
    
    /**
     * Announcements built while the host was detached, sent in arrival order once it attaches.
     */
    private final LinkedList<AccessibilityEvent> mQueuedEvents = new LinkedList<AccessibilityEvent>();
    
    static class Event {
        
        /**
         * Full input text at the time of the event; descriptions read all of it, its last
         * character or its length depending on the state.
         */
        private final String mInputText;
        private final SecretPinKeypad.PhysicalKeys mKeyPressed; 
        
        public Event(String inputText, SecretPinKeypad.PhysicalKeys keyPressed) {
            mInputText = inputText;
            mKeyPressed = keyPressed;
        }
    }
    
    private AmazonKeyboardView mKeyboardViewHost;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the machine has to
     * be built on a thread that has one.
     */
    private final Handler mAccessibilityEventHandler = new Handler();
    
    
    /**
     * Pairs one string or plurals resource id with the application's resources so the text can be
     * formatted later with arguments.
     */
    private static class State {
        
        private final Resources mResources;
        private final int mDescriptionId;
        
        public State(final Context context, final int descriptionId) {
            mResources = context.getApplicationContext().getResources();
            mDescriptionId = descriptionId;
        }
        
        public String getContentDescription(final Object...args) {
            return mResources.getString(mDescriptionId, args);
        }
        
        /**
         * The quantity only selects the plural form; the format arguments are passed separately,
         * so callers pass the count twice.
         */
        public String getQuantityContentDescription(final int quantity, final Object...args) {
            return mResources.getQuantityString(mDescriptionId, quantity, args);
        }
    }
    
    /**
     * Each slot of both arrays is assigned by its constant index, so the order of these
     * assignments does not matter.
     */
    public AccessibilitySecretPinStateMachine(final AmazonKeyboardView host, 
            final SecretPinKeypad.PinMode initialMode) {
        mKeyboardViewHost = host;
        final Context context = host.getContext();
        mDialStates[DIAL_STATE_INTRO] = new State(context, R.string.keyboard_secret_pin_a11y_help_zero_to_four);
        mDialStates[DIAL_STATE_0_THROUGH_4] = new State(context, R.string.keyboard_secret_pin_a11y_zero_to_four);
        mDialStates[DIAL_STATE_5_THROUGH_9] = new State(context, R.string.keyboard_secret_pin_a11y_five_to_nine);
        
        mInputStates[INPUT_STATE_PIN_EMPTY] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_input_description_empty);
        mInputStates[INPUT_STATE_PIN_NOT_EMPTY] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_input_description_not_empty);
        mInputStates[INPUT_STATE_PWD_HIDDEN] = new State(context, R.plurals.keyboard_secret_pin_a11y_pwd_input_description_hidden);
        mInputStates[INPUT_STATE_PWD_SHOWN] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_input_description_shown);
        mInputStates[INPUT_STATE_DEL_HIDDEN] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_deleted_hidden);
        mInputStates[INPUT_STATE_DEL_SHOWN] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_deleted_shown);
        mInputStates[INPUT_STATE_CONCEALED_NUM_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_char);
        
        mInputStates[INPUT_STATE_0_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_zero);
        mInputStates[INPUT_STATE_1_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_one);
        mInputStates[INPUT_STATE_2_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_two);
        mInputStates[INPUT_STATE_3_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_three);
        mInputStates[INPUT_STATE_4_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_four);
        mInputStates[INPUT_STATE_5_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_five);
        mInputStates[INPUT_STATE_6_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_six);
        mInputStates[INPUT_STATE_7_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_seven);
        mInputStates[INPUT_STATE_8_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_eight);
        mInputStates[INPUT_STATE_9_ENTERED] = new State(context, R.string.keyboard_secret_pin_a11y_pwd_nine);
        
        init(initialMode);
    }
    
    public static Event createEvent(final String inputText, final SecretPinKeypad.PhysicalKeys keyPressed) {
        return new Event(inputText, keyPressed);
    }
   
    
    /**
     * Puts a space between characters so each digit is read on its own, for example "1234" becomes
     * "1 2 3 4" before being formatted into the not-empty text.
     */
    private String getShownPinText() {
        final StringBuilder spacedPin = new StringBuilder();
        if (mCurrentEvent != null && !TextUtils.isEmpty(mCurrentEvent.mInputText)) {
            for (char c : mCurrentEvent.mInputText.toCharArray()) {
                if (spacedPin.length() > 0) {
                    spacedPin.append(" ");    
                }
                spacedPin.append(c);
            }
            return mInputStates[INPUT_STATE_PIN_NOT_EMPTY].getContentDescription(spacedPin.toString());
        } else {
            return mInputStates[INPUT_STATE_PIN_EMPTY].getContentDescription();
        }
    }
    
    /**
     * Dial starts at the intro text and input at the empty-PIN state, with no event recorded.
     */
    private void init(final SecretPinKeypad.PinMode initialMode) {
        mDialCurrentState = DIAL_STATE_INTRO;
        mInputCurrentState = INPUT_STATE_PIN_EMPTY;
        mCurrentLayout = initialMode;
        mCurrentEvent = null;
    }
    
    /**
     * Builds the announcement at once but sends it later, either after a 1 ms delay or on attach.
     */
    private void sendAccessibilityAnnounce(final String text) {
        final ViewGroup virtualViewContainer = mKeyboardViewHost.getVirtualViewContainer();
        final AccessibilityEvent event = 
                AccessibilityUtils.createAccessibilityEvent(
                        virtualViewContainer, 
                        3,
                        AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        // While attached the event is posted on the handler; otherwise it is queued and the attach
        // listener registered so it is sent later.
        if (mKeyboardViewHost.isAttachedToWindow()) {
            mAccessibilityEventHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AccessibilityUtils.sendAccessibilityEvent(
                            virtualViewContainer, 
                            event);
                }
            }, SEND_ACCESSIBILITY_EVENT_DELAY_MILLIS);
        } else {
            // Queue the event until the host view is attached.
            mQueuedEvents.offerLast(event);
            mKeyboardViewHost.addOnAttachStateChangeListener(mRootViewOnAttachListener);
        }
    }
    
    private final View.OnAttachStateChangeListener mRootViewOnAttachListener = new View.OnAttachStateChangeListener() {

        @Override
        public void onViewDetachedFromWindow(final View v) {
            // No need to implement this since we won't try to send events while the view is detached..
        }

        @Override
        public void onViewAttachedToWindow(final View v) {
            // Drains the whole queue first to last, then removes itself so a later attach does not
            // run it again.
            while (!mQueuedEvents.isEmpty()) {
                final AccessibilityEvent event = mQueuedEvents.pollFirst();
                if (event != null) {
                    AccessibilityUtils.sendAccessibilityEvent(v, event);
                }
            }
            v.removeOnAttachStateChangeListener(this);
        }
    };
    
    /**
     * Any mode other than DISPLAY_0_TO_4, including null, selects the 5 to 9 value.
     */
    private int valueFromLayout(final int value0To4, final int value5To9) {
        if (mCurrentLayout == SecretPinKeypad.PinMode.DISPLAY_0_TO_4) {
            return value0To4;
        } else {
            return value5To9;
        }
    }
    
    /**
     * Concealment is asked of the host at each call, so the result follows the host's current
     * setting.
     */
    private int valueFromVisibility(final int shownValue, final int concealedValue) {
        if (mKeyboardViewHost.isInputConcealed()) {
            return concealedValue;
        } else {
            return shownValue;
        }
    }
    
    /**
     * The intro text is formatted with the host's maximum character count and the text of the half
     * currently shown; later dial states need no arguments.
     */
    public String getDialContentDescription() {
        final State dialState = mDialStates[mDialCurrentState];
        if (mDialCurrentState == DIAL_STATE_INTRO) {
            final int inputChars = mKeyboardViewHost.getMaximumCharacterCount();
            return dialState.getContentDescription(inputChars, mDialStates[valueFromLayout(DIAL_STATE_0_THROUGH_4, DIAL_STATE_5_THROUGH_9)].getContentDescription());
        } else {
            return dialState.getContentDescription();
        }
    }
    
    public String getInputContentDescription() {
        final State inputState = mInputStates[mInputCurrentState];
        String description;
        // Only the shown, deleted-shown and hidden states need the event text; each falls back to
        // the empty-PIN text when there is none.
        switch (mInputCurrentState) {
            case INPUT_STATE_PWD_SHOWN:
                description = inputState.getContentDescription(getShownPinText());
                break;
            case INPUT_STATE_DEL_SHOWN:
                if (mCurrentEvent != null && !TextUtils.isEmpty(mCurrentEvent.mInputText)) {
                    // Passes only the last character of the event's input text as the format
                    // argument.
                    description = inputState.getContentDescription(mCurrentEvent.mInputText.charAt(mCurrentEvent.mInputText.length() - 1));
                } else {
                    description = mInputStates[INPUT_STATE_PIN_EMPTY].getContentDescription();
                }
                break;
            case INPUT_STATE_PWD_HIDDEN:
                if (mCurrentEvent != null && !TextUtils.isEmpty(mCurrentEvent.mInputText)) {
                    final int inputLength = mCurrentEvent.mInputText.length();
                    // Length serves as both plural quantity and argument, so four characters
                    // select the plural form for 4 and insert 4.
                    description = inputState.getQuantityContentDescription(inputLength, inputLength);
                } else {
                    description = mInputStates[INPUT_STATE_PIN_EMPTY].getContentDescription();
                }
                break;
            // Digit, concealed, empty, not-empty and deleted-hidden states are formatted without
            // arguments.
            default:
                description = inputState.getContentDescription();
        }
        return description;
    }
    
    /**
     * The event is stored first because the description methods read it; pending posted
     * announcements are cancelled so only the latest is spoken, while queued ones are kept.
     */
    public void postEvent(final Event event) {
        mCurrentEvent = event;
        mAccessibilityEventHandler.removeCallbacksAndMessages(null);
        final String talkBackText;
        // Each direction maps to a digit pair by layout, for example KEY_UP gives state 8 (one) in
        // the 0 to 4 layout or 13 (six) in the 5 to 9 layout, and the concealed state when input
        // is hidden.
        switch (mCurrentEvent.mKeyPressed) {
            // These keys leave every state unchanged and announce nothing.
            case KEY_EXIT:
            case KEY_NO_KEY:
                break;
            case KEY_CENTER:
                // Center stands for zero or five depending on the layout.
                mInputCurrentState = (valueFromVisibility(valueFromLayout(INPUT_STATE_0_ENTERED, INPUT_STATE_5_ENTERED), INPUT_STATE_CONCEALED_NUM_ENTERED));
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            case KEY_UP:
                mInputCurrentState = (valueFromVisibility(valueFromLayout(INPUT_STATE_1_ENTERED, INPUT_STATE_6_ENTERED), INPUT_STATE_CONCEALED_NUM_ENTERED));
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            case KEY_RIGHT:
                mInputCurrentState = (valueFromVisibility(valueFromLayout(INPUT_STATE_2_ENTERED, INPUT_STATE_7_ENTERED), INPUT_STATE_CONCEALED_NUM_ENTERED));
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            case KEY_DOWN:
                mInputCurrentState = (valueFromVisibility(valueFromLayout(INPUT_STATE_3_ENTERED, INPUT_STATE_8_ENTERED)
                        , INPUT_STATE_CONCEALED_NUM_ENTERED));
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            case KEY_LEFT:
                mInputCurrentState = (valueFromVisibility(valueFromLayout(INPUT_STATE_4_ENTERED, INPUT_STATE_9_ENTERED), INPUT_STATE_CONCEALED_NUM_ENTERED));
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            case KEY_VISIBILITY_TOGGLE:
                // Reads the host's visibility as it is now, announcing the spaced PIN when shown
                // or the character count when hidden.
                mInputCurrentState = (valueFromVisibility(INPUT_STATE_PWD_SHOWN, INPUT_STATE_PWD_HIDDEN));
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            case KEY_DELETE:
                // Deleting down to empty input announces the empty-PIN text instead of a deletion.
                if (TextUtils.isEmpty(mCurrentEvent.mInputText)) {
                    mInputCurrentState = (INPUT_STATE_PIN_EMPTY);
                } else {
                    mInputCurrentState = (valueFromVisibility(INPUT_STATE_DEL_SHOWN, INPUT_STATE_DEL_HIDDEN));
                }
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            case KEY_LAYOUT_TOGGLE:
                // Flips the layout first so the dial state and its description follow the new
                // half.
                mCurrentLayout = (mCurrentLayout == SecretPinKeypad.PinMode.DISPLAY_0_TO_4 ? SecretPinKeypad.PinMode.DISPLAY_5_TO_9 : SecretPinKeypad.PinMode.DISPLAY_0_TO_4);
                mDialCurrentState = valueFromLayout(DIAL_STATE_0_THROUGH_4, DIAL_STATE_5_THROUGH_9);
                
                talkBackText = getDialContentDescription();
                sendAccessibilityAnnounce(talkBackText);
                break;
            // Any other key re-announces the current input state without changing it.
            default:
                talkBackText = getInputContentDescription();
                sendAccessibilityAnnounce(talkBackText);

        }
    }
    
    /**
     * Rebinds to a possibly new host, clears all state to the intro and empty PIN, then announces
     * the dial intro.
     */
    public void resetMachine(final AmazonKeyboardView host, final SecretPinKeypad.PinMode initialMode) {
        mKeyboardViewHost = host;
        init(initialMode);
        sendAccessibilityAnnounce(getDialContentDescription());
    }
}
