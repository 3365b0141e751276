/*
 * One purchasable plan; the lifetime entry uses null days.
 */
package com.ixrotra.android.licensing

data class MobileLicencePlan(
    val id: String,
    val label: String,
    val detail: String,
    val days: Long?,
    val priceKes: Long,
)
