/*
 * Bundles all dashboard figures into one immutable value; every Long field defaults to zero and
 * revenueByType to an empty map, so DashboardMetrics() is a valid blank state.
 */
package com.ixrotra.android.domain

/**
 * copy() changes chosen fields and keeps the rest; equality compares every field, including each
 * revenueByType entry, so equal figures compare equal.
 */
data class DashboardMetrics(
    val grossIncomeMinor: Long = 0,
    val businessCentralReserveMinor: Long = 0,
    val totalExpenditureMinor: Long = 0,
    val netIncomeMinor: Long = 0,
    val stockValueMinor: Long = 0,
    val netBusinessValueMinor: Long = 0,
    val availableCapitalMinor: Long = 0,
    val assetValueMinor: Long = 0,
    val totalLiabilitiesMinor: Long = 0,
    val receivablesMinor: Long = 0,
    val payablesMinor: Long = 0,
    val outstandingLiabilitiesMinor: Long = 0,
    val netPositionMinor: Long = 0,
    val totalInjectedCapitalMinor: Long = 0,
    val personalBalanceMinor: Long = 0,
    val dailyGrossMinor: Long = 0,
    val dailyExpensesMinor: Long = 0,
    val dailyCashflowMinor: Long = 0,
    val monthlyGrossMinor: Long = 0,
    val monthlyExpensesMinor: Long = 0,
    val monthlyOperationalValueMinor: Long = 0,
    val monthlyTaxEstimateMinor: Long = 0,
    val monthlyLiabilityObligationMinor: Long = 0,
    val revenueByType: Map<String, Long> = emptyMap(),
)
