/*
 * Defines the Room table sales, where an id of 0 lets Room generate the key on insert.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createdAtMillis defaults to the clock time when the object is built, not when the row is stored.
 */
@Entity(tableName = "sales")
data class SaleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val amountMinor: Long,
    val revenueType: String,
    val paymentMethod: String,
    val customerName: String?,
    val description: String = "",
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
