/*
 * Builds a single light Material 3 color scheme from the palette and provides it to any content
 * wrapped in IxroTraTheme.
 */
package com.ixrotra.android.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here keep the lightColorScheme defaults, and error shares the secondary red.
 */
private val IxroTraColors = lightColorScheme(
    primary = PrimeNavy,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFDDE8FF),
    onPrimaryContainer = PrimeInk,

    secondary = PrimeRed,
    onSecondary = Color.White,

    tertiary = PrimeGold,
    onTertiary = Color.Black,

    background = PrimeIce,
    onBackground = PrimeInk,

    surface = Color.White,
    onSurface = PrimeInk,

    error = PrimeRed
)

@Composable
fun IxroTraTheme(content: @Composable () -> Unit) {
    // Only colors are overridden, so typography and shapes stay at Material defaults.
    MaterialTheme(
        colorScheme = IxroTraColors,
        content = content
    )
}
