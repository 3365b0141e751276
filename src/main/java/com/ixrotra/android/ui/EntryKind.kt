package com.ixrotra.android.ui

/**
 * The quick-entry dialogs the dashboard offers: Sale, Expense or Inventory.
 */
internal enum class EntryKind { Sale, Expense, Inventory }
