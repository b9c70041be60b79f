package amazon.speech.simclient.directive;

import android.util.Log;

/* [INTERNAL] */
public class DirectiveHolder extends IDirectiveHolder.Stub {
    private static final String TAG = DirectiveHolder.class.getSimpleName();

    /**
     * Only the ID is held. The Directive itself lives in DirectiveCache under this ID.
     */
    private final String mDirectiveId;

    /**
     * Create an instance for the Directive provided and store the Directive in DirectiveCache.
     *
     * @param directive The Directive that this holder wraps
     */
    public DirectiveHolder(Directive directive) {
        if (directive == null) {
            throw new IllegalArgumentException("Cannot create holder for null directive");
        }

        mDirectiveId = directive.getDirectiveId();
        // Reads go back to the cache by ID, so getDirective returns whatever the cache holds for
        // that ID at call time.
        DirectiveCache.put(mDirectiveId, directive);
    }

    /**
     * Returns the wrapped Directive
     *
     * @return The wrapped Directive
     */
    @Override
    public synchronized Directive getDirective() {
        Directive directive = DirectiveCache.get(mDirectiveId);

        Log.i(TAG, String.format("Getting Directive (%s)", mDirectiveId));

        // A cache miss is logged, and null is returned to the caller rather than thrown.
        if (directive == null) {
            Log.wtf(TAG, String.format("Null Directive (%s)", mDirectiveId));
        }

        return directive;
    }
}
