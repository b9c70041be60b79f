package com.amazon.gamecircle.provider.model;

import java.util.Date;

/**
 * Represents a generic earnable object.
 */
public abstract class Earnable {

    /**
     * The enum class of earnable filter mode.
     */
    public enum FilterMode {
        /**
         * Mode to filter all earnables.
         */
        ALL(0),

        /**
         * Mode to filter only earned earnables.
         */
        EARNED(1),

        /**
         * Mode to filter only unearned earnables.
         */
        UNEARNED(2),
        /**
         * This semicolon ends the constant list.
         */
        ;

        /**
         * Positions are stored explicitly rather than taken from ordinal(), so reordering the
         * constants does not change them.
         */
        private final int position;

        private FilterMode(int position) {
            this.position = position;
        }

        public int getPosition() {
            return this.position;
        }
    }
    /**
     * The enum class of earnable states.
     */
    public enum State {
        /**
         * These names are the exact strings that fromString accepts.
         */
        NORMAL("normal"),

        NEW("new"),

        LOCKED("locked"),
        ;

        private final String mStateName;

        private State(String stateName) {
            this.mStateName = stateName;
        }

        /**
         * Get state name.
         * 
         * @return state name.
         */
        public String getStateName() {
            return this.mStateName;
        }

        /**
         * Return the corresponding state of the given string
         * 
         * @param stateName
         *            the given state name string
         * 
         * @return the corresponding state
         */
        public static State fromString(String stateName) {
            // Matching is exact and case-sensitive, so "Locked" throws. A null name also reaches
            // the throw, because equals(null) is false.
            State state;
            if (NORMAL.getStateName().equals(stateName)) {
                state = NORMAL;
            } else if (NEW.getStateName().equals(stateName)) {
                state = NEW;
            } else if (LOCKED.getStateName().equals(stateName)) {
                state = LOCKED;
            } else {
                throw new IllegalArgumentException();
            }
            return state;
        }
    }

    /**
     * Gets the ID of this earnable object.
     * @return the earnable id.
     */
    public abstract String getId();

    /**
     * Gets the image URL of this earnable object.
     * @return the earnable image url.
     */
    public abstract String getImageUrl();

    /**
     * Gets the earnable's unlocked date.
     * 
     * @return the unlocked date of the earnable.
     */
    public Date getUnlockDate() {
        // The base version has no unlock date. Subclasses that have one override this.
        return null;
    }

    /**
     * Gets the earnable's state.
     * 
     * @return the state of the earnable.
     */
    public abstract State getState();

    @Override
    public String toString() {
        return "Earnable(" + getId() + ", " + getImageUrl() + ", " + getState() + ")";
    }
}
