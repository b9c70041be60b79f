package com.amazon.tv.launcher.ui.video;

import android.database.Observable;
import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Represents the state of MediaPlayer as a function of MediaPlayer lifecycle state and current
 * position. This state changes during the playback of media.
 */
public class PlayerState extends Observable<PlayerState.StateChangeListener> {
    /**
     * Enumeration of the various states the player can be in during its lifecycle
     * NB: When adding new states, please keep in mind to update the
     * sTransitionMap below to indicate which states can transition between
     * each other.  Additionally, if the new state has a legitimate duration,
     * update the sPlayerDurationValidStates set as well.
     */
    public enum State {
        /**
         * The player is reset to initial state
         */
        RESET,
        /**
         * The player is preparing to stream video
         */
        PREPARING,
        /**
         * The player is prepared to stream video
         */
        PREPARED,
        /**
         * The player has recently been instructed to play
         */
        ABOUT_TO_PLAY,
        /**
         * The player is playing
         */
        PLAYING,
        /**
         * The player is pausing
         */
        PAUSING,
        /**
         * The player is paused
         */
        PAUSED,
        /**
         * The player is resuming
         */
        RESUMING,
        /**
         * The player is changing content in between playback
         */
        PLAYBACK_CONTENT_TRANSITION,
        /**
         * The player is stopping
         */
        STOPPING,
        /**
         * The player is stopped.  Not to be confused with RESET,
         * which is a pseudo stopped state, but whose current position is 0.
         * STOPPED indicates the player returns to its initial state as soon as possible
         */
        STOPPED,
        /**
         * Playback is complete
         */
        COMPLETED,
        /**
         * There was an unrecoverable error
         */
        ERROR
    }

    /**
     * Starts as RESET and is changed only by update(), and only along an edge in sTransitionMap. A
     * rejected update leaves it as it was.
     */
    private State mState;

    /**
     * Allows the player to update the state related to playable content,
     * in particular the content's duration and its current position relative
     * to the rest of the content
     */
    public interface PlayerMetadataGetter {
        /**
         * Returns the length of the content in milliseconds.
         * Note: this value should change if a new playback
         * is enqueued, obviously.
         * @return Returns the duration of the current playable content
         */
        public int getPlayerDuration();

        /**
         * Returns the position within the content in milliseconds.
         * @return Returns the current position of the playable content
         */
        public int getPlayerCurrentPosition();

        /**
         * Distinguishes between the various types of media content that can be
         * streamed.  This is important in order to allow clients to avoid adding
         * complexity related to handling live streams.  As such, this value should
         * be made value wisely by the media controller given the information provided
         * by the server from which content is being delivered.
         * @return Returns one of the acceptable playback content types with best effort.
         */
        public MediaPlayerMetadata.PlaybackContentType getPlaybackContentType();

        /**
         * Returns the current state related to the playback being processed by the media player
         * @return Returns one of the potential values related to the status of the media player
         */
        public MediaPlayerMetadata.PlaybackContentState getPlaybackContentState();
    }

    /**
     * Allows the player to update error related state by allowing for the implementer to override.
     */
    public interface PlayerErrorGetter {
        /**
         * Returns the most recent player error information by observing callbacks before updating the
         * player state.
         * @return Returns an encapsulation of error information previously declared by this player
         * state.
         */
        public MediaPlayerError getError();
    }

    /**
     * State change listener interface that can be used to register a listener
     * interested in player state changes for available states and errors.
     * Note, the data provided in onStateChange may be null in certain circumstances (eg. a preparing
     * state, or an error that occurs during preparing state).  Please ensure you employ null safety.
     */
    public interface StateChangeListener {
        /**
         * State change callback notifying media events and providing appropriate metadata about their
         * origins while the system is running.
         * @param state The {@link State} in which the player currently resides.
         * @param metadata The {@link MediaPlayerMetadata} representing metadata regarding the state
         *                 in which the player reported an event.  In certain circumstances such as the
         *                 preparing state, metadata is unknown and, thus, shall be provided null.  This should be treated
         *                 as ubiquitous knowledge by client developers.
         * @param error    The {@link MediaPlayerError} encapsulating the status of the most recent error
         *                 seen by the player or null if no error exists.
         */
        public void onStateChange(State state, MediaPlayerMetadata metadata, MediaPlayerError error);
    }

