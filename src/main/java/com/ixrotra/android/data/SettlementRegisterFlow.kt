/*
 * Each collection of this flow collects the source, mapping every emitted settlement list into
 * register entries through the settlement collector.
 */
package com.ixrotra.android.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettlementRegisterFlow(
    private val source: Flow<List<CreditSettlementEntity>>,
) : Flow<List<SettlementRegisterEntry>> {
    override suspend fun collect(collector: FlowCollector<List<SettlementRegisterEntry>>) {
        source.collect(SettlementRegisterCollector(collector))
    }
}
