/*
 * Describes one Room row of the cashflow ledger; direction, source and reference are plain strings
 * that nothing here checks.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "business_cashflow_ledger")
data class CashflowEntryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val amountMinor: Long,
    val direction: String,
    val source: String,
    val reference: String,
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
