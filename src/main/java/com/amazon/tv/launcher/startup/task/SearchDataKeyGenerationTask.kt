/*
 * Creates or rotates an RSA key pair for search data in the Android keystore, tracking the key's
 * version and creation time in private shared preferences. A run generates a key under the alias
 * for version plus one when no key was recorded, the stored version is 0, or the last key is older
 * than the rotation period; otherwise the stored version is kept. The chosen version is published
 * to SearchCryptographyContract.sSearchKeyCurrentVersionInUse, and request contexts are set
 * afterwards unless an uncaught exception escapes.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Log
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.search.SearchCryptographyContract
import com.amazon.tv.launcher.util.safeTag
import dagger.Lazy
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.RSAKeyGenParameterSpec
import java.util.Calendar
import javax.inject.Inject
import javax.security.auth.x500.X500Principal

class SearchDataKeyGenerationTask @Inject constructor(
        private val buellerApplication: Lazy<BuellerApplication>,
        private val metrics: Lazy<IMetricsReporter>
) : Runnable {

    /**
     * Attempt to generate search data key pair using
     * keyPairGenerator.generateKeyPair().
     * Returns true if a new keypair is generated or
     * false when we hit exceptions.
     */
    private fun generateKeyPair(keyPairGenerator: KeyPairGenerator): Boolean {
        // The range 0..1 is inclusive, so generation is tried twice, with each failure logged; the
        // failure counter is recorded once, only after both attempts fail.
        for (i in 0..1) {
            try {
                keyPairGenerator.generateKeyPair()
                return true
            } catch (e: Exception) {
                Log.wtf(TAG, "Exception while trying to generate search data key pair during app onCreate.", e)
            }
        }
        metrics.get().recordCounterMetric(LauncherMetrics.Launcher.SearchKeyGenerationFailed)
        return false
    }

    private fun generateSearchDataKey() {
        val preferences = buellerApplication.get().getSharedPreferences("com.amazon.tv.launcher.search_data", Context.MODE_PRIVATE)
        // A timestamp of -1 means no key was ever generated; version 0 means no valid key, which
        // is also what the failure path writes back.
        val lastGeneratedTimeStampMs = preferences.getLong("com.amazon.tv.launcher.search_key_last_gen_ts_ms", -1L)
        val searchKeyDataVersion = preferences.getInt("com.amazon.tv.launcher.search_data_key_version", 0)

        // Example: stored version 3 with an expired timestamp yields version 4 and its alias;
        // stored version 0 yields version 1 whatever the timestamp.
        if (lastGeneratedTimeStampMs == -1L || searchKeyDataVersion == 0 || Calendar.getInstance().timeInMillis - lastGeneratedTimeStampMs > SearchCryptographyContract.SEARCH_KEY_ROTATION_FREQUENCY) {
            val newSearchDataKeyVersion = searchKeyDataVersion + 1
            val searchKeyAlias = SearchCryptographyContract.getKeyAlias(newSearchDataKeyVersion)

            try {
                val startDate = Calendar.getInstance()
                // The certificate is valid from now until 200 years ahead.
                val endDate = Calendar.getInstance().apply { add(Calendar.YEAR, 200) }
                // If getInstance or initialize throws one of the caught exceptions, no preference
                // is written and the version in use is left unchanged by this method.
                val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply {
                    initialize(KeyPairGeneratorSpec.Builder(buellerApplication.get())
                            .setKeySize(2048)
                            .setAlias(searchKeyAlias)
                            .setAlgorithmParameterSpec(RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                            .setKeyType("RSA")
                            .setSubject(X500Principal("O=Amazon"))
                            .setSerialNumber(BigInteger.valueOf(1337))
                            .setStartDate(startDate.time)
                            .setEndDate(endDate.time).run { build() })
                }

                // The timestamp is written synchronously with commit and the version
                // asynchronously with apply, and the new version is published in memory at once.
                if (generateKeyPair(keyPairGenerator)) {

                    // Successful key generation
                    preferences.edit()
                            .putLong("com.amazon.tv.launcher.search_key_last_gen_ts_ms", Calendar.getInstance().timeInMillis)
                            .commit()

                    preferences.edit().putInt("com.amazon.tv.launcher.search_data_key_version", newSearchDataKeyVersion).apply()
                    SearchCryptographyContract.sSearchKeyCurrentVersionInUse = newSearchDataKeyVersion
                    Log.i(TAG, "Generated search key with version: ${SearchCryptographyContract.sSearchKeyCurrentVersionInUse}")
                } else {
                    // Resetting to 0 makes the next run regenerate, starting again at version 1.
                    preferences.edit().putInt("com.amazon.tv.launcher.search_data_key_version", 0).apply()
                    SearchCryptographyContract.sSearchKeyCurrentVersionInUse = 0
                    Log.e(TAG, "Resetting search key version to invalid")
                }

            } catch (e: NoSuchAlgorithmException) {
                Log.wtf(TAG, "Exception while trying to generate search data key pair during app onCreate.", e)
            } catch (e: NoSuchProviderException) {
                Log.wtf(TAG, "Exception while trying to generate search data key pair during app onCreate.", e)
            } catch (e: InvalidAlgorithmParameterException) {
                Log.wtf(TAG, "Exception while trying to generate search data key pair during app onCreate.", e)
            }
        } else {
            Log.i(TAG, "Search key not expired, no need for rotation.")
            // No new key, so the stored version becomes the one in use.
            SearchCryptographyContract.sSearchKeyCurrentVersionInUse = searchKeyDataVersion
        }

        // Reached after both branches, including the caught exception paths.
        buellerApplication.get().setRequestContexts(false)
    }

    override fun run() = generateSearchDataKey()

    companion object {
        private val TAG = SearchDataKeyGenerationTask::class.safeTag()
    }
}
