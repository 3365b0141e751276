/*
 * Bundles the record lists and standalone Long totals into one immutable value.
 */
package com.ixrotra.android.domain

/**
 * Each field defaults to an empty list or zero, so a caller names only the inputs it supplies.
 */
data class FinancialInputs(
    val sales: List<SaleRecord> = emptyList(),
    val expenses: List<ExpenseRecord> = emptyList(),
    val cashflow: List<CashflowRecord> = emptyList(),
    val inventoryValues: List<InventoryValueRecord> = emptyList(),
    val capital: List<CapitalRecord> = emptyList(),
    val assets: List<AssetRecord> = emptyList(),
    val receivablesMinor: Long = 0L,
    val payablesMinor: Long = 0L,
    val liabilities: List<LiabilityRecord> = emptyList(),
    val personalIncomeMinor: Long = 0L,
    val personalExpenditureMinor: Long = 0L,
)
