/*
 * Immutable pair of a start index and a window size, compared by value, so equal windows match in
 * sets and maps. Neither value is checked for range or sign.
 */
package com.amazon.tv.livetv.corev2.data.guide;

public final class GuideStationWindow {
    private final int startIndex;
    private final int windowSize;

    public GuideStationWindow(int startIndex, int windowSize) {
        this.startIndex = startIndex;
        this.windowSize = windowSize;
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final int getWindowSize() {
        return this.windowSize;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideStationWindow)) {
            return false;
        }
        GuideStationWindow guideStationWindow = (GuideStationWindow) other;
        // Equal only when both the start index and the size match.
        if (this.startIndex == guideStationWindow.startIndex && this.windowSize == guideStationWindow.windowSize) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so (2, 5) hashes to 2 * 31 + 5 = 67.
        return (Integer.hashCode(this.startIndex) * 31) + Integer.hashCode(this.windowSize);
    }

    public String toString() {
        return "GuideStationWindow(startIndex=" + this.startIndex + ", windowSize=" + this.windowSize + ')';
    }
}