    /**
     * Every State must appear as a key here. canTransitionBetween() calls contains() on whatever
     * get() returns, so a missing key would throw a NullPointerException. ERROR can only be
     * entered from PREPARING, PREPARED, ABOUT_TO_PLAY and PLAYING. An update to ERROR from any
     * other state, such as PAUSED, returns false and listeners never hear of it.
     */
    private static final Map<State, Set<State>> sTransitionMap;
    /**
     * Metadata is only fetched when entering one of these states. RESET, PREPARING, PREPARED,
     * ABOUT_TO_PLAY and ERROR always pass null metadata to listeners.
     */
    private static final Set<State> sPlayerDurationValidStates;

    static {
        // Allowed transitions from each state.  Note that some paths are cyclic
        // (for instance, PLAYING -> PLAYING is a valid path).
        sTransitionMap = ImmutableMap.<State, Set<State>>builder()
                .put(State.RESET, ImmutableSet.<State>builder().add(State.PREPARING).build())
                .put(State.PREPARING, ImmutableSet.<State>builder().add(State.PREPARED)
                                                                .add(State.RESET)
                                                                .add(State.ERROR)
                                                                .build())
                .put(State.PREPARED, ImmutableSet.<State>builder().add(State.ABOUT_TO_PLAY)
                                                                .add(State.RESET)
                                                                .add(State.ERROR)
                                                                .build())
                .put(State.ABOUT_TO_PLAY, ImmutableSet.<State>builder().add(State.PLAYING)
                                                                .add(State.STOPPING)
                                                                .add(State.ERROR)
                                                                .build())
                .put(State.PLAYING, ImmutableSet.<State>builder().add(State.PLAYING)
                                                                .add(State.PLAYBACK_CONTENT_TRANSITION)
                                                                .add(State.PAUSING)
                                                                .add(State.STOPPING)
                                                                .add(State.COMPLETED)
                                                                .add(State.ERROR)
                                                                .build())
                .put(State.PAUSING, ImmutableSet.<State>builder().add(State.PAUSED)
                                                                .add(State.STOPPING)
                                                                .build())
                .put(State.PAUSED, ImmutableSet.<State>builder().add(State.RESUMING)
                                                                .add(State.STOPPING)
                                                                .build())
                .put(State.RESUMING, ImmutableSet.<State>builder().add(State.ABOUT_TO_PLAY)
                                                                .add(State.PLAYING)
                                                                .add(State.STOPPING)
                                                                .build())
                .put(State.STOPPING, ImmutableSet.<State>builder().add(State.STOPPED)
                                                                .add(State.RESET)
                                                                .build())
                .put(State.STOPPED, ImmutableSet.<State>builder().add(State.PLAYING)
                                                                .add(State.RESET)
                                                                .build())
                .put(State.COMPLETED, ImmutableSet.<State>builder().add(State.STOPPING)
                                                                .build())
                .put(State.ERROR, ImmutableSet.<State>builder().add(State.RESET)
                                                                .add(State.PREPARING)
                                                                .build())
                .put(State.PLAYBACK_CONTENT_TRANSITION, ImmutableSet.<State>builder().add(State.PLAYING)
                                                                .build())
                .build();
        // Indicate which states can provide a valid player duration without erroring
        sPlayerDurationValidStates = ImmutableSet.<State>builder().add(State.PAUSING).add(State.PAUSED)
                                                                          .add(State.STOPPING).add(State.STOPPED)
                                                                          .add(State.RESUMING).add(State.PLAYING)
                                                                          .add(State.COMPLETED)
                                                                          .add(State.PLAYBACK_CONTENT_TRANSITION)
                                                                          .build();
    }

