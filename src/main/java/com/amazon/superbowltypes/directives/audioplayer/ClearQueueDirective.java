package com.amazon.superbowltypes.directives.audioplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The clearQueue directive is for clearing the AudioPlayer queue.
 */
public class ClearQueueDirective implements IDirective {

    /**
     * This directive shares the "AudioPlayer" namespace with Play and Stop; only NAME tells them
     * apart.
     */
    public static final String NAME = "ClearQueue";
    public static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_CLEAR_BEHAVIOR = "clearBehavior";

    private final ClearBehavior mClearBehavior;

    /**
     * A null behaviour is stored without any check.
     */
    public ClearQueueDirective(@JsonProperty(PROP_CLEAR_BEHAVIOR) ClearBehavior clearBehavior) {
        mClearBehavior = clearBehavior;
    }

    @JsonProperty(PROP_CLEAR_BEHAVIOR)
    public ClearBehavior getClearBehavior() {
        return mClearBehavior;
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
     * Jackson maps these constants by name by default, so renaming one changes the JSON value that
     * is expected and written.
     */
    public enum ClearBehavior {
        /**
         * Clears all but the currently playing audio item from the queue.
         */
        CLEAR_ENQUEUED,
        /**
         * Clears all items from the queue, including the currently playing item.
         */
        CLEAR_ALL
    }
}
