/*
 * Implements IxroTraDao over a Room database, mapping each bookkeeping table to insert, update,
 * observe and lookup calls. Every insert and update hands its entity to an adapter field and runs
 * inside a suspending read-write transaction. Each observe method returns a Flow that reruns a
 * fixed SELECT whenever a table it names is invalidated. The by-id lookups and
 * latestInventoryClosingValue run one read-only query and map at most one row. Writes reach
 * observers only through Room's table invalidation: a committed write to a table makes every flow
 * naming that table emit a freshly built list.
 */
package com.ixrotra.android.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Needs only the RoomDatabase. Every connection is borrowed from it per call through
 * performSuspending or createFlow, so no statement or cursor is held between calls. The adapter
 * fields are built once at construction and reused by every call made on this instance.
 */
public class IxroTraDao_Impl(
  private val db: RoomDatabase,
) : IxroTraDao {
    /**
     * Each insert adapter holds the INSERT statement for one entity type and binds the entity's
     * fields to its parameters on the connection lent for the call. What happens on a duplicate
     * key is decided inside the adapter. None of the insert methods below check for duplicates
     * before inserting.
     */
    private val insertAdapterOfSaleEntity: EntityInsertAdapter<SaleEntity> = SaleEntityInsertAdapter()

    private val insertAdapterOfExpenseEntity: EntityInsertAdapter<ExpenseEntity> = ExpenseEntityInsertAdapter()

    private val insertAdapterOfInventoryValueEntity: EntityInsertAdapter<InventoryValueEntity> =
        InventoryValueEntityInsertAdapter()

    /**
     * The cashflow, receivable and payable adapters are called through insert rather than
     * insertAndReturnId. The row ids SQLite assigns to those three kinds of rows are therefore
     * never returned by this class.
     */
    private val insertAdapterOfCashflowEntryEntity: EntityInsertAdapter<CashflowEntryEntity> =
        CashflowEntryEntityInsertAdapter()

    private val insertAdapterOfReceivableEntity: EntityInsertAdapter<ReceivableEntity> =
        ReceivableEntityInsertAdapter()

    private val insertAdapterOfPayableEntity: EntityInsertAdapter<PayableEntity> = PayableEntityInsertAdapter()

    private val insertAdapterOfCreditSettlementEntity: EntityInsertAdapter<CreditSettlementEntity> =
        CreditSettlementEntityInsertAdapter()

    private val insertAdapterOfLiabilityEntity: EntityInsertAdapter<LiabilityEntity> = LiabilityEntityInsertAdapter()

    private val insertAdapterOfCapitalEntity: EntityInsertAdapter<CapitalEntity> = CapitalEntityInsertAdapter()

    private val insertAdapterOfAssetEntity: EntityInsertAdapter<AssetEntity> = AssetEntityInsertAdapter()

    private val insertAdapterOfPersonalTransactionEntity: EntityInsertAdapter<PersonalTransactionEntity> =
        PersonalTransactionEntityInsertAdapter()

    /**
     * Each update adapter runs an UPDATE matched on the entity's primary key and writes all of the
     * entity's columns. handle reports how many rows changed, but the update methods below return
     * Unit and discard that count. Passing an entity whose id is not in the table changes nothing
     * and raises no error.
     */
    private val updateAdapterOfReceivableEntity: EntityDeleteOrUpdateAdapter<ReceivableEntity> =
        ReceivableEntityUpdateAdapter()

    private val updateAdapterOfPayableEntity: EntityDeleteOrUpdateAdapter<PayableEntity> =
        PayableEntityUpdateAdapter()

    private val updateAdapterOfLiabilityEntity: EntityDeleteOrUpdateAdapter<LiabilityEntity> =
        LiabilityEntityUpdateAdapter()

    /**
     * The arguments false and true ask for a writable connection and a transaction, so the insert
     * commits or rolls back as one unit. The block's value, the rowid SQLite reports for the new
     * row, becomes the method's result. After the commit the sales table is invalidated and
     * observeSales emits a new list.
     */
    public override suspend fun insertSale(sale: SaleEntity): Long = performSuspending(db, false, true) { _connection ->
        val _result = insertAdapterOfSaleEntity.insertAndReturnId(_connection, sale)
        _result
    }

    /**
     * Follows the same path as insertSale and returns the new row's id. Its commit invalidates
     * only the expenses table, so observeExpenses re-queries and observers of other tables stay
     * quiet.
     */
    public override suspend fun insertExpense(expense: ExpenseEntity): Long = performSuspending(db, false, true) {
        _connection ->
        val _result = insertAdapterOfExpenseEntity.insertAndReturnId(_connection, expense)
        _result
    }

    /**
     * The inserted row affects latestInventoryClosingValue only if it sorts first by dateEpochDay
     * and then by id. For example, if rows exist for days 100 and 105, inserting a day-102 entry
     * changes the list from observeInventoryValues, but the day-105 row stays the latest.
     */
    public override suspend fun insertInventoryValue(entry: InventoryValueEntity): Long = performSuspending(db, false,
        true) { _connection ->
        val _result = insertAdapterOfInventoryValueEntity.insertAndReturnId(_connection, entry)
        _result
    }

    /**
     * Returns Unit because insert gives back no id. A caller that must link another record to this
     * cashflow row cannot learn the row's id from this call.
     */
    public override suspend fun insertCashflow(entry: CashflowEntryEntity): Unit = performSuspending(db, false, true) {
        _connection ->
        insertAdapterOfCashflowEntryEntity.insert(_connection, entry)
    }

    /**
     * Returns no id, so the caller must already know the id it will pass to receivableById. The
     * row appears in observeReceivables only while balanceMinor is above zero. A receivable
     * inserted with a balance of 0 is stored but never emitted by that flow.
     */
    public override suspend fun insertReceivable(receivable: ReceivableEntity): Unit = performSuspending(db, false,
        true) { _connection ->
        insertAdapterOfReceivableEntity.insert(_connection, receivable)
    }

    /**
     * Mirrors insertReceivable for the accounts_payable table. A payable inserted with
     * balanceMinor of 0 or less is stored but never shows up in observePayables, though
     * payableById still finds it.
     */
    public override suspend fun insertPayable(payable: PayableEntity): Unit = performSuspending(db, false, true) {
        _connection ->
        insertAdapterOfPayableEntity.insert(_connection, payable)
    }

    /**
     * Returns the new settlement's row id. This insert commits in its own transaction. Any change
     * a caller makes afterwards through updateReceivable or updatePayable commits separately, so
     * the two writes are not atomic unless the caller wraps both in one outer transaction.
     */
    public override suspend fun insertCreditSettlement(settlement: CreditSettlementEntity): Long =
            performSuspending(db, false, true) { _connection ->
        val _result = insertAdapterOfCreditSettlementEntity.insertAndReturnId(_connection, settlement)
        _result
    }

    /**
     * Returns the new row id. The liability shows up at once in observeAllLiabilities. It shows up
     * in observeLiabilities only when remainingBalanceMinor is greater than zero.
     */
    public override suspend fun insertLiability(liability: LiabilityEntity): Long = performSuspending(db, false, true)
            { _connection ->
        val _result = insertAdapterOfLiabilityEntity.insertAndReturnId(_connection, liability)
        _result
    }

    /**
     * Returns the new row id. observeCapital lists every capital row with no filter, so each
     * successful insert shows up in its next emission.
     */
    public override suspend fun insertCapital(capital: CapitalEntity): Long = performSuspending(db, false, true) {
        _connection ->
        val _result = insertAdapterOfCapitalEntity.insertAndReturnId(_connection, capital)
        _result
    }

    /**
     * Returns the new row id. The asset appears in observeAssets only if its status column equals
     * the literal 'ACTIVE'. Assets stored with any other status are kept but not emitted there.
     */
    public override suspend fun insertAsset(asset: AssetEntity): Long = performSuspending(db, false, true) {
        _connection ->
        val _result = insertAdapterOfAssetEntity.insertAndReturnId(_connection, asset)
        _result
    }

    /**
     * Returns the new row id. Only observePersonalTransactions listens to this table, so this
     * write does not make the business-table flows emit.
     */
    public override suspend fun insertPersonalTransaction(transaction: PersonalTransactionEntity): Long =
            performSuspending(db, false, true) { _connection ->
        val _result = insertAdapterOfPersonalTransactionEntity.insertAndReturnId(_connection, transaction)
        _result
    }

    /**
     * Overwrites the stored receivable that has the same id. Setting balanceMinor to 0 (for
     * example, from 5000 after a full settlement) drops the row from the next observeReceivables
     * emission without deleting it. receivableById still returns the row afterwards.
     */
    public override suspend fun updateReceivable(receivable: ReceivableEntity): Unit = performSuspending(db, false,
        true) { _connection ->
        updateAdapterOfReceivableEntity.handle(_connection, receivable)
    }

    /**
     * Overwrites the stored payable that has the same id. A balanceMinor of 0 or less removes it
     * from observePayables, while payableById keeps finding it.
     */
    public override suspend fun updatePayable(payable: PayableEntity): Unit = performSuspending(db, false, true) {
        _connection ->
        updateAdapterOfPayableEntity.handle(_connection, payable)
    }

    /**
     * Overwrites the stored liability that has the same id. Because observeLiabilities and
     * observeAllLiabilities both name the liabilities table, one call makes both re-emit. A
     * remainingBalanceMinor of 0 keeps the row only in the second flow.
     */
    public override suspend fun updateLiability(liability: LiabilityEntity): Unit = performSuspending(db, false, true)
            { _connection ->
        updateAdapterOfLiabilityEntity.handle(_connection, liability)
    }

    /**
     * Nothing runs until the flow is collected. The false argument runs the query outside a
     * transaction, and the query reruns whenever the sales table is invalidated, each time
     * emitting a complete new list. An empty table emits an empty list, not null. Rows come newest
     * day first, and rows on the same day come by createdAtMillis descending.
     */
    public override fun observeSales(): Flow<List<SaleEntity>> {
        val _sql: String = "SELECT * FROM sales ORDER BY dateEpochDay DESC, createdAtMillis DESC"
        return createFlow(db, false, arrayOf("sales")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are found by name rather than assumed from SELECT * order, so a
                // different column order in the table does not shift values. A column missing from
                // the result makes getColumnIndexOrThrow throw before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAmountMinor: Int = getColumnIndexOrThrow(_stmt, "amountMinor")
                val _columnIndexOfRevenueType: Int = getColumnIndexOrThrow(_stmt, "revenueType")
                val _columnIndexOfPaymentMethod: Int = getColumnIndexOrThrow(_stmt, "paymentMethod")
                val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _result: MutableList<SaleEntity> = mutableListOf()
                // step returns true once for each row and false after the last one. Each pass
                // builds exactly one entity, so the list keeps the order set by ORDER BY.
                while (_stmt.step()) {
                    val _item: SaleEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpAmountMinor: Long
                    _tmpAmountMinor = _stmt.getLong(_columnIndexOfAmountMinor)
                    val _tmpRevenueType: String
                    _tmpRevenueType = _stmt.getText(_columnIndexOfRevenueType)
                    val _tmpPaymentMethod: String
                    _tmpPaymentMethod = _stmt.getText(_columnIndexOfPaymentMethod)
                    // customerName is the only nullable column in this mapping, so it alone is
                    // checked with isNull first. The other text columns are read directly with
                    // getText.
                    val _tmpCustomerName: String?
                    if (_stmt.isNull(_columnIndexOfCustomerName)) {
                        _tmpCustomerName = null
                    } else {
                        _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    }
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    val _tmpCreatedAtMillis: Long
                    _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                    // Arguments are passed by position, so their order must match SaleEntity's
                    // parameter list. Swapping two columns of the same type, such as dateEpochDay
                    // and createdAtMillis, would still compile but put each value in the other's
                    // field.
                    _item =
                        SaleEntity(_tmpId,_tmpAmountMinor,_tmpRevenueType,_tmpPaymentMethod,_tmpCustomerName,_tmpDescription,_tmpDateEpochDay,_tmpCreatedAtMillis)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Works like observeSales, but on the expenses table with the same newest-first ordering. Only
     * writes to expenses trigger a new emission.
     */
    public override fun observeExpenses(): Flow<List<ExpenseEntity>> {
        val _sql: String = "SELECT * FROM expenses ORDER BY dateEpochDay DESC, createdAtMillis DESC"
        return createFlow(db, false, arrayOf("expenses")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAmountMinor: Int = getColumnIndexOrThrow(_stmt, "amountMinor")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfPaymentType: Int = getColumnIndexOrThrow(_stmt, "paymentType")
                val _columnIndexOfPaymentMethod: Int = getColumnIndexOrThrow(_stmt, "paymentMethod")
                val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
                val _columnIndexOfExpenseName: Int = getColumnIndexOrThrow(_stmt, "expenseName")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _result: MutableList<ExpenseEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ExpenseEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpAmountMinor: Long
                    _tmpAmountMinor = _stmt.getLong(_columnIndexOfAmountMinor)
                    val _tmpCategory: String
                    _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    val _tmpPaymentType: String
                    _tmpPaymentType = _stmt.getText(_columnIndexOfPaymentType)
                    val _tmpPaymentMethod: String
                    _tmpPaymentMethod = _stmt.getText(_columnIndexOfPaymentMethod)
                    // supplierName is the only nullable expense column and is checked with isNull
                    // before reading. An expense with no supplier maps to null, not to an empty
                    // string.
                    val _tmpSupplierName: String?
                    if (_stmt.isNull(_columnIndexOfSupplierName)) {
                        _tmpSupplierName = null
                    } else {
                        _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
                    }
                    val _tmpExpenseName: String
                    _tmpExpenseName = _stmt.getText(_columnIndexOfExpenseName)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    val _tmpCreatedAtMillis: Long
                    _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                    // Nine positional arguments, and category, paymentType and paymentMethod are
                    // all Strings. A reorder among them would compile without complaint, so this
                    // order must follow ExpenseEntity's constructor exactly.
                    _item =
                        ExpenseEntity(_tmpId,_tmpAmountMinor,_tmpCategory,_tmpPaymentType,_tmpPaymentMethod,_tmpSupplierName,_tmpExpenseName,_tmpDateEpochDay,_tmpCreatedAtMillis)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads the business_cashflow_ledger table, newest day first, with createdAtMillis as the
     * tiebreak. Only insertCashflow in this class writes that table, so it is the only call here
     * that makes this flow emit.
     */
    public override fun observeCashflow(): Flow<List<CashflowEntryEntity>> {
        val _sql: String = "SELECT * FROM business_cashflow_ledger ORDER BY dateEpochDay DESC, createdAtMillis DESC"
        return createFlow(db, false, arrayOf("business_cashflow_ledger")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAmountMinor: Int = getColumnIndexOrThrow(_stmt, "amountMinor")
                val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
                val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _result: MutableList<CashflowEntryEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CashflowEntryEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpAmountMinor: Long
                    _tmpAmountMinor = _stmt.getLong(_columnIndexOfAmountMinor)
                    val _tmpDirection: String
                    _tmpDirection = _stmt.getText(_columnIndexOfDirection)
                    val _tmpSource: String
                    _tmpSource = _stmt.getText(_columnIndexOfSource)
                    val _tmpReference: String
                    _tmpReference = _stmt.getText(_columnIndexOfReference)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    val _tmpCreatedAtMillis: Long
                    _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                    // direction, source and reference are all non-null Strings passed by position.
                    // Every column of this table is read without a null check.
                    _item =
                        CashflowEntryEntity(_tmpId,_tmpAmountMinor,_tmpDirection,_tmpSource,_tmpReference,_tmpDateEpochDay,_tmpCreatedAtMillis)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Keeps only rows with balanceMinor above zero and has no ORDER BY, so row order is whatever
     * SQLite returns and may differ between emissions. Rows with a zero or negative balance are
     * left out, while receivableById can still return them.
     */
    public override fun observeReceivables(): Flow<List<ReceivableEntity>> {
        val _sql: String = "SELECT * FROM accounts_receivable WHERE balanceMinor > 0"
        return createFlow(db, false, arrayOf("accounts_receivable")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceSaleId: Int = getColumnIndexOrThrow(_stmt, "sourceSaleId")
                val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
                val _columnIndexOfOriginalAmountMinor: Int = getColumnIndexOrThrow(_stmt, "originalAmountMinor")
                val _columnIndexOfBalanceMinor: Int = getColumnIndexOrThrow(_stmt, "balanceMinor")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _result: MutableList<ReceivableEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ReceivableEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceSaleId: Long
                    // sourceSaleId is read as a non-null Long with no null check. It is passed to
                    // the entity as a plain number, with no join to the sales table.
                    _tmpSourceSaleId = _stmt.getLong(_columnIndexOfSourceSaleId)
                    val _tmpCustomerName: String
                    _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    val _tmpOriginalAmountMinor: Long
                    _tmpOriginalAmountMinor = _stmt.getLong(_columnIndexOfOriginalAmountMinor)
                    val _tmpBalanceMinor: Long
                    _tmpBalanceMinor = _stmt.getLong(_columnIndexOfBalanceMinor)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    _item =
                        ReceivableEntity(_tmpId,_tmpSourceSaleId,_tmpCustomerName,_tmpOriginalAmountMinor,_tmpBalanceMinor,_tmpDateEpochDay)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same filter as observeReceivables, applied to accounts_payable: only balanceMinor above
     * zero, and no defined row order.
     */
    public override fun observePayables(): Flow<List<PayableEntity>> {
        val _sql: String = "SELECT * FROM accounts_payable WHERE balanceMinor > 0"
        return createFlow(db, false, arrayOf("accounts_payable")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                // sourceType and sourceId are read as a plain String and Long. No query here joins
                // them to another table, so their meaning is up to whoever wrote the row.
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "sourceId")
                val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
                val _columnIndexOfOriginalAmountMinor: Int = getColumnIndexOrThrow(_stmt, "originalAmountMinor")
                val _columnIndexOfBalanceMinor: Int = getColumnIndexOrThrow(_stmt, "balanceMinor")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _result: MutableList<PayableEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: PayableEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceId: Long
                    _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
                    val _tmpSupplierName: String
                    _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
                    val _tmpOriginalAmountMinor: Long
                    _tmpOriginalAmountMinor = _stmt.getLong(_columnIndexOfOriginalAmountMinor)
                    val _tmpBalanceMinor: Long
                    _tmpBalanceMinor = _stmt.getLong(_columnIndexOfBalanceMinor)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    _item =
                        PayableEntity(_tmpId,_tmpSourceType,_tmpSourceId,_tmpSupplierName,_tmpOriginalAmountMinor,_tmpBalanceMinor,_tmpDateEpochDay)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Ordered by dateEpochDay and then id, both descending, the same order
     * latestInventoryClosingValue uses. The first element of any non-empty emission therefore
     * carries the closing value that method returns.
     */
    public override fun observeInventoryValues(): Flow<List<InventoryValueEntity>> {
        val _sql: String = "SELECT * FROM inventory_value_register ORDER BY dateEpochDay DESC, id DESC"
        return createFlow(db, false, arrayOf("inventory_value_register")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfOpeningValueMinor: Int = getColumnIndexOrThrow(_stmt, "openingValueMinor")
                val _columnIndexOfPurchasesValueMinor: Int = getColumnIndexOrThrow(_stmt, "purchasesValueMinor")
                val _columnIndexOfConsumedValueMinor: Int = getColumnIndexOrThrow(_stmt, "consumedValueMinor")
                val _columnIndexOfClosingValueMinor: Int = getColumnIndexOrThrow(_stmt, "closingValueMinor")
                val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transactionType")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPaymentType: Int = getColumnIndexOrThrow(_stmt, "paymentType")
                val _columnIndexOfPaymentMethod: Int = getColumnIndexOrThrow(_stmt, "paymentMethod")
                val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _result: MutableList<InventoryValueEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: InventoryValueEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpOpeningValueMinor: Long
                    _tmpOpeningValueMinor = _stmt.getLong(_columnIndexOfOpeningValueMinor)
                    val _tmpPurchasesValueMinor: Long
                    _tmpPurchasesValueMinor = _stmt.getLong(_columnIndexOfPurchasesValueMinor)
                    val _tmpConsumedValueMinor: Long
                    _tmpConsumedValueMinor = _stmt.getLong(_columnIndexOfConsumedValueMinor)
                    val _tmpClosingValueMinor: Long
                    _tmpClosingValueMinor = _stmt.getLong(_columnIndexOfClosingValueMinor)
                    val _tmpTransactionType: String
                    _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpPaymentType: String
                    _tmpPaymentType = _stmt.getText(_columnIndexOfPaymentType)
                    val _tmpPaymentMethod: String
                    _tmpPaymentMethod = _stmt.getText(_columnIndexOfPaymentMethod)
                    // supplierName is the only nullable column among the twelve read here, so only
                    // it is guarded with isNull.
                    val _tmpSupplierName: String?
                    if (_stmt.isNull(_columnIndexOfSupplierName)) {
                        _tmpSupplierName = null
                    } else {
                        _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
                    }
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    val _tmpCreatedAtMillis: Long
                    _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                    // Twelve positional arguments, including four Long value columns in a row.
                    // Their order must match InventoryValueEntity exactly, or values would land in
                    // the wrong fields without any error.
                    _item =
                        InventoryValueEntity(_tmpId,_tmpOpeningValueMinor,_tmpPurchasesValueMinor,_tmpConsumedValueMinor,_tmpClosingValueMinor,_tmpTransactionType,_tmpDescription,_tmpPaymentType,_tmpPaymentMethod,_tmpSupplierName,_tmpDateEpochDay,_tmpCreatedAtMillis)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * A one-shot read, not a Flow. The arguments true and false request a read-only connection
     * with no transaction. It selects a single column and LIMIT 1, so it reads index 0 directly
     * instead of looking up names. For example, for rows (day 200, id 3, 900) and (day 200, id 8,
     * 1200) it returns 1200.
     */
    public override suspend fun latestInventoryClosingValue(): Long? {
        val _sql: String = "SELECT closingValueMinor FROM inventory_value_register ORDER BY dateEpochDay DESC, id DESC LIMIT 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Null is returned in two cases: the table has no rows, so step is false, or the
                // top row's closingValueMinor is NULL. Callers cannot tell these two cases apart
                // from the result.
                if (_stmt.step()) {
                    val _result: Long?
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getLong(0)
                    }
                    _result
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists every capital row with no filter, ordered by dateEpochDay and then id, both
     * descending. Any insertCapital commit triggers a new emission.
     */
    public override fun observeCapital(): Flow<List<CapitalEntity>> {
        val _sql: String = "SELECT * FROM capital_register ORDER BY dateEpochDay DESC, id DESC"
        return createFlow(db, false, arrayOf("capital_register")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceName: Int = getColumnIndexOrThrow(_stmt, "sourceName")
                val _columnIndexOfInjectedMinor: Int = getColumnIndexOrThrow(_stmt, "injectedMinor")
                val _columnIndexOfDeployedMinor: Int = getColumnIndexOrThrow(_stmt, "deployedMinor")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _result: MutableList<CapitalEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CapitalEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceName: String
                    _tmpSourceName = _stmt.getText(_columnIndexOfSourceName)
                    val _tmpInjectedMinor: Long
                    _tmpInjectedMinor = _stmt.getLong(_columnIndexOfInjectedMinor)
                    val _tmpDeployedMinor: Long
                    _tmpDeployedMinor = _stmt.getLong(_columnIndexOfDeployedMinor)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    _item =
                        CapitalEntity(_tmpId,_tmpSourceName,_tmpInjectedMinor,_tmpDeployedMinor,_tmpDescription,_tmpDateEpochDay)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Only rows whose status equals 'ACTIVE' are emitted, ordered by id descending alone, not by
     * date. Assets stored with any other status never appear in this flow.
     */
    public override fun observeAssets(): Flow<List<AssetEntity>> {
        val _sql: String = "SELECT * FROM asset_register WHERE status = 'ACTIVE' ORDER BY id DESC"
        return createFlow(db, false, arrayOf("asset_register")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "assetName")
                val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
                val _columnIndexOfUnitValueMinor: Int = getColumnIndexOrThrow(_stmt, "unitValueMinor")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfValueTreatment: Int = getColumnIndexOrThrow(_stmt, "valueTreatment")
                val _columnIndexOfFundingSource: Int = getColumnIndexOrThrow(_stmt, "fundingSource")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _result: MutableList<AssetEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: AssetEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpAssetName: String
                    _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
                    val _tmpQuantity: Double
                    // quantity is read as a Double, the only floating-point column mapped in this
                    // class. Amounts such as unitValueMinor are read as Long.
                    _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
                    val _tmpUnitValueMinor: Long
                    _tmpUnitValueMinor = _stmt.getLong(_columnIndexOfUnitValueMinor)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpValueTreatment: String
                    _tmpValueTreatment = _stmt.getText(_columnIndexOfValueTreatment)
                    val _tmpFundingSource: String
                    _tmpFundingSource = _stmt.getText(_columnIndexOfFundingSource)
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpCreatedAtMillis: Long
                    _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                    _item =
                        AssetEntity(_tmpId,_tmpAssetName,_tmpQuantity,_tmpUnitValueMinor,_tmpDescription,_tmpValueTreatment,_tmpFundingSource,_tmpStatus,_tmpCreatedAtMillis)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Keeps rows with remainingBalanceMinor above zero and sorts by dateEpochDay only, so two
     * liabilities on the same day may come in either order. observeAllLiabilities drops the filter
     * and adds id DESC as a tiebreak.
     */
    public override fun observeLiabilities(): Flow<List<LiabilityEntity>> {
        val _sql: String = "SELECT * FROM liabilities WHERE remainingBalanceMinor > 0 ORDER BY dateEpochDay DESC"
        return createFlow(db, false, arrayOf("liabilities")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLenderName: Int = getColumnIndexOrThrow(_stmt, "lenderName")
                val _columnIndexOfPrincipalMinor: Int = getColumnIndexOrThrow(_stmt, "principalMinor")
                val _columnIndexOfRemainingBalanceMinor: Int = getColumnIndexOrThrow(_stmt, "remainingBalanceMinor")
                val _columnIndexOfMonthlyInstallmentMinor: Int = getColumnIndexOrThrow(_stmt,
                        "monthlyInstallmentMinor")
                val _columnIndexOfLiabilityType: Int = getColumnIndexOrThrow(_stmt, "liabilityType")
                val _columnIndexOfInterestRateBasisPoints: Int = getColumnIndexOrThrow(_stmt,
                        "interestRateBasisPoints")
                val _columnIndexOfDueDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dueDateEpochDay")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _result: MutableList<LiabilityEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LiabilityEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpLenderName: String
                    _tmpLenderName = _stmt.getText(_columnIndexOfLenderName)
                    val _tmpPrincipalMinor: Long
                    _tmpPrincipalMinor = _stmt.getLong(_columnIndexOfPrincipalMinor)
                    val _tmpRemainingBalanceMinor: Long
                    _tmpRemainingBalanceMinor = _stmt.getLong(_columnIndexOfRemainingBalanceMinor)
                    val _tmpMonthlyInstallmentMinor: Long
                    _tmpMonthlyInstallmentMinor = _stmt.getLong(_columnIndexOfMonthlyInstallmentMinor)
                    val _tmpLiabilityType: String
                    _tmpLiabilityType = _stmt.getText(_columnIndexOfLiabilityType)
                    val _tmpInterestRateBasisPoints: Int
                    // The column is read as a 64-bit integer and narrowed with toInt, which keeps
                    // only the low 32 bits. Values within Int range, such as 1250, pass through
                    // unchanged.
                    _tmpInterestRateBasisPoints = _stmt.getLong(_columnIndexOfInterestRateBasisPoints).toInt()
                    // dueDateEpochDay is nullable and checked with isNull first, so a liability
                    // with no due date maps to null rather than to day 0.
                    val _tmpDueDateEpochDay: Long?
                    if (_stmt.isNull(_columnIndexOfDueDateEpochDay)) {
                        _tmpDueDateEpochDay = null
                    } else {
                        _tmpDueDateEpochDay = _stmt.getLong(_columnIndexOfDueDateEpochDay)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    _item =
                        LiabilityEntity(_tmpId,_tmpLenderName,_tmpPrincipalMinor,_tmpRemainingBalanceMinor,_tmpMonthlyInstallmentMinor,_tmpLiabilityType,_tmpInterestRateBasisPoints,_tmpDueDateEpochDay,_tmpStatus,_tmpDateEpochDay)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits every liability, including those with a zero balance, ordered by dateEpochDay and then
     * id, both descending. Because it names the same table as observeLiabilities, both flows
     * re-emit on the same writes.
     */
    public override fun observeAllLiabilities(): Flow<List<LiabilityEntity>> {
        val _sql: String = "SELECT * FROM liabilities ORDER BY dateEpochDay DESC, id DESC"
        return createFlow(db, false, arrayOf("liabilities")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLenderName: Int = getColumnIndexOrThrow(_stmt, "lenderName")
                val _columnIndexOfPrincipalMinor: Int = getColumnIndexOrThrow(_stmt, "principalMinor")
                val _columnIndexOfRemainingBalanceMinor: Int = getColumnIndexOrThrow(_stmt, "remainingBalanceMinor")
                val _columnIndexOfMonthlyInstallmentMinor: Int = getColumnIndexOrThrow(_stmt,
                        "monthlyInstallmentMinor")
                val _columnIndexOfLiabilityType: Int = getColumnIndexOrThrow(_stmt, "liabilityType")
                val _columnIndexOfInterestRateBasisPoints: Int = getColumnIndexOrThrow(_stmt,
                        "interestRateBasisPoints")
                val _columnIndexOfDueDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dueDateEpochDay")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _result: MutableList<LiabilityEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LiabilityEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpLenderName: String
                    _tmpLenderName = _stmt.getText(_columnIndexOfLenderName)
                    val _tmpPrincipalMinor: Long
                    _tmpPrincipalMinor = _stmt.getLong(_columnIndexOfPrincipalMinor)
                    val _tmpRemainingBalanceMinor: Long
                    _tmpRemainingBalanceMinor = _stmt.getLong(_columnIndexOfRemainingBalanceMinor)
                    val _tmpMonthlyInstallmentMinor: Long
                    _tmpMonthlyInstallmentMinor = _stmt.getLong(_columnIndexOfMonthlyInstallmentMinor)
                    val _tmpLiabilityType: String
                    _tmpLiabilityType = _stmt.getText(_columnIndexOfLiabilityType)
                    val _tmpInterestRateBasisPoints: Int
                    _tmpInterestRateBasisPoints = _stmt.getLong(_columnIndexOfInterestRateBasisPoints).toInt()
                    val _tmpDueDateEpochDay: Long?
                    if (_stmt.isNull(_columnIndexOfDueDateEpochDay)) {
                        _tmpDueDateEpochDay = null
                    } else {
                        _tmpDueDateEpochDay = _stmt.getLong(_columnIndexOfDueDateEpochDay)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    // Uses the same column mapping as observeLiabilities and liabilityById. If the
                    // liabilities table gains or reorders a column, all three mappings must change
                    // together.
                    _item =
                        LiabilityEntity(_tmpId,_tmpLenderName,_tmpPrincipalMinor,_tmpRemainingBalanceMinor,_tmpMonthlyInstallmentMinor,_tmpLiabilityType,_tmpInterestRateBasisPoints,_tmpDueDateEpochDay,_tmpStatus,_tmpDateEpochDay)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists every settlement, newest day first, with createdAtMillis as the tiebreak.
     * referenceType and referenceId are read as plain values with no join, so this flow does not
     * re-emit when the receivable or payable they point at changes.
     */
    public override fun observeCreditSettlements(): Flow<List<CreditSettlementEntity>> {
        val _sql: String = "SELECT * FROM credit_settlements ORDER BY dateEpochDay DESC, createdAtMillis DESC"
        return createFlow(db, false, arrayOf("credit_settlements")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSettlementType: Int = getColumnIndexOrThrow(_stmt, "settlementType")
                val _columnIndexOfPaymentMethod: Int = getColumnIndexOrThrow(_stmt, "paymentMethod")
                val _columnIndexOfAmountMinor: Int = getColumnIndexOrThrow(_stmt, "amountMinor")
                val _columnIndexOfReferenceType: Int = getColumnIndexOrThrow(_stmt, "referenceType")
                val _columnIndexOfReferenceId: Int = getColumnIndexOrThrow(_stmt, "referenceId")
                val _columnIndexOfReferenceNote: Int = getColumnIndexOrThrow(_stmt, "referenceNote")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _result: MutableList<CreditSettlementEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CreditSettlementEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSettlementType: String
                    _tmpSettlementType = _stmt.getText(_columnIndexOfSettlementType)
                    val _tmpPaymentMethod: String
                    _tmpPaymentMethod = _stmt.getText(_columnIndexOfPaymentMethod)
                    val _tmpAmountMinor: Long
                    _tmpAmountMinor = _stmt.getLong(_columnIndexOfAmountMinor)
                    val _tmpReferenceType: String
                    _tmpReferenceType = _stmt.getText(_columnIndexOfReferenceType)
                    val _tmpReferenceId: Long
                    _tmpReferenceId = _stmt.getLong(_columnIndexOfReferenceId)
                    val _tmpReferenceNote: String
                    _tmpReferenceNote = _stmt.getText(_columnIndexOfReferenceNote)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    val _tmpCreatedAtMillis: Long
                    _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                    _item =
                        CreditSettlementEntity(_tmpId,_tmpSettlementType,_tmpPaymentMethod,_tmpAmountMinor,_tmpReferenceType,_tmpReferenceId,_tmpReferenceNote,_tmpDateEpochDay,_tmpCreatedAtMillis)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Listens only to personal_transactions. Writes to any business table leave this flow quiet,
     * and writes here do not wake the business flows.
     */
    public override fun observePersonalTransactions(): Flow<List<PersonalTransactionEntity>> {
        val _sql: String = "SELECT * FROM personal_transactions ORDER BY dateEpochDay DESC, createdAtMillis DESC"
        return createFlow(db, false, arrayOf("personal_transactions")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transactionType")
                val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                val _columnIndexOfPurpose: Int = getColumnIndexOrThrow(_stmt, "purpose")
                val _columnIndexOfNecessityGroup: Int = getColumnIndexOrThrow(_stmt, "necessityGroup")
                val _columnIndexOfAmountMinor: Int = getColumnIndexOrThrow(_stmt, "amountMinor")
                val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _result: MutableList<PersonalTransactionEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: PersonalTransactionEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTransactionType: String
                    _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
                    val _tmpSource: String
                    _tmpSource = _stmt.getText(_columnIndexOfSource)
                    val _tmpPurpose: String
                    _tmpPurpose = _stmt.getText(_columnIndexOfPurpose)
                    val _tmpNecessityGroup: String
                    _tmpNecessityGroup = _stmt.getText(_columnIndexOfNecessityGroup)
                    val _tmpAmountMinor: Long
                    _tmpAmountMinor = _stmt.getLong(_columnIndexOfAmountMinor)
                    val _tmpNotes: String
                    _tmpNotes = _stmt.getText(_columnIndexOfNotes)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    val _tmpCreatedAtMillis: Long
                    _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                    _item =
                        PersonalTransactionEntity(_tmpId,_tmpTransactionType,_tmpSource,_tmpPurpose,_tmpNecessityGroup,_tmpAmountMinor,_tmpNotes,_tmpDateEpochDay,_tmpCreatedAtMillis)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * A one-shot read-only lookup with no transaction. Unlike observeReceivables it has no balance
     * filter, so a fully settled receivable with balanceMinor of 0 is still returned. It returns
     * null only when no row has the given id.
     */
    public override suspend fun receivableById(id: Long): ReceivableEntity? {
        val _sql: String = "SELECT * FROM accounts_receivable WHERE id = ? LIMIT 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite numbers parameters from 1, so the id binds to the single question mark in
                // the WHERE clause.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceSaleId: Int = getColumnIndexOrThrow(_stmt, "sourceSaleId")
                val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
                val _columnIndexOfOriginalAmountMinor: Int = getColumnIndexOrThrow(_stmt, "originalAmountMinor")
                val _columnIndexOfBalanceMinor: Int = getColumnIndexOrThrow(_stmt, "balanceMinor")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                // A single step is enough, because matching the primary key with LIMIT 1 yields at
                // most one row. A false step means no receivable has that id.
                val _result: ReceivableEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceSaleId: Long
                    _tmpSourceSaleId = _stmt.getLong(_columnIndexOfSourceSaleId)
                    val _tmpCustomerName: String
                    _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    val _tmpOriginalAmountMinor: Long
                    _tmpOriginalAmountMinor = _stmt.getLong(_columnIndexOfOriginalAmountMinor)
                    val _tmpBalanceMinor: Long
                    _tmpBalanceMinor = _stmt.getLong(_columnIndexOfBalanceMinor)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    _result =
                        ReceivableEntity(_tmpId,_tmpSourceSaleId,_tmpCustomerName,_tmpOriginalAmountMinor,_tmpBalanceMinor,_tmpDateEpochDay)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lookup by id on accounts_payable with no balance filter. It returns null when the id is
     * absent, and the payable as stored otherwise, even when its balance is zero.
     */
    public override suspend fun payableById(id: Long): PayableEntity? {
        val _sql: String = "SELECT * FROM accounts_payable WHERE id = ? LIMIT 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id is bound before stepping. Finding the column indexes afterwards is fine,
                // because binding does not change the result's columns.
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "sourceId")
                val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
                val _columnIndexOfOriginalAmountMinor: Int = getColumnIndexOrThrow(_stmt, "originalAmountMinor")
                val _columnIndexOfBalanceMinor: Int = getColumnIndexOrThrow(_stmt, "balanceMinor")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _result: PayableEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceId: Long
                    _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
                    val _tmpSupplierName: String
                    _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
                    val _tmpOriginalAmountMinor: Long
                    _tmpOriginalAmountMinor = _stmt.getLong(_columnIndexOfOriginalAmountMinor)
                    val _tmpBalanceMinor: Long
                    _tmpBalanceMinor = _stmt.getLong(_columnIndexOfBalanceMinor)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    _result =
                        PayableEntity(_tmpId,_tmpSourceType,_tmpSourceId,_tmpSupplierName,_tmpOriginalAmountMinor,_tmpBalanceMinor,_tmpDateEpochDay)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lookup by id with no remainingBalanceMinor or status filter. It finds every liability that
     * observeAllLiabilities would list, and returns null when the id is absent.
     */
    public override suspend fun liabilityById(id: Long): LiabilityEntity? {
        val _sql: String = "SELECT * FROM liabilities WHERE id = ? LIMIT 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLenderName: Int = getColumnIndexOrThrow(_stmt, "lenderName")
                val _columnIndexOfPrincipalMinor: Int = getColumnIndexOrThrow(_stmt, "principalMinor")
                val _columnIndexOfRemainingBalanceMinor: Int = getColumnIndexOrThrow(_stmt, "remainingBalanceMinor")
                val _columnIndexOfMonthlyInstallmentMinor: Int = getColumnIndexOrThrow(_stmt,
                        "monthlyInstallmentMinor")
                val _columnIndexOfLiabilityType: Int = getColumnIndexOrThrow(_stmt, "liabilityType")
                val _columnIndexOfInterestRateBasisPoints: Int = getColumnIndexOrThrow(_stmt,
                        "interestRateBasisPoints")
                val _columnIndexOfDueDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dueDateEpochDay")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfDateEpochDay: Int = getColumnIndexOrThrow(_stmt, "dateEpochDay")
                val _result: LiabilityEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpLenderName: String
                    _tmpLenderName = _stmt.getText(_columnIndexOfLenderName)
                    val _tmpPrincipalMinor: Long
                    _tmpPrincipalMinor = _stmt.getLong(_columnIndexOfPrincipalMinor)
                    val _tmpRemainingBalanceMinor: Long
                    _tmpRemainingBalanceMinor = _stmt.getLong(_columnIndexOfRemainingBalanceMinor)
                    val _tmpMonthlyInstallmentMinor: Long
                    _tmpMonthlyInstallmentMinor = _stmt.getLong(_columnIndexOfMonthlyInstallmentMinor)
                    val _tmpLiabilityType: String
                    _tmpLiabilityType = _stmt.getText(_columnIndexOfLiabilityType)
                    val _tmpInterestRateBasisPoints: Int
                    // Same narrowing as in the flows: the 64-bit stored value becomes an Int by
                    // keeping its low 32 bits.
                    _tmpInterestRateBasisPoints = _stmt.getLong(_columnIndexOfInterestRateBasisPoints).toInt()
                    val _tmpDueDateEpochDay: Long?
                    if (_stmt.isNull(_columnIndexOfDueDateEpochDay)) {
                        _tmpDueDateEpochDay = null
                    } else {
                        _tmpDueDateEpochDay = _stmt.getLong(_columnIndexOfDueDateEpochDay)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpDateEpochDay: Long
                    _tmpDateEpochDay = _stmt.getLong(_columnIndexOfDateEpochDay)
                    _result =
                        LiabilityEntity(_tmpId,_tmpLenderName,_tmpPrincipalMinor,_tmpRemainingBalanceMinor,_tmpMonthlyInstallmentMinor,_tmpLiabilityType,_tmpInterestRateBasisPoints,_tmpDueDateEpochDay,_tmpStatus,_tmpDateEpochDay)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list because every column here maps directly to Long, Int, Double or
         * String. This DAO needs no TypeConverter classes.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
