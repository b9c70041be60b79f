package com.amazon.tv.mediabrowse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The request-context change rule the media browse requests rest on: a response is dropped and
 * listeners are told only when the account, profile, locale or another field really changed, also
 * for a context that crossed to the service process in a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class MBRequestContextManagerTest {

    private static MediaBrowseRequestContext context(String profileId, Locale locale) {
        return new MediaBrowseRequestContext("account", profileId, locale, "https://mb.example", "HDR10",
                "sub1,sub2", 7, "US", null, 0, "caps", "");
    }

    @Test
    public void onlyARealChangeNotifiesListeners() {
        MBRequestContextManager manager = new MBRequestContextManager();
        List<MediaBrowseRequestContext[]> changes = new ArrayList<>();
        manager.addRequestContextChangedListener((previous, current) ->
                changes.add(new MediaBrowseRequestContext[] {previous, current}));

        MediaBrowseRequestContext first = context("profile-1", Locale.US);
        manager.setRequestContext(first);
        // A fresh context with the same values, as the launcher builds on every refresh.
        manager.setRequestContext(context("profile-1", Locale.US));
        assertEquals(1, changes.size());
        assertFalse(manager.hasRequestContextChanged(context("profile-1", Locale.US)));

        MediaBrowseRequestContext otherProfile = context("profile-2", Locale.US);
        manager.setRequestContext(otherProfile);
        manager.setRequestContext(context("profile-2", Locale.GERMANY));
        assertEquals(3, changes.size());
        assertSame(first, changes.get(1)[0]);
        assertSame(otherProfile, changes.get(1)[1]);
        assertEquals(Locale.GERMANY, manager.getRequestContext().getLocale());
    }

    @Test
    public void aParceledContextStaysTheSameContext() {
        MediaBrowseRequestContext sent = context("profile-1", Locale.CANADA_FRENCH);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MediaBrowseRequestContext received = MediaBrowseRequestContext.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        MBRequestContextManager manager = new MBRequestContextManager();
        manager.setRequestContext(sent);
        assertFalse(manager.hasRequestContextChanged(received));
        assertEquals("profile-1", received.getProfileId());
        assertEquals(Locale.CANADA_FRENCH, received.getLocale());
        assertTrue(manager.hasRequestContextChanged(context("profile-1", Locale.CANADA)));
    }
}
