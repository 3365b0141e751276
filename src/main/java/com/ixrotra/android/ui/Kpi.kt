/*
 * Pairs a label with a whole-number Long value and an optional note.
 */
package com.ixrotra.android.ui

internal data class Kpi(val label: String, val value: Long, val note: String = "")
