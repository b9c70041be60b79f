/*
 * Declares an empty abstract class in this package, with no fields or methods.
 */
package com.amazon.tv.launcher.util;

public abstract /* synthetic */ class TvTuneAudioManager$$ExternalSyntheticApiModelOutline0 {
}
