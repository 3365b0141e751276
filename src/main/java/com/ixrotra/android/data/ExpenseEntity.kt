/*
 * Describes one Room row of an expense; supplierName may be null, and an expense built without a
 * name gets "Business expense".
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert, and createdAtMillis defaults to the time
 * the object is built.
 */
@Entity(tableName = "expenses")
data class ExpenseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val amountMinor: Long,
    val category: String,
    val paymentType: String,
    val paymentMethod: String,
    val supplierName: String?,
    val expenseName: String = "Business expense",
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
