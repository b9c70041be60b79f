/*
 * Copies audio bytes from a source stream into a pipe, as a Callable meant to run on its own
 * thread. call reads up to 5000 bytes at a time and writes each chunk to a PipedOutputStream
 * connected to the given PipedInputStream. It stops when a read yields no data or throws, or when
 * stopRecording clears the volatile flag. StatusHandler.onStart runs before the loop, while onStop
 * with the total byte count always runs in finally. Both streams are closed there.
 */
package com.amazon.tv.launcher.search.voice;

import android.util.Log;

import com.amazon.android.trapz.TLogger;
import com.amazon.android.trapz.TLoggerFactory;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;

/*package*/ class VoiceRecorder implements Callable<Void> {

    private static final String TAG = "VoiceRecorder";

    private static final TLogger TLOG = TLoggerFactory.getLogger("BuellerLauncher");
    private static final int TLOG_START_RECORDING = TLOG.getTraceId("StartRecording");
    private static final int TLOG_STOP_RECORDING = TLOG.getTraceId("StopRecording");

    /**
     * Bytes requested per read and size of the copy buffer.
     */
    private static final int AUDIO_FRAME_SIZE = 5000;
    private final StatusHandler mHandler;
    private final OutputStream mVoiceWriter;
    /**
     * Set only when the loop ends on an empty or failed read; otherwise it stays 0.
     */
    private long mRecordingTimeNano;
    /**
     * Volatile so a stopRecording call from another thread is seen by the loop.
     */
    private volatile boolean mRecording;
    private InputStream mInputStream;

    public VoiceRecorder(StatusHandler handler, PipedInputStream pipedInputStream,
                            InputStream hurleySocketOutputStream) throws IOException {
        mHandler = handler;
        // Connects the pipe here; this throws IOException if the PipedInputStream is already
        // connected.
        mVoiceWriter = new PipedOutputStream(pipedInputStream);
        mInputStream = hurleySocketOutputStream;
    }

    @Override
    public Void call() throws Exception {

        long totalSampleCount = 0L;

        try {
            mRecording = true;

            // With no source, nothing is read and onStart is skipped, but finally still calls
            // onStop(0).
            if (mInputStream == null) {
                Log.w(TAG, "VoiceInputStream is NULL !!");
            } else {

                mHandler.onStart();

                byte[] buffer = new byte[AUDIO_FRAME_SIZE];
                int numBytesRead = 0;

                Log.i(TAG, "Starting to record " + System.currentTimeMillis());

                mRecordingTimeNano = 0;
                long startRecordingTime = System.nanoTime();
                while ( mRecording ) {

                    try {
                        numBytesRead = mInputStream.read(buffer, 0, AUDIO_FRAME_SIZE);
                        // Still zero only until the first non-empty read, so the start trace fires
                        // once, on the first data.
                        if (totalSampleCount == 0) {
                            Log.i(TAG, "first bits read from input stream");
                            TLOG.h(TLOG_START_RECORDING);
                        }
                        // Adds nothing for a -1 end-of-stream result; reads of 5000, 3200 and then
                        // -1 total 8200.
                        totalSampleCount += Math.max(numBytesRead, 0);
                    } catch (IOException e) {
                        Log.i(TAG, "IOException while reading voice input. Possible timeout. Stopping recording. " + System.currentTimeMillis());
                        // A timeout or read error is treated as an empty read, so the loop ends
                        // normally instead of throwing.
                        numBytesRead = 0;
                    }

                    if ( numBytesRead > 0 ) {
                        try {
                            // write(byte[], offset, length) writes to the pipeInputStream
                            mVoiceWriter.write(buffer, 0, numBytesRead);
                        } catch (IOException e) {
                            Log.w(TAG, "AudioThread: Unable to write to OutputStream", e);
                            // This subclass of IOException is also caught by the outer catch,
                            // logged again and rethrown; finally still runs.
                            throw new VoiceServerOutputException(e);
                        }
                    } else {
                        TLOG.h(TLOG_STOP_RECORDING);
                        if ( Utils.isSafeLoggable(TAG, Log.DEBUG) ) {
                            Log.d(TAG, "voice buffer empty. Stopping recording" + System.currentTimeMillis());
                        }
                        // Elapsed time from just before the first read until the empty read.
                        mRecordingTimeNano = System.nanoTime() - startRecordingTime;
                        mRecording = false;
                    }
                }
            }
        } catch (IOException e1) {
            Log.w(TAG, "AudioThread IOException: not on write(), likely on makeInputStream()", e1);
            throw e1;
        } finally {
            Log.i(TAG, "voice sample byte count: " + totalSampleCount);
            // Clears the flag on every exit, including exceptions.
            mRecording = false;
            // Called on every path, with the bytes counted so far.
            mHandler.onStop(totalSampleCount);
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException e2) {
                Log.w(TAG, "AudioThread: Unable to close InputStream", e2);
            } finally {
                mInputStream = null;
            }
            try {
                // Closing the writer lets the pipe's reader see end of stream.
                mVoiceWriter.close();
            } catch (IOException e) {
                Log.w(TAG, "AudioThread: Unable to close OutputStream", e);
            }
        }

        return null;
    }

    public void stopRecording() {
        // Takes effect only after the current read returns, which can block until the source's
        // timeout.
        mRecording = false;
    }

    /** returns the duration (in nanoTime) that it took to record, after recording is stopped (by either succeeding or calling stopRecording()) */
    public long getTotalRecordingTime() {
        return mRecordingTimeNano;
    }

    public interface StatusHandler {
        void onStart();
        void onStop(long totalSampleCount);
    }

    /**
     * Non-static inner class, so constructing it needs a VoiceRecorder instance.
     */
    public class VoiceServerOutputException extends IOException {
        public VoiceServerOutputException(Throwable cause) {
            super(cause);
        }
    }
}
