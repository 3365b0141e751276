package com.ixrotra.android.data

/** Assembles the [OperatingData] cohort from its five streams. */
fun combineOperating(
    sales: List<SaleEntity>,
    expenses: List<ExpenseEntity>,
    cashflow: List<CashflowEntryEntity>,
    inventory: List<InventoryValueEntity>,
    personal: List<PersonalTransactionEntity>,
): OperatingData =
    OperatingData(
        sales = sales,
        expenses = expenses,
        cashflow = cashflow,
        inventory = inventory,
        personal = personal,
    )
