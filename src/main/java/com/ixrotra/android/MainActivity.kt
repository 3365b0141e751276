/*
 * Starts the single Compose screen. It switches to edge-to-edge drawing with a transparent dark
 * status bar, then hands the shared view model and the licence and security managers to the root
 * composable.
 */
package com.ixrotra.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixrotra.android.ui.IxroTraApp
import com.ixrotra.android.ui.IxroTraViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT))
        setContent {
            // Cast holds only while the manifest names IxroTraApplication as the application
            // class.
            val app = application as IxroTraApplication
            // The factory is used only when no view model is stored yet, so recreating the
            // activity reuses the existing instance.
            val viewModel: IxroTraViewModel = viewModel(
                factory = IxroTraViewModel.factory(app.repository)
            )
            IxroTraApp(
                viewModel = viewModel,
                licenceManager = app.licenceManager,
                securityManager = app.securityManager,
                onCloseApp = { finish() }
            )
        }
    }
}
