/*
 * Defines the Room table for capital sources; a zero id lets Room assign one on insert.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "capital_register")
data class CapitalEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sourceName: String,
    val injectedMinor: Long,
    val deployedMinor: Long,
    val description: String = "",
    val dateEpochDay: Long
)
