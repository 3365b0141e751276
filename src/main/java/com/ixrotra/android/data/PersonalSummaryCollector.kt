package com.ixrotra.android.data

import kotlinx.coroutines.flow.FlowCollector

class PersonalSummaryCollector<T>(
    private val downstream: FlowCollector<PersonalSummary>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast; a non-list value throws here rather than at construction.
        val transactions = value as List<PersonalTransactionEntity>
        // Type matching is exact and case-sensitive, so rows with any other type count toward
        // neither total, yet stay in entries.
        val totalIncomeMinor = transactions
            .filter { it.transactionType == "Income" }
            .sumOf { it.amountMinor }
        // Totals are Long sums from sumOf with no overflow check; an empty list gives zero.
        val totalExpenditureMinor = transactions
            .filter { it.transactionType == "Expenditure" }
            .sumOf { it.amountMinor }
        // Expenditure totals per necessity group; blank groups are counted as "Other"
        val expenditureByNecessityGroup = transactions
            .filter { it.transactionType == "Expenditure" }
            .groupBy { it.necessityGroup.ifBlank { "Other" } }
            .mapValues { (_, rows) -> rows.sumOf { it.amountMinor } }
        // Raw transactions are passed through unchanged as entries.
        downstream.emit(
            PersonalSummary(
                incomeMinor = totalIncomeMinor,
                expenditureMinor = totalExpenditureMinor,
                breakdown = expenditureByNecessityGroup,
                entries = transactions,
            )
        )
    }
}
