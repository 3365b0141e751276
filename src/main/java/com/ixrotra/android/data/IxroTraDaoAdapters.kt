package com.ixrotra.android.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/*
 * The statement adapters that IxroTraDao_Impl builds, in Room's generated form. Columns follow the
 * CREATE TABLE order in IxroTraDatabase_Impl. Inserts bind the auto-generated id through
 * nullif(?, 0), so an id of 0 lets SQLite assign a new one. OR REPLACE or OR ABORT follows the
 * conflict strategy that IxroTraDao declares.
 */

internal class SaleEntityInsertAdapter : EntityInsertAdapter<SaleEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `sales` (`id`,`amountMinor`,`revenueType`,`paymentMethod`,`customerName`,`description`,`dateEpochDay`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: SaleEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.amountMinor)
        statement.bindText(3, entity.revenueType)
        statement.bindText(4, entity.paymentMethod)
        entity.customerName?.let { statement.bindText(5, it) } ?: statement.bindNull(5)
        statement.bindText(6, entity.description)
        statement.bindLong(7, entity.dateEpochDay)
        statement.bindLong(8, entity.createdAtMillis)
    }
}

internal class ExpenseEntityInsertAdapter : EntityInsertAdapter<ExpenseEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `expenses` (`id`,`amountMinor`,`category`,`paymentType`,`paymentMethod`,`supplierName`,`expenseName`,`dateEpochDay`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.amountMinor)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.paymentType)
        statement.bindText(5, entity.paymentMethod)
        entity.supplierName?.let { statement.bindText(6, it) } ?: statement.bindNull(6)
        statement.bindText(7, entity.expenseName)
        statement.bindLong(8, entity.dateEpochDay)
        statement.bindLong(9, entity.createdAtMillis)
    }
}

internal class CashflowEntryEntityInsertAdapter : EntityInsertAdapter<CashflowEntryEntity>() {
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `business_cashflow_ledger` (`id`,`amountMinor`,`direction`,`source`,`reference`,`dateEpochDay`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: CashflowEntryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.amountMinor)
        statement.bindText(3, entity.direction)
        statement.bindText(4, entity.source)
        statement.bindText(5, entity.reference)
        statement.bindLong(6, entity.dateEpochDay)
        statement.bindLong(7, entity.createdAtMillis)
    }
}

internal class ReceivableEntityInsertAdapter : EntityInsertAdapter<ReceivableEntity>() {
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `accounts_receivable` (`id`,`sourceSaleId`,`customerName`,`originalAmountMinor`,`balanceMinor`,`dateEpochDay`) VALUES (nullif(?, 0),?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ReceivableEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.sourceSaleId)
        statement.bindText(3, entity.customerName)
        statement.bindLong(4, entity.originalAmountMinor)
        statement.bindLong(5, entity.balanceMinor)
        statement.bindLong(6, entity.dateEpochDay)
    }
}

internal class PayableEntityInsertAdapter : EntityInsertAdapter<PayableEntity>() {
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `accounts_payable` (`id`,`sourceType`,`sourceId`,`supplierName`,`originalAmountMinor`,`balanceMinor`,`dateEpochDay`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PayableEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.sourceType)
        statement.bindLong(3, entity.sourceId)
        statement.bindText(4, entity.supplierName)
        statement.bindLong(5, entity.originalAmountMinor)
        statement.bindLong(6, entity.balanceMinor)
        statement.bindLong(7, entity.dateEpochDay)
    }
}

internal class InventoryValueEntityInsertAdapter : EntityInsertAdapter<InventoryValueEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `inventory_value_register` (`id`,`openingValueMinor`,`purchasesValueMinor`,`consumedValueMinor`,`closingValueMinor`,`transactionType`,`description`,`paymentType`,`paymentMethod`,`supplierName`,`dateEpochDay`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: InventoryValueEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.openingValueMinor)
        statement.bindLong(3, entity.purchasesValueMinor)
        statement.bindLong(4, entity.consumedValueMinor)
        statement.bindLong(5, entity.closingValueMinor)
        statement.bindText(6, entity.transactionType)
        statement.bindText(7, entity.description)
        statement.bindText(8, entity.paymentType)
        statement.bindText(9, entity.paymentMethod)
        entity.supplierName?.let { statement.bindText(10, it) } ?: statement.bindNull(10)
        statement.bindLong(11, entity.dateEpochDay)
        statement.bindLong(12, entity.createdAtMillis)
    }
}

internal class CapitalEntityInsertAdapter : EntityInsertAdapter<CapitalEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `capital_register` (`id`,`sourceName`,`injectedMinor`,`deployedMinor`,`description`,`dateEpochDay`) VALUES (nullif(?, 0),?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: CapitalEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.sourceName)
        statement.bindLong(3, entity.injectedMinor)
        statement.bindLong(4, entity.deployedMinor)
        statement.bindText(5, entity.description)
        statement.bindLong(6, entity.dateEpochDay)
    }
}

