package com.amazon.firecard.producer;

import android.content.Context;
import android.os.Message;

/**
 * Package-private. CardMessageBuilder is the implementation shown here.
 */
interface MessageBuilder {

    /**
     * Build the message.
     *
     * @param context Android context
     * @return fully built message with all expected content
     */
    Message build(Context context);
}
