package com.amazon.firecard.template;

/**
 * A template that shows a footer.
 */
public interface FooterDisplay {
    TextItem getFooter();
}
