/*
 * Appends a purchase row to the inventory ledger, continuing from the latest closing value. It
 * then writes one follow-up keyed to the new row's id: a payable when paymentType is "Credit",
 * otherwise a cash outflow.
 */
package com.ixrotra.android.data

import java.time.LocalDate

internal suspend fun IxroTraRepository.recordInventoryPurchase(
    amountMinor: Long,
    supplierName: String?,
    paymentType: String,
    paymentMethod: String,
    description: String,
    date: LocalDate,
) {
    require(amountMinor > 0) { "Inventory purchase amount must be positive" }
    val opening = dao.latestInventoryClosingValue() ?: 0L
    // addExact throws ArithmeticException instead of wrapping when the sum overflows Long; for
    // example, opening 1000 plus 250 gives closing 1250.
    val closing = Math.addExact(opening, amountMinor)
    val supplier = supplierName?.trim()?.takeIf { it.isNotEmpty() }
    // A Credit purchase stores method "Credit" whatever paymentMethod was passed in.
    val method = if (paymentType == "Credit") {
        "Credit"
    } else {
        paymentMethod
    }
    val label = description.trim().ifEmpty { "Inventory purchase" }
    val inventoryId = dao.insertInventoryValue(
        InventoryValueEntity(
            openingValueMinor = opening,
            purchasesValueMinor = amountMinor,
            consumedValueMinor = 0L,
            closingValueMinor = closing,
            transactionType = "PURCHASE",
            description = label,
            paymentType = paymentType,
            paymentMethod = method,
            supplierName = supplier,
            dateEpochDay = date.toEpochDay(),
        ),
    )
    // Credit purchases become a payable; everything else is an immediate cash outflow.
    if (paymentType == "Credit") {
        // The payable opens with its balance equal to the full amount, and a blank supplier gets a
        // placeholder name.
        dao.insertPayable(
            PayableEntity(
                sourceType = "INVENTORY",
                sourceId = inventoryId,
                supplierName = supplier ?: "Unspecified supplier",
                originalAmountMinor = amountMinor,
                balanceMinor = amountMinor,
                dateEpochDay = date.toEpochDay(),
            ),
        )
    } else {
        dao.insertCashflow(
            CashflowEntryEntity(
                amountMinor = amountMinor,
                direction = "OUTFLOW",
                source = method,
                reference = "Inventory purchase #$inventoryId",
                dateEpochDay = date.toEpochDay(),
            ),
        )
    }
}
