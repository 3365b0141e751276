package com.ixrotra.android.data

/**
 * Money is held as a Long count of minor units, so 12.50 is stored as 1250. The date is an
 * epoch-day count and is kept apart from the creation timestamp.
 */
data class CashflowEntryEntity(
    val id: Long = 0,
    val amountMinor: Long,
    val direction: String,
    val source: String,
    val reference: String,
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
