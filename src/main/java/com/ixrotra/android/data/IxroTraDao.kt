/*
 * Declares the Room queries for the ledger tables: suspend writes and id lookups, plus Flow
 * queries that Room re-runs and re-emits whenever a table they read changes. Liabilities,
 * receivables and payables are changed by reading a row by id, copying it with new values and
 * passing it to the matching update. Inserts marked REPLACE overwrite a row with the same key and
 * return its rowid. Plain inserts keep Room's default abort strategy and throw on a key clash.
 */
package com.ixrotra.android.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface IxroTraDao {

    /**
     * Returns the rowid of the written row; with REPLACE, a clashing row is deleted and
     * re-inserted rather than merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCapital(capital: CapitalEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLiability(liability: LiabilityEntity): Long

    /**
     * Matches on the primary key; if no row has that key nothing changes and no error is raised.
     */
    @Update
    suspend fun updateLiability(liability: LiabilityEntity)

    /**
     * Returns null when no row has this id, so callers must handle a missing liability before
     * updating.
     */
    @Query("SELECT * FROM liabilities WHERE id = :id")
    suspend fun liabilityById(id: Long): LiabilityEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSale(sale: SaleEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExpense(expense: ExpenseEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAsset(asset: AssetEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInventoryValue(entry: InventoryValueEntity): Long

    /**
     * No conflict strategy and no return value, so a duplicate key throws and callers never learn
     * the generated id.
     */
    @Insert
    suspend fun insertReceivable(receivable: ReceivableEntity)

    @Query("SELECT * FROM accounts_receivable WHERE id = :id LIMIT 1")
    suspend fun receivableById(id: Long): ReceivableEntity?

    @Update
    suspend fun updateReceivable(receivable: ReceivableEntity)

    @Insert
    suspend fun insertPayable(payable: PayableEntity)

    @Query("SELECT * FROM accounts_payable WHERE id = :id LIMIT 1")
    suspend fun payableById(id: Long): PayableEntity?

    @Update
    suspend fun updatePayable(payable: PayableEntity)

    /**
     * Unlike the receivable and payable inserts, this one returns the new rowid.
     */
    @Insert
    suspend fun insertCreditSettlement(settlement: CreditSettlementEntity): Long

    @Insert
    suspend fun insertCashflow(entry: CashflowEntryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPersonalTransaction(transaction: PersonalTransactionEntity): Long

    @Query("SELECT * FROM personal_transactions ORDER BY id DESC")
    fun observePersonalTransactions(): Flow<List<PersonalTransactionEntity>>

    /**
     * Keeps only rows whose status is exactly the text 'ACTIVE'; any other status drops out of
     * this stream.
     */
    @Query("SELECT * FROM asset_register WHERE status = 'ACTIVE' ORDER BY id DESC")
    fun observeAssets(): Flow<List<AssetEntity>>

    /**
     * Newest date first; rows on the same day fall back to the higher id first.
     */
    @Query("SELECT * FROM capital_register ORDER BY dateEpochDay DESC, id DESC")
    fun observeCapital(): Flow<List<CapitalEntity>>

    /**
     * Only liabilities with a balance left; settled ones are still in observeAllLiabilities.
     */
    @Query("SELECT * FROM liabilities WHERE remainingBalanceMinor > 0 ORDER BY dateEpochDay DESC")
    fun observeLiabilities(): Flow<List<LiabilityEntity>>


    /**
     * Includes settled rows and orders by id, not by date as observeLiabilities does.
     */
    @Query("SELECT * FROM liabilities ORDER BY id DESC")
    fun observeAllLiabilities(): Flow<List<LiabilityEntity>>

    @Query("SELECT * FROM sales ORDER BY id DESC")
    fun observeSales(): Flow<List<SaleEntity>>

    @Query("SELECT * FROM expenses ORDER BY id DESC")
    fun observeExpenses(): Flow<List<ExpenseEntity>>

    @Query("SELECT * FROM inventory_value_register ORDER BY dateEpochDay DESC, id DESC")
    fun observeInventoryValues(): Flow<List<InventoryValueEntity>>

    /**
     * Latest row by dateEpochDay, ties broken by the higher id; null when the table is empty.
     */
    @Query("SELECT closingValueMinor FROM inventory_value_register ORDER BY dateEpochDay DESC, id DESC LIMIT 1")
    suspend fun latestInventoryClosingValue(): Long?

    @Query("SELECT * FROM accounts_receivable WHERE balanceMinor > 0")
    fun observeReceivables(): Flow<List<ReceivableEntity>>

    /**
     * Only payables with a positive balance; with no ORDER BY, row order is whatever SQLite
     * returns.
     */
    @Query("SELECT * FROM accounts_payable WHERE balanceMinor > 0")
    fun observePayables(): Flow<List<PayableEntity>>

    @Query("SELECT * FROM credit_settlements ORDER BY id DESC")
    fun observeCreditSettlements(): Flow<List<CreditSettlementEntity>>

    /**
     * Rows on the same day are ordered by creation time, newest first.
     */
    @Query("SELECT * FROM business_cashflow_ledger ORDER BY dateEpochDay DESC, createdAtMillis DESC")
    fun observeCashflow(): Flow<List<CashflowEntryEntity>>
}
