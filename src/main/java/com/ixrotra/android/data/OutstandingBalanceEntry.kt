package com.ixrotra.android.data

/**
 * balanceMinor is in minor units; dateEpochDay counts days since 1970-01-01.
 */
data class OutstandingBalanceEntry(
    val id: Long,
    val kind: String,
    val partyName: String,
    val balanceMinor: Long,
    val dateEpochDay: Long
)
