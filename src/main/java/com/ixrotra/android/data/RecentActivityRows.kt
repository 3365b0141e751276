/*
 * Merges sales, expenses and inventory purchases into one activity feed, newest first, capped at
 * 50 rows. Sales keep their positive amount, while expenses and purchases are negated so that
 * money going out shows as negative.
 */
package com.ixrotra.android.data

internal suspend fun recentActivityRows(
    sales: List<SaleEntity>,
    expenses: List<ExpenseEntity>,
    inventory: List<InventoryValueEntity>
): List<RecentActivity> {
    val salesRows = sales.map { row ->
        RecentActivity(
            id = row.id,
            type = "SALE",
            title = row.revenueType,
            detail = row.paymentMethod,
            amountMinor = row.amountMinor,
            dateEpochDay = row.dateEpochDay,
            createdAtMillis = row.createdAtMillis
        )
    }
    // For an expense paid on credit, the detail shows "Credit • " followed by the supplier name,
    // which is empty when the name is null. Otherwise it shows the payment method.
    val expenseRows = expenses.map { row ->
        RecentActivity(
            id = row.id,
            type = "EXPENSE",
            title = row.category,
            detail = if (row.paymentType == "Credit") "Credit • ${row.supplierName.orEmpty()}" else row.paymentMethod,
            amountMinor = -row.amountMinor,
            dateEpochDay = row.dateEpochDay,
            createdAtMillis = row.createdAtMillis
        )
    }
    // Only PURCHASE inventory rows enter the feed. Their purchase value is negated and their
    // detail follows the same credit rule as expenses.
    val inventoryRows = inventory
        .filter { row -> row.transactionType == "PURCHASE" }
        .map { row ->
            RecentActivity(
                id = row.id,
                type = "INVENTORY",
                title = row.description,
                detail = if (row.paymentType == "Credit") "Credit • ${row.supplierName.orEmpty()}" else row.paymentMethod,
                amountMinor = -row.purchasesValueMinor,
                dateEpochDay = row.dateEpochDay,
                createdAtMillis = row.createdAtMillis
            )
        }
    // Rows on the same day are ordered by creation time, newest first. The top 50 are kept after
    // sorting across all three sources, so one busy source can push out the others.
    return (salesRows + expenseRows + inventoryRows)
        .sortedWith(
            compareByDescending<RecentActivity> { it.dateEpochDay }
                .thenByDescending { it.createdAtMillis }
        )
        .take(50)
}
