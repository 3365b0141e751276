package com.ixrotra.android.data

import java.time.LocalDate

/**
 * Records one expense row, then exactly one follow-up entry: a payable when paymentType is
 * "Credit", otherwise a cash outflow. The repository runs it in one transaction, so a failed
 * second insert rolls back the expense row.
 */
internal suspend fun IxroTraRepository.recordExpense(amountMinor: Long, paymentType: String, paymentMethod: String, category: String, supplierName: String?, expenseName: String, date: LocalDate) {
    require(amountMinor > 0) { "Expense amount must be positive" }
    // Credit expenses store "Credit" as the method regardless of the paymentMethod passed in.
    val method = if (paymentType == "Credit") "Credit" else paymentMethod
    // A blank supplier is stored as null, not as an empty string.
    val supplier = supplierName?.trim()?.takeIf { it.isNotEmpty() }
    val name = expenseName.trim().ifEmpty { "Business expense" }
    val expenseId = dao.insertExpense(ExpenseEntity(amountMinor = amountMinor, category = category, paymentType = paymentType, paymentMethod = method, supplierName = supplier, expenseName = name, dateEpochDay = date.toEpochDay()))
    // Credit expenses become a payable; everything else is an immediate cash outflow.
    if (paymentType == "Credit") {
        // The payable starts fully open: balance equals the invoice amount.
        dao.insertPayable(PayableEntity(sourceType = "EXPENSE", sourceId = expenseId, supplierName = supplier ?: "Unspecified supplier", originalAmountMinor = amountMinor, balanceMinor = amountMinor, dateEpochDay = date.toEpochDay()))
    } else {
        dao.insertCashflow(CashflowEntryEntity(amountMinor = amountMinor, direction = "OUTFLOW", source = method, reference = "Expense #$expenseId", dateEpochDay = date.toEpochDay()))
    }
}
