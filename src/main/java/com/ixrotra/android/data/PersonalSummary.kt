/*
 * Holds personal totals; balanceMinor is recomputed on every read, so income 5000 minus
 * expenditure 7000 gives -2000.
 */
package com.ixrotra.android.data

data class PersonalSummary(
    val entries: List<PersonalTransactionEntity> = emptyList(),
    val incomeMinor: Long = 0,
    val expenditureMinor: Long = 0,
    val breakdown: Map<String, Long> = emptyMap()
) {
    val balanceMinor: Long get() = incomeMinor - expenditureMinor
}
