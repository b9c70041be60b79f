package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * The download state of an item, its progress and the actions that act on the download.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface DownloadInformation extends Copyable {
    String getState();

    Long getProgress();

    /**
     * @deprecated Use {@link #getActionMap()} instead.
     */
    @Deprecated
    Action getAction();

    Map<String, Action> getActionMap();

    @Override
    DownloadInformation copy();
}
