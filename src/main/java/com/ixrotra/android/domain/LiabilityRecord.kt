/*
 * Pairs a remaining balance with a monthly installment, both Long amounts.
 */
package com.ixrotra.android.domain

data class LiabilityRecord(
    val remainingBalanceMinor: Long,
    val monthlyInstallmentMinor: Long,
)
