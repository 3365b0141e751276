/*
 * Describes one Room row of a credit settlement, which points at another record only through
 * referenceType and referenceId, with no foreign key declared.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "credit_settlements")
data class CreditSettlementEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val settlementType: String,
    val paymentMethod: String,
    val amountMinor: Long,
    val referenceType: String,
    val referenceId: Long,
    val referenceNote: String,
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
