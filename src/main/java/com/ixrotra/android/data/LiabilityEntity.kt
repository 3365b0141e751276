/*
 * Defines a Room row for one liability, with amounts as minor-unit Longs and the interest rate in
 * basis points.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key; dueDateEpochDay may be null.
 */
@Entity(tableName = "liabilities")
data class LiabilityEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val lenderName: String,
    val principalMinor: Long,
    val remainingBalanceMinor: Long,
    val monthlyInstallmentMinor: Long,
    val liabilityType: String = "Business Liability",
    val interestRateBasisPoints: Int = 0,
    val dueDateEpochDay: Long? = null,
    val status: String = "ACTIVE",
    val dateEpochDay: Long
)
