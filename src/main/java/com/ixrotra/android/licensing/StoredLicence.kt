package com.ixrotra.android.licensing

import java.time.LocalDate

/**
 * For canonical() to stay unambiguous, fields must not contain "|" and hashes must not contain
 * ","; list order changes the result.
 */
internal data class StoredLicence(
    val requestId: String,
    val trialStarted: LocalDate,
    val licenceType: String,
    val expires: LocalDate?,
    val lastSeen: LocalDate,
    val usedCodeHashes: List<String>,
) {
    // All fields joined with "|"; a missing expiry becomes an empty field.
    fun canonical(): String = listOf(
        requestId,
        trialStarted.toString(),
        licenceType,
        expires?.toString() ?: "",
        lastSeen.toString(),
        usedCodeHashes.joinToString(","),
    ).joinToString("|")
}
