package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The playback control shown by a {@link PlayBackItem}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface PlayBackControl {
}
