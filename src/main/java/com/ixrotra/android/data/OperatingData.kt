package com.ixrotra.android.data

/**
 * Groups the five operating record lists so they travel together.
 */
data class OperatingData(
    val sales: List<SaleEntity>,
    val expenses: List<ExpenseEntity>,
    val cashflow: List<CashflowEntryEntity>,
    val inventory: List<InventoryValueEntity>,
    val personal: List<PersonalTransactionEntity>
)
