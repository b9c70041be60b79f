/*
 * Gathers the names, algorithm strings and sizes shared by the search-data encryption code:
 * preference names for the key version and its last generation time, key and certificate settings,
 * RSA and AES-GCM transformations, and the versioned key alias scheme.
 */
package com.amazon.tv.launcher.search;

import java.util.concurrent.TimeUnit;

public class SearchCryptographyContract {

  public static final String SEARCH_DATA_SHARED_PREFS_NAME = "com.amazon.tv.launcher.search_data";
  public static final String SEARCH_DATA_KEY_CURRENT_VERSION_PREFS_NAME =
      "com.amazon.tv.launcher.search_data_key_version";
  public static final String SEARCH_DATA_KEY_LAST_GEN_TS_MS =
      "com.amazon.tv.launcher.search_key_last_gen_ts_ms";

  /**
   * Key aliases are this prefix followed by the version number, joined by getKeyAlias.
   */
  private static final String SEARCH_DATA_KEY_ALIAS = "searchDataKeyV";

  public static final String SEARCH_KEY_X500_DISTINGUISHED_NAME = "O=ExampleCorp";
  // Serial number for the self-signed certificate
  public static final int SEARCH_KEY_SELF_SIGNED_CERT_SERIAL_NUM = 1337;
  public static final int SEARCH_KEY_EXPIRY_YEARS = 200;
  /**
   * A 2048-bit RSA key gives 256-byte ciphertexts, the size SearchCryptographyHelper expects for
   * the encrypted secret.
   */
  public static final int SEARCH_KEY_SIZE = 2048;
  /**
   * 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
   */
  public static final long SEARCH_KEY_ROTATION_FREQUENCY = TimeUnit.DAYS.toMillis(30);

  public static final String SEARCH_KEY_ALGORITHM = "RSA";
  public static final String SEARCH_KEYSTORE_ALIAS = "AndroidKeyStore";
  public static final String SEARCH_WRAPPED_ALGORITHM = "AES";
  public static final String MGF1_FUNCTION = "MGF1";
  /**
   * The first 12 bytes of a wrapped payload are the GCM IV; the tag length is in bits, so 128
   * means a 16-byte tag.
   */
  public static final int AES_GCM_IV_LENGTH = 12;
  public static final int AES_GCM_TAG_LENGTH = 128;
  public static final String SEARCH_CIPHER_TRANSFORMATION = "RSA/NONE/OAEPPadding";
  public static final String SEARCH_OUTER_CIPHER_TRANSFORMATION = "RSA/ECB/OAEPPadding";
  public static final String SEARCH_WRAPPED_CIPHER_TRANSFORMATION = "AES/GCM/NoPadding";
  public static final int SEARCH_KEY_INVALID_VERSION = 0;
  /**
   * Mutable and shared across the process; it holds the invalid version 0 until something assigns
   * it.
   */
  public static int sSearchKeyCurrentVersionInUse = SEARCH_KEY_INVALID_VERSION;

  public static final int HYBRID_ENCRYPTION_VERSION = 1;

  /**
   * For example, version 3 gives searchDataKeyV3.
   */
  public static final String getKeyAlias(int keyVersion) {
    return SEARCH_DATA_KEY_ALIAS + keyVersion;
  }
}
