/*
 * Keeps a Room database's bookkeeping data as observable flows and sends writes through one class.
 * On the read side, DAO observe* flows are grouped and merged with combine, so the dashboard,
 * registers and summaries emit again when their tables change. On the write side, sale, expense,
 * inventory and settlement entries go to the aliased Record*.kt functions inside Room
 * transactions. Liabilities, capital, productive values and personal entries are checked here with
 * require and stored with one DAO insert each. Amounts are Long values in minor units.
 */
package com.ixrotra.android.data

import androidx.room.withTransaction
import com.ixrotra.android.domain.DashboardMetrics
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import com.ixrotra.android.data.recordCreditSettlement as insertCreditSettlementRows
import com.ixrotra.android.data.recordExpense as insertExpenseRows
import com.ixrotra.android.data.recordInventoryConsumption as insertInventoryConsumptionRow
import com.ixrotra.android.data.recordInventoryPurchase as insertInventoryPurchaseRows
import com.ixrotra.android.data.recordSale as insertSaleRows

/**
 * The dao defaults to the one this database provides, and transactions always open on database, so
 * a dao passed in should belong to that same database.
 */
class IxroTraRepository(
    private val database: IxroTraDatabase,
    internal val dao: IxroTraDao = database.ixroTraDao(),
) {
    /**
     * The typed combine overloads take at most five flows, so the ten sources are merged in two
     * groups of five. combine emits nothing until every source has emitted once, then emits on any
     * later change.
     */
    private val operating = combine(dao.observeSales(), dao.observeExpenses(), dao.observeCashflow(), dao.observeInventoryValues(), dao.observePersonalTransactions(), ::combineOperating)
    private val balance = combine(dao.observeCapital(), dao.observeAssets(), dao.observeLiabilities(), dao.observeReceivables(), dao.observePayables(), ::combineBalance)
    /**
     * Recalculates the metrics each time either group emits, using the latest values from both.
     */
    val dashboard: Flow<DashboardMetrics> = combine(operating, balance) { operating, balance ->
        calculateDashboard(operating, balance)
    }

    /**
     * Each observe call gives its own independent flow, so these registers do not share upstream
     * collection with the dashboard groups above.
     */
    val salesRegister = dao.observeSales()
    val expenseRegister = dao.observeExpenses()
    val settlementRegister = SettlementRegisterFlow(dao.observeCreditSettlements())
    /**
     * Needs a first emission from all three sources before it produces anything.
     */
    val outstandingBalances = combine(dao.observeReceivables(), dao.observePayables(), dao.observeLiabilities(), ::combineOutstandingBalances)
    val liabilityRegister = dao.observeAllLiabilities()
    val capitalRegister = dao.observeCapital()
    val productiveValueRegister = dao.observeAssets()
    val personalRegister = PersonalSummaryFlow(dao.observePersonalTransactions())
    val recentActivity = combine(dao.observeSales(), dao.observeExpenses(), dao.observeInventoryValues(), ::recentActivityRows)
    /**
     * The inner flow hands each inventory emission to an InventoryRegisterCollector built around
     * this flow's collector. InventoryRegisterFlow then wraps the result.
     */
    val inventoryRegister: Flow<List<InventoryRegisterEntry>> =
        InventoryRegisterFlow(flow { dao.observeInventoryValues().collect(InventoryRegisterCollector(this)) })

    /**
     * Each write below runs its Record*.kt implementation inside one database transaction, so a
     * failed check or insert leaves nothing stored.
     */
    suspend fun recordSale(amountKobo: Long, revenueType: String, paymentMethod: String, customerName: String, source: String = "", date: LocalDate = LocalDate.now()) {
        database.withTransaction { insertSaleRows(amountKobo, revenueType, paymentMethod, customerName, source, date) }
    }

    suspend fun recordExpense(amountKobo: Long, category: String, paymentType: String, paymentMethod: String, supplierName: String, description: String = "Business expense", date: LocalDate = LocalDate.now()) {
        database.withTransaction { insertExpenseRows(amountKobo, paymentType, paymentMethod, category, supplierName, description, date) }
    }

    suspend fun recordInventoryPurchase(amountKobo: Long, description: String, paymentType: String, paymentMethod: String, supplierName: String, date: LocalDate = LocalDate.now()) = database.withTransaction {
        insertInventoryPurchaseRows(amountKobo, supplierName, paymentType, paymentMethod, description, date)
    }

    /**
     * Returns the Long produced by the insert function, which is the value the transaction block
     * yields.
     */
    suspend fun recordInventoryConsumption(
        amountKobo: Long,
        description: String,
        date: LocalDate = LocalDate.now(),
    ): Long = database.withTransaction {
        insertInventoryConsumptionRow(amountKobo, description, date)
    }

    suspend fun recordCreditSettlement(kind: String, referenceId: Long, amountKobo: Long, paymentMethod: String, reference: String, date: LocalDate = LocalDate.now()) = database.withTransaction {
        // The repository itself is passed as an argument along with the settlement details, and
        // the call's result is returned to the caller.
        insertCreditSettlementRows(amountKobo, kind, this, referenceId, paymentMethod, reference, date)
    }

    suspend fun registerLiability(lenderName: String, liabilityType: String, principalAmountKobo: Long, annualInterestRateBasisPoints: Int, installmentAmountKobo: Long, dueDate: LocalDate?, date: LocalDate = LocalDate.now()) {
        require(lenderName.isNotBlank()) { "Lender name is required" }
        require(principalAmountKobo > 0) { "Principal must be positive" }
        // The remaining balance starts at the full principal. A negative installment or interest
        // rate is stored as zero, so -250 becomes 0. This single insert opens no transaction.
        dao.insertLiability(LiabilityEntity(lenderName = lenderName.trim(), principalMinor = principalAmountKobo, remainingBalanceMinor = principalAmountKobo, monthlyInstallmentMinor = installmentAmountKobo.coerceAtLeast(0), liabilityType = liabilityType, interestRateBasisPoints = annualInterestRateBasisPoints.coerceAtLeast(0), dueDateEpochDay = dueDate?.toEpochDay(), dateEpochDay = date.toEpochDay()))
    }

    suspend fun registerCapital(source: String, injectedAmountKobo: Long, deployedAmountKobo: Long, description: String, date: LocalDate = LocalDate.now()) {
        require(source.isNotBlank()) { "Capital source is required" }
        // Both amounts may be positive together, and any negative one is clamped to zero. For
        // example, injected 50000 with deployed -10 stores 50000 and 0.
        require(injectedAmountKobo > 0 || deployedAmountKobo > 0) { "Enter an injected or deployed amount" }
        dao.insertCapital(CapitalEntity(sourceName = source.trim(), injectedMinor = injectedAmountKobo.coerceAtLeast(0), deployedMinor = deployedAmountKobo.coerceAtLeast(0), description = description.trim(), dateEpochDay = date.toEpochDay()))
    }

    suspend fun registerProductiveValue(assetName: String, description: String, quantity: Double, unitValueMinor: Long, valueTreatment: String, fundingSource: String) {
        require(assetName.isNotBlank()) { "Productive value item is required" }
        require(quantity > 0.0) { "Quantity must be positive" }
        require(unitValueMinor > 0) { "Unit value must be positive" }
        // The name and description are trimmed, valueTreatment and fundingSource are stored
        // unchanged, and quantity may be fractional.
        dao.insertAsset(AssetEntity(assetName = assetName.trim(), quantity = quantity, unitValueMinor = unitValueMinor, description = description.trim(), valueTreatment = valueTreatment, fundingSource = fundingSource))
    }

    suspend fun recordPersonalTransaction(transactionType: String, source: String, purpose: String, necessityGroup: String, amountKobo: Long, notes: String, date: LocalDate = LocalDate.now()) {
        require(amountKobo > 0) { "Amount must be positive" }
        // Any type other than a case-insensitive "income" is stored as Expenditure, so "INCOME"
        // gives Income and "Gift" gives Expenditure. A blank source, purpose or necessity group
        // falls back to "Other".
        val normalizedType = if (transactionType.equals("Income", ignoreCase = true)) "Income" else "Expenditure"
        // Income entries carry no purpose or necessity group.
        dao.insertPersonalTransaction(PersonalTransactionEntity(transactionType = normalizedType, source = source.trim().ifEmpty { "Other" }, purpose = if (normalizedType == "Income") "" else purpose.trim().ifEmpty { "Other" }, necessityGroup = if (normalizedType == "Income") "" else necessityGroup.trim().ifEmpty { "Other" }, amountMinor = amountKobo, notes = notes.trim(), dateEpochDay = date.toEpochDay()))
    }
}
