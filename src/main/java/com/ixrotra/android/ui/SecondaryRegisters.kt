package com.ixrotra.android.ui

import com.ixrotra.android.data.AssetEntity
import com.ixrotra.android.data.CapitalEntity
import com.ixrotra.android.data.LiabilityEntity
import com.ixrotra.android.data.PersonalSummary

/**
 * Groups the liability, capital, asset and personal data into one value, matching the
 * IxroTraUiState fields of the same names, so they can be passed together.
 */
internal data class SecondaryRegisters(
    val liabilities: List<LiabilityEntity>,
    val capital: List<CapitalEntity>,
    val productiveValues: List<AssetEntity>,
    val personal: PersonalSummary,
)
