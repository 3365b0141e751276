package com.ixrotra.android.data

/**
 * Balances are minor units; interestRateBasisPoints counts hundredths of a percent, so 150 means
 * 1.5%. A null dueDateEpochDay means no due date.
 */
data class LiabilityEntity(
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
