/*
 * One sale with every field required; revenue type and payment method are plain strings.
 */
package com.ixrotra.android.domain

data class SaleRecord(
    val id: Long,
    val amountMinor: Long,
    val revenueType: String,
    val paymentMethod: String,
    val dateEpochDay: Long,
    val createdAtMillis: Long,
)
