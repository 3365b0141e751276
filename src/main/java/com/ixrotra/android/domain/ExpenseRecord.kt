/*
 * One expense entry: amount in minor units, date as an epoch day.
 */
package com.ixrotra.android.domain

data class ExpenseRecord(
    val id: Long,
    val amountMinor: Long,
    val category: String,
    val paymentType: String,
    val paymentMethod: String,
    val dateEpochDay: Long,
    val createdAtMillis: Long
)
