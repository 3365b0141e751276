/*
 * Wraps a flow of inventory register lists and re-emits each list unchanged; every collect call
 * collects the source anew.
 */
package com.ixrotra.android.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InventoryRegisterFlow(private val source: Flow<List<InventoryRegisterEntry>>) : Flow<List<InventoryRegisterEntry>> {
    override suspend fun collect(collector: FlowCollector<List<InventoryRegisterEntry>>) {
        source.collect { value ->
            collector.emit(value)
        }
    }
}
