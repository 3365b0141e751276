/*
 * Groups the dashboard metrics, recent activity, inventory entries and the primary and secondary
 * register sets into one immutable value that is passed around together.
 */
package com.ixrotra.android.ui

import com.ixrotra.android.data.InventoryRegisterEntry
import com.ixrotra.android.data.RecentActivity
import com.ixrotra.android.domain.DashboardMetrics

internal data class AppContent(
    val metrics: DashboardMetrics,
    val activity: List<RecentActivity>,
    val inventory: List<InventoryRegisterEntry>,
    val primary: PrimaryRegisters,
    val secondary: SecondaryRegisters,
)
