package com.amazon.alexa.router.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Utilities for transmitting large data across Alexa Client IPC communication using Pipes.
 */
public final class LargePayloadUtils {
    private static final String TAG = LogTag.forClass(LargePayloadUtils.class);
    private static final Charset CHARSETS = StandardCharsets.UTF_8;
    /**
     * Strings whose UTF-8 size exceeds this many bytes are sent through a pipe instead of the parcel.
     */
    private static final int LARGE_MSG_THRESHOLD_IPC_BUFFER_BYTES = 32 * 1024;
    /**
     * 60,000 ms after posting, an unfinished pipe write is cancelled and its streams closed.
     */
    private static final long READ_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Unbounded cached pool: each concurrent large write gets a thread, and idle threads are
     * reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private LargePayloadUtils() {
    }

    /**
     * Creates a pipe and writes {@param s} to it.
     *
     * @param s String to write to the pipe
     * @return {@link ParcelFileDescriptor} for reading from the Pipe
     */
    private static ParcelFileDescriptor createAndWriteToPipe(String s) {
        // The write runs on a background task which normally closes the streams itself.
        // The timeout handler cancels the task and closes the streams if that has not
        // happened before the timeout elapses.
        final ParcelFileDescriptor outputPipeReadEnd;
        final ParcelFileDescriptor outputPipeWriteEnd;
        try {
            ParcelFileDescriptor[] fds = ParcelFileDescriptor.createPipe();
            outputPipeReadEnd = fds[0];
            outputPipeWriteEnd = fds[1];
        } catch (IOException e) {
            Log.w(TAG, "Error creating pipe.", e);
            // Null makes writeLargeString fall back to sending the string inline.
            return null;
        }
        TimeoutHandler timeout = new TimeoutHandler();
        // Encoded as UTF-8, matching the charset readFromPipe decodes with.
        InputStream inputStream = new ByteArrayInputStream(s.getBytes(CHARSETS));
        OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(outputPipeWriteEnd);
        timeout.addStreams(inputStream, outputStream);
        final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        // The write runs off the caller's thread. A pipe buffers only so much, and the read end
        // reaches the reader only after this method returns, so writing a large string
        // synchronously could block forever.
        Future task = EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() {
                Log.d(TAG, "Starting pipe write for string size: " + s.length());
                boolean inputClosed, outputClosed;
                try {
                    int read;
                    int total = 0;
                    byte[] data = new byte[4096];
                    while ((read = inputStream.read(data, 0, data.length)) > 0) {
                        outputStream.write(data, 0, read);
                        total += read;
                    }
                    Log.d(TAG, "Total length wrote: " + total);
                } catch (IOException e) {
                    Log.e(TAG, "Pipe write error: " + e);
                } finally {
                    try {
                        inputStream.close();
                        inputClosed = true;
                    } catch (IOException e) {
                        Log.e(TAG, "InputStream failed to close: " + e);
                        inputClosed = false;
                    }
                    try {
                        // Closing the write end gives the reader end of stream. Without it,
                        // readFromPipe waits until the timeout closes it.
                        outputStream.close();
                        outputClosed = true;
                    } catch (IOException e) {
                        Log.e(TAG, "OutputStream failed to close: " + e);
                        outputClosed = false;
                    }
                    // The timeout is withdrawn only when both closes succeed; otherwise it closes
                    // the streams again later.
                    if (inputClosed && outputClosed) {
                        timeoutHandler.removeCallbacks(timeout);
                        Log.d(TAG, "Streams closed, cancelled Handler.");
                    } else {
                        //if stream closing failed, use a postDelayed version of timeoutHandler to close streams again.
                        Log.d(TAG, "Streams failed to close.  Will attempt to close them with postDelayed Handler");
                    }
                }
                return null;
            }
        });
        timeout.setTask(task);
        timeoutHandler.postDelayed(timeout, READ_TIMEOUT_MS);
        // Only the read end is returned; the write end is owned by outputStream.
        return outputPipeReadEnd;
    }

    /**
     * Checks whether the UTF-8 size of the string exceeds the threshold for sending it directly in a parcel.
     *
     * @param s string to check
     * @return true if string is beyond the threshold, and false otherwise
     */
    private static boolean isLargeString(String s) {
        // Measures encoded bytes, not chars. 20,000 chars that each take two UTF-8 bytes make
        // 40,000 bytes, over 32,768, so they go by pipe. Null is never large.
        return s == null ? false : s.getBytes(CHARSETS).length > LARGE_MSG_THRESHOLD_IPC_BUFFER_BYTES;
    }

    /**
     * Reads the {@param outputPipe} in to a string.
     *
     * @param outputPipe Used for reading a string from a Pipe
     * @return All {@link String} data from the Pipe.
     */
    private static String readFromPipe(ParcelFileDescriptor outputPipe) {
        Log.d(TAG, "Starting pipe read");
        try (InputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(outputPipe)) {
            // "\A" matches only at the start of input, so next() returns the whole stream as one
            // token and an empty stream yields null. Blocks until the write end closes.
            Scanner s = new Scanner(inputStream, CHARSETS.name()).useDelimiter("\\A");
            return s.hasNext() ? s.next() : null;
        } catch (IOException e) {
            Log.e(TAG, "Pipe read error: " + e);
            return null;
        } finally {
            Log.d(TAG, "Pipe read ended");
        }
    }

    /**
     * Reads string from input {@param source}. This method can handle reading from Pipes if directive is a large string.
     *
     * @param source String to be read from input
     * @return {@link String} object stored in parameter
     */
    public static String readLargeString(Parcel source) {
        // Flag 1 means a pipe descriptor follows; any other value means an inline string. Must
        // mirror writeLargeString.
        boolean isLarge = source.readInt() == 1;
        if (isLarge) {
            Log.d(TAG, "Large payload, reading from pipe.");
            ParcelFileDescriptor outputPipe = source.readParcelable(ParcelFileDescriptor.class.getClassLoader());
            return readFromPipe(outputPipe);
        } else {
            Log.d(TAG, "Small payload, reading from string.");
            return source.readString();
        }
    }

    /**
     * Writes string {@param s} to parcel {@param dest}. This method can handle writing to Pipes if directive is a large string.
     *
     * @param s     String to be written
     * @param dest  Output parcel to send string to
     * @param flags Additional flags for writing to parcel destination
     */
    public static void writeLargeString(String s, Parcel dest, int flags) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        if (isLargeString(s)) {
            parcelFileDescriptor = createAndWriteToPipe(s);
        }
        // Also false when the pipe could not be created, so the string then goes inline.
        boolean isLarge = parcelFileDescriptor != null;
        dest.writeInt(isLarge ? 1 : 0);
        if (isLarge) {
            Log.d(TAG, "Large payload, writing to pipe.");
            dest.writeParcelable(parcelFileDescriptor, flags | Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        } else {
            Log.d(TAG, "Small payload, writing to string.");
            dest.writeString(s);
        }
    }

    /**
     * Posted on the main looper; stops a pipe write that outlives the timeout.
     */
    private static class TimeoutHandler implements Runnable {
        private final List<Closeable> streamsToClose = new ArrayList<>();
        private Future task;

        public void addStreams(Closeable... streams) {
            streamsToClose.addAll(Arrays.asList(streams));
        }

        @Override
        public void run() {
            Log.d(TAG, "Timeout handler run for task: " + task + ", streams to close: " + streamsToClose.size());
            if (task != null) {
                Log.d(TAG, "Cancelling task");
                // Interrupts the writer if it is still running. Each stream is then closed, and
                // close failures are ignored.
                task.cancel(true);
            }
            for (Closeable stream : streamsToClose) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Expected once we've cancelled the task.
                }
            }
        }

        public void setTask(Future task) {
            this.task = task;
        }
    }
}
