/*
 * A Room row of accounts_payable with amounts in minor units; observePayables lists it only while
 * balanceMinor is above zero.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "accounts_payable")
data class PayableEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sourceType: String,
    val sourceId: Long,
    val supplierName: String,
    val originalAmountMinor: Long,
    val balanceMinor: Long,
    val dateEpochDay: Long
)
