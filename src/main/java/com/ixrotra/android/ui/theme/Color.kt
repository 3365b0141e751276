/*
 * Holds the brand palette as top-level opaque Compose colors, which the theme file maps into
 * Material color roles.
 */
package com.ixrotra.android.ui.theme

import androidx.compose.ui.graphics.Color

val PrimeNavy = Color(0xFF03153F)
val PrimeBlue = Color(0xFF0755C8)
val PrimeRed = Color(0xFFC00000)
val PrimeDarkRed = Color(0xFF7A0000)
val PrimeGold = Color(0xFFD7AD35)
val PrimeGoldSoft = Color(0xFFFFE58A)
val PrimeIce = Color(0xFFF4F7FB)
val PrimeInk = Color(0xFF0D2456)
val PrimeGreen = Color(0xFF0F8A4B)
val PrimeGrey = Color(0xFF5B677A)
