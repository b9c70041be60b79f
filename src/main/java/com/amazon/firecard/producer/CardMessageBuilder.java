package com.amazon.firecard.producer;

import android.content.Context;
import android.os.Message;

import com.amazon.firecard.utility.FireLog;

/**
 * Subclasses supply the message body and hash. build() adds the hash afterwards under a fixed key,
 * which ProducerActionService reads back after sending.
 */
abstract class CardMessageBuilder implements MessageBuilder {

    @SuppressWarnings("unused")
    private static final String TAG = FireLog.getTag(CardMessageBuilder.class);

    private final int opCode;
    private final String producerId;

    CardMessageBuilder(final int opCode, final String producerId) {
        this.opCode = opCode;
        this.producerId = producerId;
    }

    @Override
    public Message build(Context context) {
        final Message message = buildMessage(opCode, producerId);
        byte[] syncHash = getHash(opCode);
        // This runs after buildMessage, which is why subclasses must not set the hash themselves.
        // A null hash is stored as a null entry.
        message.getData().putByteArray("com.amazon.firecard.key.SYNC_HASH", syncHash);
        return message;
    }

    /**
     * Build the message using the given info. This method should be implemented by subclasses. This
     * method should not set the hash.
     */
    abstract Message buildMessage(final int opCode, final String producerId);

    /**
     * Get the sync hash which belongs to the message type
     */
    abstract byte[] getHash(int opCode);

}
