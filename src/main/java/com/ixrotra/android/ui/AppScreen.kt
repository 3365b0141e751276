/*
 * Names each screen of the app; the constants from Sales through About match those of
 * BusinessModule.
 */
package com.ixrotra.android.ui

enum class AppScreen { Dashboard, Inventory, Activity, Modules, Sales, CreditSettlement, Expenses, Liabilities, Capital, ProductiveValue, Personal, Help, About, Account }
