/*
 * Builds sale query and remove tasks, each given the metrics instance from Dependencies, and runs
 * any SaleTask on the long-lived AsyncTask executor. execute wraps the task and passes the single
 * cold-start URI as the background parameter. The task's result is then delivered to its
 * onComplete on the main thread. Other failures are logged and reported, and onComplete then
 * receives null. On cancellation the AsyncTask is cancelled instead, so onComplete never runs.
 */
package com.amazon.tv.launcher.sale;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.OperationCanceledException;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;

import java.util.UUID;

public class SaleTaskManager {
    public SaleTaskManager() {
    }

    public SaleQueryTask createQueryTask(
        Context context,
        SaleTaskCallback callback,
        RemoteSettings nemo,
        boolean async
    ) {
        return new SaleQueryTask(
            context,
            callback,
            Dependencies.get().getMetrics(),
            nemo,
            async);
    }

    public SaleRemoveTask createRemoveTask(
        Context context,
        UUID removeToken
    ) {
        return new SaleRemoveTask(
            context,
            removeToken,
            Dependencies.get().getMetrics());
    }

    public void execute(SaleTask task, Uri coldStartUri) {
        // The background step always receives exactly one URI, read back as params[0].
        Uri[] coldStartUris = new Uri[] { coldStartUri };
        new SaleAsyncTask(task).executeOnExecutor(
            AsyncTaskManager.getExecutor(TaskType.LONG_LIVED),
            coldStartUris);
    }

    private static class SaleAsyncTask extends AsyncTask<Uri, Void, Object> {
        private static final String TAG = SaleAsyncTask.class.getSimpleName();
        private final SaleTask mSaleTask;

        private SaleAsyncTask(SaleTask task) {
            mSaleTask = task;
        }

        @Override
        protected Object doInBackground(Uri... params) {
            try {
                return mSaleTask.execute(params[0]);
            } catch (OperationCanceledException e) {
                Log.e(TAG, "SALE operation was cancelled with params: " + params[0]);
                // cancel(true) makes AsyncTask call onCancelled rather than onPostExecute, so
                // onComplete is skipped for cancelled work.
                cancel(true);
            } catch (Exception e) {
                Log.e(TAG,"SALE params:" + params[0]);
                UnhandledException.onException(TAG, e, "Error received from SALE");
            }
            // Reached only after an exception; for a failed (not cancelled) task, onComplete is
            // passed null.
            return null;
        }

        @Override
        protected void onPostExecute(Object param) {
            mSaleTask.onComplete(param);
        }

    }
}
