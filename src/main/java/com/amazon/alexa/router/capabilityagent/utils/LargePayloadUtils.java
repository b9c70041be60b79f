package com.amazon.alexa.router.capabilityagent.utils;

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
 * Stores information on the reading and writing of large payloads.
 */
public final class LargePayloadUtils {
    private static final String TAG = LogTag.forClass(LargePayloadUtils.class);
    private static final long READ_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Each pipe gets its own writer thread, and idle threads are reused. Writing blocks once the
     * pipe buffer is full until the reader drains it, so the write cannot run on the caller's
     * thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    // Prevent instantiation
    private LargePayloadUtils() {
    }

    /**
     * Writes the given string to a pipe.
     *
     * @param value the string to write to the pipe
     * @return the pipe File Descriptor to be read if successful, else null
     */
    private static ParcelFileDescriptor createAndWriteToPipe(final String value) {
        final ParcelFileDescriptor readSide;
        final ParcelFileDescriptor writeSide;
        try {
            // pipe[0] is the read side and pipe[1] is the write side.
            final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            readSide = pipe[0];
            writeSide = pipe[1];
        } catch (final IOException e) {
            Log.w(TAG, "Error creating pipe.", e);
            return null;
        }
        // If a single write blocks for longer than READ_TIMEOUT_MS, for example because no reader
        // ever consumes the pipe, this cancels the writer and closes its streams.
        final TimeoutHandler timeoutCommand = new TimeoutHandler();
        timeoutCommand.setTask(EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() {
                final Handler handler = new Handler(Looper.getMainLooper());
                try (final InputStream inputStream =
                        new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
                        final OutputStream outputStream =
                                new ParcelFileDescriptor.AutoCloseOutputStream(writeSide)) {
                    // The streams are registered so that the timeout can close them, which
                    // unblocks a write that interruption alone may not end.
                    timeoutCommand.addStreams(inputStream, outputStream);
                    final byte[] buffer = new byte[4096];
                    int n;
                    while ((n = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        // The timer is reset for each 4096-byte chunk, so the one-minute limit
                        // applies per chunk and not to the whole payload.
                        handler.postDelayed(timeoutCommand, READ_TIMEOUT_MS);
                        outputStream.write(buffer, 0, n);
                        handler.removeCallbacks(timeoutCommand);
                    }
                } catch (final IOException e) {
                    // Removing the timeout here stops it from firing later, after the streams are
                    // already closed.
                    handler.removeCallbacks(timeoutCommand);
                }
                return null;
            }
        }));
        // The read side is returned while writing continues in the background. Closing the write
        // side at the end gives the reader end-of-stream.
        return readSide;
    }

    /**
     * Returns whether the given string is above the large payload threshold in bytes.
     *
     * @param value string to check against large payload threshold
     * @return true if the string is a large payload, else false
     */
    private static boolean isLargeString(final String value) {
        if (value == null) {
            return false;
        }
        // Char is 16 bits
        return value.length() * 2 > 32768;
    }

    /**
     * Reads the given pipe into a string.
     *
     * @param readPipe the reading side of the pipe
     * @return the pipe as a string if successful, else null
     */
    private static String readFromPipe(final ParcelFileDescriptor readPipe) {
        try (final InputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(readPipe)) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream. An empty pipe yields null rather than "".
            final Scanner s = new Scanner(inputStream, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
            return s.hasNext() ? s.next() : null;
        } catch (final IOException e) {
            return null;
        }
    }

    /**
     * Reads a large payload from the parcel.
     *
     * @param dest the parcel to read
     * @return the payload as a string if successful, else null
     */
    public static String readLargeString(final Parcel dest) {
        // This flag must be read first, matching the int written by writeLargeString.
        final boolean isLargeString = dest.readInt() == 1;
        if (isLargeString) {
            Log.d(TAG, "Large payload, reading from pipe.");
            final ParcelFileDescriptor fdFileDescriptor = dest
                .readParcelable(ParcelFileDescriptor.class.getClassLoader());
            return readFromPipe(fdFileDescriptor);
        } else {
            Log.d(TAG, "Small payload, reading from string.");
            return dest.readString();
        }
    }

    /**
     * Writes the given large string to a parcel.
     *
     * @param value the string to write
     * @param dest the parcel to write to
     * @param flags the flags set on the parcel upon writing
     */
    public static void writeLargeString(final String value, final Parcel dest, final int flags) {
        // If the pipe cannot be created, the value is sent inline with flag 0, so the reader still
        // receives it.
        final ParcelFileDescriptor pipe = isLargeString(value) ? createAndWriteToPipe(value) : null;
        final boolean isLargeString = pipe != null;
        dest.writeInt(isLargeString ? 1 : 0);
        if (isLargeString) {
            Log.d(TAG, "Large payload, writing to pipe.");
            dest.writeParcelable(pipe, flags | Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        } else {
            Log.d(TAG, "Small payload, writing to string.");
            dest.writeString(value);
        }
    }

    /**
     * Command which can be run to close streams if reading or writing takes longer
     * than the allotted buffer time.
     */
    private static class TimeoutHandler implements Runnable {
        private final List<Closeable> streamsToClose = new ArrayList<>();
        private Future task;

        public void addStreams(final Closeable ...streams) {
            streamsToClose.addAll(Arrays.asList(streams));
        }

        @Override
        public void run() {
            // The null check covers a run before setTask. cancel(true) interrupts the writer
            // thread.
            if (task != null) {
                task.cancel(true);
            }
            for (final Closeable closeable : streamsToClose) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }

        public void setTask(final Future task) {
            this.task = task;
        }
    }

}
