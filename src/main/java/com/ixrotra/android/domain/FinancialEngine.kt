/*
 * Turns one FinancialInputs snapshot into DashboardMetrics in a single pass. Lifetime totals, a
 * calendar-month window and a single day are each derived from the anchor date by filtering
 * records on their epoch-day field. All money stays in Long minor units; only the tax estimate and
 * asset values go through Double and are rounded. Nothing is stored between calls.
 */
package com.ixrotra.android.domain

import java.time.LocalDate
import java.time.YearMonth
import kotlin.math.max
import kotlin.math.roundToLong

object FinancialEngine {
    /**
     * Applied to the month's gross sales: 200000 minor units give round(3000.0) = 3000.
     */
    private const val TOT_RATE = 0.015
    const val INFLOW = "INFLOW"
    const val OUTFLOW = "OUTFLOW"
    const val CREDIT = "Credit"
    const val BUSINESS_CENTRAL_RESERVE = "Business Central Reserve"

    /**
     * anchorDate defaults to the system clock's current date, so pass one explicitly when results
     * must be repeatable.
     */
    fun calculate(
        inputs: FinancialInputs,
        anchorDate: LocalDate = LocalDate.now()
    ): DashboardMetrics {
        val month = YearMonth.from(anchorDate)
        // Epoch days let every record filter use plain Long comparisons; the month window is
        // inclusive at both ends, e.g. 1 to 29 February in a leap year.
        val today = anchorDate.toEpochDay()
        val monthStart = month.atDay(1).toEpochDay()
        val monthEnd = month.atEndOfMonth().toEpochDay()

        val lifetimeGross = inputs.sales.sumOf { it.amountMinor }
        // Inventory purchases count as spending alongside expenses, so stock bought is part of
        // expenditure and reduces net income.
        val lifetimeExpenditure =
            inputs.expenses.sumOf { it.amountMinor } + inputs.inventoryValues.sumOf { it.purchasesValueMinor }
        val monthlyExpenditure =
            inputs.expenses.filter { it.dateEpochDay in monthStart..monthEnd }.sumOf { it.amountMinor } +
                inputs.inventoryValues.filter { it.dateEpochDay in monthStart..monthEnd }.sumOf { it.purchasesValueMinor }
        val injectedCapital = inputs.capital.sumOf { it.injectedMinor }
        val deployedCapital = inputs.capital.sumOf { it.deployedMinor }
        // Any direction other than the exact string INFLOW is subtracted: inflows 500 and 200 with
        // an outflow of 300 give 400.
        val operationalCash = inputs.cashflow.fold(0L) { total, item ->
            total + if (item.direction == INFLOW) item.amountMinor else -item.amountMinor
        }
        // Kept unclamped in the result, so it can be negative; only the net business value below
        // floors it at zero.
        val capitalReserve = operationalCash + injectedCapital
        // Stock value is the closing value of the latest inventory record, with the higher id
        // breaking a tie on the same day; no records gives zero.
        val closingStock = inputs.inventoryValues.maxWithOrNull(compareBy<InventoryValueRecord> { it.dateEpochDay }.thenBy { it.id })
            ?.closingValueMinor
            ?: 0L
        val assetValue = inputs.assets.sumOf { (it.quantity * it.unitValueMinor).roundToLong() }
        // Negative remaining balances are floored at zero so they don't reduce the total.
        val outstandingLiabilities = inputs.liabilities.sumOf { max(0L, it.remainingBalanceMinor) }
        val truePayables = outstandingLiabilities + inputs.payablesMinor
        val receivables = inputs.receivablesMinor
        val netTradePosition = receivables - truePayables
        // Example: assets 1000, stock 500, reserve -200 (counted as 0), receivables 300, payables
        // 400 give 1400.
        val reportNetBusinessValue = assetValue + closingStock + max(0L, capitalReserve) + receivables - truePayables

        val dailyGross = inputs.sales.filter { it.dateEpochDay == today }.sumOf { it.amountMinor }
        val dailyExpenditure =
            inputs.expenses.filter { it.dateEpochDay == today }.sumOf { it.amountMinor } +
                inputs.inventoryValues.filter { it.dateEpochDay == today }.sumOf { it.purchasesValueMinor }
        // Same signed rule as operationalCash, limited to records dated on the anchor day.
        val dailyNet = inputs.cashflow
            .filter { it.dateEpochDay == today }
            .fold(0L) { total, item -> total + if (item.direction == INFLOW) item.amountMinor else -item.amountMinor }

        val monthlyGross = inputs.sales.filter { it.dateEpochDay in monthStart..monthEnd }.sumOf { it.amountMinor }
        val monthlyTot = (monthlyGross.toDouble() * TOT_RATE).roundToLong()
        // Sums every liability's installment, with no filter by month or by whether a balance
        // remains.
        val monthlyLoanObligations = inputs.liabilities.sumOf { it.monthlyInstallmentMinor }

        // Revenue by type sums every sale regardless of date; net income and available capital are
        // plain differences and may be negative.
        return DashboardMetrics(
            grossIncomeMinor = lifetimeGross,
            businessCentralReserveMinor = capitalReserve,
            totalExpenditureMinor = lifetimeExpenditure,
            netIncomeMinor = lifetimeGross - lifetimeExpenditure,
            stockValueMinor = closingStock,
            netBusinessValueMinor = reportNetBusinessValue,
            availableCapitalMinor = injectedCapital - deployedCapital,
            assetValueMinor = assetValue,
            totalLiabilitiesMinor = truePayables,
            receivablesMinor = receivables,
            payablesMinor = inputs.payablesMinor,
            outstandingLiabilitiesMinor = outstandingLiabilities,
            netPositionMinor = netTradePosition,
            totalInjectedCapitalMinor = injectedCapital,
            personalBalanceMinor = inputs.personalIncomeMinor - inputs.personalExpenditureMinor,
            dailyGrossMinor = dailyGross,
            dailyExpensesMinor = dailyExpenditure,
            dailyCashflowMinor = dailyNet,
            monthlyGrossMinor = monthlyGross,
            monthlyExpensesMinor = monthlyExpenditure,
            monthlyOperationalValueMinor = monthlyGross - monthlyExpenditure,
            monthlyTaxEstimateMinor = monthlyTot,
            monthlyLiabilityObligationMinor = monthlyLoanObligations,
            revenueByType = inputs.sales.groupBy { it.revenueType }.mapValues { it.value.sumOf { sale -> sale.amountMinor } }
        )
    }
}
