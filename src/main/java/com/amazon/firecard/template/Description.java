package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The primary, secondary and tertiary texts that describe an item.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface Description extends Copyable {
    TextItem getPrimaryText();

    TextItem getSecondaryText();

    TextItem getTertiaryText();

    @Override
    Description copy();
}
