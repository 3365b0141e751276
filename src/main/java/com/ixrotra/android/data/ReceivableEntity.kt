package com.ixrotra.android.data

/**
 * Amounts are in minor units; balanceMinor holds what remains of originalAmountMinor.
 */
data class ReceivableEntity(
    val id: Long = 0,
    val sourceSaleId: Long,
    val customerName: String,
    val originalAmountMinor: Long,
    val balanceMinor: Long,
    val dateEpochDay: Long
)
