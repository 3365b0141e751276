/*
 * Keeps a business name and a salted password hash in private shared preferences and checks
 * passwords against them. register and changePassword validate their input, hash the password
 * through PasswordSecurity and commit the edits synchronously. verify reads the stored salt and
 * hash and compares a candidate password against them. The writing methods are synchronized on the
 * instance. register and changePassword zero-fill their arrays after storing, and verify always
 * zero-fills its input.
 */
package com.ixrotra.android.security

import android.content.Context

class SecurityManager(context: Context) {
    private val preferences = context.getSharedPreferences("ixrotra_security", Context.MODE_PRIVATE)

    fun profile(): BusinessProfile {
        val name = preferences.getString("business_name", "").orEmpty().trim()
        // Setup counts as done only when the trimmed name is non-empty and both salt and hash are
        // non-blank, so a store with only some of these keys written reports unconfigured.
        val configured = 
            name.isNotEmpty() &&
            preferences.getString("password_salt", "").isNullOrBlank().not() &&
            preferences.getString("password_hash", "").isNullOrBlank().not()
        return BusinessProfile(configured, name)
    }

    @Synchronized
    fun register(businessName: String, password: CharArray, confirmation: CharArray): SecurityResult {
        val name = businessName.trim()
        // The name is checked after trimming, so " A " becomes "A" and fails the two-character
        // minimum.
        if (name.length < 2) return SecurityResult(false, "Enter your business name.")
        if (password.size < 6) return SecurityResult(false, "Password must contain at least 6 characters.")
        if (!password.contentEquals(confirmation)) return SecurityResult(false, "Passwords do not match.")

        // A new random salt is drawn on each call, so registering the same password twice stores
        // different hashes, replacing any name and credentials already stored.
        val (salt, hash) = PasswordSecurity.create(password)
        preferences.edit()
            .putString("business_name", name)
            .putString("password_salt", salt)
            .putString("password_hash", hash)
            .commit()
        password.fill('\u0000')
        confirmation.fill('\u0000')
        return SecurityResult(true, "IxroTra security setup complete.")
    }

    fun verify(password: CharArray): Boolean {
        val salt = preferences.getString("password_salt", "").orEmpty()
        val hash = preferences.getString("password_hash", "").orEmpty()
        // A missing salt or hash fails at once, without running the 200,000-iteration derivation.
        val passed = salt.isNotEmpty() && hash.isNotEmpty() && PasswordSecurity.verify(password, salt, hash)
        password.fill('\u0000')
        return passed
    }

    @Synchronized
    fun updateBusinessName(name: String): SecurityResult {
        val cleaned = name.trim()
        if (cleaned.length < 2) return SecurityResult(false, "Enter your business name.")
        preferences.edit().putString("business_name", cleaned).commit()
        return SecurityResult(true, "Business name updated.")
    }

    @Synchronized
    fun changePassword(newPassword: CharArray, confirmation: CharArray): SecurityResult {
        if (newPassword.size < 6) return SecurityResult(false, "Password must contain at least 6 characters.")
        if (!newPassword.contentEquals(confirmation)) return SecurityResult(false, "Passwords do not match.")
        // Only the salt and hash are replaced; the stored business name stays as it is.
        val (salt, hash) = PasswordSecurity.create(newPassword)
        preferences.edit()
            .putString("password_salt", salt)
            .putString("password_hash", hash)
            .commit()
        newPassword.fill('\u0000')
        confirmation.fill('\u0000')
        return SecurityResult(true, "Administrator password changed.")
    }
}
