/*
 * Reads and writes CacheableObject through an ObjectReader and ObjectWriter obtained from
 * JsonProcessor, building them on the shared AsyncTask thread pool so that construction returns at
 * once. A one-count latch ties the steps together: the background task sets both fields and then
 * counts down, and each load or write waits on that latch through Util.waitForOrError before using
 * them.
 */
package com.amazon.tv.launcher.mediabrowse.json;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.mediabrowse.http.JsonProcessor;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

public class JacksonCodec implements IMediaBrowseCodec {
    private static final String TAG = JacksonCodec.class.getSimpleName();
    private ObjectReader mReader;
    private ObjectWriter mWriter;
    /**
     * Released exactly once, after both mReader and mWriter are assigned; the latch's
     * happens-before guarantee is what makes those non-final fields visible to the calling thread.
     */
    private final CountDownLatch mJsonInitLatch = new CountDownLatch(1);

    public JacksonCodec() {
        Runnable jsonInitializeTask = new Runnable() {
            @Override
            public void run() {
                mReader = JsonProcessor.getSmileObjectReader(
                        TypeFactory.defaultInstance().constructType(CacheableObject.class));
                mWriter = JsonProcessor.getSmileObjectWriter();
                // Counting down only after both assignments means a waiter can never see one field
                // set and the other still null.
                JacksonCodec.this.mJsonInitLatch.countDown();
            }
        };

        AsyncTask.THREAD_POOL_EXECUTOR.execute(jsonInitializeTask);
    }

    @Override
    public <T extends CacheableObject> T loadFromBytes(byte[] data) throws IOException {
        Util.waitForOrError(this.mJsonInitLatch, "json initialization");
        if (BuellerSettings.getInstance().getLogJson()) {
            if (Utils.isSafeLoggable(TAG, 3)) {
                Log.d(TAG, "loadFromBytes " + data.length);
            }

            String sJsonData = new String(data, "UTF-8");
            JsonProcessor.logJson(sJsonData);
        }

        // The same optional logging as FastJacksonCodec precedes the parse; the result is cast
        // unchecked to the caller's T.
        return (T) JsonProcessor.processJson(data, this.mReader);
    }

    @Override
    public void writeToStream(OutputStream stream, CacheableObject value) throws IOException {
        Util.waitForOrError(this.mJsonInitLatch, "json initialization");
        JsonProcessor.writeJson(stream, value, this.mWriter);
    }
}
