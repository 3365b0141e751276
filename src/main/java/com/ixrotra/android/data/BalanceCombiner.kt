package com.ixrotra.android.data

/** Assembles the [BalanceData] cohort from its five streams. */
fun combineBalance(
    capital: List<CapitalEntity>,
    assets: List<AssetEntity>,
    liabilities: List<LiabilityEntity>,
    receivables: List<ReceivableEntity>,
    payables: List<PayableEntity>,
): BalanceData =
    BalanceData(
        capital = capital,
        assets = assets,
        liabilities = liabilities,
        receivables = receivables,
        payables = payables,
    )
