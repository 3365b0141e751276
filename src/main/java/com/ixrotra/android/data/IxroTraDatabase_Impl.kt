/*
 * Defines the on-disk schema of eleven SQLite tables and lets Room create, drop, check and clear
 * them, and hands out one DAO per database instance. Room asks createOpenDelegate for a delegate.
 * On an empty file that delegate runs createAllTables. After opening or migrating,
 * onValidateSchema compares each live table with the expected layout, and onOpen starts change
 * tracking. The same eleven table names appear in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables. Adding, renaming or removing a
 * table means editing every one of those lists, or validation, invalidation or clearing will fall
 * out of step with the schema.
 */
package com.ixrotra.android.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class IxroTraDatabase_Impl : IxroTraDatabase() {
  /**
   * Built on the first ixroTraDao() call and reused after that, so every caller of this database
   * object shares one IxroTraDao_Impl. Kotlin's default lazy is synchronized, so two threads
   * racing on the first call still get the same instance.
   */
  private val _ixroTraDao: Lazy<IxroTraDao> = lazy {
    IxroTraDao_Impl(this)
  }

  /**
   * Builds the delegate Room uses to create, check and open the database. The delegate is created
   * fresh on each call and keeps no state of its own besides what its constructor arguments carry.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The 3 is the schema version. The first hex string must stay identical to the value written
    // into room_master_table by createAllTables, because both describe the same schema identity. A
    // change to any table below goes together with a new version and new identity strings.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "f3ec057015c683a6279c6c39133a8b40", "0a7e03549df1a978575a6c7e598d1b1d") {
      // Runs against a brand-new database. Every statement uses IF NOT EXISTS, so a table or index
      // that is already present is skipped rather than raising an error. Each CREATE INDEX follows
      // its table because SQLite cannot index a table that does not exist yet.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Money is held in INTEGER columns, such as amountMinor, not REAL. customerName is the
        // only nullable column here. The DEFAULT '' on description applies only when an INSERT
        // leaves that column out, and it must match the "''" default expected in onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amountMinor` INTEGER NOT NULL, `revenueType` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `customerName` TEXT, `description` TEXT NOT NULL DEFAULT '', `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_sales_dateEpochDay` ON `sales` (`dateEpochDay`)")
        // supplierName may be NULL. expenseName falls back to 'Business expense' when an insert
        // omits it, and that literal is repeated in the validation block, so both must change
        // together.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amountMinor` INTEGER NOT NULL, `category` TEXT NOT NULL, `paymentType` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `supplierName` TEXT, `expenseName` TEXT NOT NULL DEFAULT 'Business expense', `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_expenses_dateEpochDay` ON `expenses` (`dateEpochDay`)")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `business_cashflow_ledger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amountMinor` INTEGER NOT NULL, `direction` TEXT NOT NULL, `source` TEXT NOT NULL, `reference` TEXT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_business_cashflow_ledger_dateEpochDay` ON `business_cashflow_ledger` (`dateEpochDay`)")
        // sourceSaleId is indexed but carries no FOREIGN KEY clause, so SQLite does not check that
        // a matching sales row exists, nor does it remove receivable rows when a sale is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `accounts_receivable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceSaleId` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `originalAmountMinor` INTEGER NOT NULL, `balanceMinor` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_receivable_sourceSaleId` ON `accounts_receivable` (`sourceSaleId`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_receivable_dateEpochDay` ON `accounts_receivable` (`dateEpochDay`)")
        // sourceType and sourceId get separate single-column indexes, created by the next
        // statements, not one composite index. A lookup on both columns can use only one of them
        // directly.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `accounts_payable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceType` TEXT NOT NULL, `sourceId` INTEGER NOT NULL, `supplierName` TEXT NOT NULL, `originalAmountMinor` INTEGER NOT NULL, `balanceMinor` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_payable_sourceType` ON `accounts_payable` (`sourceType`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_payable_sourceId` ON `accounts_payable` (`sourceId`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_payable_dateEpochDay` ON `accounts_payable` (`dateEpochDay`)")
        // Four columns carry defaults ('Inventory', 'Settled', 'Cash' and 0 for createdAtMillis).
        // Each default text must match the validation block exactly, since a default mismatch
        // fails the schema check.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `inventory_value_register` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openingValueMinor` INTEGER NOT NULL, `purchasesValueMinor` INTEGER NOT NULL, `consumedValueMinor` INTEGER NOT NULL, `closingValueMinor` INTEGER NOT NULL, `transactionType` TEXT NOT NULL, `description` TEXT NOT NULL DEFAULT 'Inventory', `paymentType` TEXT NOT NULL DEFAULT 'Settled', `paymentMethod` TEXT NOT NULL DEFAULT 'Cash', `supplierName` TEXT, `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL DEFAULT 0)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_inventory_value_register_dateEpochDay` ON `inventory_value_register` (`dateEpochDay`)")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `capital_register` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceName` TEXT NOT NULL, `injectedMinor` INTEGER NOT NULL, `deployedMinor` INTEGER NOT NULL, `description` TEXT NOT NULL DEFAULT '', `dateEpochDay` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_capital_register_dateEpochDay` ON `capital_register` (`dateEpochDay`)")
        // quantity is the only REAL column in the schema. This table alone has no dateEpochDay
        // column and no index, which is why no CREATE INDEX follows it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `asset_register` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assetName` TEXT NOT NULL, `quantity` REAL NOT NULL, `unitValueMinor` INTEGER NOT NULL, `description` TEXT NOT NULL DEFAULT '', `valueTreatment` TEXT NOT NULL DEFAULT 'Existing Before Business', `fundingSource` TEXT NOT NULL DEFAULT 'Existing Before Business', `status` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL DEFAULT 0)")
        // dueDateEpochDay is nullable, while dateEpochDay is required. interestRateBasisPoints is
        // an INTEGER defaulting to 0. status defaults to 'ACTIVE' when an insert omits it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `liabilities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lenderName` TEXT NOT NULL, `principalMinor` INTEGER NOT NULL, `remainingBalanceMinor` INTEGER NOT NULL, `monthlyInstallmentMinor` INTEGER NOT NULL, `liabilityType` TEXT NOT NULL DEFAULT 'Business Liability', `interestRateBasisPoints` INTEGER NOT NULL DEFAULT 0, `dueDateEpochDay` INTEGER, `status` TEXT NOT NULL DEFAULT 'ACTIVE', `dateEpochDay` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_liabilities_dateEpochDay` ON `liabilities` (`dateEpochDay`)")
        // referenceType and referenceId are indexed separately. Like the other reference columns
        // in this schema, they have no foreign key, so the pair is not checked against any other
        // table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `credit_settlements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `settlementType` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `amountMinor` INTEGER NOT NULL, `referenceType` TEXT NOT NULL, `referenceId` INTEGER NOT NULL, `referenceNote` TEXT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_credit_settlements_referenceType` ON `credit_settlements` (`referenceType`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_credit_settlements_referenceId` ON `credit_settlements` (`referenceId`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_credit_settlements_dateEpochDay` ON `credit_settlements` (`dateEpochDay`)")
        // This table gets two indexes, one on dateEpochDay and one on transactionType, created by
        // the next two statements. Every column is NOT NULL, including notes, and none has a
        // default, so inserts must supply them all.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `personal_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionType` TEXT NOT NULL, `source` TEXT NOT NULL, `purpose` TEXT NOT NULL, `necessityGroup` TEXT NOT NULL, `amountMinor` INTEGER NOT NULL, `notes` TEXT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_personal_transactions_dateEpochDay` ON `personal_transactions` (`dateEpochDay`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_personal_transactions_transactionType` ON `personal_transactions` (`transactionType`)")
        // Room's bookkeeping table, kept apart from the entity tables. It is created here and is
        // never dropped by dropAllTables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed primary key keeps a single row, overwriting any earlier
        // hash. The string must equal the identity string passed to the RoomOpenDelegate
        // constructor.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3ec057015c683a6279c6c39133a8b40')")
      }

      // Drops the eleven entity tables, and SQLite removes their indexes along with them.
      // room_master_table is left in place. Room calls this before createAllTables when it
      // rebuilds a database destructively, so any table missing from this list would survive with
      // stale data.
      public override fun dropAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sales`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `expenses`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `business_cashflow_ledger`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `accounts_receivable`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `accounts_payable`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `inventory_value_register`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `capital_register`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `asset_register`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `liabilities`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `credit_settlements`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `personal_transactions`")
      }

      // Nothing extra happens after the tables are first created. Any seed data would have to be
      // added here.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts the invalidation tracker on this connection each time the database opens, so writes
      // to the tracked tables can notify observers of query results.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes Room's full-text-search sync triggers before migrations run, so a migration can
      // reshape tables without stale triggers firing. The map in createInvalidationTracker lists
      // no shadow tables, meaning no full-text tables are declared.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations. Schema checking happens separately in onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the eleven tables in a fixed order. For each one it builds the expected TableInfo,
      // reads the live one with TableInfo.read, and compares them. The first mismatch returns
      // false, with a message naming the table and its entity class followed by the Expected and
      // Found descriptions, and the tables after it are not checked. A false result stops Room
      // from opening the database.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Column arguments in order: name, SQL type, NOT NULL flag, primary-key position, default
        // as SQL text, and origin. id gets position 1 because it is the first (and only) key
        // column; every other column gets 0, meaning it is not part of the key.
        val _columnsSales: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSales.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSales.put("amountMinor", TableInfo.Column("amountMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSales.put("revenueType", TableInfo.Column("revenueType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSales.put("paymentMethod", TableInfo.Column("paymentMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSales.put("customerName", TableInfo.Column("customerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is written as SQL literal text, quotes included. "''" stands for the
        // empty-string default in the CREATE statement, and a bare "" or null here would not match
        // the live table.
        _columnsSales.put("description", TableInfo.Column("description", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSales.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSales.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Expected to be empty because the CREATE statements declare no foreign keys, so a live
        // table that had one would fail the comparison.
        val _foreignKeysSales: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Index arguments: name, unique flag (false), indexed columns, and sort order per column.
        // The name must match the CREATE INDEX statement exactly.
        val _indicesSales: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_sales_dateEpochDay", false, listOf("dateEpochDay"), listOf("ASC")))
        val _infoSales: TableInfo = TableInfo("sales", _columnsSales, _foreignKeysSales, _indicesSales)
        val _existingSales: TableInfo = TableInfo.read(connection, "sales")
        // Equality covers the table name, its columns with their types, nullability, key positions
        // and defaults, and its foreign keys and indexes. A difference in any of these fails the
        // check.
        if (!_infoSales.equals(_existingSales)) {
          // trimMargin strips each line up to its leading '|', so the message reads as the
          // table(entity) line, then "Expected:" with the expected TableInfo, then "Found:" with
          // the live one.
          return RoomOpenDelegate.ValidationResult(false, """
              |sales(com.ixrotra.android.data.SaleEntity).
              | Expected:
              |""".trimMargin() + _infoSales + """
              |
              | Found:
              |""".trimMargin() + _existingSales)
        }
        val _columnsExpenses: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsExpenses.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("amountMinor", TableInfo.Column("amountMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("paymentType", TableInfo.Column("paymentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("paymentMethod", TableInfo.Column("paymentMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("supplierName", TableInfo.Column("supplierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default text here must stay identical to 'Business expense' in the CREATE statement
        // for the expenses table.
        _columnsExpenses.put("expenseName", TableInfo.Column("expenseName", "TEXT", true, 0, "'Business expense'", TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExpenses: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExpenses: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_expenses_dateEpochDay", false, listOf("dateEpochDay"), listOf("ASC")))
        val _infoExpenses: TableInfo = TableInfo("expenses", _columnsExpenses, _foreignKeysExpenses, _indicesExpenses)
        val _existingExpenses: TableInfo = TableInfo.read(connection, "expenses")
        if (!_infoExpenses.equals(_existingExpenses)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |expenses(com.ixrotra.android.data.ExpenseEntity).
              | Expected:
              |""".trimMargin() + _infoExpenses + """
              |
              | Found:
              |""".trimMargin() + _existingExpenses)
        }
        // Same pattern for the cash-flow ledger: seven required columns and one date index, with
        // no nullable columns and no defaults.
        val _columnsBusinessCashflowLedger: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsBusinessCashflowLedger.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBusinessCashflowLedger.put("amountMinor", TableInfo.Column("amountMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBusinessCashflowLedger.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBusinessCashflowLedger.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBusinessCashflowLedger.put("reference", TableInfo.Column("reference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBusinessCashflowLedger.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBusinessCashflowLedger.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBusinessCashflowLedger: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBusinessCashflowLedger: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_business_cashflow_ledger_dateEpochDay", false, listOf("dateEpochDay"),
            listOf("ASC")))
        val _infoBusinessCashflowLedger: TableInfo = TableInfo("business_cashflow_ledger", _columnsBusinessCashflowLedger, _foreignKeysBusinessCashflowLedger,
            _indicesBusinessCashflowLedger)
        val _existingBusinessCashflowLedger: TableInfo = TableInfo.read(connection, "business_cashflow_ledger")
        if (!_infoBusinessCashflowLedger.equals(_existingBusinessCashflowLedger)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |business_cashflow_ledger(com.ixrotra.android.data.CashflowEntryEntity).
              | Expected:
              |""".trimMargin() + _infoBusinessCashflowLedger + """
              |
              | Found:
              |""".trimMargin() + _existingBusinessCashflowLedger)
        }
        // Two expected indexes. Because this is a set, the order they are listed in does not
        // affect the comparison.
        val _columnsAccountsReceivable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAccountsReceivable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsReceivable.put("sourceSaleId", TableInfo.Column("sourceSaleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsReceivable.put("customerName", TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsReceivable.put("originalAmountMinor", TableInfo.Column("originalAmountMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsReceivable.put("balanceMinor", TableInfo.Column("balanceMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsReceivable.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAccountsReceivable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAccountsReceivable: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_accounts_receivable_sourceSaleId", false, listOf("sourceSaleId"),
            listOf("ASC")), TableInfo.Index("index_accounts_receivable_dateEpochDay", false, listOf("dateEpochDay"), listOf("ASC")))
        val _infoAccountsReceivable: TableInfo = TableInfo("accounts_receivable", _columnsAccountsReceivable, _foreignKeysAccountsReceivable,
            _indicesAccountsReceivable)
        val _existingAccountsReceivable: TableInfo = TableInfo.read(connection, "accounts_receivable")
        if (!_infoAccountsReceivable.equals(_existingAccountsReceivable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |accounts_receivable(com.ixrotra.android.data.ReceivableEntity).
              | Expected:
              |""".trimMargin() + _infoAccountsReceivable + """
              |
              | Found:
              |""".trimMargin() + _existingAccountsReceivable)
        }
        // Three single-column indexes are expected, one each on sourceType, sourceId and
        // dateEpochDay, matching the three CREATE INDEX statements.
        val _columnsAccountsPayable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAccountsPayable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsPayable.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsPayable.put("sourceId", TableInfo.Column("sourceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsPayable.put("supplierName", TableInfo.Column("supplierName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsPayable.put("originalAmountMinor", TableInfo.Column("originalAmountMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsPayable.put("balanceMinor", TableInfo.Column("balanceMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountsPayable.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAccountsPayable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAccountsPayable: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_accounts_payable_sourceType", false, listOf("sourceType"), listOf("ASC")),
            TableInfo.Index("index_accounts_payable_sourceId", false, listOf("sourceId"), listOf("ASC")),
            TableInfo.Index("index_accounts_payable_dateEpochDay", false, listOf("dateEpochDay"), listOf("ASC")))
        val _infoAccountsPayable: TableInfo = TableInfo("accounts_payable", _columnsAccountsPayable, _foreignKeysAccountsPayable, _indicesAccountsPayable)
        val _existingAccountsPayable: TableInfo = TableInfo.read(connection, "accounts_payable")
        if (!_infoAccountsPayable.equals(_existingAccountsPayable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |accounts_payable(com.ixrotra.android.data.PayableEntity).
              | Expected:
              |""".trimMargin() + _infoAccountsPayable + """
              |
              | Found:
              |""".trimMargin() + _existingAccountsPayable)
        }
        // Four expected defaults below ('Inventory', 'Settled', 'Cash', "0") mirror the CREATE
        // statement. Editing one place without the other fails validation on every open.
        val _columnsInventoryValueRegister: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsInventoryValueRegister.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("openingValueMinor", TableInfo.Column("openingValueMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("purchasesValueMinor", TableInfo.Column("purchasesValueMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("consumedValueMinor", TableInfo.Column("consumedValueMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("closingValueMinor", TableInfo.Column("closingValueMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("transactionType", TableInfo.Column("transactionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("description", TableInfo.Column("description", "TEXT", true, 0, "'Inventory'", TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("paymentType", TableInfo.Column("paymentType", "TEXT", true, 0, "'Settled'", TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("paymentMethod", TableInfo.Column("paymentMethod", "TEXT", true, 0, "'Cash'", TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("supplierName", TableInfo.Column("supplierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInventoryValueRegister.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Numeric defaults are compared as SQL text too, so "0" here stands for DEFAULT 0 in the
        // CREATE statement.
        _columnsInventoryValueRegister.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInventoryValueRegister: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInventoryValueRegister: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_inventory_value_register_dateEpochDay", false, listOf("dateEpochDay"),
            listOf("ASC")))
        val _infoInventoryValueRegister: TableInfo = TableInfo("inventory_value_register", _columnsInventoryValueRegister, _foreignKeysInventoryValueRegister,
            _indicesInventoryValueRegister)
        val _existingInventoryValueRegister: TableInfo = TableInfo.read(connection, "inventory_value_register")
        if (!_infoInventoryValueRegister.equals(_existingInventoryValueRegister)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |inventory_value_register(com.ixrotra.android.data.InventoryValueEntity).
              | Expected:
              |""".trimMargin() + _infoInventoryValueRegister + """
              |
              | Found:
              |""".trimMargin() + _existingInventoryValueRegister)
        }
        // Both amount columns are required INTEGERs. description defaults to an empty string,
        // written as "''" to match the CREATE statement.
        val _columnsCapitalRegister: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCapitalRegister.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCapitalRegister.put("sourceName", TableInfo.Column("sourceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCapitalRegister.put("injectedMinor", TableInfo.Column("injectedMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCapitalRegister.put("deployedMinor", TableInfo.Column("deployedMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCapitalRegister.put("description", TableInfo.Column("description", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsCapitalRegister.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCapitalRegister: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCapitalRegister: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_capital_register_dateEpochDay", false, listOf("dateEpochDay"), listOf("ASC")))
        val _infoCapitalRegister: TableInfo = TableInfo("capital_register", _columnsCapitalRegister, _foreignKeysCapitalRegister, _indicesCapitalRegister)
        val _existingCapitalRegister: TableInfo = TableInfo.read(connection, "capital_register")
        if (!_infoCapitalRegister.equals(_existingCapitalRegister)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |capital_register(com.ixrotra.android.data.CapitalEntity).
              | Expected:
              |""".trimMargin() + _infoCapitalRegister + """
              |
              | Found:
              |""".trimMargin() + _existingCapitalRegister)
        }
        // The asset table has no date column, and its REAL quantity must come back from
        // TableInfo.read as type REAL.
        val _columnsAssetRegister: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAssetRegister.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetRegister.put("assetName", TableInfo.Column("assetName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetRegister.put("quantity", TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetRegister.put("unitValueMinor", TableInfo.Column("unitValueMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetRegister.put("description", TableInfo.Column("description", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        // valueTreatment and fundingSource share the same default text, each repeated verbatim
        // from the CREATE statement.
        _columnsAssetRegister.put("valueTreatment", TableInfo.Column("valueTreatment", "TEXT", true, 0, "'Existing Before Business'", TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetRegister.put("fundingSource", TableInfo.Column("fundingSource", "TEXT", true, 0, "'Existing Before Business'", TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetRegister.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssetRegister.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAssetRegister: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // An empty set, because the asset table has no index. Adding an index to the CREATE
        // statement means adding it here too.
        val _indicesAssetRegister: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAssetRegister: TableInfo = TableInfo("asset_register", _columnsAssetRegister, _foreignKeysAssetRegister, _indicesAssetRegister)
        val _existingAssetRegister: TableInfo = TableInfo.read(connection, "asset_register")
        if (!_infoAssetRegister.equals(_existingAssetRegister)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |asset_register(com.ixrotra.android.data.AssetEntity).
              | Expected:
              |""".trimMargin() + _infoAssetRegister + """
              |
              | Found:
              |""".trimMargin() + _existingAssetRegister)
        }
        // The liabilities check covers three defaults ('Business Liability', "0" and 'ACTIVE') and
        // one nullable column (dueDateEpochDay).
        val _columnsLiabilities: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsLiabilities.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("lenderName", TableInfo.Column("lenderName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("principalMinor", TableInfo.Column("principalMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("remainingBalanceMinor", TableInfo.Column("remainingBalanceMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("monthlyInstallmentMinor", TableInfo.Column("monthlyInstallmentMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("liabilityType", TableInfo.Column("liabilityType", "TEXT", true, 0, "'Business Liability'", TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("interestRateBasisPoints", TableInfo.Column("interestRateBasisPoints", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The NOT NULL flag is false to match the nullable column in the CREATE statement. Setting
        // it to true would reject the live table.
        _columnsLiabilities.put("dueDateEpochDay", TableInfo.Column("dueDateEpochDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("status", TableInfo.Column("status", "TEXT", true, 0, "'ACTIVE'", TableInfo.CREATED_FROM_ENTITY))
        _columnsLiabilities.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLiabilities: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLiabilities: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_liabilities_dateEpochDay", false, listOf("dateEpochDay"), listOf("ASC")))
        val _infoLiabilities: TableInfo = TableInfo("liabilities", _columnsLiabilities, _foreignKeysLiabilities, _indicesLiabilities)
        val _existingLiabilities: TableInfo = TableInfo.read(connection, "liabilities")
        if (!_infoLiabilities.equals(_existingLiabilities)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |liabilities(com.ixrotra.android.data.LiabilityEntity).
              | Expected:
              |""".trimMargin() + _infoLiabilities + """
              |
              | Found:
              |""".trimMargin() + _existingLiabilities)
        }
        // Eight required columns, no nullable ones and no defaults, plus three separate indexes.
        val _columnsCreditSettlements: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCreditSettlements.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("settlementType", TableInfo.Column("settlementType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("paymentMethod", TableInfo.Column("paymentMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("amountMinor", TableInfo.Column("amountMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("referenceType", TableInfo.Column("referenceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("referenceId", TableInfo.Column("referenceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("referenceNote", TableInfo.Column("referenceNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCreditSettlements.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCreditSettlements: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCreditSettlements: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_credit_settlements_referenceType", false, listOf("referenceType"), listOf("ASC")),
            TableInfo.Index("index_credit_settlements_referenceId", false, listOf("referenceId"), listOf("ASC")),
            TableInfo.Index("index_credit_settlements_dateEpochDay", false, listOf("dateEpochDay"), listOf("ASC")))
        val _infoCreditSettlements: TableInfo = TableInfo("credit_settlements", _columnsCreditSettlements, _foreignKeysCreditSettlements, _indicesCreditSettlements)
        val _existingCreditSettlements: TableInfo = TableInfo.read(connection, "credit_settlements")
        if (!_infoCreditSettlements.equals(_existingCreditSettlements)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |credit_settlements(com.ixrotra.android.data.CreditSettlementEntity).
              | Expected:
              |""".trimMargin() + _infoCreditSettlements + """
              |
              | Found:
              |""".trimMargin() + _existingCreditSettlements)
        }
        // All columns are required and the two indexes are expected exactly as created.
        val _columnsPersonalTransactions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPersonalTransactions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("transactionType", TableInfo.Column("transactionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("purpose", TableInfo.Column("purpose", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("necessityGroup", TableInfo.Column("necessityGroup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("amountMinor", TableInfo.Column("amountMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("dateEpochDay", TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalTransactions.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPersonalTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPersonalTransactions: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_personal_transactions_dateEpochDay", false, listOf("dateEpochDay"),
            listOf("ASC")), TableInfo.Index("index_personal_transactions_transactionType", false, listOf("transactionType"), listOf("ASC")))
        val _infoPersonalTransactions: TableInfo = TableInfo("personal_transactions", _columnsPersonalTransactions, _foreignKeysPersonalTransactions,
            _indicesPersonalTransactions)
        val _existingPersonalTransactions: TableInfo = TableInfo.read(connection, "personal_transactions")
        if (!_infoPersonalTransactions.equals(_existingPersonalTransactions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |personal_transactions(com.ixrotra.android.data.PersonalTransactionEntity).
              | Expected:
              |""".trimMargin() + _infoPersonalTransactions + """
              |
              | Found:
              |""".trimMargin() + _existingPersonalTransactions)
        }
        // Reached only when all eleven tables matched their expected layout.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Shadow-table and view maps are empty because the schema declares no full-text tables and no
   * views. The varargs list names the tables whose writes are tracked, and it must match the
   * tables DAO queries read, or observers of a missing table are never notified.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "sales", "expenses", "business_cashflow_ledger", "accounts_receivable", "accounts_payable",
        "inventory_value_register", "capital_register", "asset_register", "liabilities", "credit_settlements", "personal_transactions")
  }

  /**
   * Deletes all rows from the listed tables without dropping them. The false argument tells
   * performClear that no foreign keys need handling, which holds because no table declares any. A
   * table left out of this list keeps its rows.
   */
  public override fun clearAllTables() {
    super.performClear(false, "sales", "expenses", "business_cashflow_ledger", "accounts_receivable", "accounts_payable", "inventory_value_register",
        "capital_register", "asset_register", "liabilities", "credit_settlements", "personal_transactions")
  }

  /**
   * Reports which type converter classes IxroTraDao needs, taken from IxroTraDao_Impl, so Room can
   * check they were supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(IxroTraDao::class, IxroTraDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, meaning no auto-migration specs are required.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list whatever map is passed in, so this class contributes no automatic
   * migrations between schema versions.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value builds the DAO on first use and returns the same instance afterwards.
   */
  public override fun ixroTraDao(): IxroTraDao = _ixroTraDao.value
}
