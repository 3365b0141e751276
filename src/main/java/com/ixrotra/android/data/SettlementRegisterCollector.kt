/*
 * Adapts a collector of settlement register entries to receive lists of credit settlement
 * entities, copying each entity field by field into a register entry.
 */
package com.ixrotra.android.data

import kotlinx.coroutines.flow.FlowCollector

class SettlementRegisterCollector(
    private val downstream: FlowCollector<List<SettlementRegisterEntry>>,
) : FlowCollector<List<CreditSettlementEntity>> {
    override suspend fun emit(value: List<CreditSettlementEntity>) {
        // No totals or filtering happen here, so order and size are kept and an empty list is
        // passed on as empty.
        val entries = value.map { settlement ->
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
