/*
 * Supplies one AES-256 key for the app and keeps it on disk only in RSA-wrapped form. getKey first
 * makes sure an RSA key pair exists in the Android Keystore. If the key file is present, it
 * unwraps it with the private key. Otherwise it generates a new AES key, wraps it with the
 * certificate's public key and writes it to the app's files directory. The result is cached in a
 * volatile field, so later calls skip both the keystore and the file.
 */
package io.privonor.foundation

import android.content.Context
import android.security.KeyPairGeneratorSpec
import java.io.File
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.spec.X509EncodedKeySpec
import java.security.KeyFactory
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

internal class AndroidKeyStoreKeyProvider(
    private val appContext: Context,
    private val rsaAlias: String = "privonor_log_rsa_wrapper",
    private val wrappedKeyFileName: String = "privonor_log_key.enc",
) : SecretKeyProvider {
    private val keyStore: KeyStore =
        KeyStore.getInstance("AndroidKeyStore").apply {
            // The AndroidKeyStore instance must be loaded before it can be queried; it takes no
            // stream because its keys live in the system keystore.
            load(null)
        }

    @Volatile
    private var cachedKey: SecretKey? = null

    override fun getKey(): SecretKey =
        cachedKey ?: synchronized(this) {
            cachedKey ?: run {
                // The RSA pair must exist before either branch, since unwrapping needs its private
                // key and wrapping needs its certificate's public key.
                ensureRsaKeyPair()
                val keyFile = File(appContext.filesDir, wrappedKeyFileName)
                val key: SecretKey =
                    if (keyFile.exists()) {
                        val encryptedKey = keyFile.readBytes()
                        val entry =
                            keyStore.getEntry(rsaAlias, null)
                                as KeyStore.PrivateKeyEntry
                        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        cipher.init(Cipher.DECRYPT_MODE, entry.privateKey)
                        val keyBytes = cipher.doFinal(encryptedKey)
                        SecretKeySpec(keyBytes, "AES")
                    } else {
                        val keyGenerator = KeyGenerator.getInstance("AES")
                        keyGenerator.init(256)
                        val newKey = keyGenerator.generateKey()
                        keyFile.writeBytes(wrapKey(newKey))
                        newKey
                    }
                cachedKey = key
                key
            }
        }

    private fun ensureRsaKeyPair() {
        // Returns early when the alias already exists, so the pair is created once and reused
        // across launches; a new certificate is valid for 25 years from now.
        if (keyStore.containsAlias(rsaAlias)) return
        val startDate = Calendar.getInstance()
        val endDate =
            Calendar
                .getInstance()
                .also { it.add(Calendar.YEAR, 25) }
        val keyPairGenerator =
            KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        keyPairGenerator.initialize(
            KeyPairGeneratorSpec.Builder(appContext)
                .setAlias(rsaAlias)
                .setSubject(X500Principal("CN=$rsaAlias"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(startDate.time)
                .setEndDate(endDate.time)
                .setKeySize(2048)
                .build(),
        )
        keyPairGenerator.generateKeyPair()
    }

    private fun wrapKey(key: SecretKey): ByteArray {
        val publicKey = keyStore.getCertificate(rsaAlias).publicKey
        val rsaPublicKey =
            KeyFactory.getInstance(publicKey.algorithm).generatePublic(
                X509EncodedKeySpec(publicKey.encoded),
            )
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
        return cipher.doFinal(key.encoded)
    }
}
