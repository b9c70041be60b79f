/*
 * Runs the producer's Recents clear with profile1 active, a backup store kept in a plain list, a
 * card client whose calls do nothing and a direct executor. The backup starts with one card for
 * profile1 and one for profile2. Afterwards only profile2's card may remain, so the clear must
 * delete backup rows by card id rather than wipe the store with deleteAll.
 */
package com.amazon.tv.cardflow.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.firecard.Card;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.tv.cardflow.db.CdaBackUpItem;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Clearing Recents while a profile is signed in: the backup of recent cards keeps the other
 * profiles' cards, so the card rebuild can still restore them.
 */
@RunWith(RobolectricTestRunner.class)
public class CdaProducerTest {

    @Test
    public void clearingRecentsForAProfileKeepsOtherProfilesBackups() {
        final Application app = RuntimeEnvironment.getApplication();
        final AmazonProfileManager profiles = AmazonProfileManager.getAmazonProfileManager(app);
        profiles.setActiveProfile(new Profile("profile1", "Ann", null, 0, true));
        // Only the profile manager and the application are supplied; the other collaborators are
        // null, so the active profile comes from profiles.
        final UserIdentityManager users = new UserIdentityManager(profiles, null, app, null, null, null, null,
                null, null, null, null, null, null, null);
        // The backup store as the controller sees it.
        final List<CdaBackUpItem> backup = new ArrayList<>(Arrays.asList(
                new CdaBackUpItem("card1", "profile1", 1000L, null),
                new CdaBackUpItem("card2", "profile2", 2000L, null)));
        final CdaBackupController backupController = new CdaBackupController(null, null) {
            // getAll hands out a copy, so the producer's reads are not changed by its own deletes.
            @Override public List<CdaBackUpItem> getAll() { return new ArrayList<>(backup); }
            @Override public void deleteAll() { backup.clear(); }
            @Override public void deleteBackUpItems(List<String> cardIds) {
                backup.removeIf(item -> cardIds.contains(item.cardId));
            }
        };
        final CardProducerClient client = new CardProducerClient() {
            @Override public void delete(List<String> cardIds) { }
            @Override public void deleteAllFromTarget(String targetId) { }
            @Override public void deleteAllFromTargetForActor(String targetId, String actorId) { }
            @Override public void push(List<? extends Card> cards) { }
        };

        // The direct executor runs the clear on this thread, so the backup list is final by the
        // time the call returns.
        new CdaProducer(app, MoreExecutors.newDirectExecutorService(), client, backupController, users)
                .removeAllCardsFromRecents();

        // card2 belongs to profile2, the inactive profile, so it survives the clear.
        assertEquals(1, backup.size());
        assertEquals("card2", backup.get(0).cardId);
    }
}
