package com.amazon.tv.livetv.corev2.data.usecase;

/**
 * The outcome of a guide channel program click action.
 */
public interface ProgramClickResult {

    /**
     * Channel was successfully tuned.
     */
    public static final class Tuned implements ProgramClickResult {
        /**
         * Tuned and NotAiring have private constructors, so each has only its INSTANCE. Results
         * can be compared by identity.
         */
        public static final Tuned INSTANCE = new Tuned();

        private Tuned() {
        }
    }

    /**
     * Channel program was not airing.
     */
    public static final class NotAiring implements ProgramClickResult {
        public static final NotAiring INSTANCE = new NotAiring();

        private NotAiring() {
        }
    }

}
