package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An entry of a page of a {@link DrawerTemplate}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface Cell extends Copyable {
    @Override
    Cell copy();
}
