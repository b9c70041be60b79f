/*
 * Executor for show-search-results directives. execute builds an intent for the directive search
 * results activity and then throws NullPointerException. Callers therefore get an unchecked
 * exception rather than any callback.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.amazon.tv.csm.directives.ShowSearchResultsDirective;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;
import com.amazon.tv.utils.Utils;

import javax.inject.Inject;

public class ShowSearchResultsExecutor implements IExecutor<ShowSearchResultsDirective> {
    private static final String TAG = Utils.safeTag(ShowSearchResultsExecutor.class
            .getSimpleName());

    /**
     * Injectable no-argument constructor; the executor keeps no state.
     */
    @Inject
    public ShowSearchResultsExecutor() {
    }

    @Override
    public void execute(Context context, ShowSearchResultsDirective data,
                        IExecutorCallback callback, @Nullable MetricObjectsMap metricObjectsMap,
                        @Nullable BaseMetadata metadata) {
        Intent showSearchResultsIntent = new Intent(context,
                DirectiveSearchResultsActivityDI.class);
        // Executing this directive always fails.
        throw new NullPointerException();
    }
}
