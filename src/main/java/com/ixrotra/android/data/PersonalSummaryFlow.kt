/*
 * Each collection of this flow collects the source and routes every transaction list through a
 * summary collector.
 */
package com.ixrotra.android.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersonalSummaryFlow(
    private val source: Flow<List<PersonalTransactionEntity>>,
) : Flow<PersonalSummary> {
    override suspend fun collect(collector: FlowCollector<PersonalSummary>) {
        source.collect(PersonalSummaryCollector(collector))
    }
}
