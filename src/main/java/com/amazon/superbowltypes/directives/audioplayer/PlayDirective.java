package com.amazon.superbowltypes.directives.audioplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Directive component to instruct a device to start playing an audio stream.
 */
public class PlayDirective implements IDirective {

    /**
     * This directive shares the "AudioPlayer" namespace with ClearQueue and Stop; NAME
     * distinguishes it.
     */
    public static final String NAME = "Play";
    public static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_PLAY_BEHAVIOR = "playBehavior";
    private static final String PROP_AUDIO_ITEM = "audioItem";

    private final PlayBehavior mPlayBehavior;

    private final AudioItem mAudioItem;

    /**
     * Both arguments are stored unchecked, so a missing "playBehavior" or "audioItem" key leaves
     * that field null.
     */
    public PlayDirective(@JsonProperty(PROP_PLAY_BEHAVIOR) PlayBehavior playBehavior,
                         @JsonProperty(PROP_AUDIO_ITEM) AudioItem audioItem) {
        mPlayBehavior = playBehavior;
        mAudioItem = audioItem;
    }

    @JsonProperty(PROP_AUDIO_ITEM)
    public AudioItem getAudioItem() {
        return mAudioItem;
    }

    @JsonProperty(PROP_PLAY_BEHAVIOR)
    public PlayBehavior getPlayBehavior() {
        return mPlayBehavior;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    /**
     * The constant names are the values used under "playBehavior". Reordering them does not change
     * the JSON, but renaming one does.
     */
    public enum PlayBehavior {
        /**
         * Start playing a new item immediately. If something is currently playing when this directive is received, 
         * playback stops and all items are removed from the queue.
         */
        REPLACE_ALL,
        /**
         * Adds the stream to the end of the queue and does not affect the currently playing stream.
         */
        ENQUEUE,
        /**
         * Replace item that is enqueued for playback, and clear all of the remaining items from the queue.
         */
        REPLACE_ENQUEUED
    }
}
