package com.amazon.firecard.utility;

import android.content.Context;
import android.util.Log;

import com.amazon.firecard.Card;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class SyncUtils {

    private static final String TAG = FireLog.getTag(SyncUtils.class);

    public interface CardReader<T> {

        String getCardId(T item);
        Long getInstanceId(T item);

    }

    private static final CardReader<String> CARD_ID_READER = new CardReader<String>() {

        @Override
        public String getCardId(String item) {
            return item;
        }

        @Override
        public Long getInstanceId(String item) {
            return null;
        }
    };

    private SyncUtils() {
        //Do not instantiate.
    }

    public static Integer convertHash(byte[] bytes) {
        Integer hash;
        if (bytes == null) {
            hash = null;
        } else if (bytes.length == Integer.SIZE / Byte.SIZE) {
            hash = ByteBuffer.wrap(bytes).asIntBuffer().get();
        } else {
            /**
             * For backward compatibility with previous versions that were saving the bytes
             */
            hash = Arrays.hashCode(bytes);
        }
        return hash;
    }

    public static byte[] convertHash(Integer hash) {
        byte[] bytes;
        if (hash == null) {
            bytes =  null;
        } else {
            bytes = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(hash).array();
        }
        return bytes;
    }

    /**
     * For backward compatibility
     * It generates a key-value model pair hash approximation. The hash won't
     * change if the key-value pair doesn't change(deterministic) and generate
     * different results if the key-value pair changes.
     */
    public static byte[] generateCompatHash(int popularityScore, Card card) {
        if (card != null) {
            return generateCompatHash(popularityScore, card.getCardId(), card.getInstanceId());
        } else {
            return generateCompatHash(popularityScore, null, null);
        }
    }

    /**
     * For backward compatibility
     * It generates a key-value model pair hash approximation. The hash won't
     * change if the key-value pair doesn't change(deterministic) and generate
     * different results if the key-value pair changes.
     */
    public static byte[] generateCompatHash(int popularityScore, String cardId, Long instanceId) {
        StringBuilder sb = new StringBuilder();
        sb.append(popularityScore);
        if (cardId != null){
            sb.append(":").append(cardId);
            if (instanceId != null){
                sb.append(":").append(instanceId);
            }
        }
        //for compatibility
        return sb.toString().getBytes();
    }

    /**
     * Generates a key-value model pair hash approximation. The hash won't
     * change if the key-value pair doesn't change(deterministic) and generate
     * different results if the key-value pair changes.
     */
    public static int generateHash(int popularityScore, String cardId, Long instanceId) {
        int result = Integer.valueOf(popularityScore).hashCode();
        result = 31 * result + (cardId != null ? cardId.hashCode() : 0);
        result = 31 * result + (instanceId != null ? instanceId.hashCode() : 0);
        return  result;
    }

    public static int generateHash(int popularityScore, List<?> items, CardReader reader){
        if (reader == null && FireLog.isLoggable(TAG, Log.WARN)) {
            FireLog.w(TAG, "Passed a null card reader.", new Exception());
        }

        if (reader == null || items == null || items.size() < 1) {
            return generateHash(popularityScore, (String)null, (Long)null);
        } else {
            int result = 0;
            for (Object card : items) {
                if (card != null) {
                    result = 31 * result + generateHash(popularityScore, reader.getCardId(card), reader.getInstanceId(card));
                }
            }
            return result;
        }
    }

    public static byte[] loadSyncHash(Context context) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("Cannot save sync hash with null Context");
        }
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            final byte[] buffer = new byte[1024];
            int read;
            in = context.openFileInput("sync_hash");
            out = new ByteArrayOutputStream();
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
        }
    }

    public static void saveSyncHash(final Context context, byte[] bytesHash) throws IOException {
        saveSyncHash(context, bytesHash, null);
    }

    public static void saveSyncHash(final Context context, Integer intHash) throws IOException {
        saveSyncHash(context, null, intHash);
    }

    /**
     * Stores the hash in the file "sync_hash" in the application's private files dir.
     *
     * @param context context to write the file
     */
    private static void saveSyncHash(final Context context, byte[] bytesHash, Integer intHash) throws IOException {
        if (bytesHash == null && intHash == null) {
            return;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(context.openFileOutput("sync_hash", Context.MODE_PRIVATE));
            if (bytesHash != null) {
                //Backward compatibility
                out.write(bytesHash);
            } else {
                out.writeInt(intHash);
            }
        } finally {
            if (out != null) out.close();
        }
    }
}
