/*
 * Carries an operation's success flag and a human-readable message.
 */
package com.ixrotra.android.security

data class SecurityResult(
    val success: Boolean,
    val message: String
)
