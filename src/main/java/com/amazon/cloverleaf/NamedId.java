package com.amazon.cloverleaf;

import java.util.zip.CRC32;

/**
 * Provides a way for cloverleaf resources to be identified by using a CRC32 hash.
 */
public class NamedId {

    private final int m_crcHash;
    private final String m_name;

    /**
     * Constructor takes the name as a String. This will instantiate a CRC32 Checksum Object for
     * which the {@link #getHash()} will utilize
     * @param name the string to name the resource
     */
    public NamedId(String name) {
        final CRC32 checksum = new CRC32();
        // getBytes() uses the platform default charset, so names with non-ASCII characters hash by
        // that encoding. A null name throws NullPointerException here.
        checksum.update(name.getBytes());
        // getValue returns the unsigned 32-bit checksum in a long. The cast keeps the low 32 bits,
        // so values above Integer.MAX_VALUE turn negative: 0xFFFFFFFF becomes -1.
        this.m_crcHash = (int) checksum.getValue();

        this.m_name = name;
    }

    /**
     * Returns the CRC32 Hash value of the name
     * @return {@link java.util.zip.CRC32#getValue()}
     */
    public final int getHash() {
        return m_crcHash;
    }

    /**
     * Returns the name of this instance of NamedID
     * @return string name of the resource
     */
    public final String getName() {
        return m_name;
    }

    /**
     * Performs a check to make sure the hash passed matches the CRC32 Hash value
     * @param that the reference to check against.
     * @return true if the hash in the provided is equal to this instance, false otherwise
     */
    public final boolean matches(NamedId that) {
        // Only the hashes are compared, not the names, so two different names with the same CRC32
        // match.
        return this.m_crcHash == that.m_crcHash;
    }
}
