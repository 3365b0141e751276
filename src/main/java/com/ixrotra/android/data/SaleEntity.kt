package com.ixrotra.android.data

/**
 * createdAtMillis defaults to the wall clock when the object is built, separate from dateEpochDay.
 */
data class SaleEntity(
    val id: Long = 0,
    val amountMinor: Long,
    val revenueType: String,
    val paymentMethod: String,
    val customerName: String?,
    val description: String = "",
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
