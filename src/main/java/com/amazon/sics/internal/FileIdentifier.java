/*
 * Identifies a file by path and version and reduces that pair to two 32-bit hashes, which alone
 * decide equality and name downloaded copies. The path constructor computes the hashes once, and
 * the ByteBuffer constructor copies them verbatim, so serialize followed by that constructor
 * yields an equal identifier. Strings are written as an int length, -1 for null, followed by
 * US-ASCII bytes.
 */
package com.amazon.sics.internal;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.deprecated.PrivateObject;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * <p>
 * Class representing a unique identifiable file.
 */
public final class FileIdentifier implements IFileIdentifier {

  private static final String INTERNAL_TAG = Tag.getTag(FileIdentifier.class);

  private final String filepath;
  private String dlFilename;
  private final long version;
  private final int hashCode1;
  private final int hashCode2;
  private transient String cachedToStringValue;

  public FileIdentifier(final String filepath, final long version) {
    this(filepath, null, version);
  }

  public FileIdentifier(final String filepath, final String dlFileName, final long version) {
    ParamCheck.notEmpty(filepath);
    ParamCheck.notNegative(version);
    this.dlFilename = dlFileName;
    this.filepath = filepath;
    this.version = version;
    // Combines the path's String hash with the version folded from 64 to 32 bits by XORing its
    // high and low halves.
    hashCode1 = filepath.hashCode() ^ (int)(version ^ version >>> 32);

    // additional 32bit hash of the filepath string
    int endOfTheString = filepath.length() - 1;
    // FNV-1a runs over at most the last 21 characters, walked from the end backwards; e.g. a
    // 50-character path hashes indexes 49 down to 29, while a 10-character path hashes all ten.
    final int START_OF_THE_STRING = Math.max(0, endOfTheString - 20); // only the last 21 chars are taken into account
    final int FNV_32_INIT = 0x811c9dc5;
    int rv = FNV_32_INIT; // now compute the hash of the string
    for (int i = endOfTheString; i >= START_OF_THE_STRING; i--) {
      rv ^= filepath.charAt(i);

      // Multiply by the 32 bit FNV magic prime mod 2^32
      final int FNV_32_PRIME = 0x01000193;
      rv *= FNV_32_PRIME;
    }
    hashCode2 = rv;
  }

  public FileIdentifier(final ByteBuffer in) {
    // Fields are read in the order serialize writes them. No argument checks run here, so isValid
    // can be false for a deserialized identifier.
    filepath = readString(in);
    dlFilename = readString(in);
    version = in.getLong();
    hashCode1 = in.getInt();
    hashCode2 = in.getInt();
  }

  private String readString(final ByteBuffer in) {
    final int len = in.getInt();
    if (len == -1){
      return null;
    } else if (len < 0 || len > 1000) {
      throw new RuntimeException("String length " + len + " not in valid range of 0 to 1000");
    }

    final byte[] barr = new byte[len];
    in.get(barr, 0, len);

    try {
      return new String(barr, "US-ASCII");
    } catch (final UnsupportedEncodingException e) {
      Log.w(INTERNAL_TAG, "Error decoding to ascii", e);
      // Not sure what to do about this, should be impossible
      throw new RuntimeException(e);
    }

  }

  private void writeString(final String name, final ByteBuffer out) {
    if (name == null) {
      out.putInt(-1);
    } else {
      out.putInt(name.length());
      try {
        out.put(name.getBytes("US-ASCII"));
      } catch (final UnsupportedEncodingException e) {
        Log.w(INTERNAL_TAG, "Error encoding to ascii", e);
        // Not sure what to do about this, should be impossible
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(final Object o) {
    // Equality compares only the two hashes, not filepath or version.
    return (o instanceof FileIdentifier) && (((FileIdentifier) o).hashCode1 == hashCode1)
        && (((FileIdentifier) o).hashCode2 == hashCode2);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getDlFilename() {
    // Paths starting with "/" are local and serve as their own name. Otherwise a missing name is
    // built once from the hashes; e.g. hashes -5 and 42 give "-5-42".
    if (isLocal()) {
      return filepath;
    }
    if (dlFilename == null) {
      dlFilename = hashCode1 + "-" + hashCode2;
    }

    return dlFilename;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getFilename() {
    return filepath;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final long getVersion() {
    return version;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int hashCode() {
    return hashCode1;
  }

  @Override
  public final boolean isLocal() {
    return filepath.startsWith("/");
  }

  @Override
  public final boolean isValid() {
    return !TextUtils.isEmpty(filepath) && (version >= 0);
  }

  @Override
  public void serialize(final ByteBuffer out) {
    writeString(filepath, out);
    writeString(dlFilename, out);
    out.putLong(version);
    out.putInt(hashCode1);
    out.putInt(hashCode2);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String toString() {
    if (cachedToStringValue == null) {
      cachedToStringValue = "[" + PrivateObject.wrap(filepath) + " (version=" + version + ")]";
    }
    return cachedToStringValue;
  }
}
