/*
 * Shows the state's message in a snackbar and does nothing if there is none; clearMessage runs
 * only after showSnackbar resumes on dismissal.
 */
package com.ixrotra.android.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

internal suspend fun showMessageSnackbar(
    stateValue: State<IxroTraUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: IxroTraViewModel,
) {
    val message = stateValue.value.message ?: return
    snackbarHostState.showSnackbar(message)
    viewModel.clearMessage()
}
