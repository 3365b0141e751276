/*
 * Plain holder for one activity item, with amounts in minor units and dates as epoch days.
 */
package com.ixrotra.android.data

data class RecentActivity(
    val id: Long,
    val type: String,
    val title: String,
    val detail: String,
    val amountMinor: Long,
    val dateEpochDay: Long,
    val createdAtMillis: Long
)
