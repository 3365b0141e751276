/*
 * Carries one licence check result and derives a short badge label from its validity, type and
 * remaining days.
 */
package com.ixrotra.android.licensing

import java.time.LocalDate

data class LicenceStatus(
    val requestId: String,
    val licenceType: String,
    val valid: Boolean,
    val message: String,
    val expiry: LocalDate? = null,
    val daysRemaining: Long? = null,
    val damaged: Boolean = false,
) {
    val shortLabel: String
        get() = when {
            // Checked first, so an invalid licence shows ACTIVATE whatever its type; a null day
            // count prints as 0.
            !valid -> "ACTIVATE"
            licenceType == "full" -> "LIFETIME"
            licenceType == "trial" -> "TRIAL ${daysRemaining ?: 0}D"
            else -> "ACTIVE ${daysRemaining ?: 0}D"
        }
}
