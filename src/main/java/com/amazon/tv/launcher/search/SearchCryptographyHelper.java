/*
 * Decrypts Base64 search text in two formats: doRSADecryption takes a key version plus RSA
 * ciphertext, and doEnvelopeDecryption takes a hybrid version, then that same RSA block holding an
 * AES key, then an AES-GCM payload. Both paths go through getRSADecryptedBytes, which opens the
 * Android keystore, picks the private key named by the embedded version and decrypts with it.
 * Failures are logged and counted and end in null or an empty string. Failures to parse the
 * version, fetch the key or decrypt with it also ask the application to generate a new search key.
 */
package com.amazon.tv.launcher.search;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.utils.Utils;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

public class SearchCryptographyHelper {

  private static final String TAG = Utils.safeTag(SearchCryptographyHelper.class.getSimpleName());

  /**
   * Hybrid layout of the decoded bytes: [0,4) hybrid version, [4,8) RSA key version, [8,264)
   * RSA-encrypted AES key, [264,end) IV and GCM ciphertext.
   */
  private static final int HYBRID_ENCRYPTION_VERSION_SIZE = 4;
  private static final int HYBRID_ENCRYPTION_VERSION_STARTING_INDEX = 0;

  /**
   * These indexes are relative to the RSA block, which starts with its own 4-byte big-endian key
   * version, not to the whole hybrid payload.
   */
  private static final int RSA_KEY_VERSION_SIZE = 4;
  private static final int RSA_KEY_VERSION_STARTING_INDEX = 0;

  private static final int HYBRID_RSA_BYTES_STARTING_INDEX =
      HYBRID_ENCRYPTION_VERSION_STARTING_INDEX + HYBRID_ENCRYPTION_VERSION_SIZE;
  private static final int RSA_ENCRYPTED_SECRET_STARTING_INDEX =
      RSA_KEY_VERSION_STARTING_INDEX + RSA_KEY_VERSION_SIZE;
  private static final int RSA_ENCRYPTED_SECRET_SIZE = 256;
  /**
   * 4 + 4 + 256 = 264, the offset where the AES payload begins.
   */
  private static final int AES_ENCRYPTED_SECRET_STARTING_INDEX =
      HYBRID_RSA_BYTES_STARTING_INDEX + RSA_KEY_VERSION_SIZE + RSA_ENCRYPTED_SECRET_SIZE;
  /**
   * 4 + 256 = 260, the end of the RSA ciphertext within the RSA block.
   */
  private static final int RSA_ENCRYPTED_DATA_TOTAL_SIZE =
      RSA_KEY_VERSION_SIZE + RSA_ENCRYPTED_SECRET_SIZE;

  private final IMetricsReporter mMetricsReporter;

  @Inject
  public SearchCryptographyHelper(IMetricsReporter metricsReporter) {
    mMetricsReporter = metricsReporter;
  }

  /**
   * Reads the input as a 12-byte IV followed by the GCM ciphertext with its 16-byte tag; doFinal
   * checks the tag, and any exception is logged and yields an empty string.
   */
  private String decryptWrappedSecret(byte[] encryptedText, SecretKey aesKey) {
    try {
      Cipher cipher = Cipher.getInstance(SearchCryptographyContract.SEARCH_WRAPPED_CIPHER_TRANSFORMATION);
      GCMParameterSpec gcmParameterSpec =
          new GCMParameterSpec(
              SearchCryptographyContract.AES_GCM_TAG_LENGTH,
              encryptedText,
              0,
              SearchCryptographyContract.AES_GCM_IV_LENGTH);
      cipher.init(Cipher.DECRYPT_MODE, aesKey, gcmParameterSpec);
      // CAUTION: Do not truncate by taking only 256, use the entire array according to GCM spec
      final byte[] cipherText = Arrays.copyOfRange(
          encryptedText, SearchCryptographyContract.AES_GCM_IV_LENGTH, encryptedText.length);
      byte[] utf8Value = cipher.doFinal(cipherText);
      return new String(utf8Value, StandardCharsets.UTF_8);
    } catch (Exception e) {
      Log.wtf(TAG, "Exception while trying to decrypt the wrapped secret text.", e);
    }
    return "";
  }

