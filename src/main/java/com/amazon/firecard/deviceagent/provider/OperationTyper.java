package com.amazon.firecard.deviceagent.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;

import com.amazon.firecard.utility.FireLog;

/**
 * Provide an abstraction layer for querying the types of {@link android.content.ContentProviderOperation}
 * objects.
 */
abstract class OperationTyper {
    private static final String TAG = FireLog.getTag(OperationTyper.class);
    private static final ContentProviderResult[] NO_BACK_REFS = new ContentProviderResult[0];

    /**
     * With a private constructor only the nested classes can extend this, so getOperationTyper
     * alone decides the implementation.
     */
    private OperationTyper() {
    }

    /**
     * The typer holds no state, so a new instance per call costs nothing.
     */
    static OperationTyper getOperationTyper() {
        return new FosSixTyper();
    }

    public abstract boolean isDelete(ContentProviderOperation op);

    public abstract boolean isInsert(ContentProviderOperation op);

    /**
     * {@link FosSixTyper} asks the {@link ContentProviderOperation} itself for its type.
     */
    private static class FosSixTyper extends OperationTyper {
        @Override
        public boolean isDelete(ContentProviderOperation op) {
            return op.isDelete();
        }

        @Override
        public boolean isInsert(ContentProviderOperation op) {
            return op.isInsert();
        }
    }

}
