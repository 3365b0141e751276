/*
 * Plain value, not a Room entity, holding one person's outstanding balance in minor units.
 */
package com.ixrotra.android.data

data class OutstandingBalanceEntry(
    val id: Long,
    val type: String,
    val personName: String,
    val balanceMinor: Long,
    val dateEpochDay: Long
)
