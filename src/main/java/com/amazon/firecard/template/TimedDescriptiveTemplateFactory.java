/*
 * Declares one factory method that turns a timer value, image slides, body text and footer text
 * into a template builder.
 */
package com.amazon.firecard.template;

import java.util.List;

public interface TimedDescriptiveTemplateFactory {
        TimedDescriptiveHeaderFooterTemplate.Builder getTimedDescriptiveHeaderFooterTemplate(int timerPercentageLeft,
            List<TimedDescriptiveImageItem> slides, TextItem textBody, TextItem textFooter);
}
