/*
 * Decodes and encodes CacheableObject values through a Jackson ObjectReader and ObjectWriter
 * obtained from the Smile helpers of JsonProcessor. These are built by a task on a long-lived
 * background executor. Each read or write first waits on a latch until that setup has finished.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.http.JsonProcessor;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.fasterxml.jackson.databind.JavaType;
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
     * The setup task counts this down once, after assigning mReader and mWriter, so threads that
     * pass the wait see both fields set.
     */
    private final CountDownLatch mJsonInitLatch = new CountDownLatch(1);

    public JacksonCodec() {
        Runnable jsonInitializeTask = new Runnable() {
            @Override
            public void run() {
                JavaType javaType = TypeFactory.defaultInstance().constructType(CacheableObject.class);
                mReader = JsonProcessor.getSmileObjectReader(javaType);
                mWriter = JsonProcessor.getSmileObjectWriter();
                mJsonInitLatch.countDown();
            }
        };
        // The constructor returns at once; the reader and writer stay null until this task runs.
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED).execute(jsonInitializeTask);
    }

    @Override
    public <T extends CacheableObject> T loadFromBytes(byte[] data) throws IOException {
        // Waits on the latch through Util.waitForOrError before using mReader, which the setup
        // task assigns before it counts down.
        Util.waitForOrError(mJsonInitLatch, "json initialization");
        return (T) JsonProcessor.processJson(data, mReader);
    }

    @Override
    public void writeToStream(OutputStream stream, CacheableObject value) throws IOException {
        Util.waitForOrError(mJsonInitLatch, "json initialization");
        JsonProcessor.writeJson(stream, value, mWriter);
    }
}
