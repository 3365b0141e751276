package com.ixrotra.android.data

import kotlinx.coroutines.flow.FlowCollector

class InventoryRegisterCollector<T>(
    private val downstream: FlowCollector<List<InventoryRegisterEntry>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast; a value of another type throws ClassCastException when emitted.
        val inventory = value as List<InventoryValueEntity>
        // Field-for-field copy; closing value is taken as stored, not derived from opening,
        // purchases and consumed values.
        val entries = inventory.map { entry ->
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
