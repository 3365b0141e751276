/*
 * A Room row for one personal transaction with its amount in minor units; createdAtMillis is
 * stamped when the object is built, not when Room inserts it.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "personal_transactions")
data class PersonalTransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val transactionType: String,
    val source: String,
    val purpose: String,
    val necessityGroup: String,
    val amountMinor: Long,
    val notes: String,
    val dateEpochDay: Long,
    val createdAtMillis: Long = System.currentTimeMillis()
)
