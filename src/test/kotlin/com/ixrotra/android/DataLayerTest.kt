/*
 * Drives the real view model against the app's database under Robolectric, and checks what each
 * user action stores and how the metrics, registers and balances read back. Each test forgets the
 * database before and after it runs, so row ids and totals start from nothing. Every action takes
 * an onSaved callback. saved and refused wrap that callback, check the message the view model
 * posts through vm.eventually, and then clear it. Two tests go below the view model: one
 * hand-builds a schema-1 file and opens it through IxroTraDatabase to check the migration
 * defaults, and the other prepares the DAO's query strings against the live schema.
 */
package com.ixrotra.android

import android.database.sqlite.SQLiteDatabase
import com.ixrotra.android.data.IxroTraDatabase
import com.ixrotra.android.ui.IxroTraViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The view model, repository, Record*.kt functions and Room code as MainActivity joins them:
 * IxroTraViewModel.factory(app.repository) on the app's real database.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Created fresh in setUp for every test, over the app's own repository, as MainActivity does.
     */
    private lateinit var vm: IxroTraViewModel

    @Before fun setUp() {
        // Forgetting the database before the view model is built means the counts and sums
        // asserted below start at zero.
        forgetDatabase()
        vm = IxroTraViewModel.factory(app().repository).create(IxroTraViewModel::class.java)
    }

    @After fun tearDown() = forgetDatabase()

    /**
     * Requires both that the action called onSaved and that the posted message is "Transaction
     * saved". Clearing the message afterwards means the next saved or refused check cannot pass on
     * this action's message.
     */
    private fun saved(action: (onSaved: () -> Unit) -> Unit) {
        var done = false
        action { done = true }
        vm.eventually { assertTrue(done); assertEquals("Transaction saved", it.message) }
        vm.clearMessage()
    }

    private fun refused(message: String, action: (onSaved: () -> Unit) -> Unit) {
        // The callback throws, so an action that still calls back after being refused fails the
        // test. The expected text must equal the view model's message exactly.
        action { throw AssertionError("onSaved must not run") }
        vm.eventually { assertEquals(message, it.message) }
        vm.clearMessage()
    }

    /**
     * Amounts are stored in minor units, so "12,500.50" becomes 1,250,050, with the grouping comma
     * accepted. Gross income and revenue by type count both sales. Only the cash sale reaches the
     * reserve, and the 3000 credit sale (300,000) becomes the one receivable.
     */
    @Test fun cashAndCreditSalesReachRegistersCashflowAndReceivables() {
        saved { vm.addSale("12,500.50", "Goods", "Cash", "", it) }
        saved { vm.addDetailedSale("3000", "Repair job", "Services", "Credit", "Ade", it) }
        vm.eventually { state ->
            assertEquals(2, state.sales.size)
            assertEquals(1_250_050L + 300_000L, state.metrics.grossIncomeMinor)
            assertEquals(1_250_050L, state.metrics.businessCentralReserveMinor)
            assertEquals(300_000L, state.metrics.receivablesMinor)
            assertEquals(mapOf("Goods" to 1_250_050L, "Services" to 300_000L), state.metrics.revenueByType)
            // single() also proves that the cash sale opened no balance.
            val receivable = state.outstandingBalances.single()
            assertEquals("RECEIVABLE", receivable.type)
            assertEquals("Ade", receivable.personName)
            assertEquals(listOf("SALE", "SALE"), state.activity.map { it.type })
        }
    }

    /**
     * The settled 500 expense takes 50,000 out of the reserve. The credit expense of 200 and the
     * credit purchase of 1000 become payables of 20,000 + 100,000 = 120,000 and move no cash.
     * Total expenditure of 170,000 counts all three, so inventory purchases count as expenditure.
     */
    @Test fun creditExpenseAndPurchaseBecomePayablesAndSettledOnesCashOut() {
        saved { vm.addDetailedExpense("500", "Rent", "Premises", "Settled", "Cash", "", it) }
        // The blank category is read back as General. Because the payment type is Credit, the
        // stored method is Credit even though Cash is passed.
        saved { vm.addExpense("200", "", "Credit", "Cash", "Power Co", it) }
        saved { vm.addInventoryPurchase("1000", "Flour", "Credit", "Cash", "Mill", it) }
        vm.eventually { state ->
            assertEquals(1, state.inventory.size)
            assertEquals(setOf("PAYABLE"), state.outstandingBalances.map { it.type }.toSet())
            assertEquals(120_000L, state.metrics.payablesMinor)
            assertEquals(-50_000L, state.metrics.businessCentralReserveMinor)
            assertEquals(170_000L, state.metrics.totalExpenditureMinor)
            val credit = state.expenses.first { it.paymentType == "Credit" }
            assertEquals("General", credit.category)
            assertEquals("Credit", credit.paymentMethod)
            assertEquals("Rent", state.expenses.first { it.paymentType == "Settled" }.expenseName)
        }
    }

    /**
     * The credit sale opens a 100,000 receivable and the loan a 500,000 liability. The rate "12.5"
     * is stored as 1,250 basis points.
     */
    @Test fun settlementsLowerTheChosenBalanceCapAtWhatIsOpenAndAreListed() {
        saved { vm.addSale("1000", "Goods", "Credit", "Ade", it) }
        saved { vm.addLiability("Bank", "Business Liability", "5000", "12.5", "400", "2027-01-31", it) }
        val open = vm.eventually { state ->
            assertEquals(2, state.outstandingBalances.size)
            assertEquals(1250, state.liabilities.single().interestRateBasisPoints)
        }
        val receivable = open.outstandingBalances.first { it.type == "RECEIVABLE" }
        val loan = open.outstandingBalances.first { it.type == "LIABILITY" }

        // Paying 400 (40,000) against the 100,000 receivable leaves 60,000 open.
        saved { vm.settleBalance(receivable.type, receivable.id, "400", "Cash", "", it) }
        // The 9000 asked for is 900,000, but only 500,000 is recorded, the loan's open balance,
        // and the liability turns CLEARED. That leaves the receivable as the single open balance.
        saved { vm.settleBalance(loan.type, loan.id, "9000", "Bank", "Cleared", it) }
        vm.eventually { state ->
            assertEquals(60_000L, state.outstandingBalances.single().balanceMinor)
            assertEquals("CLEARED", state.liabilities.single().status)
            assertEquals(listOf(500_000L, 40_000L).sorted(), state.settlements.map { it.amountMinor }.sorted())
            assertEquals(setOf("Receivable Settlement", "Loan / Liability Repayment"), state.settlements.map { it.settlementType }.toSet())
            // With a blank reference, the receivable settlement's note holds the customer name.
            assertEquals("Ade", state.settlements.first { it.settlementType == "Receivable Settlement" }.referenceNote)
            // 400 came in, the 5,000 loan went out of the reserve
            assertEquals(40_000L - 500_000L, state.metrics.businessCentralReserveMinor)
        }

        // The type must be one of the balance types such as RECEIVABLE or LIABILITY. "LOAN" is
        // refused even with a real id.
        refused("Unsupported settlement type") { vm.settleBalance("LOAN", loan.id, "1", "Cash", "", it) }
    }

    @Test fun consumptionChainsStockAndCannotExceedIt() {
        // With no stock recorded, even 1.00 exceeds the zero stock value.
        refused("Consumed value cannot exceed current stock value") { vm.consumeInventory("1", "", it) }
        saved { vm.addInventoryPurchase("1000", "Flour", "Settled", "Cash", "", it) }
        saved { vm.addInventoryPurchase("500", "Sugar", "Settled", "Cash", "", it) }
        // Stock is 100,000 + 50,000 = 150,000. Consuming 40,000 leaves 110,000.
        saved { vm.consumeInventory("400", "Baking", it) }
        // 1100.01 is 110,001, one minor unit over the 110,000 left, so it is refused.
        refused("Consumed value cannot exceed current stock value") { vm.consumeInventory("1100.01", "", it) }
        // The three rows are the two purchases and the one consumption; the refused attempts
        // stored nothing.
        vm.eventually { state ->
            assertEquals(3, state.inventory.size)
            // first() is the newest row, the consumption, which opens at the 150,000 left by the
            // purchases and closes at 110,000.
            val latest = state.inventory.first()
            assertEquals(150_000L, latest.openingValueMinor)
            assertEquals(110_000L, latest.closingValueMinor)
            assertEquals(110_000L, state.metrics.stockValueMinor)
            // purchases count as expenditure, consumption does not
            assertEquals(150_000L, state.metrics.totalExpenditureMinor)
        }
    }

    /**
     * Each bad input is answered with its own message. The DAO is then read directly to show that
     * none of the five tables got a row.
     */
    @Test fun badAmountsEndAsTheMessageWithNothingStored() {
        refused("Enter a valid amount") { vm.addSale("", "Goods", "Cash", "", it) }
        refused("Enter a valid amount") { vm.addExpense("ten", "", "Settled", "Cash", "", it) }
        refused("Amount must be greater than zero") { vm.addInventoryPurchase("0", "", "Settled", "Cash", "", it) }
        // A negative amount has its own message, apart from the unparseable case.
        refused("Amount cannot be negative") { vm.addCapital("Owner", "-5", "", "", it) }
        // Injected and deployed are both blank here, which is refused as a whole.
        refused("Enter an injected or deployed amount") { vm.addCapital("Owner", "", "", "", it) }
        // A lender name of only whitespace counts as missing.
        refused("Lender name is required") { vm.addLiability(" ", "Business Liability", "100", "", "", "", it) }
        refused("Enter a valid quantity") { vm.addProductiveValue("Oven", "", "many", "10", "Existing Before Business", "Existing Before Business", it) }
        val dao = app().repository.dao
        // runBlocking is needed because first() on each DAO flow suspends; it takes the flow's
        // first emission.
        runBlocking {
            assertTrue(dao.observeSales().first().isEmpty())
            assertTrue(dao.observeExpenses().first().isEmpty())
            assertTrue(dao.observeInventoryValues().first().isEmpty())
            assertTrue(dao.observeCashflow().first().isEmpty())
            assertTrue(dao.observeCapital().first().isEmpty())
        }
    }

    /**
     * Capital of 10,000 injected and 2,500 deployed leaves 750,000 available, while the reserve
     * shows the full 1,000,000 injected. The asset is worth 2 × 1,500.25 = 300,050. Personal
     * entries stay out of gross income and expenditure.
     */
    @Test fun capitalAssetsAndPersonalMoneyStayInTheirOwnFigures() {
        saved { vm.addCapital("Owner", "10,000", "2,500", "Start", it) }
        saved { vm.addProductiveValue("Oven", "Gas oven", "2", "1,500.25", "Existing Before Business", "Existing Before Business", it) }
        // For an income entry, the purpose "x" is not kept and reads back empty.
        saved { vm.addPersonalTransaction("Income", "Salary", "x", "x", "800", "", it) }
        saved { vm.addPersonalTransaction("Expenditure", "Wallet", "Food", "Essential", "300", "", it) }
        // A blank group is counted under "Other", so the breakdown is 30,000 Essential and 5,000
        // Other. Personal expenditure is 35,000, and the balance is 80,000 − 35,000 = 45,000.
        saved { vm.addPersonalTransaction("Expenditure", "Wallet", "Film", "", "50", "", it) }
        vm.eventually { state ->
            assertEquals(3, state.personal.entries.size)
            assertEquals(750_000L, state.metrics.availableCapitalMinor)
            assertEquals(1_000_000L, state.metrics.businessCentralReserveMinor)
            assertEquals(300_050L, state.metrics.assetValueMinor)
            assertEquals(80_000L, state.personal.incomeMinor)
            assertEquals(35_000L, state.personal.expenditureMinor)
            assertEquals(45_000L, state.personal.balanceMinor)
            assertEquals(mapOf("Essential" to 30_000L, "Other" to 5_000L), state.personal.breakdown)
            assertEquals("", state.personal.entries.first { it.transactionType == "Income" }.purpose)
            assertEquals(45_000L, state.metrics.personalBalanceMinor)
            assertEquals(0L, state.metrics.grossIncomeMinor)
            assertEquals(0L, state.metrics.totalExpenditureMinor)
        }
    }

    /** Job 21: a schema-1 file left by an older app opens as version 3 with its rows kept. */
    @Test fun versionOneDatabaseMigratesToVersionThreeKeepingRows() {
        // Building the file under this name is what makes getInstance below open it rather than an
        // empty one. The parent directory may not exist yet in a fresh app.
        val file = context().getDatabasePath("ixrotra_mobile.db").apply { parentFile?.mkdirs() }
        // Plain SQLite writes the schema-1 tables and one row in most of them; use closes the file
        // before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                "CREATE TABLE `sales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amountMinor` INTEGER NOT NULL, `revenueType` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `customerName` TEXT, `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)",
                "CREATE INDEX `index_sales_dateEpochDay` ON `sales` (`dateEpochDay`)",
                "CREATE TABLE `expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amountMinor` INTEGER NOT NULL, `category` TEXT NOT NULL, `paymentType` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `supplierName` TEXT, `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)",
                "CREATE INDEX `index_expenses_dateEpochDay` ON `expenses` (`dateEpochDay`)",
                "CREATE TABLE `business_cashflow_ledger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amountMinor` INTEGER NOT NULL, `direction` TEXT NOT NULL, `source` TEXT NOT NULL, `reference` TEXT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)",
                "CREATE INDEX `index_business_cashflow_ledger_dateEpochDay` ON `business_cashflow_ledger` (`dateEpochDay`)",
                "CREATE TABLE `accounts_receivable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceSaleId` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `originalAmountMinor` INTEGER NOT NULL, `balanceMinor` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL)",
                "CREATE INDEX `index_accounts_receivable_sourceSaleId` ON `accounts_receivable` (`sourceSaleId`)",
                "CREATE INDEX `index_accounts_receivable_dateEpochDay` ON `accounts_receivable` (`dateEpochDay`)",
                "CREATE TABLE `accounts_payable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceExpenseId` INTEGER NOT NULL, `supplierName` TEXT NOT NULL, `originalAmountMinor` INTEGER NOT NULL, `balanceMinor` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL)",
                "CREATE TABLE `inventory_value_register` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openingValueMinor` INTEGER NOT NULL, `purchasesValueMinor` INTEGER NOT NULL, `consumedValueMinor` INTEGER NOT NULL, `closingValueMinor` INTEGER NOT NULL, `transactionType` TEXT NOT NULL, `dateEpochDay` INTEGER NOT NULL)",
                "CREATE INDEX `index_inventory_value_register_dateEpochDay` ON `inventory_value_register` (`dateEpochDay`)",
                "CREATE TABLE `capital_register` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceName` TEXT NOT NULL, `injectedMinor` INTEGER NOT NULL, `deployedMinor` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL)",
                "CREATE INDEX `index_capital_register_dateEpochDay` ON `capital_register` (`dateEpochDay`)",
                "CREATE TABLE `asset_register` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assetName` TEXT NOT NULL, `quantity` REAL NOT NULL, `unitValueMinor` INTEGER NOT NULL, `status` TEXT NOT NULL)",
                "CREATE TABLE `liabilities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lenderName` TEXT NOT NULL, `principalMinor` INTEGER NOT NULL, `remainingBalanceMinor` INTEGER NOT NULL, `monthlyInstallmentMinor` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL)",
                "CREATE INDEX `index_liabilities_dateEpochDay` ON `liabilities` (`dateEpochDay`)",
                "INSERT INTO sales VALUES (1, 5000, 'Goods', 'Cash', NULL, 20000, 1)",
                "INSERT INTO expenses VALUES (1, 700, 'Rent', 'Credit', 'Credit', 'Landlord', 20000, 1)",
                "INSERT INTO accounts_payable VALUES (1, 1, 'Landlord', 700, 700, 20000)",
                "INSERT INTO inventory_value_register VALUES (1, 0, 900, 0, 900, 'PURCHASE', 20000)",
                "INSERT INTO capital_register VALUES (1, 'Owner', 10000, 0, 20000)",
                "INSERT INTO asset_register VALUES (1, 'Oven', 1.0, 2500, 'ACTIVE')",
                "INSERT INTO liabilities VALUES (1, 'Bank', 3000, 2000, 100, 20000)",
            ).forEach(db::execSQL)
            // This sets SQLite's user_version, which Room reads as the schema version, so opening
            // the file runs the migrations from 1.
            db.version = 1
        }
        val database = IxroTraDatabase.getInstance(context())
        val dao = database.ixroTraDao()
        runBlocking {
            // Columns missing in schema 1 read back with defaults: the expense name "Business
            // expense" and an empty sale description.
            assertEquals("Business expense", dao.observeExpenses().first().single().expenseName)
            assertEquals("", dao.observeSales().first().single().description)
            val payable = dao.observePayables().first().single()
            // The old sourceExpenseId of 1 becomes sourceType EXPENSE with sourceId 1.
            assertEquals("EXPENSE" to 1L, payable.sourceType to payable.sourceId)
            // The other new columns also read back with defaults: inventory description
            // "Inventory", treatment "Existing Before Business" and type "Business Liability".
            assertEquals("Inventory", dao.observeInventoryValues().first().single().description)
            assertEquals("Existing Before Business", dao.observeAssets().first().single().valueTreatment)
            assertEquals("Business Liability", dao.observeLiabilities().first().single().liabilityType)
            assertEquals(1, dao.observeCapital().first().size)
            // The credit settlements table exists after migration but has no rows.
            assertTrue(dao.observeCreditSettlements().first().isEmpty())
        }
        // The file reports version 3 once Room has opened and migrated it.
        assertEquals(3, database.openHelper.readableDatabase.version)
    }

    /** Room's annotations name the tables and columns that IxroTraDatabase_Impl creates. */
    @Test fun daoQueriesAndEntityTablesMatchTheSchema() {
        val db = IxroTraDatabase.getInstance(context()).openHelper.writableDatabase
        // The path is relative to the directory the tests run from, so the check needs the module
        // root as the working directory.
        val source = File("src/main/java/com/ixrotra/android/data")
        // The regex captures each @Query string that sits on one line. The count must stay at 16,
        // so adding or removing a query means changing this number.
        val queries = Regex("@Query\\(\"(.+)\"\\)").findAll(File(source, "IxroTraDao.kt").readText()).map { it.groupValues[1] }.toList()
        assertEquals(16, queries.size)
        // Named parameters such as :id become ? so SQLite can prepare the statement. Preparing
        // fails if a table or column named in the query does not exist, and close releases the
        // statement.
        queries.forEach { db.compileStatement(it.replace(Regex(":\\w+"), "?")).close() }
        // Lists the name of every table that the opened database holds.
        val tables = db.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        val entities = source.listFiles { file -> file.name.endsWith("Entity.kt") }!!
        // Every file ending in Entity.kt counts toward the 11; a new entity file means changing
        // this number.
        assertEquals(11, entities.size)
        entities.forEach { file ->
            val text = file.readText()
            val table = Regex("@Entity\\(tableName = \"(\\w+)\"\\)").find(text)?.groupValues?.get(1)
            assertTrue(file.name, table in tables && "@PrimaryKey(autoGenerate = true)" in text)
        }
    }
}
