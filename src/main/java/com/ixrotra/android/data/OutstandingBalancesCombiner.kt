/*
 * Flattens receivables, payables and liabilities into one list of entries, each tagged with a type
 * string and a counterparty name. The result holds receivables first, then payables, then
 * liabilities, with each group keeping its input order.
 */
package com.ixrotra.android.data

/**
 * Combines receivables, payables, and liabilities into one unified outstanding-balances list.
 */
fun combineOutstandingBalances(
    receivables: List<ReceivableEntity>,
    payables: List<PayableEntity>,
    liabilities: List<LiabilityEntity>,
): List<OutstandingBalanceEntry> {
    // Receivables use the customer name as personName.
    val fromReceivables = receivables.map { entity ->
        OutstandingBalanceEntry(
            id = entity.id,
            type = "RECEIVABLE",
            personName = entity.customerName,
            balanceMinor = entity.balanceMinor,
            dateEpochDay = entity.dateEpochDay,
        )
    }
    val fromPayables = payables.map { entity ->
        OutstandingBalanceEntry(
            id = entity.id,
            type = "PAYABLE",
            personName = entity.supplierName,
            balanceMinor = entity.balanceMinor,
            dateEpochDay = entity.dateEpochDay,
        )
    }
    // Liabilities use the remaining balance, not any original amount.
    val fromLiabilities = liabilities.map { entity ->
        OutstandingBalanceEntry(
            id = entity.id,
            type = "LIABILITY",
            personName = entity.lenderName,
            balanceMinor = entity.remainingBalanceMinor,
            dateEpochDay = entity.dateEpochDay,
        )
    }
    // There is no sorting or de-duplication, so type is what tells which source an entry came
    // from.
    return fromReceivables + fromPayables + fromLiabilities
}
