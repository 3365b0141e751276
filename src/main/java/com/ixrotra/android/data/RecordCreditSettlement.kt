/*
 * Applies a payment to a single liability, payable or receivable balance, then records a
 * settlement row and a matching cashflow entry. Each branch loads the balance by id, lowers it by
 * the payment capped at what is owed, and returns the party name, a settlement label and the
 * balance as it was before the payment. The settlement insert must come before the cashflow
 * insert, because the cashflow reference uses the new settlement id.
 */
package com.ixrotra.android.data

import java.time.LocalDate

internal suspend fun recordCreditSettlement(
    amountMinor: Long,
    balanceKind: String,
    repository: IxroTraRepository,
    referenceId: Long,
    paymentMethod: String,
    referenceNote: String,
    date: LocalDate
) {
    require(amountMinor > 0) { "Settlement amount must be positive" }
    // Upper-casing lets callers pass the kind in any case, for example "payable".
    val normalizedKind = balanceKind.uppercase()
    val (partyName, referenceType, openAmount) = when (normalizedKind) {
        "LIABILITY" -> {
            val liability = repository.dao.liabilityById(referenceId) ?: error("Liability no longer exists")
            // If 300 remains and the payment is 500, then 300 is applied, the new balance is 0 and
            // the status becomes CLEARED.
            val applied = amountMinor.coerceAtMost(liability.remainingBalanceMinor)
            val next = liability.remainingBalanceMinor - applied
            repository.dao.updateLiability(
                liability.copy(
                    remainingBalanceMinor = next,
                    status = if (next == 0L) "CLEARED" else "ACTIVE"
                )
            )
            // The third value is the balance before this payment, which later steps use as the
            // open amount.
            Triple(liability.lenderName, "Loan / Liability Repayment", liability.remainingBalanceMinor)
        }
        "PAYABLE" -> {
            val payable = repository.dao.payableById(referenceId) ?: error("Payable no longer exists")
            val applied = amountMinor.coerceAtMost(payable.balanceMinor)
            repository.dao.updatePayable(payable.copy(balanceMinor = payable.balanceMinor - applied))
            Triple(payable.supplierName, "Payable Settlement", payable.balanceMinor)
        }
        "RECEIVABLE" -> {
            val receivable = repository.dao.receivableById(referenceId) ?: error("Receivable no longer exists")
            val applied = amountMinor.coerceAtMost(receivable.balanceMinor)
            repository.dao.updateReceivable(receivable.copy(balanceMinor = receivable.balanceMinor - applied))
            Triple(receivable.customerName, "Receivable Settlement", receivable.balanceMinor)
        }
        else -> error("Unsupported settlement type")
    }

    // openAmount is the balance as loaded, before this payment was applied.
    require(openAmount > 0) { "Selected balance is already settled" }
    // This gives the same capped amount the branch applied, so the settlement never records more
    // than was owed.
    val applied = amountMinor.coerceAtMost(openAmount)
    val settlementId = repository.dao.insertCreditSettlement(
        CreditSettlementEntity(
            settlementType = referenceType,
            paymentMethod = paymentMethod,
            amountMinor = applied,
            referenceType = normalizedKind,
            referenceId = referenceId,
            referenceNote = referenceNote.trim().ifEmpty { partyName },
            dateEpochDay = date.toEpochDay()
        )
    )
    // Receivable settlements are inflows sourced from the chosen payment method. The other kinds
    // are outflows sourced from "Business Central Reserve". The reference reads, for example,
    // "Payable Settlement #12".
    repository.dao.insertCashflow(
        CashflowEntryEntity(
            amountMinor = applied,
            direction = if (normalizedKind == "RECEIVABLE") "INFLOW" else "OUTFLOW",
            source = if (normalizedKind == "RECEIVABLE") paymentMethod else "Business Central Reserve",
            reference = "$referenceType #$settlementId",
            dateEpochDay = date.toEpochDay()
        )
    )
}
