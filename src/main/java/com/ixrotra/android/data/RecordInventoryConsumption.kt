/*
 * Appends a consumption row to the running inventory ledger, starting from the latest closing
 * value, and returns the new row's id.
 */
package com.ixrotra.android.data

import java.time.LocalDate

internal suspend fun IxroTraRepository.recordInventoryConsumption(
    amountMinor: Long,
    description: String,
    date: LocalDate,
): Long {
    require(amountMinor > 0) { "Consumed value must be positive" }
    // With no earlier ledger row, stock is treated as zero, so any consumption then fails the next
    // check.
    val opening = dao.latestInventoryClosingValue() ?: 0L
    // Keeps closing value non-negative: with opening 500, consuming 600 is rejected, while 500
    // leaves closing 0.
    require(amountMinor <= opening) { "Consumed value cannot exceed current stock value" }
    val label = description.trim().ifEmpty { "Inventory consumption" }
    return dao.insertInventoryValue(
        InventoryValueEntity(
            openingValueMinor = opening,
            purchasesValueMinor = 0L,
            consumedValueMinor = amountMinor,
            closingValueMinor = opening - amountMinor,
            transactionType = "CONSUMPTION",
            description = label,
            paymentType = "None",
            paymentMethod = "None",
            supplierName = null,
            dateEpochDay = date.toEpochDay(),
        ),
    )
}
