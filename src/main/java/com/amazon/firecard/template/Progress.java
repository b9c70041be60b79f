package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Progress of an item: a value between zero and a maximum, both inclusive.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface Progress extends Copyable {
    int getProgress();

    int getMaxProgress();

    @Override
    Progress copy();
}
