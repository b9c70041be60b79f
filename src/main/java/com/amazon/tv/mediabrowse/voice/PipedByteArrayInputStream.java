package com.amazon.tv.mediabrowse.voice;

import java.io.PipedInputStream;

// Uses the given array as the pipe's buffer
public class PipedByteArrayInputStream extends PipedInputStream {
    /**
     * The given array replaces the pipe's default buffer, so its length sets how much written data
     * the pipe can hold.
     */
    public PipedByteArrayInputStream(byte[] audioData) {
        this.buffer = audioData;
    }
}
