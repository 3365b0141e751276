/*
 * One dated inventory entry holding purchase and closing values; id defaults to zero.
 */
package com.ixrotra.android.domain

data class InventoryValueRecord(
    val purchasesValueMinor: Long,
    val closingValueMinor: Long,
    val dateEpochDay: Long,
    val id: Long = 0L,
)
