package com.ixrotra.android.data

/**
 * Private to this file; groups the five operating record lists so they travel together.
 */
private data class OperatingData(
    val sales: List<SaleEntity>,
    val expenses: List<ExpenseEntity>,
    val cashflow: List<CashflowEntryEntity>,
    val inventory: List<InventoryValueEntity>,
    val personal: List<PersonalTransactionEntity>
)
