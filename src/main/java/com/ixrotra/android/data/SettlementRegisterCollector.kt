package com.ixrotra.android.data

import kotlinx.coroutines.flow.FlowCollector

class SettlementRegisterCollector<T>(
    private val downstream: FlowCollector<List<SettlementRegisterEntry>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: any value that is not a list of settlement entities fails here with a
        // ClassCastException at emit time.
        val settlements = value as List<CreditSettlementEntity>
        // Copies fields one-to-one, keeping order and size; an empty list emits an empty list.
        val entries = settlements.map { settlement ->
            SettlementRegisterEntry(
                id = settlement.id,
                settlementType = settlement.settlementType,
                paymentMethod = settlement.paymentMethod,
                amountMinor = settlement.amountMinor,
                referenceNote = settlement.referenceNote,
                dateEpochDay = settlement.dateEpochDay,
                createdAtMillis = settlement.createdAtMillis,
            )
        }
        downstream.emit(entries)
    }
}
