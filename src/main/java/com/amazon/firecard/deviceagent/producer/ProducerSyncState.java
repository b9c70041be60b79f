package com.amazon.firecard.deviceagent.producer;

import android.database.Cursor;

import com.amazon.firecard.utility.SyncUtils;

import java.util.Arrays;
import java.util.Objects;

/**
 * A client-side representation of a Producer's sync state. Provides utility methods to help
 * determine the state of a {@code Producer}'s cards.
 */
public class ProducerSyncState {

    /**
     * This marker is stored in both hashes while a sync is pending. isWaitingForSync compares
     * contents, not identity.
     */
    private static final byte[] WAITING_FOR_SYNC = "WAITING_FOR_SYNC".getBytes();

    private byte[] clientHash;
    private byte[] serverHash;
    private final String producerId;

    /**
     * Constructs a new {@link ProducerSyncState} without client or server hash.
     * @param producerId Producer id
     */
    public ProducerSyncState(String producerId) {
        // The cast selects the Integer overload; a bare null would be ambiguous between the
        // Integer and byte[] constructors.
        this(producerId, (Integer) null, null);
    }

    /**
     * Constructs a new {@link ProducerSyncState}.
     * @param producerId Producer id
     * @param clientHash Hash the DA uses to track the state of the Producer. May be null.
     * @param serverHash Hash the server uses to track the state of the Producer. May be null.
     */
    public ProducerSyncState(String producerId, Integer clientHash, Integer serverHash) {
        this(producerId, SyncUtils.convertHash(clientHash), SyncUtils.convertHash(serverHash));
    }

    /**
     * The arrays are kept by reference, so later changes to them by the caller show up in this
     * state.
     */
    public ProducerSyncState(String producerId, byte[] clientHash, byte[] serverHash) {
        this.producerId = producerId;
        setClientHash(clientHash);
        setServerHash(serverHash);
    }

    /**
     * Expects a cursor positioned on a row that has all three sync_state columns, as returned for
     * ProducersDao's SELECT_ALL.
     */
    static ProducerSyncState fromCursor(Cursor cursor) {
        return new ProducerSyncState(
                cursor.getString(cursor.getColumnIndex("producer_id")),
                cursor.getBlob(cursor.getColumnIndex("client_hash")),
                cursor.getBlob(cursor.getColumnIndex("server_hash")));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProducerSyncState)) {
            return false;
        }
        ProducerSyncState producerSyncState = (ProducerSyncState) o;
        // Hashes are compared by content. hashCode uses Arrays.hashCode so it stays consistent
        // with this.
        return Objects.equals(producerId, producerSyncState.producerId)
                && Arrays.equals(clientHash, producerSyncState.clientHash)
                && Arrays.equals(serverHash, producerSyncState.serverHash);
    }

    /**
     * Returns the hash the DA uses to track the state of the Producer.
     */
    public byte[] getClientHash() {
        return clientHash;
    }

    /**
     * Returns the Producer id.
     */
    public String getProducerId() {
        return producerId;
    }

    /**
     * Returns the hash the server uses to track the state of the Producer.
     */
    public byte[] getServerHash() {
        return serverHash;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        hashCode = prime * hashCode + producerId.hashCode();
        hashCode = prime * hashCode + Arrays.hashCode(clientHash);
        hashCode = prime * hashCode + Arrays.hashCode(serverHash);
        return hashCode;
    }

    /**
     * Returns true if the Producer hasn't been synced before, false otherwise.
     */
    public boolean isFirstSync() {
        // True only when both hashes are null. A single null hash is not a first sync, but it
        // still needs a sync.
        return serverHash == null && clientHash == null;
    }

    /**
     * Returns true if the Producer is waiting for a sync, false otherwise.
     */
    public boolean isWaitingForSync() {
        // Both hashes must hold the marker; one alone does not count.
        return Arrays.equals(WAITING_FOR_SYNC, serverHash)
                && Arrays.equals(WAITING_FOR_SYNC, clientHash);
    }

    /**
     * Returns true if the Producer needs to be re-synced: it is not waiting for a sync, and its
     * client and server hashes are missing or differ.
     */
    public boolean needsSync() {
        // No sync is needed while waiting for one.
        boolean needsSync = !isWaitingForSync();

        // Waiting (both hashes hold the marker, so they are equal) gives false. Any null hash
        // gives true. Equal non-null hashes give false, and differing hashes give true.
        if (serverHash == null || clientHash == null) {
            // A sync has never been performed, or we're otherwise unsure about the state.
            needsSync = true;
        } else if (Arrays.equals(clientHash, serverHash)) {
            // Server hash and client hash are the same. Server is up-to-date.
            needsSync = false;
        }

        return needsSync;
    }

    /**
     * Sets the client-hash by converting a {@link Integer} to a {@code byte[]}.
     * @param clientHash The integer hash to set the client hash to.
     */
    public void setClientHash(Integer clientHash) {
        setClientHash(SyncUtils.convertHash(clientHash));
    }

    public void setClientHash(byte[] clientHash) {
        this.clientHash = clientHash;
    }

    /**
     * Sets the server-hash by converting a {@link Integer} to a {@code byte[]}.
     * @param serverHash The integer hash to set the server hash to.
     */
    public void setServerHash(Integer serverHash) {
        setServerHash(SyncUtils.convertHash(serverHash));
    }

    public void setServerHash(byte[] serverHash) {
        this.serverHash = serverHash;
    }

    /**
     * Marks the Producer as waiting for a sync by setting both the client and server hash to the
     * waiting marker.
     */
    public void setWaitingForSync() {
        // Setting both hashes to the same marker makes needsSync report false until new hashes are
        // set.
        setClientHash(WAITING_FOR_SYNC);
        setServerHash(WAITING_FOR_SYNC);
    }

    @Override
    public String toString() {
        // Hashes are decoded as text with the platform charset, so the marker prints as its name.
        return "ProducerSyncState{"
                + "producerId='"
                + producerId
                + '\''
                + ",clientHash="
                + (clientHash == null ? "null" : new String(clientHash))
                + ",serverHash="
                + (serverHash == null ? "null" : new String(serverHash))
                + '}';
    }
}