    // This class is actively agnostic with respect to the ownership of the current
    // media controller.  This is intentional as this class governs the state of
    // a MediaPlayer.  The actual ownership of the media controller is left to the
    // implementing class's preferences to tailor their code's behavior either during
    // the update phase of the state as well as the state change notifications.
    private PlayerErrorGetter mPlayerErrorGetter;
    /**
     * Either getter may be null. The matching metadata or error handed to listeners is then always
     * null.
     */
    private PlayerMetadataGetter mPlayerMetadataGetter;
    private final Looper mMainLooper;
    /**
     * This handler is bound to the main looper, so posted notifications run on the main thread
     * whatever thread called update().
     */
    private final Handler mMainHandler;

    // Field tracking the preference of this class to inform the listeners on the main thread
    // in particular when 'update(State)' is called.
    private boolean mNotifyObserversOnMainThread;

    /**
     * Constructor which instantiates the player state with which a player handler can control while playing/managing
     * media state. It requries a getter for player metadata and error status information.
     * @param metadataGetter A listener which will provide status returned by the media player or one
     *                       of its related APIs.
     * @param errorGetter The error related information gathered from player error status.
     */
    public PlayerState(PlayerMetadataGetter metadataGetter, PlayerErrorGetter errorGetter) {
        // Store reference to getters first
        mPlayerErrorGetter = errorGetter;
        mPlayerMetadataGetter = metadataGetter;
        mMainLooper = Looper.getMainLooper();
        mMainHandler = new Handler(mMainLooper);
        // Because the initial state is RESET, the only update accepted first is PREPARING.
        mState = State.RESET;
    }

    /**
     * A null second argument gives false, because the immutable sets never hold null. A null
     * update() is therefore rejected rather than stored.
     */
    private static boolean canTransitionBetween(State first, State second) {
        return sTransitionMap.get(first).contains(second);
    }

    /**
     * Retrieves the most recent player error, if an error getter is present
     * @return The latest {@link MediaPlayerError} or null
     */
    private MediaPlayerError getLatestError() {
        MediaPlayerError result = null;
        if (mPlayerErrorGetter != null) {
            result = mPlayerErrorGetter.getError();
        }
        return result;
    }

    /**
     * Retrieves the metadata of the currently playing media content, if a metadata getter is present
     * @return The latest {@link MediaPlayerMetadata} or null
     */
    private MediaPlayerMetadata getLatestMediaPlayerMetadata() {
        MediaPlayerMetadata result = null;
        if (mPlayerMetadataGetter != null) {
            // Each value is requested separately, one after the other. Duration and position come
            // from successive calls, not from one atomic snapshot.
            result = new MediaPlayerMetadata(mPlayerMetadataGetter.getPlayerDuration(),
                                             mPlayerMetadataGetter.getPlayerCurrentPosition(),
                                             mPlayerMetadataGetter.getPlaybackContentType(),
                                             mPlayerMetadataGetter.getPlaybackContentState());
        }
        return result;
    }

    /**
     * Checks the state and if that state contains a viable duration or not.
     * @param state The {@link State} instance that is to be tested
     * @return true if the duration/position related values are valid for the {@link State} instance argument
     */
    private static boolean isPlayerDurationValuesValid(State state) {
        return sPlayerDurationValidStates.contains(state);
    }

    /**
     * Notify the observers of the new state and all associated metadata related to how the player arrived to to the new desired state
     * @param state The new state to which the player arrived
     * @param metadata The metadata encapsulating media information at the time the player reached the new state
     * @param error A set of information gathered regarding error status as the player arrived to the new state
     */
    // @params passed into the private method, rather than use member variables
    private void notifyObservers(State state, MediaPlayerMetadata metadata, MediaPlayerError error) {
        // This locks the same list that the Observable superclass locks when registering and
        // unregistering. Other threads cannot change the list mid-loop, and listener callbacks run
        // while the lock is held.
        ArrayList<StateChangeListener> observers = getObservers();
        synchronized (observers) {
            // Iterating from the end means a listener that unregisters itself during its callback
            // does not shift the entries still to be visited. The most recently registered
            // listener is notified first.
            for (int i = observers.size() - 1; i >= 0; i--) {
                StateChangeListener listener = observers.get(i);
                if (listener != null) {
                    listener.onStateChange(state, metadata, error);
                }
            }
        }
    }

