/*
 * Tracks one image's state, CSR flag and priority in parallel arrays, with one slot for each
 * SicsOperationProgress stage. The request methods write the Request slot and queue the image with
 * its SicsCache once, until that request is resolved. getFinalRequestState turns Request into an
 * internal state, setPendingFromRequest promotes Request to Pending, and cancelRequest copies
 * Pending back over Request. handleChanged moves Current into Previous, stores the new values and
 * notifies observers, while handleError records a failed Pending state. Checked getters and
 * request methods throw once the image is marked recycled.
 */
package com.amazon.sics.internal;

import android.graphics.drawable.Drawable;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsIllegalStateException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.sics.deprecated.PrivateObject;

import java.util.List;

public final class SicsImage implements ISicsImage {

    /**
     * Each stage's getIndex() is used as an array index, so the arrays are sized to the number of
     * stages.
     */
    private static final int OPERATION_PROGRESS_LENGTH = SicsOperationProgress
            .values().length;

    /** Returned by getFileIdentifier() */
    private IFileIdentifier fileId;
    /** Image state per operation progress stage */
    private SicsImageState[] state;

    /**
     * Opaque caller value, returned by getUserObject and replaced by setUserObject.
     */
    private Object userObject;

    /** CSR flag per operation progress stage */
    private boolean[] csr;

    /**
     * Reset to null by initialize; both notification loops skip when it is null.
     */
    private List<ISicsObserver> observers;

    /** Builds the drawable for the current image, or null if there is none. */
    private IDrawableBuilder drawableBuilder;

    /**
     * When true, checkValid throws, so every checked getter and request method fails.
     */
    private boolean recycled;

    /** Set while this image is queued with the manager for a state request. */
    private boolean hasPendingRequest;

    /**
     * Priority per operation progress stage, indexed like state and csr.
     */
    private long[] priority;

    /** The cache that manages this SicsImage */
    private SicsCache manager;

    public SicsImage() {
        csr = new boolean[OPERATION_PROGRESS_LENGTH];
        state = new SicsImageState[OPERATION_PROGRESS_LENGTH];
        priority = new long[OPERATION_PROGRESS_LENGTH];
    }

    /**
     * Formats one stage as its name followed by text such as ": Available+CSR+Priority[5]" for
     * Available with CSR and priority 5. It reads through the checked getters, so it throws on a
     * recycled image.
     */
    private String toString(SicsOperationProgress progress) {
        return progress.toString() + ": " + getImageState(progress)
                + (getCsr(progress) ? "+CSR" : "") + "+Priority["
                + getPriority(progress) + "]";
    }

    /**
     * Discards the requested values by restoring them from Pending, and clears hasPendingRequest
     * so that the next request call queues the image again.
     */
    public void cancelRequest() {
        state[SicsOperationProgress.Request.getIndex()] = state[SicsOperationProgress.Pending
                .getIndex()];
        csr[SicsOperationProgress.Request.getIndex()] = csr[SicsOperationProgress.Pending
                .getIndex()];
        priority[SicsOperationProgress.Request.getIndex()] = priority[SicsOperationProgress.Pending
                .getIndex()];

        hasPendingRequest = false;
    }

    void checkValid() {
        if (recycled)
            throw new IllegalStateException("Invalid object!");
    }

    /**
     * Identity equality; hashCode uses the file identifier, which stays consistent because an
     * object always shares its own identifier.
     */
    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    public boolean getCsr(SicsOperationProgress progress) {
        checkValid();
        return csr[progress.getIndex()];
    }

    @Override
    public Drawable getDrawable() {
        checkValid();
        // Reads the field once into a local so the null check and the call use the same builder.
        IDrawableBuilder db = drawableBuilder;
        return (db == null) ? null : db.makeDrawable();
    }

    // return the fileIdentifier for the given picture
    @Override
    public IFileIdentifier getFileIdentifier() {
        checkValid();
        return fileId;
    }

    /**
     * Returns the internal state for the requested values, or null if it
     * matches the pending state.
     */
    SicsInternalState getFinalRequestState() throws SicsIllegalStateException {
        final SicsInternalState requestState;
        final SicsInternalState pendingState;
        try {
            requestState = SicsInternalState.from(
                    state[SicsOperationProgress.Request.getIndex()],
                    csr[SicsOperationProgress.Request.getIndex()]);
            pendingState = SicsInternalState.from(
                    state[SicsOperationProgress.Pending.getIndex()],
                    csr[SicsOperationProgress.Pending.getIndex()]);
            // Both values come from SicsInternalState.from, which returns SicsGraph state fields,
            // so identity comparison is enough. For example, Available without CSR in both slots
            // gives STATE_AVAILABLE twice, and the method returns null.
            if (requestState == pendingState)
                return null;
        } catch (IllegalArgumentException e) {
            // An invalid combination such as NotLoaded with CSR makes from throw; it is rethrown
            // as a checked SicsIllegalStateException carrying this image's file identifier.
            final SicsError error = new SicsError(fileId, e.getMessage());
            throw new SicsIllegalStateException(error, e);
        }

        return requestState;
    }

    // return the state of the given picture
    @Override
    public SicsImageState getImageState(SicsOperationProgress progress) {
        checkValid();
        return state[progress.getIndex()];
    }

    /**
     * Unlike getFinalRequestState, this performs no validity check and lets from's
     * IllegalArgumentException propagate unwrapped.
     */
    public SicsInternalState getPendingState() {
        return SicsInternalState.from(
                state[SicsOperationProgress.Pending.getIndex()],
                csr[SicsOperationProgress.Pending.getIndex()]);
    }

