package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;

/**
 * Represents a generic order to progress through the state machine.
 *
 */
public final class SicsInternalStateTracker implements ISicsInternalStateTracker {

	/**
	 * Identity is fixed for the tracker's life; every other field is mutable, and nothing in this
	 * class synchronizes access.
	 */
	private final IFileIdentifier fileIdentifier;
	private SicsInternalState state;
	private SicsInternalState targetState;
	private SicsTransitionBase transition;
	private SicsTransitionBase prevTransition;
	private SicsInternalState prevState;
	private SicsTransitionRunnable transitionRunnable;
	private Object data;
	private long priority;

	/**
	 * Creates a new tracker for the specified file.  The file starts in the NOTLOADED state.
	 * @param identifier the unique identifier of the file
	 * @param targetState the desired state of the file
	 */
	public SicsInternalStateTracker(final IFileIdentifier identifier, final SicsInternalState targetState) {
		this.fileIdentifier = identifier;
		// Always starts in NOTLOADED whatever the target. The previous state and previous
		// transition stay null until something is replaced.
		this.state = SicsGraph.STATE_NOTLOADED;
		this.targetState = targetState;
		this.transition = null;
		this.transitionRunnable = null;
		this.data = null;
		this.priority = 0;
	}

	/**
	 * Debug accessors; both return null until a state or a non-null transition has been replaced.
	 */
	public SicsInternalState debugGetPrevState() {
		return prevState;
	}

	public SicsTransitionBase debugGetPrevTransition() {
		return prevTransition;
	}

	/**
	 * Returns the internal data that is associated with the state.
	 * 
	 * @return an object that is associated with the state
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Returns the identifier of the file.
	 * 
	 * @return the file identifier
	 */
	public IFileIdentifier getFileIdentifier() {
		return fileIdentifier;
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public long getPriority() {
	    return priority;
	}

	/**
	 * Returns the state of the order.
	 * 
	 * @return the current state of the order
	 */
	public SicsInternalState getState() {
		return state;
	}

	/**
	 * Returns the target state of this order.
	 * 
	 * @return the target state of this order
	 */
	public SicsInternalState getTargetState() {
		return targetState;
	}

	/**
	 * Returns the transition that is being made by this order.
	 * 
	 * @return the transition object that is being executed or <code>null</code> if no transition is currently being
	 *         executed
	 */
	public SicsTransitionBase getTransition() {
		return transition;
	}

	/**
	 * Returns the object implementing the transition to be performed.
	 * 
	 * @return the object implementing the transition to be performed
	 */
	public SicsTransitionRunnable getTransitionRunnable() {
		return transitionRunnable;
	}

	/** Sets the internal data (optional associated data for an order).
	 * @param data object which can be associated with a state
	 */
	public void setData(final Object data) {
		this.data = data;
	}

	public void setPriority(final long priority) {
	    this.priority = priority;
	}
	public void setState(final SicsInternalState state) {
		// Records the outgoing state even when it equals the new one, so setting the same state
		// twice makes the previous state match the current.
		this.prevState = this.state;
		this.state = state;
	}

	public void setTargetState(final SicsInternalState targetState) {
		this.targetState = targetState;
	}

	public void setTransition(final SicsTransitionBase transition) {
		// Only a non-null outgoing transition is remembered. After setting A, then null, then B,
		// the previous transition is still A.
		if (this.transition != null) {
			prevTransition = this.transition;
		}
		this.transition = transition;
	}

	public void setTransitionRunnable(final SicsTransitionRunnable runnable) {
		this.transitionRunnable = runnable;
	}
}
