/*
 * Turns each list of personal transactions into one summary holding the income total, the
 * expenditure total and expenditure per necessity group, sent downstream with the unchanged list.
 */
package com.ixrotra.android.data

import kotlinx.coroutines.flow.FlowCollector

class PersonalSummaryCollector(
    private val downstream: FlowCollector<PersonalSummary>,
) : FlowCollector<List<PersonalTransactionEntity>> {
    override suspend fun emit(value: List<PersonalTransactionEntity>) {
        // Only rows whose type is exactly "Income" or "Expenditure" count, and the match is
        // case-sensitive, so rows of any other type fall into neither total.
        val totalIncomeMinor = value
            .filter { it.transactionType == "Income" }
            .sumOf { it.amountMinor }
        val totalExpenditureMinor = value
            .filter { it.transactionType == "Expenditure" }
            .sumOf { it.amountMinor }
        // Expenditure totals per necessity group; blank groups are counted as "Other"
        val expenditureByNecessityGroup = value
            .filter { it.transactionType == "Expenditure" }
            .groupBy { it.necessityGroup.ifBlank { "Other" } }
            .mapValues { (_, rows) -> rows.sumOf { it.amountMinor } }
        // Expenditure rows of 300 in Food and 200 in a blank group give a breakdown of Food 300
        // and Other 200.
        downstream.emit(
            PersonalSummary(
                incomeMinor = totalIncomeMinor,
                expenditureMinor = totalExpenditureMinor,
                breakdown = expenditureByNecessityGroup,
                entries = value,
            )
        )
    }
}