    @Override
    public long getPriority(SicsOperationProgress progress) {
        checkValid();
        return priority[progress.getIndex()];
    }

    @Override
    public Object getUserObject() {
        checkValid();
        return userObject;
    }

    public boolean handleChanged(final SicsImageState imageState,
            final boolean useCsr, final long newPriority,
            final IDrawableBuilder imageDrawableBuilder) {

        final SicsOperationProgress current = SicsOperationProgress.Current;

        // Priority is left out of the comparison, so a call that changes only the priority updates
        // the slots but notifies no one and returns false. The builder is compared by reference.
        final boolean changed = !(imageState == state[current.getIndex()]
                && useCsr == csr[current.getIndex()]
                && imageDrawableBuilder == drawableBuilder);

        // Current is copied into Previous before being overwritten, for state, CSR and priority
        // alike.
        state[SicsOperationProgress.Previous.getIndex()] = state[current
                .getIndex()];
        state[current.getIndex()] = imageState;

        csr[SicsOperationProgress.Previous.getIndex()] = csr[current.getIndex()];
        csr[current.getIndex()] = useCsr;

        priority[SicsOperationProgress.Previous.getIndex()] = priority[current
                .getIndex()];
        priority[current.getIndex()] = newPriority;

        drawableBuilder = imageDrawableBuilder;

        // Observers are told only after all slots and the builder are updated, so they read the
        // new values.
        if (changed && observers != null) {
            for (ISicsObserver observer : observers) {
                observer.onSicsImageChanged(this);
            }
        }

        return changed;
    }

    /**
     * Invoked when this Image could not be completed.
     */
    public void handleError(final SicsError error,
            final SicsImageState errorState, final boolean useCsr) {

        // Only the Pending slot records the error, and Current and Previous keep their values. The
        // drawable builder is dropped, so getDrawable returns null.
        final SicsOperationProgress pending = SicsOperationProgress.Pending;

        state[pending.getIndex()] = errorState;
        csr[pending.getIndex()] = useCsr;
        drawableBuilder = null;

        if (observers != null)
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onSicsError(this, error);
            }

    }

    @Override
    public int hashCode() {
        return fileId == null ? 0 : fileId.hashCode();
    }

    /**
     * Sets the file and cache, resets flags and observers, and writes the same state, CSR flag and
     * priority into every stage. As a result Request equals Pending, and getFinalRequestState
     * returns null until a request method changes something.
     */
    public void initialize(final IFileIdentifier imageFileId,
            final SicsCache imageManager, final SicsImageState requestedState,
            final boolean useCsr, long priority) {

        fileId = imageFileId;
        drawableBuilder = null;
        manager = imageManager;
        observers = null;
        recycled = false;
        hasPendingRequest = false;

        for (int i = 0; i < OPERATION_PROGRESS_LENGTH; i++) {
            csr[i] = useCsr;
            state[i] = requestedState;
            this.priority[i] = priority;
        }

    }

    public final boolean isValid() {
        return !recycled;
    }

    /**
     * Like requestImageState and requestPriority, this writes only the Request slot and calls
     * manager.requestImageState only when no request is outstanding. Several changes made before
     * resolution therefore go out as one queued request.
     */
    public void requestCsr(boolean using) {
        checkValid();
        csr[SicsOperationProgress.Request.getIndex()] = using;
        if (!hasPendingRequest) {
            hasPendingRequest = true;
            manager.requestImageState(this);
        }
    }

    // tell the authoritative data source what the state is for the given image
    @Override
    public void requestImageState(SicsImageState requestedState) {
        checkValid();
        state[SicsOperationProgress.Request.getIndex()] = requestedState;
        if (!hasPendingRequest) {
            hasPendingRequest = true;
            manager.requestImageState(this);
        }
    }

    @Override
    public void requestPriority(long newPriority) {
        checkValid();
        priority[SicsOperationProgress.Request.getIndex()] = newPriority;
        if (!hasPendingRequest) {
            hasPendingRequest = true;
            manager.requestImageState(this);
        }
    }

    // promote the requested values to pending
    void setPendingFromRequest() {
        // Copies all three Request values into Pending and clears hasPendingRequest, so later
        // requests queue again.
        state[SicsOperationProgress.Pending.getIndex()] = state[SicsOperationProgress.Request
                .getIndex()];
        csr[SicsOperationProgress.Pending.getIndex()] = csr[SicsOperationProgress.Request
                .getIndex()];
        priority[SicsOperationProgress.Pending.getIndex()] = priority[SicsOperationProgress.Request
                .getIndex()];

        // Any pending state other than Available drops the drawable builder; for example,
        // promoting a Downloaded request makes getDrawable return null at once.
        if (state[SicsOperationProgress.Pending.getIndex()] != SicsImageState.Available)
            drawableBuilder = null;

        hasPendingRequest = false;
    }

    @Override
    public void setUserObject(Object notes) {
        checkValid();
        this.userObject = notes;
    }

    @Override
    public String toString() {
        try {
            if (false) {
                throw (SicsInvalidObjectException) null;
            }
            // Shows Current, Pending and Previous; Request is left out. The file identifier goes
            // through PrivateObject.wrap before concatenation.
            return "SICS Image: "
                    + PrivateObject.wrap(getFileIdentifier())
                    + " ("
                    + toString(SicsOperationProgress.Current)
                    + ", "
                    + toString(SicsOperationProgress.Pending)
                    + ", "
                    + toString(SicsOperationProgress.Previous)
                    + ")";
        } catch (SicsInvalidObjectException e) {
            return "SICSImage: Invalid Object";
        }
    }
}
