/*
 * Adapts a collector of inventory register entries so it can receive lists of inventory value
 * entities, converting each incoming list before passing it on.
 */
package com.ixrotra.android.data

import kotlinx.coroutines.flow.FlowCollector

class InventoryRegisterCollector(
    private val downstream: FlowCollector<List<InventoryRegisterEntry>>,
) : FlowCollector<List<InventoryValueEntity>> {
    override suspend fun emit(value: List<InventoryValueEntity>) {
        // Every field is copied one to one with no calculation, so the output keeps the input's
        // order and size, and an empty list goes on as empty.
        val entries = value.map { entry ->
            InventoryRegisterEntry(
                id = entry.id,
                description = entry.description,
                openingValueMinor = entry.openingValueMinor,
                purchasesValueMinor = entry.purchasesValueMinor,
                consumedValueMinor = entry.consumedValueMinor,
                closingValueMinor = entry.closingValueMinor,
                paymentType = entry.paymentType,
                paymentMethod = entry.paymentMethod,
                supplierName = entry.supplierName,
                dateEpochDay = entry.dateEpochDay,
                createdAtMillis = entry.createdAtMillis,
            )
        }
        downstream.emit(entries)
    }
}
