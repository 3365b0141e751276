/*
 * Defines the Room table accounts_receivable, keeping a customer's original amount and remaining
 * balance in minor units, tied to a sale id.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "accounts_receivable")
data class ReceivableEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val sourceSaleId: Long,
    val customerName: String,
    val originalAmountMinor: Long,
    val balanceMinor: Long,
    val dateEpochDay: Long
)
