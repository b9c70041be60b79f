package com.amazon.tv.keyboardlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.amazon.textinput.engine.DefaultLanguageEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The relay between the keyboard's extract field and an outside client. The host (the
 * keyboard's input method service) is not in the tree, so the relay is built as that host builds
 * it: around the keyboard view whose extract field it mirrors.
 */
@RunWith(RobolectricTestRunner.class)
public class TextUpdateRelayTest {

    private static final String PERMISSION = "com.amazon.tv.ime.permission.KEYBOARD_STATE";

    private Application mApp;
    private AmazonKeyboardView mKeyboardView;
    private TextUpdateRelay mRelay;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(PERMISSION);
        mKeyboardView = new AmazonKeyboardView(mApp);
        mKeyboardView.onCreateExtractTextView();
        mRelay = new TextUpdateRelay(mApp, new DefaultLanguageEngine(), mKeyboardView);
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void editsInTheExtractFieldAreSentToTheClient() {
        mRelay.start();

        mKeyboardView.getExtractEditText().setText("star wars");

        Intent update = lastBroadcast("com.amazon.tv.ime.action.IME_TEXT");
        assertEquals("star wars", update.getStringExtra("com.amazon.tv.ime.extras.TEXT"));
    }

    @Test
    public void aStateRequestIsAnsweredAndStopReportsTheKeyboardHidden() {
        mRelay.start();
        shadowOf(mApp).clearBroadcastIntents();

        mApp.sendBroadcast(new Intent("com.amazon.tv.ime.action.CLIENT_KEYBOARD_STATE"));
        ShadowLooper.idleMainLooper();
        // No keyboard layout is set yet, so the answer reports the keyboard as not shown.
        Intent answer = lastBroadcast("com.amazon.tv.ime.action.KEYBOARD_STATE");
        assertFalse(answer.getBooleanExtra("com.amazon.tv.ime.extras.VISIBLE", true));

        mRelay.stop();
        Intent last = lastBroadcast("com.amazon.tv.ime.action.KEYBOARD_STATE");
        assertFalse(last.getBooleanExtra("com.amazon.tv.ime.extras.VISIBLE", true));
        assertTrue(last.hasExtra("com.amazon.tv.ime.extras.VISIBLE"));
    }
}
