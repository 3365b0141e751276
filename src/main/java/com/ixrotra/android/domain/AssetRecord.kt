/*
 * Holds an asset's Double quantity alongside its Long per-unit value.
 */
package com.ixrotra.android.domain

data class AssetRecord(val quantity: Double, val unitValueMinor: Long)
