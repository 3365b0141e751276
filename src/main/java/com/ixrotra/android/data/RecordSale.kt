/*
 * Stores a sale row, then either a receivable when paymentMethod is "Credit" or a cash inflow that
 * references the new sale id.
 */
package com.ixrotra.android.data

import java.time.LocalDate

internal suspend fun IxroTraRepository.recordSale(amountMinor: Long, revenueType: String, paymentMethod: String, customerName: String?, description: String, date: LocalDate) {
    require(amountMinor > 0) { "Sale amount must be positive" }
    val customer = customerName?.trim()?.takeIf { it.isNotEmpty() }
    // A blank description stays empty; no default label is substituted.
    val label = description.trim()
    val saleId = dao.insertSale(SaleEntity(amountMinor = amountMinor, revenueType = revenueType, paymentMethod = paymentMethod, customerName = customer, description = label, dateEpochDay = date.toEpochDay()))
    // Credit sales become a receivable; everything else is an immediate cash inflow.
    if (paymentMethod == "Credit") {
        // Credit is decided by paymentMethod here, with no separate payment type, and the
        // receivable opens at the full amount.
        dao.insertReceivable(ReceivableEntity(sourceSaleId = saleId, customerName = customer ?: "Unspecified customer", originalAmountMinor = amountMinor, balanceMinor = amountMinor, dateEpochDay = date.toEpochDay()))
    } else {
        dao.insertCashflow(CashflowEntryEntity(amountMinor = amountMinor, direction = "INFLOW", source = paymentMethod, reference = "Sale #$saleId", dateEpochDay = date.toEpochDay()))
    }
}
