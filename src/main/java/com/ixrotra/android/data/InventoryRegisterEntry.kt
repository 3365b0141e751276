/*
 * Plain data holder for one inventory register line; it carries no Room annotations, so it maps to
 * no table and gets no generated key.
 */
package com.ixrotra.android.data

data class InventoryRegisterEntry(
    val id: Long,
    val description: String,
    val openingValueMinor: Long,
    val purchasesValueMinor: Long,
    val consumedValueMinor: Long,
    val closingValueMinor: Long,
    val paymentType: String,
    val paymentMethod: String,
    val supplierName: String?,
    val dateEpochDay: Long,
    val createdAtMillis: Long
)
