package com.ixrotra.android.ui

import com.ixrotra.android.data.AssetEntity
import com.ixrotra.android.data.CapitalEntity
import com.ixrotra.android.data.ExpenseEntity
import com.ixrotra.android.data.InventoryRegisterEntry
import com.ixrotra.android.data.LiabilityEntity
import com.ixrotra.android.data.OutstandingBalanceEntry
import com.ixrotra.android.data.PersonalSummary
import com.ixrotra.android.data.RecentActivity
import com.ixrotra.android.data.SaleEntity
import com.ixrotra.android.data.SettlementRegisterEntry
import com.ixrotra.android.domain.DashboardMetrics

/**
 * Every field has a default, so IxroTraUiState() is a complete empty state: zero metrics, empty
 * lists, no message and not saving. Being a data class, updates are made with copy(), changing
 * only the named fields and keeping the rest. A null message means nothing to show; isSaving stays
 * false unless set.
 */
data class IxroTraUiState(
    val metrics: DashboardMetrics = DashboardMetrics(),
    val activity: List<RecentActivity> = emptyList(),
    val inventory: List<InventoryRegisterEntry> = emptyList(),
    val sales: List<SaleEntity> = emptyList(),
    val expenses: List<ExpenseEntity> = emptyList(),
    val outstandingBalances: List<OutstandingBalanceEntry> = emptyList(),
    val settlements: List<SettlementRegisterEntry> = emptyList(),
    val liabilities: List<LiabilityEntity> = emptyList(),
    val capital: List<CapitalEntity> = emptyList(),
    val productiveValues: List<AssetEntity> = emptyList(),
    val personal: PersonalSummary = PersonalSummary(),
    val isSaving: Boolean = false,
    val message: String? = null,
)