    /**
     * Returns the list of registered listeners that should be notified of state changes.
     */
    /*package*/ ArrayList<StateChangeListener> getObservers() {
        return mObservers;
    }

    /**
     * Getter which declares the current state for {@link PlayerState} for the underlying player
     * instance for which this class front.
     * @return The {@link #mState} of the player.  Not to be confused with the internal
     *         {@link MediaPlayer} state that it controls.
     */
    public State getState() {
        return mState;
    }

    /**
     * Setter that allows the caller to indicate whether the implementer chooses to
     * support calling all observers on the main thread.
     * Note: this can be helpful when one wants to rendezvous certain activities
     * to the main thread instead of using the player's background thread callbacks
     * to do so.
     *
     * @Param mainThreadNotify A boolean that indicates with <code>true</code> that
     *        the callbacks for update that notify listeners occur on the main thread

     */
    public void shouldNotifyObserversOnMainThread(boolean mainThreadNotify) {
        mNotifyObserversOnMainThread = mainThreadNotify;
    }

    /**
     * Method for implementers to update the current state of the player as it transitions
     * across several states managed by the MediaPlayer class.  This method is responsible
     * for notifying state changes using the observer design pattern by calling the
     * registered listeners of the {@link android.database.Observable} super class.
     * Note: if the transition to the state passed in is not allowed, the state is left
     * unchanged and this method returns false.
     * Note: if the state update was successful, either on the main thread or on the thread that
     * mediaplayer performed callbacks, then this method returns true.
     *
     * @param newState The new state to declare.
     */
    public boolean update(State newState) {
        boolean result = false;
        // A disallowed transition returns false without touching the state or notifying anyone.
        // Repeating PLAYING is allowed, so it notifies listeners every time.
        if (canTransitionBetween(mState, newState)) {
            // Note: this code below causes a guarantee that the notifyObservers method is
            // called only once per call to this method so that there is no chance that the
            // mState that has recently changed is already reflected in the currentPosition
            // or duration of the metadata object encapsulated in the method call.
            MediaPlayerMetadata metadata = null;
            // Isolate the position and duration to correspond properly and simplify the states,
            // transitions, APIs and valid positions/durations.
            if (isPlayerDurationValuesValid(newState)) {
                // For states outside sPlayerDurationValidStates, metadata stays null.
                metadata = getLatestMediaPlayerMetadata();
            }
            // Fetch the latest error only if we're in the error state
            MediaPlayerError error = null;
            if (newState == State.ERROR) {
                // Only ERROR carries an error object. Other states pass null even when the getter
                // still holds an older error.
                error = getLatestError();
            }
            // The state is stored before listeners run. When notification is posted, getState()
            // may already have moved on by the time listeners are called. Listeners should use the
            // state argument, not getState().
            mState = newState;
            // finally notify the observers if we have them
            if (getObservers() != null) {
                // Variables are declared to be used in the block below
                // so that they are effectively final and useable in lambda
                // implementation
                MediaPlayerMetadata finalMetadata = metadata;
                MediaPlayerError finalError = error;
                State finalState = newState;
                // A post happens only when main-thread delivery is requested and the caller is off
                // the main thread. In every other case listeners run synchronously, before
                // update() returns.
                if (mNotifyObserversOnMainThread && mMainLooper != Looper.myLooper()) {
                    // If we aren't currently on the main thread but are requesting to
                    // observers do their work on the main thread, post to the main thread
                    // and do the work there.
                    mMainHandler.post(() -> {
                            notifyObservers(finalState, finalMetadata, finalError);
                        });
                } else {
                    // Do 'notifyObservers' work on current thread
                    notifyObservers(finalState, finalMetadata, finalError);
                }
            }
            // True means the state changed. With a posted notification, the listeners may not have
            // run yet.
            result = true;
        }
        return result;
    }
}
