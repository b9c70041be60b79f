/*
 * Drives RvpCalDirectiveReceiver with broadcasts that carry an IDirectiveHolder binder, then reads
 * the services the application started to see whether an AUTOPLAY intent came out.
 * ComradeTestState.restore links partner id partnerA to package com.example.tvapp before each
 * test, so the directive's package decides whether a partner is found. The first test checks the
 * AUTOPLAY intent's target and extras; the second checks that an unknown package, a
 * non-SearchAndPlay name and a broadcast without a holder start no service.
 */
package com.amazon.tv.launcher.rvpcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.amazon.alexa.router.capabilityagent.directive.IDirectiveHolder;
import com.amazon.alexa.router.capabilityagent.directive.model.Directive;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.content.ComradeTestState;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * An Alexa SearchAndPlay directive for a partner app starts the auto-playback service on the
 * partner's item; a directive for an app with no comrade starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class RvpCalDirectiveReceiverTest {
    /**
     * Two entities: the first has an externalId only under other, the second under partnerA; the
     * expected item reference amzn1.partner.item shows the entity with the comrade's partner id is
     * chosen, not simply the first one.
     */
    private static final String SEARCH_AND_PLAY = "{\"header\":{\"namespace\":\"Alexa.RemoteVideoPlayer\",\"name\":\"SearchAndPlay\"},"
            + "\"payload\":{\"entities\":[{\"externalIds\":{\"other\":\"x\"}},"
            + "{\"externalIds\":{\"partnerA\":\"amzn1.partner.item\"},\"playbackPosition\":0}]}}";
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void searchAndPlayStartsAutoPlayback() throws Exception {
        ComradeTestState.restore(mApp, "partnerA", "com.example.tvapp");
        send(new Directive("uuid-1", "com.example.tvapp", SEARCH_AND_PLAY));
        // get(0) throws when no AUTOPLAY service was started, so this line also asserts that
        // exactly this path fired.
        Intent autoplay = autoplays().get(0);
        assertEquals("com.amazon.tv.launcher.AUTOPLAY", autoplay.getAction());
        assertEquals(mApp.getPackageName(), autoplay.getPackage());
        assertEquals("partnerA", autoplay.getStringExtra("com.amazon.tv.launcher.autoplay.PARTNER_ID"));
        assertEquals("amzn1.partner.item", autoplay.getStringExtra("com.amazon.tv.launcher.autoplay.ITEM_REFERENCE"));
        // Each getter default is the opposite of the expected value, so a missing extra fails
        // these two checks instead of passing.
        assertEquals(true, autoplay.getBooleanExtra("com.amazon.tv.launcher.autoplay.SHOULD_RESTART", false));
        assertFalse(autoplay.getBooleanExtra("com.amazon.tv.launcher.autoplay.EXTRA_PREPARE", true));
    }

    @Test
    public void unplayableDirectivesStartNothing() throws Exception {
        ComradeTestState.restore(mApp, "partnerA", "com.example.tvapp");
        // An app with no comrade, another directive, no directive at all.
        send(new Directive("uuid-2", "com.example.unknown", SEARCH_AND_PLAY));
        // Same package and payload with only the header name changed to Play, so this case
        // isolates the directive-name check.
        send(new Directive("uuid-3", "com.example.tvapp", SEARCH_AND_PLAY.replace("SearchAndPlay", "Play")));
        // A broadcast with no extras at all: the receiver finds no directiveHolder binder.
        mApp.sendBroadcast(new Intent().setComponent(new ComponentName(mApp, RvpCalDirectiveReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        // All three broadcasts are checked together; one AUTOPLAY from any of them makes the count
        // nonzero and fails.
        assertEquals(0, autoplays().size());
    }

    /**
     * The shadow application records every started service; filtering by action ignores any other
     * services the launcher starts.
     */
    private List<Intent> autoplays() {
        return shadowOf(mApp).getAllStartedServices().stream()
                .filter(intent -> "com.amazon.tv.launcher.AUTOPLAY".equals(intent.getAction())).collect(Collectors.toList());
    }

    private void send(Directive directive) {
        Bundle extras = new Bundle();
        // The directive travels as a binder in the extras under directiveHolder; this in-process
        // stub returns the given directive when the receiver calls getDirective.
        extras.putBinder("directiveHolder", new IDirectiveHolder.Stub() {
            @Override
            public Directive getDirective() {
                return directive;
            }
        });
        mApp.sendBroadcast(new Intent().setComponent(new ComponentName(mApp, RvpCalDirectiveReceiver.class)).putExtras(extras));
        // Idling delivers the queued broadcast before the caller inspects the started services.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
