/*
 * Plain holder for one settlement record, with the amount in minor units and the day as an epoch
 * day.
 */
package com.ixrotra.android.data

data class SettlementRegisterEntry(
    val id: Long,
    val settlementType: String,
    val paymentMethod: String,
    val amountMinor: Long,
    val referenceNote: String,
    val dateEpochDay: Long,
    val createdAtMillis: Long
)
