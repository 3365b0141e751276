/*
 * Groups the sales, expense, outstanding-balance and settlement lists that AppContent carries as
 * its primary register set.
 */
package com.ixrotra.android.ui

import com.ixrotra.android.data.ExpenseEntity
import com.ixrotra.android.data.OutstandingBalanceEntry
import com.ixrotra.android.data.SaleEntity
import com.ixrotra.android.data.SettlementRegisterEntry

internal data class PrimaryRegisters(
    val sales: List<SaleEntity>,
    val expenses: List<ExpenseEntity>,
    val outstanding: List<OutstandingBalanceEntry>,
    val settlements: List<SettlementRegisterEntry>,
)
