/*
 * Turns the data layer's operating and balance entity lists into domain records and passes them as
 * one FinancialInputs to FinancialEngine.calculate, which returns the DashboardMetrics.
 * Receivables, payables, personal income and personal expenditure are reduced to single sums here
 * rather than passed as lists. Personal transactions count only when their type is exactly
 * "Income" or "Expenditure" (case-sensitive), so any other value adds to neither total. Empty
 * lists give empty record lists or sums of zero.
 */
package com.ixrotra.android.data

import com.ixrotra.android.domain.AssetRecord
import com.ixrotra.android.domain.CapitalRecord
import com.ixrotra.android.domain.CashflowRecord
import com.ixrotra.android.domain.DashboardMetrics
import com.ixrotra.android.domain.ExpenseRecord
import com.ixrotra.android.domain.FinancialEngine
import com.ixrotra.android.domain.FinancialInputs
import com.ixrotra.android.domain.InventoryValueRecord
import com.ixrotra.android.domain.LiabilityRecord
import com.ixrotra.android.domain.SaleRecord

fun calculateDashboard(
    operating: OperatingData,
    balance: BalanceData,
): DashboardMetrics =
    FinancialEngine.calculate(
        FinancialInputs(
            sales =
                operating.sales.map {
                    // These are positional arguments, so their order must follow the record
                    // constructor's parameter order.
                    SaleRecord(it.id, it.amountMinor, it.revenueType, it.paymentMethod, it.dateEpochDay, it.createdAtMillis)
                },
            expenses =
                operating.expenses.map {
                    ExpenseRecord(it.id, it.amountMinor, it.category, it.paymentType, it.paymentMethod, it.dateEpochDay, it.createdAtMillis)
                },
            cashflow =
                operating.cashflow.map {
                    // Cashflow keeps only amount, direction and date; the id and creation time are
                    // dropped.
                    CashflowRecord(it.amountMinor, it.direction, it.dateEpochDay)
                },
            inventoryValues =
                operating.inventory.map {
                    // The id goes last here, unlike in the sale and expense records.
                    InventoryValueRecord(it.purchasesValueMinor, it.closingValueMinor, it.dateEpochDay, it.id)
                },
            capital =
                balance.capital.map {
                    CapitalRecord(it.injectedMinor, it.deployedMinor)
                },
            assets =
                balance.assets.map {
                    AssetRecord(it.quantity, it.unitValueMinor)
                },
            receivablesMinor = balance.receivables.sumOf { it.balanceMinor },
            payablesMinor = balance.payables.sumOf { it.balanceMinor },
            liabilities =
                balance.liabilities.map {
                    // Only the remaining balance and monthly installment reach the engine.
                    LiabilityRecord(it.remainingBalanceMinor, it.monthlyInstallmentMinor)
                },
            personalIncomeMinor =
                operating.personal
                    .filter { it.transactionType == "Income" }
                    .sumOf { it.amountMinor },
            personalExpenditureMinor =
                operating.personal
                    .filter { it.transactionType == "Expenditure" }
                    .sumOf { it.amountMinor },
        ),
    )