internal class AssetEntityInsertAdapter : EntityInsertAdapter<AssetEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `asset_register` (`id`,`assetName`,`quantity`,`unitValueMinor`,`description`,`valueTreatment`,`fundingSource`,`status`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: AssetEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.assetName)
        statement.bindDouble(3, entity.quantity)
        statement.bindLong(4, entity.unitValueMinor)
        statement.bindText(5, entity.description)
        statement.bindText(6, entity.valueTreatment)
        statement.bindText(7, entity.fundingSource)
        statement.bindText(8, entity.status)
        statement.bindLong(9, entity.createdAtMillis)
    }
}

internal class LiabilityEntityInsertAdapter : EntityInsertAdapter<LiabilityEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `liabilities` (`id`,`lenderName`,`principalMinor`,`remainingBalanceMinor`,`monthlyInstallmentMinor`,`liabilityType`,`interestRateBasisPoints`,`dueDateEpochDay`,`status`,`dateEpochDay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: LiabilityEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.lenderName)
        statement.bindLong(3, entity.principalMinor)
        statement.bindLong(4, entity.remainingBalanceMinor)
        statement.bindLong(5, entity.monthlyInstallmentMinor)
        statement.bindText(6, entity.liabilityType)
        statement.bindLong(7, entity.interestRateBasisPoints.toLong())
        entity.dueDateEpochDay?.let { statement.bindLong(8, it) } ?: statement.bindNull(8)
        statement.bindText(9, entity.status)
        statement.bindLong(10, entity.dateEpochDay)
    }
}

internal class CreditSettlementEntityInsertAdapter : EntityInsertAdapter<CreditSettlementEntity>() {
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `credit_settlements` (`id`,`settlementType`,`paymentMethod`,`amountMinor`,`referenceType`,`referenceId`,`referenceNote`,`dateEpochDay`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: CreditSettlementEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.settlementType)
        statement.bindText(3, entity.paymentMethod)
        statement.bindLong(4, entity.amountMinor)
        statement.bindText(5, entity.referenceType)
        statement.bindLong(6, entity.referenceId)
        statement.bindText(7, entity.referenceNote)
        statement.bindLong(8, entity.dateEpochDay)
        statement.bindLong(9, entity.createdAtMillis)
    }
}

internal class PersonalTransactionEntityInsertAdapter : EntityInsertAdapter<PersonalTransactionEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `personal_transactions` (`id`,`transactionType`,`source`,`purpose`,`necessityGroup`,`amountMinor`,`notes`,`dateEpochDay`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PersonalTransactionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.transactionType)
        statement.bindText(3, entity.source)
        statement.bindText(4, entity.purpose)
        statement.bindText(5, entity.necessityGroup)
        statement.bindLong(6, entity.amountMinor)
        statement.bindText(7, entity.notes)
        statement.bindLong(8, entity.dateEpochDay)
        statement.bindLong(9, entity.createdAtMillis)
    }
}

internal class ReceivableEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<ReceivableEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `accounts_receivable` SET `id` = ?,`sourceSaleId` = ?,`customerName` = ?,`originalAmountMinor` = ?,`balanceMinor` = ?,`dateEpochDay` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ReceivableEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.sourceSaleId)
        statement.bindText(3, entity.customerName)
        statement.bindLong(4, entity.originalAmountMinor)
        statement.bindLong(5, entity.balanceMinor)
        statement.bindLong(6, entity.dateEpochDay)
        statement.bindLong(7, entity.id)
    }
}

internal class PayableEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<PayableEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `accounts_payable` SET `id` = ?,`sourceType` = ?,`sourceId` = ?,`supplierName` = ?,`originalAmountMinor` = ?,`balanceMinor` = ?,`dateEpochDay` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: PayableEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.sourceType)
        statement.bindLong(3, entity.sourceId)
        statement.bindText(4, entity.supplierName)
        statement.bindLong(5, entity.originalAmountMinor)
        statement.bindLong(6, entity.balanceMinor)
        statement.bindLong(7, entity.dateEpochDay)
        statement.bindLong(8, entity.id)
    }
}

internal class LiabilityEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<LiabilityEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `liabilities` SET `id` = ?,`lenderName` = ?,`principalMinor` = ?,`remainingBalanceMinor` = ?,`monthlyInstallmentMinor` = ?,`liabilityType` = ?,`interestRateBasisPoints` = ?,`dueDateEpochDay` = ?,`status` = ?,`dateEpochDay` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: LiabilityEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.lenderName)
        statement.bindLong(3, entity.principalMinor)
        statement.bindLong(4, entity.remainingBalanceMinor)
        statement.bindLong(5, entity.monthlyInstallmentMinor)
        statement.bindText(6, entity.liabilityType)
        statement.bindLong(7, entity.interestRateBasisPoints.toLong())
        entity.dueDateEpochDay?.let { statement.bindLong(8, it) } ?: statement.bindNull(8)
        statement.bindText(9, entity.status)
        statement.bindLong(10, entity.dateEpochDay)
        statement.bindLong(11, entity.id)
    }
}