  @Nullable
  private Key getKey(KeyStore keyStore, int keyVersion) {
    Key key = null;
    try {
      // Retrieve the key from KeyStore
      key = keyStore.getKey(SearchCryptographyContract.getKeyAlias(keyVersion), null);
    } catch (Exception e) {
      Log.wtf(TAG, "Exception while trying to get the private key ", e);
      mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.SearchGetKeyFailed);
      regenerateKey();
    }
    return key;
  }

  @Nullable
  private byte[] getRSADecryptedBytes(byte[] encryptedText, String transformation, boolean isHybrid) {
    Log.i(TAG, "Request started to decrypt search term ");
    KeyStore keyStore = loadKeyStore();
    if (keyStore == null) {
      return null;
    }
    int keyVersion;
    byte[] rsaEncryptedBytes;
    try {
      // Retrieve the key version and encrypted bytes
      final byte[] keyVersionBytes =
          Arrays.copyOfRange(
              encryptedText,
              RSA_KEY_VERSION_STARTING_INDEX,
              RSA_KEY_VERSION_STARTING_INDEX + RSA_KEY_VERSION_SIZE);
      // ByteBuffer reads big-endian, so the bytes 00 00 00 02 give version 2 and the alias
      // searchDataKeyV2.
      keyVersion = ByteBuffer.wrap(keyVersionBytes).getInt();
      // When the input is shorter than 260 bytes, copyOfRange pads the copy with zeros; it throws
      // only if the start index is past the end.
      rsaEncryptedBytes =
          Arrays.copyOfRange(
              encryptedText,
              RSA_ENCRYPTED_SECRET_STARTING_INDEX,
              RSA_ENCRYPTED_DATA_TOTAL_SIZE);
    } catch (IllegalArgumentException
        | ArrayIndexOutOfBoundsException
        | NullPointerException
        | BufferUnderflowException
        e) {
      mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.SearchKeyRetrievalFailed);
      Log.wtf(TAG, "Exception while trying to get key version", e);
      regenerateKey();
      return null;
    }

    Key key = getKey(keyStore, keyVersion);
    // A null key from an alias that does not exist also takes the else branch.
    if (key instanceof PrivateKey) {
      return initCipherAndDecryptText(key, transformation, rsaEncryptedBytes, isHybrid);
    } else {
      Log.wtf(TAG, "No search key found in the keystore to decrypt search text.");
    }
    return null;
  }

  @Nullable
  private byte[] initCipherAndDecryptText(
      Key key, String transformation, byte[] bytesToDecrypt, boolean isHybrid) {
    try {
      Cipher cipher = Cipher.getInstance(transformation);
      // The hybrid path sets OAEP to SHA-256 for the digest and SHA-1 for MGF1; these must match
      // the settings used to encrypt the secret, or doFinal throws.
      if (isHybrid) {
        OAEPParameterSpec oaepParameterSpec =
            new OAEPParameterSpec(
                MGF1ParameterSpec.SHA256.getDigestAlgorithm(),
                SearchCryptographyContract.MGF1_FUNCTION,
                MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, key, oaepParameterSpec);
      } else {
        // The plain RSA path passes no OAEP parameters and leaves them to the cipher provider.
        cipher.init(Cipher.DECRYPT_MODE, key);
      }
      return cipher.doFinal(bytesToDecrypt);
    } catch (Exception e) {
      Log.wtf(TAG, "Exception while trying to decrypt the search text.", e);
      mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.SearchKeyDecryptFailed);
      regenerateKey();
    }
    return null;
  }

  @Nullable
  private KeyStore loadKeyStore() {
    KeyStore keyStore = null;
    try {
      keyStore = KeyStore.getInstance(SearchCryptographyContract.SEARCH_KEYSTORE_ALIAS);
      // The Android keystore is opened with load(null), since it has no stream or password to
      // read.
      keyStore.load(null);
    } catch (KeyStoreException
        | NoSuchAlgorithmException
        | CertificateException
        | IOException
        | NullPointerException
        e) {
      Log.wtf(TAG, "Exception while trying to load key store.", e);
      return null;
    }
    return keyStore;
  }

  private void regenerateKey() {
    BuellerApplication.getApplication().generateSearchDataKey();
  }

  /**
   * Counts every call, including those with empty or null input, which return an empty string
   * before decoding. Any hybrid version other than 1 matches no switch case and also returns an
   * empty string.
   */
  public String doEnvelopeDecryption(String encryptedText) {
    mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.SearchKeyTotalRequests);
    if (TextUtils.isEmpty(encryptedText)) {
      return "";
    }

    String decryptedText = "";
    try {
      // Malformed Base64 throws IllegalArgumentException, which the catch below handles.
      byte[] decodedText = android.util.Base64.decode(encryptedText, android.util.Base64.NO_WRAP);

      final byte[] hybridEncryptionVersionBytes =
          Arrays.copyOfRange(
              decodedText,
              HYBRID_ENCRYPTION_VERSION_STARTING_INDEX,
              HYBRID_ENCRYPTION_VERSION_STARTING_INDEX + HYBRID_ENCRYPTION_VERSION_SIZE);
      int hybridEncryptionVersion = ByteBuffer.wrap(hybridEncryptionVersionBytes).getInt();
      switch (hybridEncryptionVersion) {
        case SearchCryptographyContract.HYBRID_ENCRYPTION_VERSION:
          // Bytes 4 to 264 form the RSA block: the key version followed by the 256-byte encrypted
          // AES key.
          byte[] cipherTextWithIvByte =
              Arrays.copyOfRange(
                  decodedText,
                  RSA_ENCRYPTED_SECRET_STARTING_INDEX,
                  AES_ENCRYPTED_SECRET_STARTING_INDEX);
          byte[] aesKeyValue = getRSADecryptedBytes(cipherTextWithIvByte,
              SearchCryptographyContract.SEARCH_OUTER_CIPHER_TRANSFORMATION, true);
          if (aesKeyValue == null) {
            return decryptedText;
          }
          // Everything from byte 264 onward is the IV and the GCM ciphertext.
          byte[] encryptedData =
              Arrays.copyOfRange(decodedText, AES_ENCRYPTED_SECRET_STARTING_INDEX, decodedText.length);
          // The RSA plaintext is used directly as the raw AES key bytes.
          SecretKeySpec secretKeySpec =
              new SecretKeySpec(aesKeyValue, SearchCryptographyContract.SEARCH_WRAPPED_ALGORITHM);
          decryptedText = decryptWrappedSecret(encryptedData, secretKeySpec);
          break;
      }
    } catch (IllegalArgumentException
        | ArrayIndexOutOfBoundsException
        | NullPointerException
        | BufferUnderflowException
        e) {
      Log.wtf(TAG, "Exception while trying to decrypt", e);
    }
    return decryptedText;
  }

  /**
   * Decodes Base64, RSA-decrypts the block without explicit OAEP parameters and reads the result
   * as UTF-8. Bytes past offset 260 are ignored, and any failure gives an empty string.
   */
  public String doRSADecryption(String encryptedText) {
    mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.SearchKeyTotalRequests);
    if (TextUtils.isEmpty(encryptedText)) {
      return "";
    }
    String decryptedText = "";
    try {
      byte[] decodedText = Base64.decode(encryptedText, Base64.NO_WRAP);
      byte[] decryptedBytes = getRSADecryptedBytes(decodedText, SearchCryptographyContract.SEARCH_CIPHER_TRANSFORMATION, false);
      if (decryptedBytes == null) {
        return decryptedText;
      }
      decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      Log.wtf(TAG, "Exception while trying to decrypt", e);
    }
    return decryptedText;
  }
}
