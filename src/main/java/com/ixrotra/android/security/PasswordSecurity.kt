/*
 * Derives and checks PBKDF2-HMAC-SHA256 password hashes stored as lowercase hex. create draws a
 * fresh 16-byte salt and returns the salt and the 256-bit hash as hex strings. verify decodes
 * both, derives the key again with the same 200,000 iterations and compares the results in
 * constant time.
 */
package com.ixrotra.android.security

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object PasswordSecurity {
    private const val ITERATIONS = 200_000
    private const val KEY_BITS = 256

    fun create(password: CharArray, random: SecureRandom = SecureRandom()): Pair<String, String> {
        val salt = ByteArray(16).also(random::nextBytes)
        return salt.toHex() to derive(password, salt).toHex()
    }

    /**
     * Malformed hex, such as odd length or non-hex characters, makes verify return false instead
     * of throwing.
     */
    fun verify(password: CharArray, saltHex: String, expectedHashHex: String): Boolean = runCatching {
        MessageDigest.isEqual(derive(password, saltHex.hexToBytes()), expectedHashHex.hexToBytes())
    }.getOrDefault(false)

    private fun derive(password: CharArray, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(password, salt, ITERATIONS, KEY_BITS)
        return try {
            SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }

    /**
     * Each byte becomes exactly two digits, so byte -1 prints as ff and hexToBytes reads it back
     * as -1.
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
    private fun String.hexToBytes(): ByteArray {
        require(length % 2 == 0)
        return chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
}
