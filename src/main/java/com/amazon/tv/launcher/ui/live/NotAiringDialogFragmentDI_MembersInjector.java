/*
 * Supplies a NotAiringDialogFragmentDI with its PlaybackManager for Dagger member injection, by
 * calling the fragment's setter.
 */
package com.amazon.tv.launcher.ui.live;

import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.MembersInjector;

public abstract class NotAiringDialogFragmentDI_MembersInjector implements MembersInjector<NotAiringDialogFragmentDI> {

    /**
     * Static, so callers need no instance of this abstract class; any logic inside
     * setPlaybackManager runs too.
     */
    public static void injectSetPlaybackManager(NotAiringDialogFragmentDI instance, PlaybackManager pm) {
        instance.setPlaybackManager(pm);
    }
}
