/*
 * Defines the Room table for registered assets. An id left at zero is generated on insert, and the
 * creation time defaults to when the object is built.
 */
package com.ixrotra.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "asset_register")
data class AssetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val assetName: String,
    val quantity: Double,
    val unitValueMinor: Long,
    val description: String = "",
    val valueTreatment: String = "Existing Before Business",
    val fundingSource: String = "Existing Before Business",
    val status: String = "ACTIVE",
    val createdAtMillis: Long = System.currentTimeMillis()
)
