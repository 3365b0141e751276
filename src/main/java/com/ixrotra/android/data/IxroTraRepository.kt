package com.ixrotra.android.data

import androidx.room.withTransaction
import com.ixrotra.android.domain.DashboardMetrics
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class IxroTraRepository(
    private val database: IxroTraDatabase,
    private val dao: IxroTraDao = database.ixroTraDao(),
) {
    /**
     * Split into two five-flow groups because the typed combine overloads take at most five flows;
     * each group re-emits whenever any of its tables changes.
     */
    private val operating = combine(dao.observeSales(), dao.observeExpenses(), dao.observeCashflow(), dao.observeInventoryValues(), dao.observePersonalTransactions(), ::OperatingData)
    private val balance = combine(dao.observeCapital(), dao.observeAssets(), dao.observeLiabilities(), dao.observeReceivables(), dao.observePayables(), ::BalanceData)
    val dashboard: Flow<DashboardMetrics> = combine(operating, balance) { operating, balance ->
        metricsFrom(operating.sales, operating.expenses, operating.inventoryValues, operating.cashflow, balance.capital, balance.assets, balance.liabilities, balance.receivables, balance.payables)
    }

    val salesRegister = dao.observeSales()
    val expenseRegister = dao.observeExpenses()
    /**
     * Each settlement becomes one register entry; RECEIVABLE counts as cash coming in and every
     * other kind as cash going out.
     */
    val settlementRegister = dao.observeCreditSettlements().map { settlements ->
        settlements.flatMap { settlement ->
            listOf(
                SettlementRegisterEntry(
                    entryId = settlement.id,
                    entryDate = settlement.settledAtEpochDay,
                    sourceType = settlement.balanceKind,
                    displayReference = "${settlement.balanceKind} #${settlement.referenceId}",
                    counterpartyName = settlement.referenceNote,
                    paymentMethod = settlement.paymentMethod,
                    settlementAmountMinor = settlement.settlementAmountMinor,
                    cashEffect = if (settlement.balanceKind == "RECEIVABLE") "CASH_IN" else "CASH_OUT",
                ),
            )
        }
    }
    /**
     * Receivables, payables and loans are merged into one list; loans take their id as the
     * reference and always show the method "CHECK".
     */
    val outstandingBalances = combine(dao.observeReceivables(), dao.observePayables(), dao.observeLiabilities()) {
        balances, payables, liabilities ->
        balances.map { OutstandingBalanceEntry(it.type, null, it.referenceDate, "Sales (credit)", it.customerName ?: "Walk-in customer", it.amountMinor, it.paymentMethod) } +
            payables.map { OutstandingBalanceEntry(it.type, null, it.referenceDate, "Supply (credit)", it.supplierName ?: "Supplier", it.amountMinor, it.paymentMethod) } +
            liabilities.map { OutstandingBalanceEntry("Loan", it.id, it.borrowDateEpochDay, it.liabilityType, it.lenderName, it.currentBalanceMinor, "CHECK") }
    }
    val liabilityRegister = dao.observeAllLiabilities()
    val capitalRegister = dao.observeCapital()
    val productiveValueRegister = dao.observeAssets()
    val personalRegister = dao.observePersonalTransactions().map { calculatePersonal(it) }
    /**
     * Merges sales, expenses and purchases, with expenses and purchases negated, and keeps the 8
     * newest; ties on date put the larger signed amount first.
     */
    val recentActivity = combine(dao.observeSales(), dao.observeExpenses(), dao.observeInventoryValues()) { sales, expenses, inventory ->
        (
            sales.map { RecentActivity(it.entryDate, "Sale", it.description.ifBlank { "Direct Sale" }, it.amountMinor) } +
                expenses.map { RecentActivity(it.entryDate, "Expense", it.description.ifBlank { it.category?.ifBlank { "Expense" } ?: "Expense" }, -it.amountMinor) } +
                inventory.map { RecentActivity(it.acquisitionDateEpochDay, "Purchase", "Purchase of ${it.stockName}", -it.costMinor) }
            ).sortedWith(compareByDescending<RecentActivity> { it.date }.thenByDescending { it.amountMinor }).take(8)
    }
    val inventoryRegister: Flow<List<InventoryRegisterEntry>> = dao.observeInventoryValues().map { values ->
        values.map { InventoryRegisterEntry(it.acquisitionDateEpochDay, it.stockName, it.costMinor) }
    }

    suspend fun recordSale(amountMinor: Long, revenueType: String, paymentMethod: String, customerName: String, description: String = "", date: LocalDate = LocalDate.now()) {
        database.withTransaction {
            // Checked inside the transaction, so a non-positive amount throws before anything is
            // written and nothing is committed.
            require(amountMinor > 0) { "Amount must be positive" }
            val stock = dao.getStockItemByName("Default Stock")
            val recordedBy = dao.getCurrentUserId().toString()
            val baseSale = SaleEntity(
                entryDate = date.toEpochDay(),
                amountMinor = amountMinor,
                paymentMethod = paymentMethod,
                customerName = customerName.trim(),
                description = description.trim(),
                recordedBy = recordedBy,
            )
            // The sale id returned here feeds the cashflow deduplication key "SALE:<id>", so the
            // movement must be inserted after the sale.
            val saleId = dao.insertSale(
                if (revenueType.equals("Exchange/Barter", ignoreCase = true)) {
                    baseSale.copy(saleType = "BARTER")
                } else {
                    baseSale
                },
            )
            // Credit sales are recorded as inflows straight away but marked UNPAID; the matching
            // RECEIVABLE balance below is what later settlements reduce.
            val paymentState = if (paymentMethod.equals("CREDIT", ignoreCase = true)) "UNPAID" else "PAID"
            dao.insertCashflowMovement(CashflowMovementEntity(date.toEpochDay(), "INFLOW", amountMinor, paymentMethod, "SALE", saleId, paymentState, "SALE:$saleId"))
            if (paymentMethod.equals("CREDIT", ignoreCase = true)) {
                dao.insertSettlementBalance(SettlementBalanceEntity(date.toEpochDay(), "RECEIVABLE", amountMinor, paymentMethod, customerName.trim(), "SALE", saleId))
            }
            if (stock != null) {
                // A sale always deducts exactly one unit from the default stock item, whatever the
                // amount; any count other than 1 is treated as too little stock and throws, which
                // rolls back the whole transaction.
                val deducted = dao.deductStock(stock.id, 1.0, saleId, date.toEpochDay(), recordedBy)
                if (deducted != 1) throw IllegalArgumentException("Insufficient stock")
            } else {
                // Only reached when no item named "Default Stock" exists, so this always throws
                // and rolls back the sale, its cashflow movement and any receivable inserted
                // above.
                requireNotNull(stock) { "Default stock was not found." }
            }
            saleId
        }
    }

    suspend fun recordExpense(amountMinor: Long, category: String, paymentType: String, paymentMethod: String, supplierName: String, expenseName: String = "Business expense", date: LocalDate = LocalDate.now()) {
        database.withTransaction {
            require(amountMinor > 0) { "Amount must be positive" }
            val expenseId = dao.insertExpense(
                ExpenseEntity(entryDate = date.toEpochDay(), category = category, amountMinor = amountMinor, paymentMethod = paymentMethod, supplierName = supplierName.trim(), description = expenseName.trim(), paymentType = paymentType),
            )
            // Only the exact payment type "LOAN PAYABLE" (any case) creates a payable; every other
            // type is recorded as a paid outflow.
            val isPayable = paymentType.equals("LOAN PAYABLE", ignoreCase = true)
            dao.insertCashflowMovement(
                CashflowMovementEntity(
                    entryDate = date.toEpochDay(),
                    flowType = "OUTFLOW",
                    amountMinor = amountMinor,
                    paymentMethod = paymentMethod,
                    sourceType = "EXPENSE",
                    sourceId = expenseId,
                    settlementState = if (isPayable) "UNPAID" else "PAID",
                    deduplicationKey = "EXPENSE:$expenseId",
                ),
            )
            if (isPayable) {
                dao.insertSettlementBalance(SettlementBalanceEntity(date.toEpochDay(), "PAYABLE", amountMinor, paymentMethod, supplierName.trim(), "EXPENSE", expenseId))
            }
            expenseId
        }
    }

    suspend fun recordInventoryPurchase(amountMinor: Long, description: String, paymentType: String, paymentMethod: String, supplierName: String, date: LocalDate = LocalDate.now()) = database.withTransaction {
        require(amountMinor > 0) { "Amount must be positive" }
        val stock = dao.getStockItemByName("Default Stock") ?: dao.getStockItemByName("Inventory")
        require(stock != null) { "No inventory stock item exists" }
        dao.insertInventoryPurchase(
            InventoryPurchaseEntity(stockItemId = stock.id, quantity = 1.0, costMinor = amountMinor, supplierName = supplierName.trim(), acquisitionDateEpochDay = date.toEpochDay(), acquisitionValueMinor = amountMinor, paymentType = paymentType, description = description.trim()),
            date.toEpochDay(),
            dao.getCurrentUserId().toString(),
        )
        // Inventory purchases decide credit from the payment method, while expenses decide it from
        // the payment type.
        val suppliedOnCredit = paymentMethod.equals("CREDIT", ignoreCase = true)
        dao.insertCashflowMovement(
            CashflowMovementEntity(
                entryDate = date.toEpochDay(),
                flowType = "OUTFLOW",
                amountMinor = amountMinor,
                paymentMethod = paymentMethod,
                sourceType = "INVENTORY_PURCHASE",
                settlementState = if (suppliedOnCredit) "UNPAID" else "PAID",
                deduplicationKey = "INVENTORY_PURCHASE:${stock.id}:${date.toEpochDay()}:$amountMinor:${description.trim()}:$supplierName",
            ),
        )
        if (suppliedOnCredit) {
            dao.insertSettlementBalance(SettlementBalanceEntity(date.toEpochDay(), "PAYABLE", amountMinor, paymentMethod, supplierName.trim(), "INVENTORY_PURCHASE"))
        }
    }

    suspend fun recordInventoryConsumption(
        amountMinor: Long,
        description: String,
        date: LocalDate = LocalDate.now(),
    ): Long = database.withTransaction {
        require(amountMinor > 0) { "Amount must be positive" }
        val stock = dao.getStockItemByName("Default Stock") ?: dao.getStockItemByName("Inventory")
        require(stock != null) { "No inventory stock item exists" }
        val recordedBy = dao.getCurrentUserId().toString()
        // Consumption always takes one unit from the stock item; a result other than 1 throws and
        // rolls the transaction back.
        dao.insertInventoryConsumption(stock.id, 1.0, amountMinor, description.trim(), date.toEpochDay(), recordedBy).also {
            if (it != 1) throw IllegalArgumentException("Insufficient inventory capacity")
        }
        // The transaction result is always 0, not the id of the consumption row.
        0L
    }

    suspend fun recordCreditSettlement(balanceKind: String, referenceId: Long, amountMinor: Long, paymentMethod: String, referenceNote: String, date: LocalDate = LocalDate.now()) = database.withTransaction {
        require(amountMinor > 0) { "Amount must be positive" }
        // The deduplication key joins kind, reference, day, amount, method and trimmed note, e.g.
        // "LOAN_SETTLEMENT_7_19000_5000_CASH_bank", so an identical settlement on the same day
        // yields the same key.
        dao.insertCreditSettlement(CreditSettlementEntity(referenceId = referenceId, balanceKind = balanceKind, settlementAmountMinor = amountMinor, paymentMethod = paymentMethod, settledAtEpochDay = date.toEpochDay(), referenceNote = referenceNote), "${balanceKind}_SETTLEMENT_${referenceId}_${date.toEpochDay()}_${amountMinor}_${paymentMethod}_${referenceNote.trim()}")
        // Only LOAN settlements reduce a stored balance here; receivable and payable settlements
        // are recorded without changing their balance rows.
        if (balanceKind == "LOAN") {
            dao.reduceLiabilityBalance(referenceId, amountMinor)
        }
    }

    suspend fun registerLiability(lenderName: String, liabilityType: String, principalMinor: Long, interestRateBasisPoints: Int, monthlyInstallmentMinor: Long, dueDate: LocalDate?, date: LocalDate = LocalDate.now()) {
        require(lenderName.isNotBlank()) { "Lender name is required" }
        require(principalMinor > 0) { "Principal must be positive" }
        // A negative installment or interest rate is clamped to 0, and the current balance starts
        // equal to the principal.
        dao.insertLiability(LiabilityEntity(lenderName = lenderName.trim(), principalMinor = principalMinor, currentBalanceMinor = principalMinor, monthlyInstallmentMinor = monthlyInstallmentMinor.coerceAtLeast(0), liabilityType = liabilityType, interestRateBasisPoints = interestRateBasisPoints.coerceAtLeast(0), dueDateEpochDay = dueDate?.toEpochDay(), borrowDateEpochDay = date.toEpochDay()))
    }

    suspend fun registerCapital(sourceName: String, injectedMinor: Long, deployedMinor: Long, description: String, date: LocalDate = LocalDate.now()) {
        require(sourceName.isNotBlank()) { "Capital source is required" }
        // At least one amount must be positive; a negative one is then stored as 0, so 5000
        // injected with -200 deployed saves 5000 and 0.
        require(injectedMinor > 0 || deployedMinor > 0) { "Enter an injected or deployed amount" }
        dao.insertCapital(CapitalEntity(sourceName = sourceName.trim(), injectedMinor = injectedMinor.coerceAtLeast(0), deployedMinor = deployedMinor.coerceAtLeast(0), description = description.trim(), entryDateEpochDay = date.toEpochDay()))
    }

    suspend fun registerProductiveValue(assetName: String, description: String, quantity: Double, unitValueMinor: Long, valueTreatment: String, fundingSource: String) {
        require(assetName.isNotBlank()) { "Productive value item is required" }
        require(quantity > 0.0) { "Quantity must be positive" }
        require(unitValueMinor > 0) { "Unit value must be positive" }
        dao.insertAsset(AssetEntity(assetName = assetName.trim(), quantity = quantity, unitValueMinor = unitValueMinor, description = description.trim(), valueTreatment = valueTreatment, fundingSource = fundingSource))
    }

    suspend fun recordPersonalTransaction(transactionType: String, source: String, purpose: String, necessityGroup: String, amountMinor: Long, notes: String, date: LocalDate = LocalDate.now()) {
        require(amountMinor > 0) { "Amount must be positive" }
        // Any type other than "Income" (any case) is stored as "Expenditure".
        val normalizedType = if (transactionType.equals("Income", ignoreCase = true)) "Income" else "Expenditure"
        // Income entries carry no purpose or necessity group.
        dao.insertPersonalTransaction(PersonalTransactionEntity(transactionType = normalizedType, source = source.trim().ifEmpty { "Other" }, purpose = if (normalizedType == "Income") "" else purpose.trim().ifEmpty { "Other" }, necessityGroup = if (normalizedType == "Income") "" else necessityGroup.trim().ifEmpty { "Other" }, amountMinor = amountMinor, notes = notes.trim(), recordedDateEpochDay = date.toEpochDay()))
    }
}
