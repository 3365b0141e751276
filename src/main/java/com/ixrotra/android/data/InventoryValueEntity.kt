/*
 * Defines a Room row for the inventory value register, storing opening, purchases, consumed and
 * closing amounts as minor-unit Longs.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert; createdAtMillis is set when the object is built.
 */
@Entity(tableName = "inventory_value_register")
data class InventoryValueEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val openingValueMinor: Long,
    val purchasesValueMinor: Long,
    val consumedValueMinor: Long,
    val closingValueMinor: Long,
    val transactionType: String,
    val description: String = "Inventory",
    val paymentType: String = "Settled",
    val paymentMethod: String = "Cash",
    val supplierName: String? = null,
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
