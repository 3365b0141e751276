/*
 * Defines the Room database that holds eleven entity tables at schema version 3. It keeps one
 * shared instance for the process and carries hand-written migrations from versions 1 and 2.
 * getInstance builds the database once under a lock and registers both migrations, so Room can
 * chain 1→2→3 when it meets an older file. Each migration must leave its tables exactly as the
 * entity classes declare them, because Room checks the schema when it opens the database.
 */
package com.ixrotra.android.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Raising version needs a matching Migration added in getInstance. No destructive fallback is
 * configured, so a missing path makes Room throw when it opens an older file.
 */
@Database(
    entities = [
        SaleEntity::class,
        CashflowEntryEntity::class,
        ReceivableEntity::class,
        ExpenseEntity::class,
        CapitalEntity::class,
        AssetEntity::class,
        InventoryValueEntity::class,
        LiabilityEntity::class,
        PayableEntity::class,
        CreditSettlementEntity::class,
        PersonalTransactionEntity::class
    ],
    version = 3,
    exportSchema = true
)
abstract class IxroTraDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of this abstract accessor; callers reach every query
     * through it.
     */
    abstract fun ixroTraDao(): IxroTraDao

    companion object {
        @Volatile
        private var instance: IxroTraDatabase? = null

        /**
         * Rebuilds accounts_payable rather than altering it, because SQLite ALTER TABLE cannot
         * drop or rename a column in place. The table swaps its expense-only link for a generic
         * sourceType/sourceId pair.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `accounts_payable_new` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `sourceType` TEXT NOT NULL,
                        `sourceId` INTEGER NOT NULL,
                        `supplierName` TEXT NOT NULL,
                        `originalAmountMinor` INTEGER NOT NULL,
                        `balanceMinor` INTEGER NOT NULL,
                        `dateEpochDay` INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // Copies every old row and keeps its id, so links that refer to payables by id
                // still hold. Each row is tagged 'EXPENSE'; for example, id 7 with sourceExpenseId
                // 12 becomes (7, 'EXPENSE', 12, …).
                db.execSQL(
                    """
                    INSERT INTO `accounts_payable_new`
                        (`id`, `sourceType`, `sourceId`, `supplierName`, `originalAmountMinor`, `balanceMinor`, `dateEpochDay`)
                    SELECT `id`, 'EXPENSE', `sourceExpenseId`, `supplierName`, `originalAmountMinor`, `balanceMinor`, `dateEpochDay`
                    FROM `accounts_payable`
                    """.trimIndent()
                )
                // The drop has to come before the rename, because renaming onto an existing table
                // name fails. Indexes on the old table are dropped with it, which is why the next
                // lines recreate them.
                db.execSQL("DROP TABLE `accounts_payable`")
                db.execSQL("ALTER TABLE `accounts_payable_new` RENAME TO `accounts_payable`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_payable_sourceType` ON `accounts_payable` (`sourceType`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_payable_sourceId` ON `accounts_payable` (`sourceId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_payable_dateEpochDay` ON `accounts_payable` (`dateEpochDay`)")
                // New NOT NULL columns need a DEFAULT so existing rows stay valid. Old rows get
                // description 'Inventory', 'Settled', 'Cash' and createdAtMillis 0; supplierName
                // is nullable, so old rows get NULL.
                db.execSQL("ALTER TABLE `inventory_value_register` ADD COLUMN `description` TEXT NOT NULL DEFAULT 'Inventory'")
                db.execSQL("ALTER TABLE `inventory_value_register` ADD COLUMN `paymentType` TEXT NOT NULL DEFAULT 'Settled'")
                db.execSQL("ALTER TABLE `inventory_value_register` ADD COLUMN `paymentMethod` TEXT NOT NULL DEFAULT 'Cash'")
                db.execSQL("ALTER TABLE `inventory_value_register` ADD COLUMN `supplierName` TEXT")
                db.execSQL("ALTER TABLE `inventory_value_register` ADD COLUMN `createdAtMillis` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Only adds columns, tables and indexes; it rewrites no existing data, and old rows pick
         * up the declared defaults.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `sales` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `expenses` ADD COLUMN `expenseName` TEXT NOT NULL DEFAULT 'Business expense'")
                db.execSQL("ALTER TABLE `capital_register` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `asset_register` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `asset_register` ADD COLUMN `valueTreatment` TEXT NOT NULL DEFAULT 'Existing Before Business'")
                db.execSQL("ALTER TABLE `asset_register` ADD COLUMN `fundingSource` TEXT NOT NULL DEFAULT 'Existing Before Business'")
                db.execSQL("ALTER TABLE `asset_register` ADD COLUMN `createdAtMillis` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `liabilities` ADD COLUMN `liabilityType` TEXT NOT NULL DEFAULT 'Business Liability'")
                db.execSQL("ALTER TABLE `liabilities` ADD COLUMN `interestRateBasisPoints` INTEGER NOT NULL DEFAULT 0")
                // The column is nullable with no default, so every existing liability starts with
                // no due date.
                db.execSQL("ALTER TABLE `liabilities` ADD COLUMN `dueDateEpochDay` INTEGER")
                db.execSQL("ALTER TABLE `liabilities` ADD COLUMN `status` TEXT NOT NULL DEFAULT 'ACTIVE'")
                // IF NOT EXISTS makes these statements harmless if the table is already there. The
                // index names below follow Room's default index_<table>_<column> pattern.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `credit_settlements` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `settlementType` TEXT NOT NULL,
                        `paymentMethod` TEXT NOT NULL,
                        `amountMinor` INTEGER NOT NULL,
                        `referenceType` TEXT NOT NULL,
                        `referenceId` INTEGER NOT NULL,
                        `referenceNote` TEXT NOT NULL,
                        `dateEpochDay` INTEGER NOT NULL,
                        `createdAtMillis` INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_settlements_referenceType` ON `credit_settlements` (`referenceType`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_settlements_referenceId` ON `credit_settlements` (`referenceId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_settlements_dateEpochDay` ON `credit_settlements` (`dateEpochDay`)")
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `personal_transactions` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `transactionType` TEXT NOT NULL,
                        `source` TEXT NOT NULL,
                        `purpose` TEXT NOT NULL,
                        `necessityGroup` TEXT NOT NULL,
                        `amountMinor` INTEGER NOT NULL,
                        `notes` TEXT NOT NULL,
                        `dateEpochDay` INTEGER NOT NULL,
                        `createdAtMillis` INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_personal_transactions_dateEpochDay` ON `personal_transactions` (`dateEpochDay`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_personal_transactions_transactionType` ON `personal_transactions` (`transactionType`)")
            }
        }

        /**
         * Uses double-checked locking: the fast path returns the cached instance, and the second
         * null check inside synchronized stops two threads from both building it.
         * applicationContext keeps the singleton from holding a shorter-lived context. Room opens
         * the database lazily, so migrations run on first access, not in build().
         */
        fun getInstance(context: Context): IxroTraDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    IxroTraDatabase::class.java,
                    "ixrotra_mobile.db"
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build()
                    .also { instance = it }
            }
        }
    }
}
