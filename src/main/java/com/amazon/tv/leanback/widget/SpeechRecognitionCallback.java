/*
 * Declares an empty interface for a speech recognition callback.
 */
package com.amazon.tv.leanback.widget;

public interface SpeechRecognitionCallback {
}
