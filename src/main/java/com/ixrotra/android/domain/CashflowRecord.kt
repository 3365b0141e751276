/*
 * Holds one cashflow entry: a Long amount, a free-form direction string and an epoch-day date.
 */
package com.ixrotra.android.domain

data class CashflowRecord(
    val amountMinor: Long,
    val direction: String,
    val dateEpochDay: Long,
)
