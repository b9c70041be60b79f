/*
 * Describes a visibility change as previous and current float visibility plus a timestamp in
 * milliseconds.
 */
package com.amazon.tv.leanback.metadata;

public interface IVisibilityChangeMetadata {
    float getCurrentVisibility();

    float getPreviousVisibility();

    long getVisibilityChangeTimeStampInMillis();
}
