package com.ixrotra.android.ui

/**
 * Private to this file, so only code here can pick Sale, Expense or Inventory.
 */
private enum class EntryKind { Sale, Expense, Inventory }
