/*
 * Feeds FinancialEngine.calculate hand-built FinancialInputs and a fixed anchor day, then checks
 * the derived figures, so the results do not move with the real clock. Amounts are in minor units.
 * Inputs a test does not pass are left to FinancialInputs' defaults.
 */
package com.ixrotra.android

import com.ixrotra.android.domain.CashflowRecord
import com.ixrotra.android.domain.ExpenseRecord
import com.ixrotra.android.domain.FinancialEngine
import com.ixrotra.android.domain.FinancialInputs
import com.ixrotra.android.domain.InventoryValueRecord
import com.ixrotra.android.domain.LiabilityRecord
import com.ixrotra.android.domain.SaleRecord
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

/** The dashboard rules that FinancialEngine applies, on a fixed anchor date. */
class FinancialEngineTest {
    private val today = LocalDate.of(2026, 3, 31)
    private fun day(date: LocalDate) = date.toEpochDay()

    /**
     * Thirty days back from the anchor is the first day of the anchor's month, so sale 2 is in the
     * monthly window. Sale 3 falls on the last day of the month before, so it counts only in gross
     * income and revenue by type.
     */
    @Test fun dayAndMonthWindowsIncludeTheLastDayAndExcludeOtherMonths() {
        val metrics = FinancialEngine.calculate(
            FinancialInputs(
                sales = listOf(
                    SaleRecord(1, 100_000, "Goods", "Cash", day(today), 0),
                    SaleRecord(2, 50_000, "Goods", "Cash", day(today.minusDays(30)), 0),
                    SaleRecord(3, 70_000, "Services", "Cash", day(LocalDate.of(2026, 2, 28)), 0),
                ),
                expenses = listOf(ExpenseRecord(1, 10_000, "Rent", "Settled", "Cash", day(today), 0)),
                inventoryValues = listOf(InventoryValueRecord(5_000, 5_000, day(today.minusDays(1)))),
            ),
            today,
        )
        // All three sales: 100,000 + 50,000 + 70,000.
        assertEquals(220_000L, metrics.grossIncomeMinor)
        assertEquals(100_000L, metrics.dailyGrossMinor)
        assertEquals(10_000L, metrics.dailyExpensesMinor)
        // Monthly gross is 100,000 + 50,000, without the previous month's sale.
        assertEquals(150_000L, metrics.monthlyGrossMinor)
        // The 10,000 expense plus the 5,000 inventory record from the day before, so the inventory
        // record counts as a monthly expense.
        assertEquals(15_000L, metrics.monthlyExpensesMinor)
        // 150,000 gross minus 15,000 expenses.
        assertEquals(135_000L, metrics.monthlyOperationalValueMinor)
        // 2,250 is 1.5% of the 150,000 monthly gross.
        assertEquals(2_250L, metrics.monthlyTaxEstimateMinor)
        assertEquals(mapOf("Goods" to 150_000L, "Services" to 70_000L), metrics.revenueByType)
    }

    @Test fun negativeReserveAndOverpaidLoansCountAsZeroAndLatestStockWins() {
        val metrics = FinancialEngine.calculate(
            FinancialInputs(
                cashflow = listOf(CashflowRecord(30_000, "OUTFLOW", day(today)), CashflowRecord(10_000, "INFLOW", day(today))),
                inventoryValues = listOf(
                    InventoryValueRecord(0, 8_000, day(today), id = 2),
                    InventoryValueRecord(0, 9_000, day(today), id = 1),
                    InventoryValueRecord(0, 7_000, day(today.minusDays(1)), id = 3),
                ),
                liabilities = listOf(LiabilityRecord(-500, 100), LiabilityRecord(4_000, 200)),
                receivablesMinor = 6_000,
                payablesMinor = 1_000,
            ),
            today,
        )
        assertEquals(-20_000L, metrics.businessCentralReserveMinor)
        // Two rows share the anchor day; the one with the higher id (2) supplies 8,000. The older
        // day's 7,000 is ignored.
        assertEquals(8_000L, metrics.stockValueMinor)
        // The −500 balance counts as zero, leaving 4,000.
        assertEquals(4_000L, metrics.outstandingLiabilitiesMinor)
        // 4,000 outstanding plus 1,000 payables.
        assertEquals(5_000L, metrics.totalLiabilitiesMinor)
        // 6,000 receivables minus the 5,000 total liabilities.
        assertEquals(1_000L, metrics.netPositionMinor)
        // Installments 100 + 200; the overpaid loan's installment still counts.
        assertEquals(300L, metrics.monthlyLiabilityObligationMinor)
        // stock 8,000 + reserve 0 (negative) + receivables 6,000 - liabilities 5,000
        assertEquals(9_000L, metrics.netBusinessValueMinor)
        // 10,000 in minus 30,000 out on the anchor day.
        assertEquals(-20_000L, metrics.dailyCashflowMinor)
    }
}
