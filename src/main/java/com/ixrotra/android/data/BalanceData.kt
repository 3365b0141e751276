/*
 * Bundles capital, asset, liability, receivable and payable rows into one value.
 */
package com.ixrotra.android.data

data class BalanceData(
    val capital: List<CapitalEntity>,
    val assets: List<AssetEntity>,
    val liabilities: List<LiabilityEntity>,
    val receivables: List<ReceivableEntity>,
    val payables: List<PayableEntity>
)
